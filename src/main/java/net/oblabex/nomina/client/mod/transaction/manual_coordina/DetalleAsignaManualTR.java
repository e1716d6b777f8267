/*
 * Assigns employees to one coordination manual with two grids. Grid A lists employees from
 * FuncionariosDS, and grid B lists the manual's assignments from ManualFuncionarioDS. When a
 * parent and a stored manual record exist, actualizarEstadoItem builds a header from the manual's
 * fields and sets criteriaB to its id_manual_coordina. eventoAsignar rejects an employee already
 * in grid B, then asks for start and end dates in a modal window. On accept it adds a record to
 * grid B built from the employee row, the manual id and the dates, and reloads grid B through
 * eventoBoton3.
 */
package net.oblabex.nomina.client.mod.transaction.manual_coordina;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.parametricas.FuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.ManualCoordinaDS;
import net.oblabex.nomina.client.ds.transaction.ManualFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class DetalleAsignaManualTR extends TransferirTR{
	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Filter on id_manual_coordina for grid B. It is null until actualizarEstadoItem runs with a
	 * parent and a record, so eventoBoton3 or eventoFiltrarTransaction called before then pass
	 * null criteria.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	CcFuncionarios func;
	public DetalleAsignaManualTR() {
		init();
	}
	private void init(){
		setTitulo("Asignar Manual");
		table=new HTMLTable();
		getListGridA().setDataSource(FuncionariosDS.getInstance());
		String[] n={FuncionariosDS.Fields.num_doc.toString(),FuncionariosDS.Fields.nombre_apellido.toString()};
		getListGridA().setFields(FuncionariosDS.getInstance().getDefineListGridFields(n));
		
		String[] m={ManualFuncionarioDS.Fields.num_doc.toString(),ManualFuncionarioDS.Fields.nombre_apellido.toString(),ManualFuncionarioDS.Fields.fecha_ini.toString(),ManualFuncionarioDS.Fields.fecha_fin.toString()};
		getListGridB().setDataSource(ManualFuncionarioDS.getInstance());
		getListGridB().setFields(ManualFuncionarioDS.getInstance().getDefineListGridFields(m));
		
		hideResultadosLayout(null);
		hideEditLayout(null);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton3().setTitle("Filtrar");
		getButton4().setTitle("Volver");
		getButton1().setVisible(false);
	}
	@Override
		protected ListGridSH defineAdminGridA() {
			ListGridSH grillaA = super.defineAdminGridA();
			// autoFetchData makes the grid load its data source when first drawn, before any
			// filter is applied.
			grillaA.setAutoFetchData(true);
			return grillaA;
		}


		@Override
		protected ListGridSH defineAdminGridB() {
			ListGridSH grillaB = super.defineAdminGridB();
			grillaB.setAutoFetchData(true);
			return grillaB;
		}
		public void maximizar() {
			showHeadLayout(null);
		}

		@Override
		public void eventoFiltrarTransaction() {
			// Grid A uses the criteria from the filter form, whose only item is the CcFuncionarios
			// field, while grid B stays on the current manual through criteriaB.
			showResultadosLayout(null);			
			getListGridA().invalidateCache();
			getListGridA().fetchData(getCriteriaFilter());
			getListGridB().invalidateCache();
			getListGridB().fetchData(criteriaB);			
		}

		@Override
		protected void eventoAsignar() {
			final WinModal win = new WinModal();
			ListGridRecord recordA;
			// Without a selected employee the method does nothing and shows no message.
			if (getListGridA().getSelectedRecord()!=null){
				final ListGridRecord record=new ListGridRecord();
				recordA=getListGridA().getSelectedRecord();
				// Reject an employee already assigned to this manual
				for (ListGridRecord aux: getListGridB().getRecords()){
					// Only records where both num_doc values are non-null are compared, so a row
					// missing either one never blocks the assignment. The comparison ignores case,
					// so "ab12" matches "AB12". It checks only the rows currently loaded in grid
					// B.
					if (aux.getAttributeAsString(FuncionariosDS.Fields.num_doc.toString())!=null && recordA.getAttributeAsString(FuncionariosDS.Fields.num_doc.toString())!=null){
						if (aux.getAttributeAsString(FuncionariosDS.Fields.num_doc.toString()).equalsIgnoreCase(recordA.getAttributeAsString(FuncionariosDS.Fields.num_doc.toString()))){
							AlertMessagePanel.getInstance().warningMessage("Funcionario ya asignado");
							return;
						}
					}
				}
				WinModalAcciones acc=new WinModalAcciones() {
					// dyn and both date items are set only in defineCuerpoWinModal, so
					// eventoAceptar depends on the body having been built first.
					DynamicForm dyn;
					CcDateItem fecha_ini;
					CcDateItem fecha_fin;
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
						// If validation fails, the window stays open and nothing is added.
						if (dyn.validate()){
							// The selected employee row is read again at accept time, and every
							// attribute is copied into the record created before the dialog
							// opened. The manual id from the header record and both dates, as
							// strings, are then written over those attributes.
							for (String r: getListGridA().getSelectedRecord().getAttributes()){
								record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
							}
							record.setAttribute("id_manual_coordina", getRecordItem().getAttribute("id_manual_coordina"));
							record.setAttribute("fecha_ini",fecha_ini.getValueAsStringOblaBex());
							record.setAttribute("fecha_fin",fecha_fin.getValueAsStringOblaBex());
							// The reload waits for the add callback so that grid B shows the new
							// assignment. The window is destroyed right after the add is issued,
							// without waiting for the response.
							getListGridB().addData(record, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									eventoBoton3();
								}
							});
							win.getWindow().destroy();
						}
					}
							
					@Override
					public String defineTituloWinModal() {
						return "Asignar Manual";
					}					
					@Override
					public Canvas defineCuerpoWinModal() {
						fecha_ini=new CcDateItem("fecha_ini","Fecha Inicial",true);
						fecha_fin=new CcDateItem("fecha_fin","Fecha Final",false);												
						dyn=new DynamicForm();
						dyn.setNumCols(4);
						dyn.setFields(fecha_ini,fecha_fin);
						return dyn;
					}
							
				};
					
				win.setWinModalAcciones(acc);
				win.setWidth(500);
				win.setHeight(250);
				win.setEspacioTop("5%");
				win.iniciarWinModal();	
			}
			
		}
		@Override
		protected void eventoBoton3() {
			// Both caches are dropped, but only grid B is fetched again, with criteriaB.
			showResultadosLayout(null);
			getListGridA().invalidateCache();
			getListGridB().invalidateCache();
			getListGridB().fetchData(criteriaB);
		}
		@Override
		protected void eventoBoton1() {
			
		}
		@Override
		protected void eventoBoton4() {
			invocarPadre();			
		}
		@Override
		protected FormItem[] generarFilterItems() {
			// A new CcFuncionarios is made each time the filter items are generated, and func
			// keeps the latest one.
			func=new CcFuncionarios();
			FormItem[] array={func};
			return array;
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
		public void actualizarEstadoItem() {
			// Without a parent or a stored manual record, the header, criteria and grids keep
			// their previous state.
			if (getPadre()!=null && getRecordItem()!=null){
				LinkedHashMap<String, String> map;
				map = new LinkedHashMap<>();
				// Maps display labels to ManualCoordinaDS field names in insertion order. The map
				// is passed to createHtmlHead with 1 so the manual being assigned is shown above
				// the grids.
				map.put("Area",ManualCoordinaDS.Fields.descripcion_area.toString());
				map.put("Tipo de Norma",ManualCoordinaDS.Fields.descripcion_tipo.toString());
				map.put("No. Documento",ManualCoordinaDS.Fields.num_doc_sop.toString());			
				map.put("Fecha Documento",ManualCoordinaDS.Fields.fecha_doc_sop.toString());
				createHtmlHead(map,1);
				// For example, a stored manual with id_manual_coordina 7 gives criteriaB
				// {id_manual_coordina: 7}, which later reloads reuse for grid B.
				criteriaB=new Criteria("id_manual_coordina",getRecordItem().getAttribute("id_manual_coordina"));
				getListGridA().fetchData(criteriaA);
				getListGridA().invalidateCache();
				getListGridB().setCriteria(criteriaB);
				getListGridB().fetchData();
				getListGridB().invalidateCache();
				// Ends with the same reload the add callback uses, so grid B is fetched again with
				// the new criteria.
				eventoBoton3();
			}
		}
}
