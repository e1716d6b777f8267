/*
 * Edits the certificates of one funcionario chosen in the parent list. When opened with
 * INICIALIZAR, it copies the person's document type and number into hidden filter items and
 * edit-form defaults, then filters the grid. For each selected certificate, cambiaSelectedRecord
 * enables the edit and annul buttons according to its estado flag and the download button
 * according to whether an attachment exists. Annulment goes through a reason modal and
 * CertificadoDependientesAnulDS.updateData, and AnularCertificadoCallback re-runs the filter on
 * success; eventoBoton6 opens the attachment download URL. generarFilterItems creates button6 and
 * must run before inicializar.
 */
package net.oblabex.nomina.client.mod.transaction.certificadodependientes;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.CertificadoDependientesAnulDS;
import net.oblabex.nomina.client.ds.transaction.CertificadoDependientesDS;
import net.oblabex.nomina.client.ds.transaction.DeducidoNoleyDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;

public class CeDetalleCertificadoDependientes extends CompoundEditorTR {
	
	/**
	 * These are hidden filter items: id_tipo_doc and num_doc get the parent's person in
	 * actualizarEstadoItem, and the other three carry fixed default criteria.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	CcTextItem aplica_certif;
	CcTextItem estado;
	CcTextItem estado_certif;
/**
 * Holds the selected certificate from eventoBoton4 until the modal's razon writes the annulment
 * fields into it.
 */
private ListGridRecord record;
	
	private IButton button6;
	
	public CeDetalleCertificadoDependientes() {
		super(CertificadoDependientesDS.getInstance());
		
		inicializar();
	}
	
