/*
 * Lists one employee's non-statutory deductions and lets the user annul one. The header screen
 * sets the record item and the INICIALIZAR action before opening this screen. actualizarEstadoItem
 * then copies the employee's document type and number into hidden filter items and runs the
 * filter, so the grid shows only that person's rows. Selecting a row enables the Anular button
 * only while the row's estado is true. Pressing Anular asks for a reason in a modal, marks the
 * record inactive, sends a remove request through the grid and reloads on success.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.DeducidoNoleyDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class AnularDeducidosNoLeyTR extends CompoundEditorTR {

	public AnularDeducidosNoLeyTR() {
		super(DeducidoNoleyDS.getInstance());
		inicializar();
	}
	
	
	/**
	 * Package-visible hidden filter items; they get their values only in actualizarEstadoItem,
	 * from the record handed down by the parent.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	private ListGridSH adminGrid;

	private void inicializar(){
		
		
		setTitulo("Deducidos de No Ley");
		setVisibleVolverButton(true);
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		
		getButton5().setVisible(true);
		getButton5().setTitle("Anular");
		getButton5().setIcon("./buttons/cancel.png");
		
		// The concept type is fixed to 3 and locked, so the concept lookup, which filters by this
		// item, only offers concepts of that type.
		tipcon.setOnClickClear(true);
		tipcon.setDefaultValue(3);
		tipcon.setDisabled(true);
		
		concepto.setOnClickClear(true);
		
		
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		id_tipo_doc = new CcTextItem(DeducidoNoleyDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(DeducidoNoleyDS.Fields.num_doc.toString(), "Numero Doc");
		
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		tipcon = new CcTipoConcepto();
		concepto = new CcConceptoNomina ();
		
		tipcon.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				concepto.clearValue();
				
			}
		});
		
		// Makes the concept lookup filter by the chosen concept type; the click handler above
		// clears a concept picked under another type.
		concepto.addItemFiltro(tipcon);
		
		FormItem [] array = {id_tipo_doc, num_doc, tipcon, concepto};
		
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
	
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			// Only the INICIALIZAR action reloads; any other action leaves the screen as it was.
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

				if (getRecordItem() != null) {
					LinkedHashMap<String, String> heads = new LinkedHashMap<String, String>();
					heads.put("Funcionario",
							EstadoActualDS.Fields.nombre_completo.toString());
					heads.put("Cargo",
							EstadoActualDS.Fields.componente.toString());

					createHtmlHead(heads, 1);

					id_tipo_doc.setValue((String) getRecordItem().getAttribute(DeducidoNoleyDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue((String) getRecordItem().getAttribute(DeducidoNoleyDS.Fields.num_doc.toString()));

				}
				// Runs even with no record, in which case the hidden document items keep whatever
				// values they held before.
				eventoFiltrarTransaction();
			}
		}
		
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		// A null row, or one whose estado is false, disables annulment, so a deduction already
		// marked inactive cannot be annulled again.
		if (listGridRecord != null && listGridRecord.getAttributeAsBoolean(DeducidoNoleyDS.Fields.estado.toString())) {
			getButton5().enable();
		} else {
			getButton5().disable();
		}
		
	}


	protected void eventoBoton5(){

		WinModal modalAnular = new WinModal();
		modalAnular.setHeight(200);
		TextAreaItem item = new TextAreaItem("motivo_anu", "Motivo Anulación");
		item.setWidth(250);
		
		AccionesWinModalCampoUnico anular = new AccionesWinModalCampoUnico("Anular Deducido No Ley", item) {

			@Override
			public void postDraw() {
			}

			@Override
			protected void razon(String motivoRechazo) {

				Record r = getSelectedRecord();

				// Before the request is sent, the record gets estado "0", the typed reason and the
				// current period from the application properties, so the remove request carries
				// all three.
				r.setAttribute(DeducidoNoleyDS.Fields.estado.toString(), "0");
				r.setAttribute("motivo_anu", motivoRechazo);
				r.setAttribute("periodo_actual", AppPropertiesHolder.getInstance().getProperty("id_periodo").toString());

				getListGrid().removeData(r, new DSCallback() {

					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {

						WinModalError.mostrarMensaje(response, rawData, request);

						// A non-zero status means the request failed; the message is already shown
						// above and the list is not reloaded.
						if (response.getStatus() != 0) {
							return;
						}
						
						// Flags the parent to reload when the user goes back, then reloads this
						// list so the annulled row shows its new state.
						setActualizarAlVolver(true);
						eventoFiltrarTransaction();
						
					}
				});

			}
		};
		
	
		
		modalAnular.setWinModalAcciones(anular);
		modalAnular.iniciarWinModal();
		
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH(); 
		return adminGrid;
	}

}
