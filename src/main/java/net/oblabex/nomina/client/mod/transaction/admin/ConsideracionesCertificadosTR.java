/*
 * Edits the consideration paragraphs (NoCertificacionConsiderDS) of one document-parameter row
 * handed over by AdminCertificadosDetalleTR. On INICIALIZAR from the parent, actualizarEstadoItem
 * builds a header from that row. It also pins the row's id_certificacion_param in the hidden
 * filter and as the hidden default for new rows, then refilters. The button 2 handler unescapes
 * the stored paragraph and makes orden required.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.NoCertificacionConsiderDS;
import net.oblabex.nomina.client.ds.parametricas.NoCertificacionParamDS;

public class ConsideracionesCertificadosTR extends CompoundEditorTR {

	private String titulo = "Consideraciones";
	/**
	 * Hidden filter item, assigned in generarFilterItems, which must run before
	 * actualizarEstadoItem sets it.
	 */
	CcTextItem id_certificacion_param;
	private ListGridRecord record;

	public ConsideracionesCertificadosTR() {
		super(NoCertificacionConsiderDS.getInstance());
		inicializar();
	}
	
	private void inicializar() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton3().setVisible(true);
		
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Only a parent opening with INICIALIZAR triggers setup. A null record item still
		// refilters, using the previous id.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
				items.put("Nro. Certificación", NoCertificacionParamDS.Fields.id_certificacion.toString());
				items.put("Comando", NoCertificacionParamDS.Fields.comando.toString());
				items.put("Certificación", NoCertificacionParamDS.Fields.descripcion_certificacion.toString());
				items.put("Firma", NoCertificacionParamDS.Fields.nombre_firma.toString());
				items.put("Descripción", NoCertificacionParamDS.Fields.descripcion.toString());
				items.put("Epigrafe", NoCertificacionParamDS.Fields.epigrafe.toString());
				
				createHtmlHead(items, 2); // Crear cabecera Html

				// Keyed by the received row's id_certificacion_param, not by its id_certificacion,
				// so both the filter and new rows follow that one parameter row.
				id_certificacion_param.setValue(getRecordItem().getAttribute(NoCertificacionParamDS.Fields.id_certificacion_param.toString()));
				editForm.getField(NoCertificacionParamDS.Fields.id_certificacion_param.toString()).setDefaultValue(getRecordItem().getAttribute(NoCertificacionParamDS.Fields.id_certificacion_param.toString()));
				editForm.getField(NoCertificacionParamDS.Fields.id_certificacion_param.toString()).setVisible(false);
			}
			// Redefinir filtro
			eventoFiltrarTransaction();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {

		id_certificacion_param = new CcTextItem(NoCertificacionParamDS.Fields.id_certificacion_param.toString(), "Certificación Param");
		id_certificacion_param.setVisible(false);

		FormItem[] formItems = { id_certificacion_param	};
		return formItems;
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
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		// getSelectedRecord in eventoBoton2 has no null check and relies on button 2 being
		// disabled here.
		if (record == null) {
			getButton2().disable();
			getButton3().disable();
		} else {
			getButton2().enable();
			getButton3().enable();
		}
	}
	
	@Override
	protected void eventoBoton2() {

		super.eventoBoton2();

		Record record = getSelectedRecord();

		// Uses the same four replacements as AdminCertificadosDetalleTR, so "&#039;" becomes an
		// apostrophe and &amp; is left as it is.
		if (record.getAttribute(NoCertificacionConsiderDS.Fields.parrafo.toString()) != null) {
			editForm.getField(NoCertificacionConsiderDS.Fields.parrafo.toString()).setValue(record.getAttributeAsString(NoCertificacionConsiderDS.Fields.parrafo.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}

		// orden is made required only here, after the base handler, and nothing in this class
		// makes it optional again.
		editForm.getField(NoCertificacionConsiderDS.Fields.orden.toString()).setRequired(true);
		
	}
	
}
