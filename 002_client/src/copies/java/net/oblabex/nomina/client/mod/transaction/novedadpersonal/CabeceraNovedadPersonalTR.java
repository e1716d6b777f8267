/*
 * Registers personnel changes for the employee picked in a grid backed by EstadoActualDS, filtered
 * by a single CcFuncionarios item. Selecting a row stores it in record and enables the two action
 * buttons. Button 1 opens a modal where the user picks a change code, and the picker's callback
 * validates the choice against NovedadPersonalDS. On success it hands record to the matching child
 * editor through setRecordItem, setAccionItem(INICIALIZAR) and invocarHijo. Button 2 opens the
 * cancellation editor directly, with no lookup. Every child editor is created once per screen and
 * registered in the constructor.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

public class CabeceraNovedadPersonalTR extends FiltroGeneralTR {

	/**
	 * Assigned only in generarFilterItems, yet init() calls setOnClickClear on it, so construction
	 * works only if generarFilterItems has already run when init() is reached.
	 */
	private CcFuncionarios funcionario;
	/**
	 * One instance of each child editor per screen, all registered in the constructor; the button
	 * handlers pass control to them through invocarHijo.
	 */
	CeRetiroTR ceRetiro = new CeRetiroTR();
	CeAscensoTR ceAscenso = new CeAscensoTR();
	CeEncargoTR ceEncargo = new CeEncargoTR();
	CeTerminacionEncargo ceTermina = new CeTerminacionEncargo();
	CeProrrogaEncargoTR ceProrroga = new CeProrrogaEncargoTR();
	CeIncorporacionTR ceIncorporacion = new CeIncorporacionTR();
	CeComisionTR ceComisionTR = new CeComisionTR();
	CeAnulaNovedadTR ceAnula = new CeAnulaNovedadTR();
	/**
	 * Last grid row passed to cambiaSelectedRecord, null when nothing is selected; it is the
	 * record handed to every child, and the termination and extension branches write extra
	 * attributes onto it first.
	 */
	private ListGridRecord record;

	/**
	 * Each constant carries the string code compared, ignoring case, with the value chosen in the
	 * CcNovedades picker; ENCARGO's code "3" is also the id_novedad used in every lookup in
	 * eventoBoton1.
	 */
	protected enum TipoNovedad {
		RETIRO("1"), ASCENSO("2"), ENCARGO("3"), TERMINACIONENCARGO("4"), PRORROGAENCARGO(
				"5"), INCORPORACION("6"), COMISION("7");

		private String nombre;

		private TipoNovedad(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	/**
	 * The parent receives the EstadoActualDS data source and the children are registered before
	 * init(), which configures buttons and the funcionario item and so must come last.
	 */
	public CabeceraNovedadPersonalTR() {
		super(EstadoActualDS.getInstance());
		addTransaction(ceAscenso);
		addTransaction(ceRetiro);
		addTransaction(ceEncargo);
		addTransaction(ceTermina);
		addTransaction(ceProrroga);
		addTransaction(ceIncorporacion);
		addTransaction(ceComisionTR);
		addTransaction(ceAnula);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/**
	 * Both action buttons start disabled and are enabled only by cambiaSelectedRecord once a row
	 * is chosen; buttons 3 and 4 are hidden.
	 */
	private void init() {
		this.setTitulo("Registro de Novedades de Personal");
		showVolverButton();
		this.getButton1().setTitle("Registrar Novedad");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/view.png");
		this.getButton2().setTitle("Anular Novedad");
		this.getButton2().setWidth(180);
		this.getButton2().setDisabled(true);
		this.getButton2().setIcon("./icon/view.png");
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.funcionario.setOnClickClear(true);
	}

	@Override
	protected void eventoBoton1() {
		WinModal ventana = new WinModal();
		ventana.setHeight(200);
		final CcNovedades nov = new CcNovedades();
		AccionesWinModalCampoUnico accion = new AccionesWinModalCampoUnico(
				"Seleccíon de Tipo de Novedad", nov) {

			@Override
			public void postDraw() {
			}

			@Override
			protected void razon(String valueAsString) {

				// The code is read from the nov picker, not from the parameter. Every branch first
				// fetches NovedadPersonalDS rows with id_novedad "3", estado "1" and the selected
				// employee's id_tipo_doc and num_doc. ASCENSO, RETIRO, ENCARGO, INCORPORACION and
				// COMISION continue only when the fetch returns no rows, while TERMINACIONENCARGO
				// and PRORROGAENCARGO continue only when it returns at least one. A code that
				// matches no constant does nothing.
				String valor = nov.getValueAsString();

				if (valor.equalsIgnoreCase(TipoNovedad.ASCENSO.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					// The child is opened inside the callback, so it opens only after the
					// asynchronous fetch has answered; code placed after fetchData would run
					// before the check.
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// An empty result lets the promotion editor start with the
									// selected record; any matching row blocks it with a message
									// instead.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceAscenso);
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.RETIRO.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Same rule as the promotion branch: with any matching row the
									// retirement editor is not opened.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceRetiro);

									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.ENCARGO.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// An existing matching row also blocks a new assignment of the
									// same code.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceEncargo);
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor
						.equalsIgnoreCase(TipoNovedad.TERMINACIONENCARGO
								.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Example: choosing "4" with one matching row copies that
									// row's fecha_inicial, fecha_terminacion and fecha_soporte,
									// formatted by DateToolSH.formatDate, and its doc_soporte onto
									// record before ceTermina opens. When several rows match, only
									// the first is read.
									if (response.getData().length != 0) {

										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_inicial
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_terminacion
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion
																.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.doc_soporte
														.toString(),
												response.getData()[0]
														.getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte
																.toString()));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_soporte
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																.toString())));

										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceTermina);
									} else {
										// With no matching row there is nothing to terminate, so
										// the child editor is not opened.
										SC.say("Este Funcionario no se encuentra encargado. Favor Verificar");
									}
								}
							});
				} else if (valor
						.equalsIgnoreCase(TipoNovedad.PRORROGAENCARGO
								.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// As in the termination branch, an existing row is required,
									// and its values are copied from the first result.
									if (response.getData().length != 0) {

										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_inicial
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_terminacion
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion
																.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.doc_soporte
														.toString(),
												response.getData()[0]
														.getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte
																.toString()));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_soporte
														.toString(),
												DateToolSH.formatDate(response
														.getData()[0]
														.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																.toString())));
										// Unlike the termination branch, this one also copies
										// id_novedad_personal, so ceProrroga receives the identity
										// of the existing row as well as its dates.
										record.setAttribute(
												NovedadPersonalDS.Fields.id_novedad_personal
														.toString(),
												response.getData()[0]
														.getAttributeAsString(NovedadPersonalDS.Fields.id_novedad_personal
																.toString()));

										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceProrroga);
									} else {
										SC.say("Este Funcionario no se encuentra encargado. Favor Verificar");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.INCORPORACION
						.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Incorporation follows the same no-matching-row rule as
									// promotion and retirement.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceIncorporacion);
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.COMISION
						.getNombre())) {

					Criteria c = new Criteria();

					c.addCriteria("id_novedad", "3");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.num_doc
													.toString()));

					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Same check as the other "no row" branches; only the wording
									// of the blocking message differs.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceComisionTR);
									} else {
										SC.say("Este Funcionario se encuentra encargado/comisión. Favor Generar Novedad de Terminación de Encargo/Comisión");
									}
								}
							});
				}

			}
		};

		ventana.setWinModalAcciones(accion);
		ventana.iniciarWinModal();

	}

	/**
	 * No lookup here: the cancellation editor receives the selected record and filters that
	 * employee's changes itself.
	 */
	@Override
	protected void eventoBoton2() {

		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceAnula);

	}

	/**
	 * Keeps record in step with the grid selection and toggles the buttons, so both action
	 * handlers can be reached only while a row is selected.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		record = listGridRecord;
		if (listGridRecord == null) {

			getButton1().disable();
			getButton2().disable();
			getButton3().disable();
		} else {

			getButton1().enable();
			getButton2().enable();
			getButton3().enable();

		}
	}

	/**
	 * The employee picker is the only filter, and creating it here is also what assigns the
	 * funcionario field that init() uses.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[] array = { funcionario, };
		return array;
	}

	/**
	 * Returns null: this screen defines no date filters, and defineServicioJasper below likewise
	 * returns null.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {

		return null;
	}

}
