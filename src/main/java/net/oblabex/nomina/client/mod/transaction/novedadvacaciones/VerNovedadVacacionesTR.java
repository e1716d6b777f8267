/*
 * Lists the vacation novelties of one employee and lets the user annul the selected one by
 * removing it from the vacation data source. A parent transaction opens this screen with the
 * employee record and the INICIALIZAR action. actualizarEstadoItem then copies the employee's
 * document type and number into hidden filter items and runs the filter. Selecting a row enables
 * the annul button, which asks for confirmation, deletes the row and filters again. Going back
 * refreshes the parent's filter first.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;

/**
 * permite visualizar las novedades de vacaciones y poder anularlas (eliminar la novedad)
 */

public class VerNovedadVacacionesTR extends CompoundEditorTR {

	/** * campo que muestra el tipo de documento */
	CcTextItem id_tipo_doc;

	/** * campo que muestra el numero de documento */
	CcTextItem num_doc;

	/** * Campo que obtiene los datos que se obtienen en la fila seleccionada. */
	private ListGridRecord record;

	/**
	 * Constructor.
	 */
	public VerNovedadVacacionesTR() {
		super(NovedadVacacionesDS.getInstance());
		init();
	}

	/** * Método que configura la interfaz gráfica */
	private void init() {
		setTitulo("Ver Novedades de Vacaciones");
		setVisibleVolverButton(true);

		getFilterForm().setVisible(false);
		getButton1().setTitle("Anular Novedad de Vacaciones");
		getButton1().setWidth(200);
		// Stays disabled until cambiaSelectedRecord receives a non-null row, so the annul action
		// cannot start with nothing selected.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/trash.png");
		getButton2().setVisible(true);

		getButton3().setVisible(false);
		getButton4().setVisible(false);
		hideResultadosLayout(null);
	}

	@Override
	public void eventoVolverTransaction() {
		// The parent's filter runs again before leaving so its grid reflects any novelty annulled
		// here.
		getPadre().eventoFiltrarTransaction();
		super.eventoVolverTransaction();
	}

	/**
	 * Metodo que permite setear los datos que se obtiene en la tabla con el fin de de asignar datos a todos los panelis
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// Any open edit panel is closed on every selection change, including a deselection (null),
		// which also disables the annul button.
		hideEditLayout(null);
		if (listGridRecord == null)
			getButton1().disable();
		else
			getButton1().enable();
	}

	@Override
	public void actualizarEstadoItem() {
		// Runs only when opened from a parent with the INICIALIZAR action; any other action leaves
		// the screen unchanged. With a null record the header and filter values are skipped, but
		// the filter still runs.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// The map value is the data source field name, not the employee's name itself;
				// turning it into the header is left to createHtmlHead.
				map.put("Funcionario", NovedadVacacionesDS.Fields.nombre_completo.toString());
				createHtmlHead(map, 1);

				// These hidden filter items, created in generarFilterItems, carry the employee's
				// document keys into the filter that runs below.
				id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

				// The same fields are hidden again in eventoBoton2, so both paths into the edit
				// form show the same reduced set of fields.
				editForm.getField(NovedadVacacionesDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.num_doc.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.fecha_per_cau.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.fecha_ini.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.fecha_fin.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.num_dias_disfrute.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.num_dias_vac.toString()).setVisible(false);
				editForm.getField(NovedadVacacionesDS.Fields.id_causa_vacac.toString()).setVisible(false);
			}
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);

		FormItem items[] = { id_tipo_doc, num_doc };
		return items;
	}

	@Override
	protected void eventoBoton2() {
		editForm.getField(NovedadVacacionesDS.Fields.id_tipo_doc.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.num_doc.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.fecha_per_cau.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.fecha_ini.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.fecha_fin.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.num_dias_disfrute.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.num_dias_vac.toString()).setVisible(false);
		editForm.getField(NovedadVacacionesDS.Fields.id_causa_vacac.toString()).setVisible(false);
		super.eventoBoton2();
	}

	/**
	 * Metodo que se invoca a traves del boton 1.
	 */
	@Override
	protected void eventoBoton1() {
		// The row is taken from the grid's current selection and held in a final local so the
		// nested callbacks can still use it after the user answers the confirmation.
		final Record record = getSelectedRecord();
		SC.confirm("AVISO: Esta seguro de anular esta novedad", new BooleanCallback() {
			public void execute(Boolean value) {
				if (value) {
					NovedadVacacionesDS.getInstance().removeData(record, new DSCallback() {
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							// On failure the message shown by WinModalError is the only feedback
							// and the grid is not refreshed; on success the filter runs again so
							// the removed row disappears.
							if (response.getStatus() != DSResponse.STATUS_SUCCESS)
								return;
							eventoFiltrarTransaction();
						}
					});
				}
			}
		});
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
