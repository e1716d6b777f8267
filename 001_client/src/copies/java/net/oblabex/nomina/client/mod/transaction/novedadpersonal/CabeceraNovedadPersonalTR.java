/*
 * Registers personnel events for an employee chosen from a filtered grid, with one child
 * transaction per event type. The grid's selection is kept in record and turns the "Registrar
 * Novedad" and "Anular Novedad" buttons on or off. The first button opens a modal where the user
 * picks an event code. razon then matches that code against TipoNovedad and runs one or two
 * asynchronous NovedadPersonalDS fetches to check the employee's current state. Depending on the
 * result, it either shows an SC.say message or passes record to the matching child through
 * setRecordItem, setAccionItem(INICIALIZAR) and invocarHijo. The second button skips every check
 * and opens the cancellation child.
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
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

/**
 * The grid is backed by EstadoActualAllDS. Every criteria built below reads id_tipo_doc and
 * num_doc from the selected grid row through EstadoActualDS field names.
 */
public class CabeceraNovedadPersonalTR extends FiltroGeneralTR {
	/**
	 * The single filter item; it is created in generarFilterItems and is also reconfigured in
	 * init.
	 */
	private CcFuncionarios funcionario;
	/**
	 * These child transactions are created once per header instance. Each is registered in the
	 * constructor and later reused by invocarHijo every time its event type is picked.
	 */
	CeRetiroTR ceRetiro = new CeRetiroTR();
	CeAscensoTR ceAscenso = new CeAscensoTR();
	CeEncargoTR ceEncargo = new CeEncargoTR();
	CeTerminacionEncargo ceTermina = new CeTerminacionEncargo();
	CeProrrogaEncargoTR ceProrroga = new CeProrrogaEncargoTR();
	CeIncorporacionTR ceIncorporacion = new CeIncorporacionTR();
	CeComisionTR ceComisionTR = new CeComisionTR();
	CeComisionOtraEntidadTR ceComisionOtraEntidad = new CeComisionOtraEntidadTR();
	CeTerminacionNombramientoTR ceTerminacionNombramientoTR = new CeTerminacionNombramientoTR();
	CeAnulaNovedadTR ceAnula = new CeAnulaNovedadTR();
	/**
	 * The grid row last passed to cambiaSelectedRecord. It is the record handed to children, and
	 * the terminación and prórroga branches write extra attributes onto this same object before
	 * handing it over.
	 */
	private ListGridRecord record;

	/**
	 * Every child is registered with addTransaction before init runs, so all of them are known to
	 * the parent before any button can invoke one.
	 */
	public CabeceraNovedadPersonalTR() {
		super(EstadoActualAllDS.getInstance());
		this.addTransaction(ceAscenso);
		this.addTransaction(ceRetiro);
		this.addTransaction(ceEncargo);
		this.addTransaction(ceTermina);
		this.addTransaction(ceProrroga);
		this.addTransaction(ceIncorporacion);
		this.addTransaction(ceComisionTR);
		this.addTransaction(ceComisionOtraEntidad);
		this.addTransaction(ceTerminacionNombramientoTR);
		this.addTransaction(ceAnula);
		init();
	}

	/**
	 * Reuses the parent's grid and only sets its title.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		final ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/**
	 * Both action buttons start disabled until cambiaSelectedRecord receives a non-null row.
	 * Buttons 3 and 4 are hidden.
	 */
	private void init() {
		setTitulo("Registro de Novedades de Personal");
		showVolverButton();
		getButton1().setTitle("Registrar Novedad");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		getButton2().setTitle("Anular Novedad");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./icon/view.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// funcionario is assigned only in generarFilterItems, so this line needs that method to
		// have run before init; otherwise the field is still null here.
		funcionario.setOnClickClear(true);
	}

	/**
	 * Maps each selectable event type to the string code the CcNovedades item returns. The codes
	 * are compared with equalsIgnoreCase against that item's value, so a code outside this set
	 * matches no branch. ENCARGO's "3", COMISION's "7" and COMISIONOTRAENTIDAD's "8" are also the
	 * id_novedad values the checks below query.
	 */
	protected enum TipoNovedad {
		RETIRO("1"), ASCENSO("2"), ENCARGO("3"), TERMINACIONENCARGO("4"), PRORROGAENCARGO(
				"5"), INCORPORACION("6"), COMISION("7"), COMISIONOTRAENTIDAD(
				"8"), TERMINACIONNOMBRAMIENTO("13");

		private String nombre;

		private TipoNovedad(String n) {
			this.nombre = n;
		}

		public String getNombre() {
			return nombre;
		}
	}

