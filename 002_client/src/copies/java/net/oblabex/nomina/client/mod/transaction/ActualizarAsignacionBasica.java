/*
 * Lets the user recompute basic salary assignments: a filter form collects a start date, the
 * current period and an optional employee, and the first button sends those values as a new record
 * to ActualizarAsignacionBasicaDS. After a successful add, the list is refreshed through
 * eventoFiltrarTransaction. The result grid built by visualizarComponent reads the same data
 * source, filtered by the current form criteria.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.ActualizarAsignacionBasicaDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ActualizarAsignacionBasica extends ConsultaTR {

	private String titulo = "Actualización de Asignación Básica";

	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	public ActualizarAsignacionBasica() {
		inicializar();
	}

	/**
	 * The filter items are assigned only in generarFilterItems, so that method must have run
	 * before this one. Only button 1 stays visible. The period is required but disabled, so the
	 * user cannot change the default it takes from the id_periodo application property.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Actualizar Salario");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/start.png");

		getButton3().hide();
		getButton4().hide();
		getButton2().hide();

		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		periodo.setRequired(true);
		periodo.setDisabled(true);
		funcionario_tipdoc.setVisible(false);
	}

	@Override
	public Canvas visualizarComponent() {
		// The holder gets no second data source, is filtered by the form's current criteria and is
		// not auto-expanded.
		DetailHolder funcionario = new DetailHolder(ActualizarAsignacionBasicaDS.getInstance(), null,
				ActualizarAsignacionBasicaDS.getInstance().defineListGridFields());

		funcionario.setCriteria(getCriteriaFilter());

		funcionario.setAutoExpand(false);

		return funcionario;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden funcionario_tipdoc item, so
		// the form values carry the document type along with the employee; clearing the selection
		// clears it. The item is assigned further down, which works because the handler reads the
		// field only when a change fires.
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc
							.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		// nombre_reporte and funcionario_tipdoc are hidden in inicializar but still hold their
		// values in the form.
		FormItem[] array = { nombre_reporte, periodo, fecha_ini, funcionario, funcionario_tipdoc };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton1() {

		// Validation enforces the required date and period, and the update runs only if the user
		// accepts the confirm dialog. The form record goes through mapDateToRecord before addData.
		// A non-zero status stops once WinModalError has shown the response; otherwise a success
		// message appears and the filter runs again to refresh the grid.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					if (value) {

						// Limbo de Cache
						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());

						Record cri = new Record();
						cri = ServicesPropertiesHandler.getInstance()
								.mapDateToRecord(getFilterForm().getValuesAsRecord());

						ActualizarAsignacionBasicaDS.getInstance().addData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);

								if (response.getStatus() != 0) {
									return;
								}

								// Muestra Mensaje y Refresca datos
								AlertMessagePanel.getInstance().successfulMessage("Actualización exitosa.");
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});
		}
	}

}
