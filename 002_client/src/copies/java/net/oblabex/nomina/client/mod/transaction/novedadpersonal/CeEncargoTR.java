/*
 * Builds the form that records an encargo for the employee record passed in by a parent view,
 * using the NovedadPersonalDS data source. inicializar, called from the constructor, sets up the
 * buttons. actualizarEstadoItem copies identifiers and the current position from the selected
 * record into hidden fields when the form is initialised. defineReplaceFieldItem returns the
 * editable inputs, with a required end date and a required new position.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;

/**
 * Clase para el manejo de registros de solicitud de encargo
 */
public class CeEncargoTR extends FormularioDataSourceTR {

	/**
	 * The NovedadPersonalDS singleton goes to the superclass first, because inicializar depends on
	 * the buttons and form that the superclass creates.
	 */
	public CeEncargoTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}

	/**
	 * Inicializar el formulario
	 */
	private void inicializar() {
		// Only the back button and the filter button remain; the filter button becomes the save
		// action, labelled Guardar.
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Encargo");

	}

	@Override
	public void actualizarEstadoItem() {
		// The hidden fields are filled only for a parent-opened form in the INICIALIZAR action
		// with a non-null record. Every field named below has to be present on the filter form.
		if ((getPadre() != null) && (getAccionItem().equals(ConstanteItem.INICIALIZAR))
				&& (getRecordItem() != null)) {
			// Insertion order puts Funcionario ahead of Cargo in the header; each value names an
			// EstadoActualDS field.
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			map.put("Cargo", EstadoActualDS.Fields.componente.toString());
			createHtmlHead(map, 1);
			getFilterForm().getField("id_tipo_doc").setValue(
					getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			getFilterForm().getField("num_doc").setValue(
					getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
			// This form's fixed novelty code goes into id_novedad. id_dp_ini is copied from the
			// record's id_dp, giving the starting position for the change.
			getFilterForm().getField("id_novedad").setValue("3");
			getFilterForm().getField("id_novedad").setVisible(false);
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			getFilterForm().getField("id_novedad_ajuste").setVisible(false);
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Filter items, date filters and a report service are not used by this form, so all three
		// overrides return null.
		return null;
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
	protected FormItem[] defineReplaceFieldItem() {
		final CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(),
				"Fecha Inicial", false);
		final CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(),
				"Fecha Final", false);
		// The end date is entered and required, independent of the start date.
		fecha_terminacion.setRequired(true);
		CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
		doc_soporte.setWidth(80);
		CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(),
				"Fecha Soporte", false);

		final CcCargoFiltro cargo = new CcCargoFiltro();
		cargo.setName("id_dp_fin");
		cargo.setTitle("Nuevo Cargo");
		cargo.setColSpan(4);
		cargo.setWidth(400);
		cargo.setRequired(true);
		cargo.addAttributeFilter("titular", Estado.TODOS.getEstado());
		cargo.addAttributeFilter("encargado", Estado.NULO.getEstado());

		final CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(2);
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		// The returned array holds seven items, including estado preset to true and tipo_novedad
		// fixed at 2.
		FormItem[] array = { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov, estado };
		return array;
	}

}
