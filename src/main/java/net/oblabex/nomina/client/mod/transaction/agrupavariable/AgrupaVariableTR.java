/*
 * Adds variables to one grouping by moving them between two grids. Grid A lists variables from
 * VariableDS, and grid B lists the grouping's members from AgrupacionVariableDS.
 * actualizarEstadoItem takes the grouping record from the parent, shows its name in a header and
 * builds the criteria that scope grid B. Assigning a variable first rejects one already in grid B,
 * then asks for a + or - operator in a modal. On accept it saves a new member row through grid B
 * and refetches both grids once the save responds.
 */
package net.oblabex.nomina.client.mod.transaction.agrupavariable;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;
import net.oblabex.nomina.client.ds.parametricas.formula.AgrupacionVariableDS;
import net.oblabex.nomina.client.ds.parametricas.formula.VariableDS;

public class AgrupaVariableTR extends TransferirTR {

	/**
	 * Rebuilt on every actualizarEstadoItem call; holds the one-row header with the grouping name.
	 */
	public HTMLTable table;
	/**
	 * Header canvas currently in the head layout. It is kept so the next call can remove it before
	 * adding a new one; otherwise headers would pile up.
	 */
	private Canvas tabCanvas;
	/**
	 * Scopes grid B to the current grouping; it stays null until actualizarEstadoItem has run.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;

	public AgrupaVariableTR() {
		init();
	}

	private void init() {
		setTitulo("Agregar Variable");
		table = new HTMLTable();
		getListGridA().setDataSource(VariableDS.getInstance());
		getListGridA().setFields(VariableDS.getInstance().defineListGridFields());
		getListGridB().setDataSource(AgrupacionVariableDS.getInstance());
		getListGridB().setFields(AgrupacionVariableDS.getInstance().defineListGridFields());
		hideEditLayout(null);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);
		getFiltrarButton().setVisible(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setTitle("Volver");		
		getButton4().setIcon("./icon/back.png".toString());
	}
	@Override
	public void eventoFiltrarTransaction() {
		// Grid A uses the filter form's criteria while grid B keeps the grouping criteria. Each
		// cache is invalidated first so the fetch goes back to the server.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}
	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton4() {
		invocarPadre();
	}
	
	public void actualizarEstadoItem(){
		// Does nothing unless opened from a parent with a grouping record set.
		if(getPadre()!=null&&getRecordItem()!=null){
			if(tabCanvas!=null)
				getHeadLayout().removeMember(tabCanvas);
			table = new HTMLTable();
			String nombre="";
			if(getRecordItem().getAttribute("nombre")!=null)
				nombre = getRecordItem().getAttribute("nombre");
			String tem1[] = {"Agrupaci\u00f3n:",nombre};			
			table.addRow(tem1);
			tabCanvas = table.renderAsLabel("#d7e6ec");
			tabCanvas.setAutoHeight();
			getHeadLayout().addMember(tabCanvas);
			// Links member rows to the grouping; for example, a grouping with id_agrupacion 7
			// shows only rows whose id_agrup_var is 7.
			criteriaB = new Criteria("id_agrup_var",getRecordItem().getAttribute("id_agrupacion"));
			getListGridA().fetchData(criteriaA);
			getListGridA().invalidateCache();
			getListGridB().setCriteria(criteriaB);
			getListGridB().fetchData();
			getListGridB().invalidateCache();
			eventoBoton3();
		}
		
	}
	@Override
	protected void eventoAsignar() {
	WinModal win= new WinModal();
		// With no variable selected in grid A, the button has no effect.
		if(getListGridA().getSelectedRecord()!=null){
			final ListGridRecord record = new ListGridRecord();
			final ListGridRecord recordA = getListGridA().getSelectedRecord();
				// Evita agregar una variable que ya pertenece a la agrupación
				for (ListGridRecord aux : getListGridB().getRecords()) {
					// Compares id_variable as case-insensitive strings and skips rows where either
					// side lacks it. For example, selecting variable "15" when grid B already
					// holds "15" warns and returns before any modal opens.
					if(aux.getAttributeAsString(AgrupacionVariableDS.Fields.id_variable.toString())!=null&&
							recordA.getAttributeAsString(AgrupacionVariableDS.Fields.id_variable.toString())!=null)
					if(aux.getAttributeAsString(AgrupacionVariableDS.Fields.id_variable.toString()).
							equalsIgnoreCase(recordA.getAttributeAsString(AgrupacionVariableDS.Fields.id_variable.toString()))){
							AlertMessagePanel.getInstance().warningMessage("Variable ya adicionada.");
						return;
					}
				}
			// The anonymous callbacks capture the new record and the window, so accepting fills
			// that record and cancelling destroys that window.
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				FormItem operador;
				@Override
				public void postDraw() {
					
				}
				
				@Override
				public boolean permiteCancelar() {
					return true;
				}
				
				@Override
				public void eventoCancelar() {
					win.getWindow().destroy();
				}
				
				@Override
				public void eventoAceptar(WinModal winModal) {
					// The operator item is required, so validation fails until + or - is chosen.
					if(dyn.validate()){
						// Copies every attribute of the selected variable, then overwrites the
						// grouping id, operator and id_variable for the member row.
						for (String r : getListGridA().getSelectedRecord().getAttributes())
							record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
						record.setAttribute("id_agrup_var", getRecordItem().getAttribute("id_agrupacion"));
						// Stores the map key, "true" for + or "false" for -, not the displayed
						// symbol.
						record.setAttribute("operador",operador.getValue());	
						record.setAttribute("id_variable", getListGridA().getSelectedRecord().getAttribute("id_variable"));
						// The refresh runs in the callback so grid B shows the row after the
						// server answers. The window is destroyed right away without waiting.
						getListGridB().addData(record, new DSCallback() {							
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								eventoFiltrarTransaction();
							}
						});
						win.getWindow().destroy();
					}
				}
				
				@Override
				public String defineTituloWinModal() {
					return "Operador de agrupación";
				}
				
				@Override
				public Canvas defineCuerpoWinModal() {
					// LinkedHashMap keeps + listed before - in the select item.
					LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();				
					valueMap.put("true", "+");
					valueMap.put("false", "-");
					operador = BuilSelectItem.buildSelectItemMap(TipoNovedadVacacionesDS.Fields.operador.toString(),"Operación",valueMap,null);
					operador.setRequired(true);					
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(operador);
					return dyn;
				}
			};
			win.setWinModalAcciones(acc);
			win.setWidth(400);
			win.setHeight(200);
			win.setEspacioTop("5%");
			win.iniciarWinModal();
		}
	}
}
