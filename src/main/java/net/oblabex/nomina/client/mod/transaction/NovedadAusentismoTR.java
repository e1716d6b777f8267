/*
 * Builds the screen for registering one employee's absence (ausentismo) novelties on top of
 * CompoundEditorTR, bound to the NovedadAusentismoDS data source. When a parent opens it with
 * INICIALIZAR, actualizarEstadoItem copies the employee's document type and number from the
 * parent's record into the filter form, the hidden filter items and the hidden edit-form defaults,
 * then reloads the list. cambiaSelectedRecord keeps the selected row in the record field and
 * enables buttons 2 to 6 from its adjunto, id and id_estado values. The handlers read that stored
 * row: button 3 asks for a PDF report, button 4 opens the attachment URL, and buttons 5 and 6 send
 * an update that changes the row's state and then reload the list.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadAusentismoDS;

public class NovedadAusentismoTR extends CompoundEditorTR {

	/**
	 * Hidden filter item holding the employee's id_tipo_doc despite its label; created in
	 * generarFilterItems and filled in actualizarEstadoItem.
	 */
	private CcTextItem funcionario;
	/**
	 * Hidden filter item holding the employee's num_doc; created in generarFilterItems and filled
	 * in actualizarEstadoItem.
	 */
	private CcTextItem docfuncionario;
	/**
	 * Row last passed to cambiaSelectedRecord, or null; eventoBoton3, eventoBoton4, eventoMail and
	 * eventoAnular all read its attributes, and cambiaSelectedRecord disables buttons 2 to 6
	 * whenever it is null.
	 */
	private ListGridRecord record;

	public NovedadAusentismoTR() {
		super(NovedadAusentismoDS.getInstance());

		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);

		getButton2().setVisible(true);

		// Reporte Button
		getButton3().setVisible(false);
		// The report button is configured but stays hidden; cambiaSelectedRecord still enables it
		// for rows that have an id.
		getButton3().setTitle("Reporte Novedad");
		getButton3().setWidth(180);
		getButton3().setDisabled(false);
		getButton3().setIcon("./buttons/pdf.png");

		// Adjunto Button
		getButton4().setVisible(true);
		getButton4().setTitle("Adjunto");
		getButton4().setWidth(150);
		// Buttons 4 to 6 start disabled and wait for cambiaSelectedRecord to judge a selected row.
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/download.png");

		// Anular Button
		getButton5().setVisible(true);
		getButton5().setTitle("Anular");
		getButton5().setWidth(150);
		getButton5().setDisabled(true);
		getButton5().setIcon("./buttons/cancel.png");

		// Mail Button
		getButton6().setVisible(true);
		getButton6().setTitle("Mail");
		getButton6().setWidth(150);
		getButton6().setDisabled(true);
		getButton6().setIcon("./icon/email.png");

		// Quitar filterForm
		this.getFilterForm().setVisible(false);

		// Quitar Boton Filtrar
		this.getFiltrarButton().setVisible(false);

		setTitulo("Registrar Novedad de Ausentismo");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when the screen has a parent and the requested action is INICIALIZAR; any
		// other call does nothing.
		if (getPadre() != null)
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Maps each header label to the name of the field to show, kept in insertion
					// order, or to the literal "Sin cargo" when the parent's record has no codigo,
					// grado or denominacion.
					LinkedHashMap<String, String> dato = new LinkedHashMap<String, String>();
					dato.put("Funcionario", DatosFuncionariosDS.Fields.nombre_completo.toString());
					dato.put("Tipo Documento", DatosFuncionariosDS.Fields.tipo_documento.toString());
					dato.put("Documento", DatosFuncionariosDS.Fields.num_doc.toString());
					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.codigo.toString()) != null)
						dato.put("Codigo", DatosFuncionariosDS.Fields.codigo.toString());
					else
						dato.put("Codigo", "Sin cargo");

					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.grado.toString()) != null)
						dato.put("Grado", DatosFuncionariosDS.Fields.grado.toString());
					else
						dato.put("Grado", "Sin cargo");

					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.denominacion.toString()) != null)
						dato.put("Cargo", DatosFuncionariosDS.Fields.denominacion.toString());
					else
						dato.put("Cargo", "Sin cargo");

					createHtmlHead(dato, 3);

					// The hidden filter form receives the employee's id_tipo_doc and num_doc
					// before the reload below; eventoBoton4 later builds its URL from this form's
					// criteria.
					getFilterForm().setValue("id_tipo_doc",
							getRecordItem().getAttribute("id_tipo_doc"));
					getFilterForm().setValue("num_doc",
							getRecordItem().getAttribute("num_doc"));

					// New records default to the parent's document type and number, and both
					// fields are hidden so the user cannot point the novelty at another employee.
					this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);
					this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
					this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);
					// New records default to id_estado 1; for a row with that state
					// cambiaSelectedRecord enables buttons 2, 5 and 6.
					this.editForm.getField("id_estado").setDefaultValue(1);
					this.editForm.getField("id_estado").setVisible(false);
					// These items exist only after generarFilterItems has run; they get the same
					// values as the edit-form defaults.
					funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
				}
				// The list is reloaded even when the parent's record is null.
				eventoFiltrarTransaction();
			}
	}

	/**
	 * Sends only the selected row's id as the parameter of the ci_novedad_ausentismo PDF report;
	 * the local Record shadows the field, so the row is read through this.record.
	 */
	protected void eventoBoton3() {

		Record record = new Record();
		record.setAttribute("id", this.record.getAttributeAsString("id"));

		this.jasperService(ConsultaGenerica.FormatJasper.PDF, "ci_novedad_ausentismo", record);
	}

	/**
	 * Boton encargado de traer el archivo adjunto de acuerdo a la novedad
	 * seleccionada de ausencia
	 * 
	 */
	protected void eventoBoton4() {
		// The URL is service_url plus "file/list.json" and the extra parameters from
		// getAdicionalesSF, then each filter criterion as "&key=value", then the module name and
		// the row's adjunto as file_name; for example, criteria num_doc=123 and adjunto a.pdf give
		// a tail of "&num_doc=123&funcionalidad=novedad_ausentismo&file_name=a.pdf".
		String urlPDF = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
				+ "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		// Agarra valores de fecha y trae los datos de acuerdo al rango
		Criteria filter = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), this.filterFechas());

		for (String key : filter.getAttributes())
			urlPDF += "&" + key + "=" + filter.getAttribute(key);
		urlPDF += "&funcionalidad=novedad_ausentismo&file_name=" + record.getAttributeAsString("adjunto");

		// Hands the finished URL to the browser through GWT's Window.open, with empty name and
		// features.
		Window.open(urlPDF, "", "");
	}

	/**
	 * Boton encargado de colocar como un estado de envio el cual le indique al
	 * servicio alertas
	 * 
	 */
	protected void eventoMail() {
		// Copies each listed column of the selected row, keeping its id_estado, so the update
		// writes the same values back except bandera_mail, which is set to "1".
		Record nov = new Record();
		nov.setAttribute("id", record.getAttributeAsString("id"));
		nov.setAttribute("id_tipo_doc", record.getAttributeAsString("id_tipo_doc"));
		nov.setAttribute("num_doc", record.getAttributeAsString("num_doc"));
		nov.setAttribute("id_tipo_ausentismo", record.getAttributeAsString("id_tipo_ausentismo"));
		nov.setAttribute("id_jefe", record.getAttributeAsString("id_jefe"));
		// Dates are copied as Date values; the other columns are copied as strings.
		nov.setAttribute("fecha_inicio", record.getAttributeAsDate("fecha_inicio"));
		nov.setAttribute("fecha_final", record.getAttributeAsDate("fecha_final"));
		nov.setAttribute("hora_inicio", record.getAttributeAsString("hora_inicio"));
		nov.setAttribute("hora_final", record.getAttributeAsString("hora_final"));
		nov.setAttribute("motivo_ausentismo", record.getAttributeAsString("motivo_ausentismo"));
		nov.setAttribute("adjunto", record.getAttributeAsString("adjunto"));
		nov.setAttribute("id_estado", record.getAttributeAsString("id_estado"));
		nov.setAttribute("bandera_mail", "1");
		// On a non-success status the error is shown and nothing is reloaded; on success a message
		// appears and the list is reloaded.
		NovedadAusentismoDS.getInstance().updateData(nov, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				AlertMessagePanel.getInstance().successfulMessage("Enviando Correo");
				eventoFiltrarTransaction();
			}
		});

	}

	/**
	 * Boton encargado de enviar el objeto a la funcion eventoMail
	 * 
	 */
	@Override
	protected void eventoBoton6() {
		// The superclass handler runs first, then the mail update for the stored row.
		super.eventoBoton6();
		eventoMail();
	}

	/**
	 * Boton encargado de mandar el objeto a la funcion eventoAnular
	 * 
	 */
	@Override
	protected void eventoBoton5() {
		// The superclass handler runs first, then the annul update for the stored row.
		super.eventoBoton5();
		eventoAnular();
	}

	/**
	 * Boton encargado de poner el estado de la novedad como anulada
	 * 
	 */
	protected void eventoAnular() {
		// Makes the same copy as eventoMail but sets id_estado to "0" and sends no bandera_mail;
		// for a row with id_estado "0", cambiaSelectedRecord keeps buttons 2, 5 and 6 disabled.
		Record nov = new Record();
		nov.setAttribute("id", record.getAttributeAsString("id"));
		nov.setAttribute("id_tipo_doc", record.getAttributeAsString("id_tipo_doc"));
		nov.setAttribute("num_doc", record.getAttributeAsString("num_doc"));
		nov.setAttribute("id_tipo_ausentismo", record.getAttributeAsString("id_tipo_ausentismo"));
		nov.setAttribute("id_jefe", record.getAttributeAsString("id_jefe"));
		nov.setAttribute("fecha_inicio", record.getAttributeAsDate("fecha_inicio"));
		nov.setAttribute("fecha_final", record.getAttributeAsDate("fecha_final"));
		nov.setAttribute("hora_inicio", record.getAttributeAsString("hora_inicio"));
		nov.setAttribute("hora_final", record.getAttributeAsString("hora_final"));
		nov.setAttribute("motivo_ausentismo", record.getAttributeAsString("motivo_ausentismo"));
		nov.setAttribute("adjunto", record.getAttributeAsString("adjunto"));
		nov.setAttribute("id_estado", "0");
		NovedadAusentismoDS.getInstance().updateData(nov, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				AlertMessagePanel.getInstance().successfulMessage("Novedad Anulada");
				eventoFiltrarTransaction();
			}
		});
	}

	/**
	 * Has no default report service; eventoBoton3 names its report directly.
	 */
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Creates both hidden items and stores them in fields, so it must run before
	 * actualizarEstadoItem, which calls setValue on them.
	 */
	protected FormItem[] generarFilterItems() {
		funcionario = new CcTextItem(NovedadAusentismoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		docfuncionario = new CcTextItem(NovedadAusentismoDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);

		FormItem[] item = { funcionario, docfuncionario };
		return item;
	}

	/**
	 * Has no date items, so eventoBoton4 passes null to mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord record) {
		// Stores the row first so that the button handlers see the current selection.
		this.record = record;

		// All five buttons are disabled first, and the branches below enable only those that the
		// row allows.
		getButton2().disable();
		getButton3().disable();
		getButton4().disable();
		getButton5().disable();
		getButton6().disable();
		if (record == null) {
			// Cuando el registro es nullo deshabilitamos los botones que
			// desplazan informacion
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();
		} else {
			// The attachment button depends on adjunto and the report button on id, whatever the
			// row's state.
			if (this.record.getAttribute(NovedadAusentismoDS.Fields.adjunto.toString()) != null) {
				getButton4().enable();
			} else {
				getButton4().disable();
			}
			if (this.record.getAttribute(NovedadAusentismoDS.Fields.id.toString()) != null) {
				getButton3().enable();
			} else {
				getButton3().disable();
			}
			// An id_estado of "0" or "3" locks buttons 2, 5 and 6; "2" leaves 2 and 5 enabled but
			// disables mail, and "1" enables all three.
			if (this.record.getAttributeAsString(NovedadAusentismoDS.Fields.id_estado.toString()).equals("0")
					|| this.record.getAttributeAsString(NovedadAusentismoDS.Fields.id_estado.toString()).equals("3")) {
				getButton2().disable();
				getButton5().disable();
				getButton6().disable();
			} else {
				getButton2().enable();
				getButton5().enable();
				// Enviar correo (Bandera -> 2 = Enviado) (Bandera -> 0 =
				// Anulado)
				if (this.record.getAttributeAsString(NovedadAusentismoDS.Fields.id_estado.toString()).equals("2")) {
					getButton6().disable();
				} else {
					getButton6().enable();
				}
			}
		}
	}
}