	private void inicializar(){
		
		setVisibleVolverButton(true);
		
		getButton3().setVisible(true);
		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Certificado");
		
		getButton4().setVisible(true);
		getButton4().setTitle("Anular");
		getButton4().setWidth(120);
		getButton4().setIcon("./buttons/cancel.png");
		getButton4().setDisabled(false);		
		
		// The handler forwards clicks to eventoBoton6, and the button is then added next to the
		// filter buttons.
		button6.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				eventoBoton6();
			}
		});
		
		getFilterButtonLayout().addMember(button6);
		
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		hideEditLayout(null);
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			return;
		}
		
		getButton2().enable();
		getButton3().enable();
		getButton4().enable();
		
		// The final state of buttons 2 to 4 follows the boolean estado of the selected
		// certificate, overriding the enable just above: true enables all three, false disables
		// them.
		if (getSelectedRecord().getAttributeAsBoolean(
				CertificadoDependientesDS.Fields.estado.toString())) {
			getButton2().enable();
			getButton3().enable();
			getButton4().enable();
		} else {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
		}
		
		// Download is possible only when the certificate has an adjunto value, which eventoBoton6
		// uses as file_name.
		if (listGridRecord.getAttribute("adjunto") == null) {
			button6.disable();
		}else{
			button6.enable();
		}
	}
	
	@Override
	protected void eventoBoton4() {
		
		// The selected record itself is updated, unlike the header's annulment, which sends a new
		// record through addData.
		record = getSelectedRecord();
		
		final WinModal modalAnular = new WinModal();
		modalAnular.setHeight(200);
        
		TextAreaItem item = new TextAreaItem("motivo_anu","Motivo Anulación");
		item.setWidth(250);
        
        AccionesWinModalCampoUnico anular = new AccionesWinModalCampoUnico("Anular Certificado",item) {
			
			@Override
			public void postDraw() {
				
			}
			
			@Override
			protected void razon(String valueAsString) {
				
				// Marks the certificate with estado 0 plus the reason and the current period id;
				// the id_periodo property must be set or toString throws.
				record.setAttribute(DeducidoNoleyDS.Fields.estado.toString(), "0");
				record.setAttribute("motivo_anu", valueAsString);
				record.setAttribute("periodo_actual", 
									AppPropertiesHolder.getInstance().getProperty("id_periodo").toString());
				
					CertificadoDependientesAnulDS.getInstance().updateData(record,
							new AnularCertificadoCallback(CeDetalleCertificadoDependientes.this));
			}
		};
		modalAnular.setWinModalAcciones(anular);		
		modalAnular.iniciarWinModal();
	}

	
	@Override
	public void actualizarEstadoItem() {
		// Runs only when the editor is opened as a child with the INICIALIZAR action; other
		// actions leave the grid and form unchanged.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Maps each header label to an EstadoActualDS field name; LinkedHashMap keeps
					// Funcionario before Cargo.
					LinkedHashMap<String, String> map = new LinkedHashMap<>();
					map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					map.put("Cargo", EstadoActualDS.Fields.componente.toString());
					createHtmlHead(map, 1);
					// The person's document type and number become hidden defaults in the edit
					// form, so records edited here are prefilled with them.
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
					
					editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
					
					// The same values go into the hidden filter items, so eventoFiltrarTransaction
					// below narrows the grid to this person's certificates.
					id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				}
				// Filtering runs even when no record came from the parent, just without copying
				// new document values first.
				eventoFiltrarTransaction();
				editForm.getField(CertificadoDependientesDS.Fields.adjunto.toString()).setDisabled(false);
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(),"Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),"Numero Doc");
		
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		// aplica_certif 1, estado 0 and estado_certi 1 are fixed hidden criteria that sit in the
		// filter form alongside the document fields.
		aplica_certif = new CcTextItem("aplica_certif","aplica_certif");
		aplica_certif.setVisible(false);
		aplica_certif.setDefaultValue(1);
		
		estado = new CcTextItem("estado","estado");
		estado.setVisible(false);
		estado.setDefaultValue(0);
		
		estado_certif = new CcTextItem("estado_certi","estado_certi");
		estado_certif.setVisible(false);
		estado_certif.setDefaultValue(1);
		
		// Created here because the filter items are built before inicializar() runs
		button6 = new IButton();
		button6.setTitle("Descargar Adjunto");
		button6.setWidth(150);
		button6.setIcon("./icon/download.png");
		button6.setDisabled(true);
		button6.setVisible(true);
		
		FormItem[] array = {id_tipo_doc,num_doc,aplica_certif,estado,estado_certif};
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
	protected void eventoBoton1() {
		super.eventoBoton1();
		
		editForm.getItem(CertificadoDependientesDS.Fields.adjunto.toString()).redraw();
		
		// Validity end defaults to six months ahead, at the last day of that month
		CcDateItem fecha_validez_fin = (CcDateItem) editForm.getItem(CertificadoDependientesDS.Fields.fecha_validez_fin.toString());
		// The current value is moved six months ahead with addMonthsToDateSafe. Year and month are
		// then read back as strings and parsed for updateLastDay, so a value in month 3 ends on
		// the last day of month 9.
		Date datefec = fecha_validez_fin.getValueAsDate();        	
		
		fecha_validez_fin.setValue(DateToolSH.addMonthsToDateSafe(datefec,6));
		fecha_validez_fin.updateLastDay(Integer.parseInt(DateToolSH.getYear(fecha_validez_fin.getValueAsDate())), 
									Integer.parseInt(DateToolSH.getMonth(fecha_validez_fin.getValueAsDate())));
		
	}
	
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		
		editForm.getItem(CertificadoDependientesDS.Fields.adjunto.toString()).redraw();
	}
	
	@Override
	protected void eventoBoton6() {
		
		// Opens the attachment download of the selected certificate
		String url = AppPropertiesHolder.getInstance()
		.getPropiedadAplicacion("service_url")
		.getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
	
	// Each attribute of the criteria built from the filter form is appended as &name=value after
	// the fixed query part.
	Criteria cri = ServicesPropertiesHandler.getInstance()
			.mapDateToCriteria(getFilterForm(), filterFechas());
	
	for (String s : cri.getAttributes()) {
		url += "&" + s + "=" + cri.getAttribute(s);
	}	
	
	// file_name comes from the selected certificate's adjunto; button6 is enabled only when that
	// value is present.
	url += "&funcionalidad=certificados&file_name=" +getSelectedRecord().getAttributeAsString(CertificadoDependientesDS.Fields.adjunto.toString());
		
		Window.open(url, "", "");
	}

	/**
	 * Refers back to the editor that started the annulment so the filter runs on that instance
	 * after a successful update; the response message is shown first whatever the status.
	 */
	static class AnularCertificadoCallback implements DSCallback {
		final CeDetalleCertificadoDependientes detalle;

		AnularCertificadoCallback(CeDetalleCertificadoDependientes o) {
			detalle = o;
		}

		@Override
		public void execute(DSResponse response, Object rawData,
				DSRequest request) {
			WinModalError.mostrarMensaje(response, rawData, request);
			if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
				return; 		// cancel everything on error
			}

			detalle.eventoFiltrarTransaction();
		}
	}
}
