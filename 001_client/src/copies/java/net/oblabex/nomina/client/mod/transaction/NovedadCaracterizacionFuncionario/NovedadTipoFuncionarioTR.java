/*
 * Shows the NovedadFuncionarioDS rows of one employee handed over by a parent transaction, and
 * opens the file attached to the selected row in a new browser window. When invoked with
 * INICIALIZAR, actualizarEstadoItem builds a header from the parent's record and copies its
 * id_tipo_doc and num_doc into the hidden filter items and the edit form. It then runs the filter.
 * cambiaSelectedRecord stores the selected row and enables each attachment button only when that
 * row has the matching attachment field. eventoBoton3 through eventoBoton6 build the same
 * file-list URL and differ only in which field supplies file_name.
 */
package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadFuncionarioDS;

public class NovedadTipoFuncionarioTR extends CompoundEditorTR {

	public HTMLTable table;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;

	/**
	 * Last row passed to cambiaSelectedRecord, read by the attachment handlers. Their buttons are
	 * disabled while it is null.
	 */
	private ListGridRecord record;

	private ListGridSH adminGrid;

	public NovedadTipoFuncionarioTR() {
		super(NovedadFuncionarioDS.getInstance());
		inicializar();

	}

	/**
	 * The four attachment buttons start disabled and are turned on row by row in
	 * cambiaSelectedRecord. The filter form and filter button are hidden because
	 * actualizarEstadoItem sets the filter values from the parent's record.
	 */
	private void inicializar() {

		setVisibleVolverButton(true);

		getButton2().setVisible(true);

		getButton3().setVisible(true);
		getButton3().setTitle("Adjunto Discapacidad");
		getButton3().setWidth(150);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/download.png");

		getButton4().setVisible(true);
		getButton4().setTitle("Adjunto Comunidad");
		getButton4().setWidth(150);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/download.png");

		getButton5().setVisible(true);
		getButton5().setTitle("Adjunto Prepension");
		getButton5().setWidth(150);
		getButton5().setDisabled(true);
		getButton5().setIcon("./icon/download.png");

		getButton6().setVisible(true);
		getButton6().setTitle("Adjunto Cabeza familia");
		getButton6().setWidth(150);
		getButton6().setDisabled(true);
		getButton6().setIcon("./icon/download.png");

		getFilterForm().setVisible(false);

		getFiltrarButton().setVisible(false);

		setTitulo("Registrar novedad caracteristica funcionario");

	}

	@Override
	public void actualizarEstadoItem() {

		// Does nothing unless opened as a child with INICIALIZAR. With no record it still runs the
		// filter, using whatever the hidden filter items already hold.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Keys are header labels. Values are DatosFuncionariosDS field names, or fixed
					// text when the record has no value for that description. Example: a record
					// without descripcion_comunidad gets Comunidad mapped to "Sin comunidad".
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

					map.put("Funcionario", DatosFuncionariosDS.Fields.nombre_completo.toString());
					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_discapacidad.toString()) != null) {

						map.put("Discapacidad", DatosFuncionariosDS.Fields.descripcion_discapacidad.toString());

					} else {
						map.put("Discapacidad", "Sin discapacidad");
					}

					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_comunidad.toString()) != null) {
						map.put("Comunidad", DatosFuncionariosDS.Fields.descripcion_comunidad.toString());

					} else {
						map.put("Comunidad", "Sin comunidad");
					}

					if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_prepension.toString()) != null) {
						map.put("Prepension", DatosFuncionariosDS.Fields.descripcion_prepension.toString());

					} else {
						map.put("Prepension", "Sin prepension");
					}

					createHtmlHead(map, 1);

					getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
					getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));

					// Defaults the edit form's key fields to the employee's document and hides
					// them. New entries therefore start with that document type and number, and
					// the user cannot see or change them.
					editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);

					editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
					editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);

					funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
					docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
				}
				// Runs after the filter values are set, so the filter form already holds this
				// employee's document when the search starts.
				eventoFiltrarTransaction();
			}
		}
	}

	@Override
	protected void eventoBoton3() {

		// Builds the URL from service_url, "file/list.json" and the getAdicionalesSF extras. It
		// then appends each filter criterion as &name=value, then funcionalidad=general and the
		// row's adjunto_dis as file_name. Example: criteria {num_doc: 123} give
		// ...file/list.json<extras>&num_doc=123&funcionalidad=general&file_name=<adjunto_dis>. The
		// button is enabled only while record is non-null.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

		for (String s : cri.getAttributes()) {
			url = url + "&" + s + "=" + cri.getAttribute(s);
		}

		url = url + "&funcionalidad=general&file_name=" + record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_dis.toString());

		Window.open(url, "", "");
	}

	@Override
	protected void eventoBoton4() {

		// Same URL as eventoBoton3, but file_name comes from adjunto_comunidad, which must be
		// non-null for button 4 to be enabled.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

		for (String s : cri.getAttributes()) {
			url = url + "&" + s + "=" + cri.getAttribute(s);
		}

		url = url + "&funcionalidad=general&file_name=" + record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_comunidad.toString());

		Window.open(url, "", "");
	}

	@Override
	protected void eventoBoton5() {

		// Same URL as eventoBoton3, with file_name taken from adjunto_prepension.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

		for (String s : cri.getAttributes()) {
			url = url + "&" + s + "=" + cri.getAttribute(s);
		}

		url = url + "&funcionalidad=general&file_name=" + record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_prepension.toString());

		Window.open(url, "", "");
	}

	@Override
	protected void eventoBoton6() {

		// Same URL as eventoBoton3, with file_name taken from adjunto_cab_fam.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());

		for (String s : cri.getAttributes()) {
			url = url + "&" + s + "=" + cri.getAttribute(s);
		}

		url = url + "&funcionalidad=general&file_name=" + record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_cab_fam.toString());

		Window.open(url, "", "");
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden items that carry the employee's document type and number into the filter
		// criteria. They are filled by actualizarEstadoItem.
		funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);

		docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);

		FormItem[] array = new FormItem[] { funcionario, docfuncionario };

		return array;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();
		} else {

			// Each attachment button is enabled only when its own attachment field is present.
			// That way a button can be pressed only when there is a file name to put in its URL.
			if (record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_dis.toString()) != null) { // Discapacidad
				getButton3().enable();
			} else {
				getButton3().disable();
			}

			if (record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_comunidad.toString()) != null) { // comunidad
				getButton4().enable();
			} else {
				getButton4().disable();
			}

			if (record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_prepension.toString()) != null) { // prepensionado
				getButton5().enable();
			} else {
				getButton5().disable();
			}

			if (record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_cab_fam.toString()) != null) { // cabeza familia
				getButton6().enable();
			} else {
				getButton6().disable();
			}

			// Button 2 needs only a selected row, not an attachment.
			getButton2().enable();

		}
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() { // URL del servicio del jasper
		return null;
	}
}