	/**
	 * Opens a 200-pixel-high modal with a single CcNovedades field. Nothing is checked or fetched
	 * until the modal calls razon.
	 */
	@Override
	protected void eventoBoton1() {
		WinModal ventana = new WinModal();
		ventana.setHeight(200);
		// Final so the anonymous action class can read the chosen code inside razon.
		final CcNovedades nov = new CcNovedades();
		AccionesWinModalCampoUnico accion = new AccionesWinModalCampoUnico(
				"Seleccíon de Tipo de Novedad", nov) {
			@Override
			public void postDraw() {
			}

			// Dispatches on the chosen code; if it matches no TipoNovedad, no branch runs and
			// nothing happens. Each branch queries active (estado "1") NovedadPersonalDS rows for
			// the selected employee. The callbacks call getSelectedRecord again when the response
			// arrives, so they use whatever row is selected at that moment.
			@Override
			protected void razon(String status) {
				// The status argument is not read; only the modal field's value decides the
				// branch.
				String valor = nov.getValueAsString();
				// For an ascenso, the child opens only when both checks come back empty. A row
				// with id_novedad 3 stops the flow with the encargo message, and a row with
				// id_novedad 7 stops it with the comisión message.
				if (valor.equalsIgnoreCase(TipoNovedad.ASCENSO.getNombre())) {
					// The same four criteria, with only id_novedad varying, are rebuilt in every
					// branch. Changing a field name here means changing it in each copy.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					// The fetch is asynchronous; the decision to continue is made only inside the
					// callback, not after this call returns.
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// An empty result means no active id_novedad 3 row exists, so
									// the id_novedad 7 check runs next. The checks are nested so
									// the second runs only after the first has finished.
									if (response.getData().length == 0) {
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length == 0) {
															// The record and the INICIALIZAR action are set
															// before invocarHijo, so the child finds both when
															// it starts. Every branch repeats this order.
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceAscenso);
														} else {
															SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
														}
													}
												});
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.RETIRO.getNombre())) {
					// For a retiro, the id_novedad 3 query is sent, but its callback never reads
					// the response. ceRetiro opens once the fetch returns, whatever it found.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									setRecordItem(record);
									setAccionItem(ConstanteItem.INICIALIZAR);
									invocarHijo(ceRetiro);
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.ENCARGO
						.getNombre())) {
					// An encargo follows the same two-step empty check as ascenso and uses the
					// same messages, then opens ceEncargo.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									if (response.getData().length == 0) {
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length == 0) {
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceEncargo);
														} else {
															SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
														}
													}
												});
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.TERMINACIONENCARGO
						.getNombre())) {
					// For a terminación de encargo, the rule is reversed: the employee must have
					// an active row. The id_novedad 3 row is tried first and the id_novedad 7 row
					// second. Example: choosing "4" with no 3-row but one 7-row takes the else
					// path, and the 7-row's dates fill record before ceTermina opens.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Only the first returned row is read. If more than one active
									// row comes back, the rest are ignored.
									if (response.getData().length != 0) {
										// The dates are turned into strings with
										// DateToolSH.formatDate before they are stored, so the
										// child receives formatted text rather than Date values
										// for these fields.
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_inicial
														.toString(),
												DateToolSH
														.formatDate(response
																.getData()[0]
																.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																		.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_terminacion
														.toString(),
												DateToolSH
														.formatDate(response
																.getData()[0]
																.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_terminacion
																		.toString())));
										// doc_soporte is copied as a string, without date
										// formatting.
										record.setAttribute(
												NovedadPersonalDS.Fields.doc_soporte
														.toString(),
												response.getData()[0]
														.getAttributeAsString(NovedadPersonalDS.Fields.doc_soporte
																.toString()));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_soporte
														.toString(),
												DateToolSH
														.formatDate(response
																.getData()[0]
																.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																		.toString())));
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceTermina);
									} else {
										// With no active id_novedad 3 row, the same lookup is
										// repeated for id_novedad 7 and fills the same four
										// fields.
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length != 0) {
															record.setAttribute(
																	NovedadPersonalDS.Fields.fecha_inicial
																			.toString(),
																	DateToolSH
																			.formatDate(response
																					.getData()[0]
																					.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																							.toString())));
															record.setAttribute(
																	NovedadPersonalDS.Fields.fecha_terminacion
																			.toString(),
																	DateToolSH
																			.formatDate(response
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
																	DateToolSH
																			.formatDate(response
																					.getData()[0]
																					.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																							.toString())));
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceTermina);
														} else {
															// Neither query found an active row, so no child is
															// opened.
															SC.say("Este Funcionario no se encuentra encargado/comisión. Favor Verificar");
														}
													}
												});
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.PRORROGAENCARGO
						.getNombre())) {
					// A prórroga de encargo needs an active id_novedad 3 or 7 row, like
					// terminación. It also copies id_novedad_personal from that row, so ceProrroga
					// can tell which existing event it extends.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									if (response.getData().length != 0) {
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_inicial
														.toString(),
												DateToolSH
														.formatDate(response
																.getData()[0]
																.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																		.toString())));
										record.setAttribute(
												NovedadPersonalDS.Fields.fecha_terminacion
														.toString(),
												DateToolSH
														.formatDate(response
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
												DateToolSH
														.formatDate(response
																.getData()[0]
																.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																		.toString())));
										// This is the only field that the terminación branch does
										// not copy.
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
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length != 0) {
															record.setAttribute(
																	NovedadPersonalDS.Fields.fecha_inicial
																			.toString(),
																	DateToolSH
																			.formatDate(response
																					.getData()[0]
																					.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_inicial
																							.toString())));
															record.setAttribute(
																	NovedadPersonalDS.Fields.fecha_terminacion
																			.toString(),
																	DateToolSH
																			.formatDate(response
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
																	DateToolSH
																			.formatDate(response
																					.getData()[0]
																					.getAttributeAsDate(NovedadPersonalDS.Fields.fecha_soporte
																							.toString())));
															// The same five fields come from the id_novedad 7
															// row when no id_novedad 3 row was found.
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
															// No active row of either kind exists, so the
															// prórroga is refused with a message.
															SC.say("Este Funcionario no se encuentra encargado/comisión. Favor Verificar");
														}
													}
												});
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.INCORPORACION
						.getNombre())) {
					// An incorporación uses the same two-step empty check as ascenso and opens
					// ceIncorporacion only when neither active row exists.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									if (response.getData().length == 0) {
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length == 0) {
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceIncorporacion);
														} else {
															SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
														}
													}
												});
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor.equalsIgnoreCase(TipoNovedad.COMISION
						.getNombre())) {
					// A comisión is likewise blocked by an active id_novedad 3 or 7 row, and then
					// opens ceComisionTR.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									if (response.getData().length == 0) {
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length == 0) {
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceComisionTR);
														} else {
															SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
														}
													}
												});
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				} else if (valor
						.equalsIgnoreCase(TipoNovedad.COMISIONOTRAENTIDAD
								.getNombre())) {
					// A comisión en otra entidad runs a single check, for id_novedad 8 only.
					// Active 3 or 7 rows do not block it.
					Criteria c = new Criteria();
					c.addCriteria("id_novedad", "8");
					c.addCriteria("estado", "1");
					c.addCriteria(
							"id_tipo_doc",
							getSelectedRecord()
									.getAttribute(
											EstadoActualDS.Fields.id_tipo_doc
													.toString()));
					c.addCriteria(
							"num_doc",
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// Any active id_novedad 8 row for this employee blocks a
									// second one and shows the message instead.
									if (response.getData().length == 0) {
										setRecordItem(record);
										setAccionItem(ConstanteItem.INICIALIZAR);
										invocarHijo(ceComisionOtraEntidad);
									} else {
										SC.say("Este Funcionario se encuentra en comisión de otra entidad. Favor Generar Terminación.");
									}

								}
							});
				} else if (valor
						.equalsIgnoreCase(TipoNovedad.TERMINACIONNOMBRAMIENTO
								.getNombre())) {
					// A terminación de nombramiento repeats the ascenso checks, then opens
					// ceTerminacionNombramientoTR.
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
							getSelectedRecord().getAttribute(
									EstadoActualDS.Fields.num_doc.toString()));
					NovedadPersonalDS.getInstance().fetchData(c,
							new DSCallback() {

								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									if (response.getData().length == 0) {
										Criteria c = new Criteria();
										c.addCriteria("id_novedad", "7");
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
										NovedadPersonalDS.getInstance()
												.fetchData(c, new DSCallback() {

													@Override
													public void execute(
															DSResponse response,
															Object rawData,
															DSRequest request) {
														if (response.getData().length == 0) {
															setRecordItem(record);
															setAccionItem(ConstanteItem.INICIALIZAR);
															invocarHijo(ceTerminacionNombramientoTR);
														} else {
															SC.say("Este Funcionario se encuentra comisión. Favor Generar Novedad de Terminación de Comisión");
														}
													}
												});
									} else {
										SC.say("Este Funcionario se encuentra encargado. Favor Generar Novedad de Terminación de Encargo");
									}
								}
							});
				}
			}
		};
		// The actions object, with its razon override, is attached before iniciarWinModal, so the
		// window has its handler when it starts.
		ventana.setWinModalAcciones(accion);
		ventana.iniciarWinModal();
	}

	/**
	 * Opens the cancellation child for the current record straight away, with no NovedadPersonalDS
	 * check. The button is enabled only while a row is selected.
	 */
	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceAnula);
	}

	/**
	 * Called with null when the selection is cleared, which disables the buttons. Any non-null row
	 * enables them. Button 3 is toggled too, even though init hides it.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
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
	 * Builds a new CcFuncionarios each time it is called and stores it in funcionario, replacing
	 * any earlier instance.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		final FormItem garray[] = { funcionario };
		return garray;
	}

	/**
	 * Returns null, so this screen names no Jasper service.
	 */
	@Override
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Returns null, so no date filter items are added next to the employee filter.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
}
