/*
 * Lists one employee's voluntary deductions from DeducidoNoleyDS and lets the user switch a
 * deduction between active and inactive or annul it. The parent screen passes a record through
 * actualizarEstadoItem, whose document type and number go into hidden filter items before the list
 * is filtered. The selected row decides which of the two action buttons is enabled. Both actions
 * write back through the list grid and refilter only when the server reports success.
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
	
	CcTextItem id_tipo_doc,num_doc;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	private ListGridSH adminGrid;
	
	public AnularDeducidosNoLeyTR() {
		super(DeducidoNoleyDS.getInstance());
		inicializar();
	}

	/**
	 * Uses tipcon and concepto, which are only created in generarFilterItems, so that method must
	 * already have run when this is called.
	 */
	private void inicializar() {
		setTitulo("Deducidos Voluntarios");
		setVisibleVolverButton(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton4().setVisible(true);
		getButton4().setTitle("Activar/Inactivar");
		getButton4().setIcon("./icon/" + "run" + ".png");
		getButton4().setWidth(150);
		getButton5().setVisible(true);
		getButton5().setTitle("Anular");
		getButton5().setIcon("./buttons/" + "cancel" + ".png");
		
		// The concept type is fixed to 3 and disabled, so the concept picker linked to it below
		// only follows that one type.
		tipcon.setOnClickClear(true);
		tipcon.setDefaultValue(3);
		tipcon.setDisabled(true);
		
		concepto.setOnClickClear(true);

	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(DeducidoNoleyDS.Fields.id_tipo_doc
				.toString(), "Tipo Doc");
		num_doc = new CcTextItem(
				DeducidoNoleyDS.Fields.num_doc.toString(), "Numero Doc");
		// Hidden because they only carry the employee's document keys into the filter;
		// actualizarEstadoItem sets them.
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		tipcon= new CcTipoConcepto();
		concepto= new CcConceptoNomina();
		
		// Clicking the type clears the chosen concept, so a concept that does not match the type
		// is not left selected.
		tipcon.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				concepto.clearValue();
			}
		});
		// Links the concept list to the type item so its choices are filtered by the selected
		// type.
		concepto.addItemFiltro(tipcon);
		
		FormItem[] items = { id_tipo_doc, num_doc,tipcon,concepto};
		return items;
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
		// Acts only when opened from a parent with the INICIALIZAR action; the filter still runs
		// when no record was passed, just without the document keys.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> cabecera = new LinkedHashMap<String, String>();
					cabecera.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					cabecera.put("Cargo", EstadoActualDS.Fields.componente.toString());
					this.createHtmlHead(cabecera, 1);
					
					id_tipo_doc.setValue(getRecordItem().getAttribute(DeducidoNoleyDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(DeducidoNoleyDS.Fields.num_doc.toString()));
				}
				this.eventoFiltrarTransaction();
			}
		}
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		  // Anular is enabled only for active rows, and Activar/Inactivar only for rows with no
		  // fecha_anu; with no row selected both are disabled.
		  if ( record != null && record.getAttributeAsBoolean(DeducidoNoleyDS.Fields.estado.toString()) ) {
			  getButton5().enable();
	      } else {
	    	  getButton5().disable();
	      }
		  if ( record != null && record.getAttributeAsString(DeducidoNoleyDS.Fields.fecha_anu.toString()) == null ) {
			  getButton4().enable();
	      } else {
	    	  getButton4().disable();
	      }
	}
	 
	@Override
	protected void eventoBoton4() {
		// Relies on a selected row, which cambiaSelectedRecord ensures by disabling this button
		// otherwise. The state is flipped and sent as a string, so an active row goes out with
		// estado "0" and an inactive one with "1".
		ListGridRecord rec =getListGrid().getSelectedRecord();
	    if(getListGrid().getSelectedRecord().getAttributeAsBoolean("estado")){
	      rec.setAttribute("estado", "0");
	    }
	    else{ 
	 	      rec.setAttribute("estado", "1");
	 	    }
	    getListGrid().updateData(rec, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// On failure only the error message is shown and the list is not refiltered.
				if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				eventoFiltrarTransaction();
			}
		});
	}
	
	@Override
	protected void eventoBoton5() {
		WinModal modalAnular = new WinModal();
		modalAnular.setHeight(200);
		TextAreaItem razon = new TextAreaItem("motivo_anu", "Motivo Anulación");
		razon.setWidth(250);
		// The dialog asks for a single reason, and razon receives the entered text.
		AccionesWinModalCampoUnico anular = new AccionesWinModalCampoUnico("Anular Deducido Voluntarios", razon) {
			public void postDraw(){
			}
			protected void razon(String razones) {
				Record r = getSelectedRecord();
				// Annulment is sent as a remove request that carries estado 0, the reason and the
				// current period read from the application properties.
				r.setAttribute(DeducidoNoleyDS.Fields.estado.toString(), "0");
				r.setAttribute("motivo_anu", razones);
				r.setAttribute("periodo_actual",  AppPropertiesHolder.getInstance().getProperty("id_periodo").toString());
				getListGrid().removeData(r, new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							// The actualizar-al-volver flag is set only after a successful remove,
							// before the list is refiltered.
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
