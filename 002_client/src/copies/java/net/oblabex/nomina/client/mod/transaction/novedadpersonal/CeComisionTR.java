/*
 * Builds the form that records a comisión for the employee record passed in by a parent view,
 * saving through NovedadPersonalDS. The constructor prepares the buttons. actualizarEstadoItem
 * fills hidden identifier fields from the selected record once the form is initialised.
 * defineReplaceFieldItem supplies the inputs the user completes. Unlike the ascenso form, the end
 * date is shown and required, and the position filters are swapped.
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
 * Clase para el manejo de registros de una comision de un funcionario
 */
public class CeComisionTR extends FormularioDataSourceTR {

	/**
	 * The superclass is built with the NovedadPersonalDS singleton before inicializar touches its
	 * buttons and filter form.
	 */
	public CeComisionTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}

	/**
	 * Inicializar el formulario
	 */
	private void inicializar() {
		// Buttons three and four are hidden, and the filter button is relabelled Guardar with the
		// ok icon so that it acts as save.
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Comisi\u00f3n");

	}

	@Override
	public void actualizarEstadoItem() {
		// Nothing is filled unless the form has a parent, the action is INICIALIZAR and a record
		// is selected. The fields named below must exist on the filter form.
		if ((getPadre() != null) && (getAccionItem().equals(ConstanteItem.INICIALIZAR))
				&& (getRecordItem() != null)) {
			// The insertion order of the map fixes the header order, and its values are
			// EstadoActualDS field names.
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
			// The hidden id_novedad is set to this form's own code. id_dp_ini holds the current
			// position, which is saved alongside the new id_dp_fin.
			getFilterForm().getField("id_novedad").setValue("7");
			getFilterForm().getField("id_novedad").setVisible(false);
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			getFilterForm().getField("id_novedad_ajuste").setVisible(false);
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// No filter items, date filters or report service are defined here; each of these
		// overrides returns null.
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
		// The user must enter the end date directly, because no handler links it to the start date
		// here.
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
		// Seven items are returned: the estado flag, preset to true, plus tipo_novedad fixed at
		// the number 2.
		FormItem[] array = { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov, estado };
		return array;
	}

}
