/*
 * Edits the document-parameter rows (NoCertificacionParamDS) of one certification chosen in a
 * parent screen. The parent passes that certification as the record item with action INICIALIZAR,
 * and actualizarEstadoItem builds a header from it. It also pins the certification's id in a
 * hidden filter item and as the hidden default for new rows, then refilters. cambiaSelectedRecord
 * stores the grid selection and uses it to enable or disable buttons 2 to 5. Buttons 4 and 5 hand
 * the stored row to the Consideraciones and Resuelve child editors.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;
import net.oblabex.nomina.client.ds.parametricas.NoCertificacionParamDS;

public class AdminCertificadosDetalleTR extends CompoundEditorTR {

	private String titulo = "Parametrización de Documento";
	/**
	 * Hidden filter item holding the current certification id. It is assigned only in
	 * generarFilterItems, so that method must have run before actualizarEstadoItem uses it.
	 */
	CcTextItem id_certificacion;
	/**
	 * Last row passed to cambiaSelectedRecord, or null when nothing is selected; buttons 4 and 5
	 * hand it on to the children.
	 */
	private ListGridRecord record;
	private ConsideracionesCertificadosTR consideracionesCertificadosTR = new ConsideracionesCertificadosTR();
	private ResuelveCertificadosTR resuelveCertificadosTR; 

	public AdminCertificadosDetalleTR() {
		super(NoCertificacionParamDS.getInstance());
		addTransaction(consideracionesCertificadosTR);
		resuelveCertificadosTR = new ResuelveCertificadosTR();
		addTransaction(resuelveCertificadosTR);
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getButton3().setVisible(true);

		getButton4().setVisible(true);
		getButton4().setTitle("Consideraciones");
		getButton4().setWidth(180);
		// Buttons 4 and 5 start disabled and cambiaSelectedRecord enables them once a row is
		// selected.
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/view.png");

		getButton5().setVisible(true);
		getButton5().setTitle("Resuelve");
		getButton5().setWidth(180);
		getButton5().setDisabled(true);
		getButton5().setIcon("./icon/view.png");
	}

	@Override
	public void actualizarEstadoItem() {
		// Setup runs only when there is a parent and the action is INICIALIZAR. If the record item
		// is null, the refilter still runs, using whatever id the filter item already held.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// LinkedHashMap keeps insertion order, so the header shows these labels in the
				// order they are put. Each key is a label and each value is a CertificacionDS
				// field name.
				LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
				items.put("Nro. Certificación", CertificacionDS.Fields.id_certificacion.toString());
				items.put("Comando", CertificacionDS.Fields.comando.toString());
				items.put("Descripción", CertificacionDS.Fields.descripcion.toString());
				items.put("Empresa", CertificacionDS.Fields.empresa.toString());
				items.put("Prefijo", CertificacionDS.Fields.prefijo.toString());

				createHtmlHead(items, 2); // Crear cabecera Html

				// The same id goes into the hidden filter item, which the refilter uses. It also
				// becomes the default of the edit form's hidden id_certificacion field, so new
				// rows carry it without the user entering it.
				id_certificacion.setValue(getRecordItem().getAttribute(CertificacionDS.Fields.id_certificacion.toString()));

				editForm.getField(NoCertificacionParamDS.Fields.id_certificacion.toString()).setDefaultValue(getRecordItem().getAttribute(CertificacionDS.Fields.id_certificacion.toString()));
				editForm.getField(NoCertificacionParamDS.Fields.id_certificacion.toString()).setVisible(false);
			}
			// Redefinir filtro
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {

		id_certificacion = new CcTextItem(NoCertificacionParamDS.Fields.id_certificacion.toString(), "Certificación");
		id_certificacion.setVisible(false);

		FormItem[] formItems = { id_certificacion	};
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
		// Buttons 2 to 5 all depend on a selected row, so they are enabled and disabled together.
		this.record = record;
		if (record == null) {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
		} else {
			getButton2().enable();
			getButton3().enable();
			getButton4().enable();
			getButton5().enable();
		}
	}

	@Override
	protected void eventoBoton4() {
		// The stored selection becomes the record item and INICIALIZAR becomes the action before
		// invocarHijo. ConsideracionesCertificadosTR.actualizarEstadoItem checks exactly these two
		// values.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(consideracionesCertificadosTR);
	}

	@Override
	protected void eventoBoton5() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(resuelveCertificadosTR);
	}

	@Override
	protected void eventoBoton2() {

		// The base handler runs first, so the unescaped values set below are the last writes to
		// these fields in this handler.
		super.eventoBoton2();

		// There is no null check here. This relies on cambiaSelectedRecord keeping button 2
		// disabled while no row is selected.
		Record record = getSelectedRecord();

		// A field is unescaped only when its attribute is present; a null attribute leaves the
		// field as the base handler set it. For example, a stored "&lt;b&gt;Sr.&lt;/b&gt;" reaches
		// the editor as "<b>Sr.</b>".
		if (record.getAttribute(NoCertificacionParamDS.Fields.descripcion.toString()) != null) {
			// Stored text comes back with these HTML entities escaped; they are turned back into
			// characters so the editor shows the raw text. Only these four entities are reversed,
			// and &amp; is left as is.
			editForm.getField(NoCertificacionParamDS.Fields.descripcion.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.descripcion.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}

		// epigrafe, encabezado, texto_resol, pre_firma, pie_pagina and version follow the same
		// null check and the same four replacements as descripcion.
		if (record.getAttribute(NoCertificacionParamDS.Fields.epigrafe.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.epigrafe.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.epigrafe.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
		
		if (record.getAttribute(NoCertificacionParamDS.Fields.encabezado.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.encabezado.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.encabezado.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
		
		if (record.getAttribute(NoCertificacionParamDS.Fields.texto_resol.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.texto_resol.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.texto_resol.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
		
		if (record.getAttribute(NoCertificacionParamDS.Fields.pre_firma.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.pre_firma.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.pre_firma.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
		
		if (record.getAttribute(NoCertificacionParamDS.Fields.pie_pagina.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.pie_pagina.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.pie_pagina.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
		
		if (record.getAttribute(NoCertificacionParamDS.Fields.version.toString()) != null) {
			editForm.getField(NoCertificacionParamDS.Fields.version.toString()).setValue(record.getAttributeAsString(NoCertificacionParamDS.Fields.version.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;","\""));
		}
	}
}
