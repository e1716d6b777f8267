/*
 * Screen for reviewing employees' vacation-leave requests, where a supervisor approves, rejects or
 * annuls the row selected in the grid. Filter items are built in generarFilterItems, and init then
 * sets their defaults and runs the first query. cambiaSelectedRecord stores the selected row and
 * enables each action button from that row's flags. Each action button opens a modal asking for an
 * observation. Accepting it writes the new state onto the stored row, sends it through
 * SolicitudNovedadVacDS.updateData, and re-runs the filter when the update succeeds.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Arrays;
import java.util.Date;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class AprobacionSolicitudNovedadVacTR extends CompoundEditorTR {
	private CcFuncionarios num_doc;
	private CcMaeTer id_mae_ter;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	/**
	 * True when the session user's profile id appears in the comma-separated perfilAdmin
	 * application property; when false, the Jefe filter is locked to the user's own id.
	 */
	boolean tag_peril_admin;

	/**
	 * Propiedad para obtener el documento del usuario en sesión.
	 */
	String numero_documento;
	private SelectItem selection;
	private DataSource ds;

	/**
	 * Pairs each request state code with its display label; codes do not follow declaration order,
	 * e.g. RECHAZADO is "0" and SOLIC_ANUL is "7".
	 */
	protected enum Estados {
		PENDIENTE("1", "Pendiente"), APROBADO("2", "Aprobado"), CANCELADO("3", "Cancelado"), ANULADO("4", "Anulado"), SOLIC_ANUL("7", "Anulación Solicitada"), RECHAZADO("0", "Rechazado");

		private String id;
		private String nombre;

		private Estados(final String id, final String nombre) {
			this.id = id;
			this.nombre = nombre;
		}

		/**
		 * Obtiene el nombre de la constante.
		 *
		 * @return El nombre
		 */
		public String getNombre() {
			return nombre;
		}

		/**
		 * Obtiene el id de la constante.
		 *
		 * @return El id
		 */
		public String getid() {
			return id;
		}

	}

	/**
	 * State codes offered in the picker, and also the fallback value of the hidden estado_general
	 * filter when nothing is selected.
	 */
	private String[] estados = {};

	private CcTextItem null_estado_general;
	/**
	 * Row last selected in the grid; set by cambiaSelectedRecord and then modified in place and
	 * sent to the server by the three action dialogs.
	 */
	private ListGridRecord record;

	public AprobacionSolicitudNovedadVacTR() {
		super(SolicitudNovedadVacDS.getInstance());
		// init dereferences id_mae_ter, null_estado_general, selection and fecha_fin, so it needs
		// generarFilterItems to have created them while the superclass constructor ran.
		init();
	}

	private void init() {
		// establece el titulo de la transaccion
		setTitulo("Aprobación Solicitud Novedades de Vacaciones");
		setVisibleVolverButton(true);

		getFilterForm().setVisible(true);

		getButton1().setVisible(false);
		getButton2().setVisible(false);

		getButton3().setTitle("Aprobado");
		getButton3().setWidth(200);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		getButton3().setVisible(true);

		getButton4().setTitle("Rechazado");
		getButton4().setWidth(200);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		getButton4().setVisible(true);

		getButton5().setTitle("Anular");
		getButton5().setWidth(200);
		getButton5().setDisabled(true);
		getButton5().setIcon("./icon/run.png");
		getButton5().setVisible(true);

		this.hideResultadosLayout(null);

		tag_peril_admin = false;

		numero_documento = AppPropertiesHolder.getInstance().getProperty("nitocc");

		final String id_perfil = AppPropertiesHolder.getInstance().getProperty("id_perfil");

		final String peril_admin = AppPropertiesHolder.getInstance().getPropiedadAplicacion("perfilAdmin").getValue();
		// Matching is case-insensitive but does no trimming, so with a property of "3,5" a profile
		// id "5" counts as admin, while "3, 5" would yield " 5" and not match.
		final String parts[] = peril_admin.split(",");

		for (final String string : parts) {
			if (id_perfil.equalsIgnoreCase(string)) {
				tag_peril_admin = true;
				break;
			}
		}

		// Non-admins see only requests where they are the supervisor: the Jefe filter defaults to
		// their id_username and cannot be changed.
		if (!tag_peril_admin) {
			id_mae_ter.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_username"));
			id_mae_ter.setDisabled(true);
		}

		// In-memory DataSource with id/nombre fields, filled from Estados below, that serves as
		// the option list of the multi-select state picker.
		ds = new DataSource();
		// set ID field
		final DataSourceIntegerField pkField = new DataSourceIntegerField("id");
		pkField.setPrimaryKey(true);
		// configure a text field
		final DataSourceTextField labelField = new DataSourceTextField("nombre");

		// add fields to DataSource
		ds.setFields(new DataSourceField[] { pkField, labelField });
		ds.setClientOnly(true);

		estados = new String[] { "1", "2", "3", "4", "7", "0" };

		null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));

		// Adds one option record per enum constant whose code is in estados; with the current six
		// codes every constant is added.
		for (final Estados est : Estados.values()) {
			if (Arrays.asList(estados).contains(est.getid())) {

				final Record rec = new Record();

				rec.setAttribute("id", est.getid());
				rec.setAttribute("nombre", est.getNombre());

				ds.addData(rec);
			}
		}

		// The initial filter shows only pending requests (code "1").
		null_estado_general.setValue("1");

		final String[] defecto = new String[20];
		defecto[0] = "1";

		// Preselects "1" in the picker so the visible selection matches the hidden filter value.
		selection.setValues(defecto);

		selection.setOptionDataSource(ds);
		selection.setValueField("id");
		selection.setDisplayField("nombre");

		// Moves the default end date 18 months forward from its current value, widening the
		// initial range.
		fecha_fin.setValue(DateToolSH.addMonthsToDateSafe(fecha_fin.getValueAsDate(), 18));

		// Runs the first query with these defaults so the grid loads on open.
		eventoFiltrarTransaction();

	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;

		// Each new selection, including a cleared one, closes the edit layout before the buttons
		// are recalculated.
		hideEditLayout(null);

		if (listGridRecord == null) {

			getButton3().disable();
			getButton4().disable();
			getButton5().disable();

		} else {

			// Approve is enabled only when the request is not already approved, annulled or
			// cancelled (none of those flags is "1").
			if (record.getAttributeAsString(SolicitudNovedadVacDS.Fields.aprobado.toString()).equals("1") || record.getAttributeAsString(SolicitudNovedadVacDS.Fields.anulado.toString()).equals("1") || record.getAttributeAsString(SolicitudNovedadVacDS.Fields.cancelado.toString()).equals("1")) {
				getButton3().disable();
			} else {
				getButton3().enable();
			}

			// Reject depends only on the boolean estado flag of the row, regardless of the
			// approval flags.
			if (record.getAttributeAsBoolean(SolicitudNovedadVacDS.Fields.estado.toString())) {
				getButton4().enable();
			} else {
				getButton4().disable();
			}

			// Annul needs all three: an annulment was requested ("1"), the row is not yet annulled
			// ("0"), and estado is true.
			if (record.getAttributeAsString(SolicitudNovedadVacDS.Fields.solicitud_anul.toString()).equals("1") && record.getAttributeAsString(SolicitudNovedadVacDS.Fields.anulado.toString()).equals("0") && record.getAttributeAsBoolean(SolicitudNovedadVacDS.Fields.estado.toString())) {
				getButton5().enable();
			} else {
				getButton5().disable();
			}

		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Final", false, true);

		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		num_doc = new CcFuncionarios();
		num_doc.setName("num_doc");
		num_doc.setTitle("Funcionario");

		num_doc.setOnClickClear(true);

		id_mae_ter = new CcMaeTer();
		// The Jefe item is named after the id_jefe field, so its value filters requests by
		// supervisor.
		id_mae_ter.setName(SolicitudNovedadVacDS.Fields.id_jefe.toString());
		id_mae_ter.setTitle("Jefe");
		id_mae_ter.setOnClickClear(true);
		id_mae_ter.setRequired(false);
		id_mae_ter.setDisabled(false);

		// Hidden item named estado_general that carries the state codes actually sent with the
		// filter; the picker below only feeds it.
		null_estado_general = new CcTextItem("estado_general", "null_estado_general");
		null_estado_general.setVisible(false);

		selection = new SelectItem("select_estado_general", "Estado");
		selection.setMultiple(true);
		selection.setMultipleAppearance(MultipleAppearance.PICKLIST);
		selection.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(final ChangedEvent event) {
				// Mirrors the picker into the hidden item; clearing every option falls back to all
				// codes, e.g. "[1, 2, 3, 4, 7, 0]" becomes "1, 2, 3, 4, 7, 0" after the brackets
				// are stripped, so an empty selection means every state rather than none.
				null_estado_general.clearValue();

				null_estado_general.setValue(selection.getValueAsString());

				if (null_estado_general.getValueAsString() == null || null_estado_general.getValueAsString().isEmpty()) {
					null_estado_general.setValue(Arrays.toString(estados).replace("[", "").replace("]", ""));
				}

			}
		});

		final FormItem items[] = new FormItem[] { fecha_ini, fecha_fin, id_mae_ter, num_doc, selection, null_estado_general };
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null; the date items are already part of the general filter items.
		return null;
	}

	@Override
	protected void eventoBoton3() {
		final WinModal win = new WinModal();
		final WinModalAcciones acc = new WinModalAcciones() {

			DynamicForm dyn;
			private TextAreaItem observaciones;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(final WinModal winModal) {

				// The row is changed only when the dialog form validates; cancelling destroys the
				// window and leaves the row untouched.
				if (dyn.validate()) {

					record.setAttribute("aprobado", "1");
					record.setAttribute("estado", "1");
					record.setAttribute("fecha_aprobado", new Date());
					// bandera_editar gets a different code per action in this class (1 approve, 4
					// reject, 5 annul) and is sent along with the update.
					record.setAttribute("bandera_editar", "1");
					record.setAttribute("obser_aprobado", observaciones.getValueAsString());

					// The row fields are set locally before the server call; if the update fails
					// the error is shown and the grid is not re-queried.
					SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {

						@Override
						public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
							// Comprueba si hubo error en la actualización
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							SC.say("Solicitud Aprobada");
							// Re-running the filter reloads the grid so the row's new state and
							// button availability are visible.
							eventoFiltrarTransaction();

						}
					});

				}

			}

			@Override
			public String defineTituloWinModal() {
				return "Observación de Aprobación";
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				observaciones = new TextAreaItem("observacion", "Observación");
				observaciones.setHeight(100);
				observaciones.setWidth(400);
				observaciones.setLength(2000);
				observaciones.setVisible(true);

				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(new FormItem[] { observaciones });

				return dyn;
			}

		};

		win.setWinModalAcciones(acc);
		win.setWidth(600);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}

	@Override
	protected void eventoBoton4() {
		final WinModal win = new WinModal();
		final WinModalAcciones acc = new WinModalAcciones() {

			DynamicForm dyn;
			private TextAreaItem observaciones;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(final WinModal winModal) {

				if (dyn.validate()) {
					record.setAttribute("estado", "0");
					record.setAttribute("aprobado", "0");
					record.setAttribute("fecha_estado", new Date());
					record.setAttribute("bandera_editar", "4");
					record.setAttribute("obser_aprobado", observaciones.getValueAsString());

					SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {

						@Override
						public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
							// Comprueba si hubo error en la actualización
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							SC.say("Solicitud Rechazada");
							eventoFiltrarTransaction();

						}
					});

				}

			}

			@Override
			public String defineTituloWinModal() {
				return "Observación de Rechazo";
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				observaciones = new TextAreaItem("observacion", "Observación");
				observaciones.setHeight(100);
				observaciones.setWidth(400);
				observaciones.setLength(2000);
				observaciones.setVisible(true);

				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(new FormItem[] { observaciones });

				return dyn;
			}
		};

		win.setWinModalAcciones(acc);
		win.setWidth(600);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.iniciarWinModal();

	}

	@Override
	protected void eventoBoton5() {
		final WinModal win = new WinModal();
		final WinModalAcciones acc = new WinModalAcciones() {

			DynamicForm dyn;
			private TextAreaItem observaciones;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {
				return true;
			}

			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(final WinModal winModal) {

				if (dyn.validate()) {
					record.setAttribute("estado", "0");
					record.setAttribute("anulado", "1");
					record.setAttribute("fecha_anulado", new Date());
					record.setAttribute("bandera_editar", "5");
					record.setAttribute("anulado_obs", observaciones.getValueAsString());

					SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {

						@Override
						public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
							// Comprueba si hubo error en la actualización
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							SC.say("Solicitud Anulada");
							eventoFiltrarTransaction();

						}
					});

				}

			}

			@Override
			public String defineTituloWinModal() {
				return "Observación de Anulación";
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				observaciones = new TextAreaItem("observacion", "Observación");
				observaciones.setHeight(100);
				observaciones.setWidth(400);
				observaciones.setLength(2000);
				observaciones.setVisible(true);

				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(new FormItem[] { observaciones });

				return dyn;
			}
		};

		win.setWinModalAcciones(acc);
		win.setWidth(600);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.iniciarWinModal();

	}

	@Override
	protected String defineServicioJasper() {
		// Returns null, so no report service is set for this screen.
		return null;
	}

	/**
	 * Callback that shows the approval message for any response without checking its status; it
	 * keeps the given WinModalAcciones in outer.
	 */
	static class SolicitudAprobadaCallback implements DSCallback {
		final WinModalAcciones outer;

		SolicitudAprobadaCallback(final WinModalAcciones acciones) {
			this.outer = acciones;
		}

		@Override
		public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
			SC.say("Solicitud Aprobada");

		}

	}
}
