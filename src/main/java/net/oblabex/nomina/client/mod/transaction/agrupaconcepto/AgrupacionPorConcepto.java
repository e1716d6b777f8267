/*
 * Assigns payroll concepts to a concept grouping through two grids: grid A lists available
 * concepts from ConceptoNominaDS, and grid B lists the concepts already in the grouping from
 * AgrupacionDetaDS. The parent screen supplies the grouping record; actualizarEstadoItem then
 * shows its name in a header and sets criteriaB to the grouping id. eventoAsignar takes the
 * selected concept, rejects duplicates, and opens a modal that asks for value type, operator and
 * order. It then adds the combined record to grid B and reloads it through eventoBoton3.
 */
package net.oblabex.nomina.client.mod.transaction.agrupaconcepto;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionDetaDS;
import net.oblabex.nomina.client.ds.parametricas.ConceptoNominaDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcNoConsulta;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class AgrupacionPorConcepto extends TransferirTR {

	public HTMLTable table;
	private Canvas tabCanvas;
	/**
	 * Filters grid B to the current grouping. It is rebuilt each time actualizarEstadoItem
	 * receives a record and is reused by every reload.
	 */
	private Criteria criteriaB;
	private Criteria criteriaA;
	/**
	 * Filter items created in generarFilterItems. init calls setOnClickClear on them, so they must
	 * already exist when init runs.
	 */
	private CcTipoConcepto cctipo_concepto;
	private CcConceptoNomina ccconcep_nomina;

	public AgrupacionPorConcepto() {
		init();
	}

	private void init() {
		setTitulo("Asignar Conceptos");
		table = new HTMLTable();
		getListGridA().setDataSource(ConceptoNominaDS.getInstance());
		String[] n = { ConceptoNominaDS.Fields.codigo.toString(),
				ConceptoNominaDS.Fields.descripcion.toString(),
				ConceptoNominaDS.Fields.id_concep_nomina.toString(),
						ConceptoNominaDS.Fields.operador.toString() };
		getListGridA().setFields(
				ConceptoNominaDS.getInstance().getDefineListGridFields(n));
		// Grid B columns show the grouping and concept names plus the operator, value type and
		// order stored per assignment.
		String[] m = {
				AgrupacionDetaDS.Fields.completo_agrupacion.toString(),
				AgrupacionDetaDS.Fields.completo_concepto.toString(),
				AgrupacionDetaDS.Fields.id_concep_nomina.toString(),
				AgrupacionDetaDS.Fields.operador.toString(),
				AgrupacionDetaDS.Fields.tipo_valor.toString(),
				AgrupacionDetaDS.Fields.orden.toString() };
		
		getListGridB().setDataSource(AgrupacionDetaDS.getInstance());
		getListGridB().setFields(AgrupacionDetaDS.getInstance().getDefineListGridFields(m));
		// The results and edit areas start hidden. They appear once filtering or a refresh calls
		// showResultadosLayout.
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
		cctipo_concepto.setOnClickClear(true);
		ccconcep_nomina.setOnClickClear(true);
	}

	@Override
	protected ListGridSH defineAdminGridA() {
		// Both grids fetch on their own as soon as they are drawn, without waiting for a filter.
		ListGridSH grillaA = super.defineAdminGridA();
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
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		// Grid A uses the filter form's criteria (concept type and concept), while grid B keeps
		// the grouping criteria.
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	protected void eventoAsignar() {
		WinModal win = new WinModal();
		// Nothing happens when no concept is selected in grid A.
		if (getListGridA().getSelectedRecord() != null) {
			final ListGridRecord record = new ListGridRecord();
			ListGridRecord recordA = getListGridA().getSelectedRecord();
			// evita adicionar un concepto que ya esta en la agrupacion
			for (ListGridRecord aux : getListGridB().getRecords()) {
				if (aux.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina
						.toString()) != null
						&& recordA
								.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina
										.toString()) != null
						&& aux.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina
								.toString())
								.equalsIgnoreCase(
										recordA.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina
												.toString()))) {
					AlertMessagePanel.getInstance().warningMessage(
							"Concepto ya adicionado");
					return;
				}
			}
			WinModalAcciones acc = new WinModalAcciones() {
				DynamicForm dyn;
				FormItem tipo_valor;
				FormItem operador;
				FormItem orden;

				public void postDraw() {

				}

				public boolean permiteCancelar() {
					return true;
				}

				public void eventoCancelar() {
					win.getWindow().destroy();
				}

				public void eventoAceptar(WinModal winModal) {
					if (dyn.validate()) {
						// The selected record is read again at accept time, and every one of its
						// attributes is copied into the new row.
						for (String r : getListGridA().getSelectedRecord()
								.getAttributes()) {
							record.setAttribute(r, getListGridA()
									.getSelectedRecord().getAttribute(r));
						}						
						// The grouping id comes from the parent's record, so the new row joins the
						// grouping shown in the header.
						record.setAttribute("id_agrup_concepto", getRecordItem().getAttribute("id_agrup_concepto"));
						record.setAttribute("operador", operador.getValue());
						record.setAttribute("tipo_valor", tipo_valor.getValue());
						record.setAttribute("orden", orden.getValue());						
						// The grid B refresh waits for the add callback, but the window is
						// destroyed right away, without waiting for the server.
						getListGridB().addData(record,new DSCallback() {
						public void execute(DSResponse response, Object rawData,
								DSRequest request) {
							eventoBoton3();
							}
						});
						win.getWindow().destroy();
					}
				}

				public String defineTituloWinModal() {
					return "Valores de agrupación";
				}

				public Canvas defineCuerpoWinModal() {
					CcNoConsulta ccnoconsulta = new CcNoConsulta();
					ccnoconsulta.setOnClickClear(true);
					ccnoconsulta.setRequired(true);
					// tipo_valor is never placed in the form; it only mirrors the last non-null
					// choice of ccnoconsulta and supplies the saved value.
					tipo_valor = new CcTextItem(
							"tipo_valor",
							"Tipo Valor");
					ccnoconsulta.addChangedHandler(new ChangedHandler() {
						public void onChanged(ChangedEvent event) {
							if (ccnoconsulta.getValue() != null) {
								tipo_valor.setValue(ccnoconsulta.getValue());
							}
						}
					});
					LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
					// The stored operator is the string "true" or "false", shown to the user as +
					// or -.
					valueMap.put("true", "+");
					valueMap.put("false", "-");
					operador = BuilSelectItem.buildSelectItemMap(
							TipoNovedadVacacionesDS.Fields.operador.toString(),
							"Operación", valueMap, null);
					operador.setRequired(true);
					operador.setColSpan(4);
					orden = new CcTextItem(
							"orden", "Orden");
					// Order defaults to 1 and is required, so accepting without editing it saves
					// order 1.
					orden.setValue(1);
					orden.setTextAlign(Alignment.RIGHT);
					orden.setWidth(80);
					orden.setRequired(true);
					dyn = new DynamicForm();
					dyn.setNumCols(4);
					dyn.setFields(new FormItem[] { ccnoconsulta,
							operador, orden });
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

	protected FormItem[] generarFilterItems() {
		cctipo_concepto = new CcTipoConcepto();
		ccconcep_nomina = new CcConceptoNomina();
		return new FormItem[] { cctipo_concepto, ccconcep_nomina };
	}

	protected String defineServicioJasper() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected void eventoBoton1() {
	}

	@Override
	protected void eventoBoton3() {
		// Refreshes after an addition: grid A's cache is dropped and grid B is reloaded with the
		// grouping criteria.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}

	protected void eventoBoton4() {
		// Button 4, titled Volver, returns control to the parent screen.
		invocarPadre();
	}

	public void actualizarEstadoItem() {
		if (getPadre() != null && getRecordItem() != null) {
			// The previous header label is removed first, so reopening with another grouping does
			// not stack headers.
			if (tabCanvas != null) {
				getHeadLayout().removeMember(tabCanvas);
			}
			// A missing completo attribute leaves the header value as an empty string.
			String completo = "";
			table = new HTMLTable();
			if(getRecordItem().getAttribute("completo")!=null){
				completo =getRecordItem().getAttribute("completo");
			}
			String tem1[] = { "Agrupacion:", completo };
			table.addRow(tem1);
			tabCanvas = table.renderAsLabel("#d7e6ec");
			tabCanvas.setAutoHeight();
			getHeadLayout().addMember(tabCanvas);
			// Grid B is bound to the id_agrup_concepto of the record received from the parent.
			criteriaB = new Criteria("id_agrup_concepto",
					getRecordItem().getAttribute("id_agrup_concepto"));
			getListGridA().fetchData(criteriaA);
			getListGridA().invalidateCache();
			getListGridB().setCriteria(criteriaB);
			getListGridB().fetchData();
			getListGridB().invalidateCache();
			// Ends with the same refresh used after an addition, so grid B shows the grouping's
			// current concepts.
			eventoBoton3();
		}
	}

}
