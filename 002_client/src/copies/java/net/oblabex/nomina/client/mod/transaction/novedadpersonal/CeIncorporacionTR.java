/*
 * Builds the form that records an incorporación for the employee record passed in by a parent
 * view, saving through NovedadPerosnalCargoDS rather than NovedadPersonalDS. After inicializar
 * sets up the buttons, actualizarEstadoItem fills hidden identifier fields from the selected
 * record. defineReplaceFieldItem adds a required planta picker ahead of the new-position picker.
 * Changing the planta clears the chosen position. As in the ascenso form, the end date is hidden
 * and copied from the start date.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPerosnalCargoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/**
 * Clase para el manejo de registros de una incorporacion de un funcionario
 */
public class CeIncorporacionTR extends FormularioDataSourceTR {
	/**
	 * Kept as a field so that the planta change handler can clear it. It is reassigned every time
	 * defineReplaceFieldItem runs, so it always refers to the latest picker.
	 */
	private CcCargoFiltro cargo;

	public CeIncorporacionTR() {
		// The form is bound to NovedadPerosnalCargoDS, while its field names still come from
		// NovedadPersonalDS.Fields.
		super(NovedadPerosnalCargoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		// The back and filter buttons stay visible; the filter button is retitled Guardar with the
		// ok icon and serves as save.
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Incorporaci\u00f3n");
	}

	@Override
	public void actualizarEstadoItem() {
		// The hidden fields are set only when a parent opened the form for INICIALIZAR with a
		// selected record. The named fields must exist on the filter form.
		if ((getPadre() != null) && (getAccionItem().equals(ConstanteItem.INICIALIZAR))
				&& (getRecordItem() != null)) {
			// The LinkedHashMap preserves order, so Funcionario heads the list before Cargo; each
			// value is an EstadoActualDS field name.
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
			// id_novedad receives this form's fixed code. id_dp_ini stores the record's current
			// id_dp, paired with id_dp_fin.
			getFilterForm().getField("id_novedad").setValue("6");
			getFilterForm().getField("id_novedad").setVisible(false);
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			getFilterForm().getField("id_novedad_ajuste").setVisible(false);

		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// This form supplies no filter items, date filters or report service; each override
		// returns null.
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
		// The end date is hidden and mirrors the start date through the handler below, so the
		// record is saved with equal dates.
		fecha_terminacion.setVisible(false);
		fecha_inicial.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				fecha_terminacion.setValue(fecha_inicial.getValueAsDate());

			}
		});
		fecha_inicial.setColSpan(4);
		CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
		doc_soporte.setWidth(80);
		CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(),
				"Fecha Soporte", false);

		// The planta is required, so a position cannot be saved without one.
		final CcPlanta planta = new CcPlanta();
		planta.setRequired(true);
		cargo = new CcCargoFiltro();
		cargo.setName("id_dp_fin");
		cargo.setTitle("Nuevo Cargo");
		cargo.setColSpan(4);
		cargo.setWidth(400);
		cargo.setRequired(true);
		cargo.addAttributeFilter("titular", Estado.NULO.getEstado());
		cargo.addAttributeFilter("encargado", Estado.TODOS.getEstado());
		// Registering planta as a filter item of cargo ties the offered positions to the chosen
		// planta. The titular and encargado filters match the ascenso form.
		cargo.addItemFiltro(planta);
		// Al cambiar la planta se limpia el cargo seleccionado
		planta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Because cargo depends on planta, clearing it stops a position picked under the
				// previous planta from staying selected.
				cargo.clearValue();
			}
		});

		final CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(2);
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		// Seven items are returned, with planta placed just before cargo.
		FormItem[] array = { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, planta, cargo, tiponov };
		return array;
	}
}
