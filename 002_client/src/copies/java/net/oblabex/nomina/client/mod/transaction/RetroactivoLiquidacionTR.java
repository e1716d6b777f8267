/*
 * Computes retroactive payroll over a range of periods. The filter form picks a target period, an
 * optional employee and a start and end period. The first button opens a modal listing the periods
 * of that range from PeriodosRangoDS, with a confirm icon on each row. Clicking an icon calls
 * liquidarRetroactivo, which starts the LiquidacionRetroactivoDS request, polls MemCacheHandlerDS
 * every second for progress and fires LiquidacionDefinitivaRetroactivoDS when the run completes;
 * closing the modal fires RetroactivoRetefuenteDS. The fields valor, t and liqDef carry the latest
 * run's state between these callbacks.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodosRangoDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDS;
import net.oblabex.nomina.client.ds.report.InformePrenominaDetalleRetroDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaRetroactivoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionRetroactivoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.RetroactivoRetefuenteDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class RetroactivoLiquidacionTR extends ConsultaTR {

	private String titulo = "Retroactivo de Liquidación";

	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	private CcPeriodo periodo_ini;
	private CcPeriodo periodo_fin;

	/**
	 * Grid of the periods in the selected range; it is rebuilt on each press of button 1 and
	 * placed in the modal body.
	 */
	ListGrid periodoRango;

	/**
	 * Last progress value read from the cache, kept as text.
	 */
	private String valor = "";
	/**
	 * Polling timer of the latest run; each call to liquidarRetroactivo replaces it.
	 */
	private Timer t;

	/**
	 * Lets only one of the two completion paths in liquidarRetroactivo send the definitive
	 * liquidation per run.
	 */
	boolean liqDef = true;

	public RetroactivoLiquidacionTR() {
		inicializar();
	}

	/**
	 * These items are assigned only in generarFilterItems, which must run first. Both ends of the
	 * period range are required, along with the target period.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setVisible(true);
		getButton1().setTitle("Calcular Retroactivo");
		getButton1().setWidth(180);
		getButton1().setIcon("./icon/run.png");

		getButton3().hide();
		getButton4().hide();
		getButton2().hide();

		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);

		periodo_ini.setRequired(true);
		periodo_fin.setRequired(true);

	}

	@Override
	public Canvas visualizarComponent() {
		// Detail grid for each employee, built on InformePrenominaDetalleRetroDS's query data
		// source, with the data source itself as the second argument.
		DetailHolder concepto = new DetailHolder(InformePrenominaDetalleRetroDS.getInstance().getConsultaDS(),
				InformePrenominaDetalleRetroDS.getInstance(),
				InformePrenominaDetalleRetroDS.getInstance().defineListGridFields());
		concepto.setCriteria(getCriteriaFilter());

		concepto.setAutoExpand(false);

		// Link fields passed to setChild: document type, document number and period, plus every
		// attribute name in the current filter criteria. For example, a filter holding two
		// attributes gives five link fields.
		Collection<String> moviQueryFields2 = new ArrayList<String>();

		moviQueryFields2.add(InformePrenominaDS.Fields.id_tipo_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.num_doc.toString());
		moviQueryFields2.add(InformePrenominaDS.Fields.id_periodo.toString());

		for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
			moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
		}

		DetailHolder funcionario = new DetailHolder(InformePrenominaDS.getInstance(), null,
				InformePrenominaDS.getInstance().defineListGridFields());

		funcionario.setCriteria(getCriteriaFilter());

		funcionario.setChild(moviQueryFields2, concepto);

		funcionario.setAutoExpand(false);

		return funcionario;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// The target period list shows only active periods of the two given type codes; with no
		// default set, the user must choose one.
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		periodo.addAttributeFilter("id_tipo_periodo_a", "6");
		periodo.addAttributeFilter("id_tipo_periodo_b", "7");

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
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

		// Both range ends default to the id_periodo application property and list only periods of
		// type code "1", so left unchanged they name the same period.
		periodo_ini = new CcPeriodo();
		periodo_ini.setTitle("Periodo Desde");
		periodo_ini.setName("id_periodo_ini");
		periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_ini.addAttributeFilter("id_tipo_periodo", "1");

		periodo_fin = new CcPeriodo();
		periodo_fin.setTitle("Periodo Hasta");
		periodo_fin.setName("id_periodo_fin");
		periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo_fin.addAttributeFilter("id_tipo_periodo", "1");

		FormItem[] array = { nombre_reporte, periodo, funcionario, funcionario_tipdoc, periodo_ini, periodo_fin };
		return array;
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
	protected void eventoBoton1() {

		// Obtener todos los periodos del rango
		periodoRango = new ListGrid() {
			@Override
			protected Canvas createRecordComponent(final ListGridRecord record, Integer colNum) {

				final ListGridRecord finalRecord = record;
				String fieldName = this.getFieldName(colNum);

				if (fieldName.equalsIgnoreCase("confirmar")) {

					final ImgButton confirmar = new ImgButton();
					confirmar.setShowDown(false);
					confirmar.setShowRollOver(false);
					confirmar.setLayoutAlign(Alignment.CENTER);
					confirmar.setSrc("./icon/start.png");
					confirmar.setPrompt("Confirmar");
					confirmar.setHeight(16);
					confirmar.setWidth(16);
					confirmar.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {

							liquidarRetroactivo(finalRecord, confirmar);

						}
					});
					return confirmar;
				} else {
					return null;
				}
			}

		};

		periodoRango.setFields(PeriodosRangoDS.getInstance().defineListGridFields());
		periodoRango.setDataSource(PeriodosRangoDS.getInstance());
		periodoRango.setHeight("150");
		periodoRango.setWidth("480");
		periodoRango.setAlign(Alignment.CENTER);
		periodoRango.setShowRecordComponents(true);
		periodoRango.setShowRecordComponentsByCell(true);

		// The modal opens only when the form validates, and cancelling is not allowed. Its
		// "Cerrar" button destroys the window and sends the form values, the progress key and the
		// target period to RetroactivoRetefuenteDS without a callback.
		if (getFilterForm().validate()) {

			final WinModal ventana = new WinModal();
			ventana.setHeight(250);
			ventana.setEspacioTop("10%");

			ventana.setTituloBotonOK("Cerrar");

			WinModalAcciones accion = new WinModalAcciones() {
				private VLayout ccLayout;

				@Override
				public void postDraw() {
				}

				@Override
				public boolean permiteCancelar() {
					return false;
				}

				@Override
				public void eventoCancelar() {
					ventana.getWindow().destroy();
				}

				@Override
				public void eventoAceptar(final WinModal winModal) {
					ventana.getWindow().destroy();

					Criteria crirete = getFilterForm().getValuesAsCriteria();
					crirete.addCriteria("progress_key", "liquidar_retroactivo");
					crirete.addCriteria("id_periodo_filtro", periodo.getValueAsString());

					RetroactivoRetefuenteDS.getInstance().fetchData(crirete, null);

				}

				@Override
				public String defineTituloWinModal() {
					return "Liquidación Retroactivo por Periodo";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					ccLayout = new VLayout();
					ccLayout.setHeight(170);
					ccLayout.addMember(periodoRango);
					return ccLayout;
				}
			};

			ventana.setWinModalAcciones(accion);
			ventana.iniciarWinModal();

		}

		// invalidateCache drops any cached rows before the period grid is fetched with the form
		// criteria.
		Criteria criteria_per = getFilterForm().getValuesAsCriteria();

		periodoRango.invalidateCache();
		periodoRango.fetchData(criteria_per);
	}

	/**
	 * Setting liqDef back to true arms the definitive liquidation for this run.
	 */
	protected void liquidarRetroactivo(final ListGridRecord finalRecord, final ImgButton confirmar) {
		liqDef = true;
		SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
			public void execute(Boolean value) {
				if (value) {

					// Limbo de Cache
					final ListGrid fantasma = new ListGrid();
					fantasma.setDataSource(MemCacheHandlerDS.getInstance());

					// para consultar el progreso de la liquidacion
					Criteria cri2 = new Criteria();
					cri2.addCriteria("progress_key", "liquidar_retroactivo");

					// Copies every attribute of the chosen period row, then adds the key, the
					// target period (id_periodo_filtro) and the range end (id_periodo_hasta). When
					// an employee is chosen, its number is sent with the type from the hidden
					// item, or "1" when that item is empty. With no employee, no employee fields
					// are added.
					Criteria cri = new Criteria();

					for (int j = 0; j < finalRecord.getAttributes().length; j++) {
						cri.addCriteria(finalRecord.getAttributes()[j],
								finalRecord.getAttribute(finalRecord.getAttributes()[j]));
					}

					cri.addCriteria("progress_key", "liquidar_retroactivo");
					cri.addCriteria("id_periodo_filtro", periodo.getValueAsString());
					cri.addCriteria("id_periodo_hasta", periodo_fin.getValueAsString());
					if (funcionario.getValue() != null) {
						if (funcionario_tipdoc.getValue() != null) {
							cri.addCriteria("id_tipo_doc", funcionario_tipdoc.getValueAsString());
						} else {
							cri.addCriteria("id_tipo_doc", "1");
						}

						cri.addCriteria("num_doc", funcionario.getValueAsString());

					}

					// The bar's maximum is 100, matching the percentage read from resultado.
					final WinModalProgressBar progreso = new WinModalProgressBar();
					progreso.progressBarInit("Liquidación Retroactivo", "Espere un momento por favor", 100, true, false);
					int i = 0;

					// Each tick refetches the cache. A resultado of "45" shows "liquidar: 45" at
					// 45. At 100 or more, the timer stops, the success message shows, the row's
					// button is disabled and, while liqDef is true, the definitive liquidation is
					// sent with cri and liqDef is cleared. Ticks with no records or no resultado
					// change nothing.
					t = new Timer() {
						@Override
						public void run() {

							// consultando el progreso de la liquidacion
							fantasma.invalidateCache();
							fantasma.fetchData(cri2, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {

									if (response.getStatus() != 0) {
										return;
									}

									ListGridRecord[] arr = fantasma.getRecords();

									if (arr != null) {

										if (arr.length > 0) {

											Record temp = arr[0];

											if (temp.getAttribute("resultado") != null) {

												valor = temp.getAttributeAsString("resultado");

												progreso.progressBarIncremento("liquidar: " + valor, Integer.parseInt(valor));

												if (Integer.parseInt(valor) >= 100) {

													t.cancel();
													AlertMessagePanel.getInstance()
															.successfulMessage("Liquidación Retroactivo exitosa.");

													confirmar.setDisabled(true);

													if (liqDef) {
														LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
														liqDef = false;
													}

												}

											}

										}

									}

								}
							});

						}
					};
					t.scheduleRepeating(1000);

					// Calcula Liquidacion por un periodo
					LiquidacionRetroactivoDS.getInstance().fetchData(cri, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);

							// A failure (status below 0) other than a timeout (-100), when the
							// run may still be going on the server, stops the polling and closes
							// the progress window.
							if (response.getStatus() != 0) {
								if (response.getStatus() < 0 && response.getStatus() != -100) {
									t.cancel();
									progreso.cerrar();
								}
								return;
							}

							// Muestra Mensaje
							AlertMessagePanel.getInstance().successfulMessage("Liquidación Retroactivo exitosa.");

							confirmar.setDisabled(true);

							if (liqDef) {
								LiquidacionDefinitivaRetroactivoDS.getInstance().fetchData(cri, null);
								liqDef = false;
							}

						}
					});
				}
			}
		});
	}
}
