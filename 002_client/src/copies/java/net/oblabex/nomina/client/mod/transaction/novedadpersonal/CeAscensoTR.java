/*
 * Builds the form that records an ascenso for the employee record passed in by a parent view,
 * saving through the NovedadPersonalDS data source. The constructor hides the unused buttons and
 * turns the filter button into the save button. actualizarEstadoItem then copies the employee's
 * identifiers and current position into hidden filter-form fields. defineReplaceFieldItem supplies
 * the visible inputs. The end date is hidden and follows the start date, so only one date is
 * entered.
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
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;

/**
 * Clase para el manejo de registros de un ascenso de un funcionario
 */
public class CeAscensoTR extends FormularioDataSourceTR {

	/**
	 * The superclass constructor runs first, so the buttons and the filter form already exist when
	 * inicializar changes them.
	 */
	public CeAscensoTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}

	/**
	 * Inicializar el formulario
	 */
	private void inicializar() {
		// Only the back button and the filter button stay in use; the filter button is retitled
		// and given the ok icon, so pressing it saves.
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Ascenso");

	}

	@Override
	public void actualizarEstadoItem() {
		// The form is filled only when it is opened from a parent to initialise a selected record.
		// Each field name used below must exist on the filter form, because the result of getField
		// is used directly.
		if ((getPadre() != null) && (getAccionItem().equals(ConstanteItem.INICIALIZAR))
				&& (getRecordItem() != null)) {
			// LinkedHashMap keeps insertion order, so the header lists Funcionario before Cargo;
			// each value names an EstadoActualDS field.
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
			// id_novedad carries this form's fixed code as a string. id_dp_ini takes the record's
			// current id_dp, pairing it with the id_dp_fin chosen in defineReplaceFieldItem.
			getFilterForm().getField("id_novedad").setValue("2");
			getFilterForm().getField("id_novedad").setVisible(false);
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			getFilterForm().getField("id_novedad_ajuste").setVisible(false);
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// This form defines no filter items, date filters or report service; these three overrides
		// return null.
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
		// Each change of the start date copies its value into the hidden end date, so both dates
		// are saved as the same value.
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
		final CcCargoFiltro cargo = new CcCargoFiltro();
		cargo.setName("id_dp_fin");
		cargo.setTitle("Nuevo Cargo");
		cargo.setColSpan(4);
		cargo.setWidth(400);
		cargo.setRequired(true);
		cargo.addAttributeFilter("titular", Estado.NULO.getEstado());
		cargo.addAttributeFilter("encargado", Estado.TODOS.getEstado());

		final CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(2);
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		FormItem[] array = { fecha_inicial, fecha_terminacion, doc_soporte, fecha_soporte, cargo, tiponov };
		return array;
	}

}
