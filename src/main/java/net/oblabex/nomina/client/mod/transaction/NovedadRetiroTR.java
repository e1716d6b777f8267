/*
 * Builds the screen for registering one employee's retirement (retiro) novelties on
 * CompoundEditorTR, bound to the NovedadRetiroDS data source. When a parent opens it with
 * INICIALIZAR, actualizarEstadoItem copies the document type, number and id_dp from the parent's
 * record into the filter form, the hidden filter items and the hidden edit-form defaults, then
 * reloads. cambiaSelectedRecord keeps the selected row in the record field and enables buttons
 * from its adjunto, id and anul values. The handlers read that row to open the PDF report or the
 * attachment URL, or to write anul "0" (button 5) or "2" (button 6) and reload the list.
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
import net.oblabex.nomina.client.ds.transaction.NovedadRetiroDS;

public class NovedadRetiroTR extends CompoundEditorTR {

	/**
	 * Hidden filter item holding id_tipo_doc; set up in generarFilterItems and filled in
	 * actualizarEstadoItem.
	 */
	private CcTextItem funcionario;
	/**
	 * Hidden filter item holding num_doc; set up in generarFilterItems and filled in
	 * actualizarEstadoItem.
	 */
	private CcTextItem docfuncionario;
	/**
	 * Row last passed to cambiaSelectedRecord, or null; eventoBoton3 to eventoBoton6 read it, and
	 * buttons 2 to 6 are disabled while it is null.
	 */
	private ListGridRecord record;

	public NovedadRetiroTR() {
		super(NovedadRetiroDS.getInstance());
		inicializar();
	}

	private void inicializar() {

		setVisibleVolverButton(true);

		getButton2().setVisible(true);

		// Reporte Button
		getButton3().setVisible(true);
		getButton3().setTitle("Reporte Novedad");
		getButton3().setWidth(180);
		// The report button is visible but starts disabled; cambiaSelectedRecord enables it for
		// rows that have an id.
		getButton3().setDisabled(true);
		getButton3().setIcon("./buttons/pdf.png");

		// Adjunto Button
		getButton4().setVisible(true);
		getButton4().setTitle("Adjunto");
		getButton4().setWidth(150);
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

		setTitulo("Registrar Novedad de Retiro");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only with a parent and the INICIALIZAR action; otherwise the call does nothing.
		if (getPadre() != null)
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Maps header labels to field names in insertion order, using the literal "Sin
					// cargo" when codigo, grado or denominacion is missing from the parent's
					// record.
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

					// Besides the document type and number, id_dp is carried into the hidden
					// filter form.
					getFilterForm().setValue("id_tipo_doc",
							getRecordItem().getAttribute("id_tipo_doc"));
					getFilterForm().setValue("num_doc",
							getRecordItem().getAttribute("num_doc"));
					getFilterForm().setValue("id_dp",
							getRecordItem().getAttribute("id_dp"));

					// New records default to the parent's id_tipo_doc, num_doc and id_dp, each
					// hidden so the user cannot change them.
					this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);
					this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
					this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);
					this.editForm.getField(DatosFuncionariosDS.Fields.id_dp.toString()).setDefaultValue(
							getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_dp.toString()));
					this.editForm.getField(DatosFuncionariosDS.Fields.id_dp.toString()).setVisible(false);
					// Requires generarFilterItems to have created these items first.
					funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));

				}
				// The list is reloaded even when the parent's record is null.
				eventoFiltrarTransaction();
			}

	}

	protected void eventoBoton3() {

		Record record = new Record();
		// Only the selected row's id goes to the ci_nov_ret PDF report; the local Record shadows
		// the field.
		record.setAttribute("id", this.record.getAttributeAsString("id"));

		this.jasperService(ConsultaGenerica.FormatJasper.PDF, "ci_nov_ret", record);
	}

	/**
	 * Boton encargado de traer los archivos adjuntos de acuerdo a la novedad de
	 * retiro a trabajar
	 * 
	 */
	protected void eventoBoton4() {
		// Builds the URL from service_url, "file/list.json", the getAdicionalesSF parameters and
		// each filter criterion as "&key=value"; with null date items the criteria come only from
		// the filter form.
		String urlPDF = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
				+ "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		// Agarra valores de fecha y trae los datos de acuerdo al rango
		Criteria filter = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), this.filterFechas());

		for (String key : filter.getAttributes())
			urlPDF += "&" + key + "=" + filter.getAttribute(key);
		// The row's adjunto goes last as file_name.
		urlPDF += "&funcionalidad=novedad_ausentismo&file_name=" + record.getAttributeAsString("adjunto");

		Window.open(urlPDF, "", "");
	}

	/**
	 * Boton encargado de poner en el estado de novedad como anulada
	 * 
	 */
	@Override
	protected void eventoBoton5() {
		// Overrides the button without calling the superclass handler; copies the row's columns
		// and sets anul to "0", which makes cambiaSelectedRecord disable buttons 2, 5 and 6 for
		// that row.
		Record nov = new Record();
		nov.setAttribute("id", this.record.getAttributeAsString("id"));
		nov.setAttribute("id_tipo_doc", this.record.getAttributeAsString("id_tipo_doc"));
		nov.setAttribute("num_doc", this.record.getAttributeAsString("num_doc"));
		nov.setAttribute("id_tipo_retiro",
				this.record.getAttributeAsString("id_tipo_retiro"));
		nov.setAttribute("id_dp", this.record.getAttributeAsString("id_dp"));
		nov.setAttribute("fecha_retiro", this.record.getAttributeAsDate("fecha_retiro"));
		nov.setAttribute("motivo_retiro",
				this.record.getAttributeAsString("motivo_retiro"));
		nov.setAttribute("adjunto", this.record.getAttributeAsString("adjunto"));
		nov.setAttribute("anul", "0");
		// On a non-success status only the error is shown; on success a message appears and the
		// list reloads.
		NovedadRetiroDS.getInstance().updateData(nov, new DSCallback() {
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
	 * Boton encargado de colocar como un estado de envio el cual le indique al
	 * servicio alertas
	 * 
	 */
	@Override
	protected void eventoBoton6() {
		// Same copy as eventoBoton5, with anul set to "2"; for a row with that value
		// cambiaSelectedRecord also disables buttons 2, 5 and 6.
		Record nov = new Record();
		nov.setAttribute("id", this.record.getAttributeAsString("id"));
		nov.setAttribute("id_tipo_doc", this.record.getAttributeAsString("id_tipo_doc"));
		nov.setAttribute("num_doc", this.record.getAttributeAsString("num_doc"));
		nov.setAttribute("id_tipo_retiro",
				this.record.getAttributeAsString("id_tipo_retiro"));
		nov.setAttribute("id_dp", this.record.getAttributeAsString("id_dp"));
		nov.setAttribute("fecha_retiro", this.record.getAttributeAsDate("fecha_retiro"));
		nov.setAttribute("motivo_retiro",
				this.record.getAttributeAsString("motivo_retiro"));
		nov.setAttribute("adjunto", this.record.getAttributeAsString("adjunto"));
		nov.setAttribute("anul", "2");
		// On a non-success status only the error is shown; on success a message appears and the
		// list reloads.
		NovedadRetiroDS.getInstance().updateData(nov, new DSCallback() {
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				AlertMessagePanel.getInstance().successfulMessage("Enviando Correo..");
				eventoFiltrarTransaction();
			}
		});
	}

	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Creates and stores the hidden items that actualizarEstadoItem fills in later.
	 */
	protected FormItem[] generarFilterItems() {
		funcionario = new CcTextItem(NovedadRetiroDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		docfuncionario = new CcTextItem(NovedadRetiroDS.Fields.num_doc.toString(), "No. Documento");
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
		// Nothing is disabled up front here, so each branch below sets every one of buttons 2 to 6
		// itself.
		this.record = record;

		if (record == null) {
			// Cuando el registro es nullo deshabilitamos los botones que
			// desplazan informacion
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();
		} else {
			if (this.record
					.getAttribute(NovedadRetiroDS.Fields.adjunto.toString()) != null) {
				getButton4().enable();
			} else {
				getButton4().disable();
			}
			if (this.record.getAttribute(NovedadRetiroDS.Fields.id.toString()) != null) {
				getButton3().enable();
			} else {
				getButton3().disable();
			}
			// An anul of "0" or "2" disables buttons 2, 5 and 6; any other value, such as "1",
			// enables all three, and there is no separate check for mail.
			if (this.record.getAttributeAsString(
					NovedadRetiroDS.Fields.anul.toString()).equals("0")
					|| this.record
							.getAttributeAsString(
									NovedadRetiroDS.Fields.anul.toString())
							.equals("2")) {
				getButton2().disable();
				getButton5().disable();
				getButton6().disable();
				// Enviar correo (Bandera -> 2 = Enviado) (Bandera -> 0 =
				// Anulado)
			} else {
				getButton2().enable();
				getButton5().enable();
				getButton6().enable();
			}
		}
	}
}
