/*
 * Builds the filter screen for generating SIIF payroll-payment files for the final beneficiary.
 * Two flows share the same filter form. The first picks one of three report variants, builds a
 * report title from the selected plant class and grouping, and opens a TXT export in a new browser
 * window. The second opens a modal window that asks for a cap amount and posts a separation
 * request for the chosen period. Changes to the year, period type and period decide whether the
 * separation button is enabled. The nested static classes repeat parts of these flows through an
 * explicit reference to the outer screen.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.MultipleAppearance;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.ClasePlantaDS;
import net.oblabex.nomina.client.ds.report.GenArchivosSIIFPagoBFDS;
import net.oblabex.nomina.client.ds.transaction.SepararAgrupRecDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupRec;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

@SuppressWarnings("unchecked")
public class ReGenArchivosSIIFPagoBF extends FiltroGeneralTR {
	/**
	 * The three constants are both the radio options shown and the values compared,
	 * case-insensitively, to pick the report variant.
	 */
	private final static String GENERAL = "Registro de cuentas";
	private final static String DEDUCCIONES = "Deducciones";
	private final static String PAGOS = "Pagos";
	private RadioGroupItem combo;
	/**
	 * Serves as the window title and as the default value of the hidden nombre_reporte item.
	 */
	private String titulo = "Generación de Archivos SIIF - Pago Nómina a Beneficiario Final";
	/**
	 * All four are hidden carriers of values sent with the filter. They hold the report name, the
	 * employee's document type, the plant-class description and the variant code "1", "2" or "3".
	 */
	private CcTextItem nombre_reporte, funcionario_tipdoc, desc_clase,
			combo_text;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	/**
	 * Package-private, unlike its neighbours, and read through outer.periodo by the nested
	 * classes.
	 */
	CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private SelectItem clase_planta;
	private CcAgrupRec id_agrup_rec;

	public ReGenArchivosSIIFPagoBF() {
		super(GenArchivosSIIFPagoBFDS.getInstance());
		inicializar();
	}

	/**
	 * Requires the filter items to exist already, since it dereferences them right after
	 * super(...) returns. Button 1 becomes the TXT export, button 2 the separation action, and
	 * buttons 3 and 4 are hidden.
	 */
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("TXT");
		getButton1().setIcon("silk/csv.png");
		getButton2().setVisible(true);
		getButton2().setTitle("Separación por Tipo Finan.");
		getButton2().setWidth(200);
		getButton2().setIcon("./icon/run.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		tipo_periodo.setOnClickClear(true);
		combo_text.setVisible(false);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Nothing to do

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Hidden by inicializar; defineServicioJasper and eventoBoton1 overwrite its value with
		// the composed title.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		// Clears the period and disables separation, because a period picked for the old year may
		// no longer match. Only the period's own change handler can re-enable button 2.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
				getButton2().disable();
			}
		});
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc, which is assigned a few lines later. This is fine
		// because the handler runs only on a user change, after the method has returned.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		tipo_periodo.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
				getButton2().disable();
			}
		});
		// Tipo de Reporte
		combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
		// Defaults to GENERAL, which matches combo_text's default "1".
		combo.setValueMap(GENERAL, DEDUCCIONES, PAGOS);
		combo.setDefaultValue(GENERAL);
		combo.setVertical(false);

		clase_planta = new SelectItem(ClasePlantaDS.Fields.id_clase_planta
				.toString(), "Clase planta");
		// Multiple selection shown as a pick list. Values are id_clase_planta and the descriptions
		// are shown sorted.
		clase_planta.setMultiple(true);
		clase_planta.setMultipleAppearance(MultipleAppearance.PICKLIST);
		ListGridField car = new ListGridField(
				ClasePlantaDS.Fields.descripcion.toString());
		clase_planta.setPickListFields(car);
		clase_planta.setOptionDataSource(ClasePlantaDS.getInstance()
				.getConsultaDS());
		clase_planta.setWidth(300);
		clase_planta.setPickListWidth(350);
		clase_planta.setValueField(ClasePlantaDS.Fields.id_clase_planta
				.toString());
		clase_planta.setDisplayField(ClasePlantaDS.Fields.descripcion
				.toString());
		clase_planta.setSortField(ClasePlantaDS.Fields.descripcion.toString());

		// Clicking clears the current selection, so each click starts a fresh choice.
		clase_planta.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				clase_planta.clearValue();
			}
		});

		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);
		// Copies the text shown for the selection into the hidden desc_clase item so the
		// description travels with the filter.
		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});

		id_agrup_rec = new CcAgrupRec();
		id_agrup_rec.setColSpan(4);

		combo_text = new CcTextItem("combo_text", "combo_text");
		combo_text.setDefaultValue("1");

		// Enables separation first, then disables it if the selected period has estado false or a
		// fecha_pago. Example: a period with estado true and no fecha_pago leaves button 2
		// enabled, while one already paid disables it. With no selected record, the button stays
		// enabled.
		periodo.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				getButton2().enable();
				if (periodo.getSelectedRecord() != null) {
					if (!periodo.getSelectedRecord().getAttributeAsBoolean(
							"estado")) {
						getButton2().disable();
					}
					if (periodo.getSelectedRecord().getAttribute("fecha_pago") != null) {
						getButton2().disable();
					}
				}
			}
		});

		FormItem[] array = new FormItem[] { nombre_reporte, anho, periodo,
				tipo_periodo, funcionario, funcionario_tipdoc, clase_planta,
				desc_clase, id_agrup_rec, combo, combo_text };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date items; eventoBoton1 passes this null to mapDateToCriteria.
		return null;
	}

	/**
	 * Builds a suffix from the plant class description and the grouping abreviatura, each preceded
	 * by a space. Example: class "Carrera" and grouping "SGP" give " Carrera SGP". It then stores
	 * the titled name in nombre_reporte and returns the report name for the chosen variant. A null
	 * or unmatched radio value falls back to the default JASPER_NAME.
	 */
	@Override
	protected String defineServicioJasper() {
		String formato_planta = "";
		if (clase_planta.getSelectedRecord() != null) {
			formato_planta = " "
					+ clase_planta.getSelectedRecord().getAttributeAsString(
							ClasePlantaDS.Fields.descripcion.toString());
		}
		if (id_agrup_rec.getSelectedRecord() != null) {
			formato_planta = formato_planta
					+ " "
					+ id_agrup_rec.getSelectedRecord().getAttributeAsString(
							"abreviatura");
		}
		// This local titulo shadows the field and omits the "Generación de" prefix.
		String titulo = "Archivos SIIF Pago Nómina a Beneficiario Final";
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(GENERAL)) {
			nombre_reporte.setValue(titulo + formato_planta);
			return GenArchivosSIIFPagoBFDS.getInstance().JASPER_NAME
					.toString();
		}
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DEDUCCIONES)) {
			nombre_reporte.setValue(titulo + " Deducciones" + formato_planta);
			return "gen_archivos_siif_pago_bf_deduc";
		}
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(PAGOS)) {
			nombre_reporte.setValue(titulo + " Pagos" + formato_planta);
			return "gen_archivos_siif_pago_bf_pagos";
		}
		return GenArchivosSIIFPagoBFDS.getInstance().JASPER_NAME.toString();
	}

	/**
	 * Repeats the title logic of defineServicioJasper. It also records the variant code as
	 * combo_text's default value: GENERAL gives "1", DEDUCCIONES "2" and PAGOS "3".
	 */
	@Override
	protected void eventoBoton1() {
		String formato_planta = "";
		if (clase_planta.getSelectedRecord() != null) {
			formato_planta = " "
					+ clase_planta.getSelectedRecord().getAttributeAsString(
							ClasePlantaDS.Fields.descripcion.toString());
		}
		if (id_agrup_rec.getSelectedRecord() != null) {
			formato_planta = formato_planta
					+ " "
					+ id_agrup_rec.getSelectedRecord().getAttributeAsString(
							"abreviatura");
		}
		String titulo = "Archivos SIIF Pago Nómina a Beneficiario Final";
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(GENERAL)) {
			nombre_reporte.setValue(titulo + formato_planta);
			combo_text.setDefaultValue("1");
		}
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DEDUCCIONES)) {
			nombre_reporte.setValue(titulo + " Deducciones" + formato_planta);
			combo_text.setDefaultValue("2");
		}
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(PAGOS)) {
			nombre_reporte.setValue(titulo + " Pagos" + formato_planta);
			combo_text.setDefaultValue("3");
		}
		// Nothing opens unless the form validates; vigencia and periodo are required.
		if (getFilterForm().validate()) {
			// The endpoint path is fixed for all three variants, so the variant can only reach the
			// server through the query parameters.
			String url = AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "gen_archivos_siif_pago_bf_pagos/list"
					+ ServicesPropertiesHandler.getInstance()
							.getAdicionalesSF();
			Criteria cri = ServicesPropertiesHandler.getInstance()
					.mapDateToCriteria(getFilterForm(), filterFechas());
			// Each criteria attribute is appended as "&name=value" after the additional service
			// parameters. Example: a period value 12 adds "&id_periodo_filtro=12".
			for (String s : cri.getAttributes()) {
				url += "&" + s + "=" + cri.getAttribute(s);
			}
			Window.open(url, "", "");
		}

	}

	@Override
	protected void eventoBoton2() {
		// The required period must be valid before the modal opens, because the request is built
		// from periodo.
		if (getFilterForm().validate()) {
			WinModal modal = new WinModal();
			modal.setWinModalAcciones(new WinModalAcciones() {
				private DynamicForm form;
				private CcTextItem destino;

				@Override
				public void postDraw() {
				}

				@Override
				public boolean permiteCancelar() {
					return true;
				}

				@Override
				public void eventoCancelar() {
				}

				// form and destino are assigned in defineCuerpoWinModal, so this relies on the
				// body having been built first. The window is destroyed before the request is
				// sent, so it does not wait for the response.
				@Override
				public void eventoAceptar(final WinModal winModal) {
					if (form.validate()) {
						winModal.winModalDestroy();
						Record record = new Record();

						record.setAttribute("id_periodo_filtro", periodo
								.getValueAsString());
						record.setAttribute("tope_nacion", destino
								.getValueAsString());

						// Sends the period and the cap as a new record. The server response drives
						// the messages shown.
						SepararAgrupRecDS.getInstance().addData(record,
								new DSCallback() {
									@Override
									public void execute(DSResponse response,
											Object rawData, DSRequest request) {
										// Shows the response message for every status except a
										// server timeout.
										if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
											WinModalError.mostrarMensaje(
													response, rawData, request);
										}
										// Stops on any non-success status, so the success notice
										// and the refresh happen only after a successful
										// separation.
										if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
											return;
										}
										AlertMessagePanel.getInstance()
												.successfulMessage(
														"Separación exitosa.");
										// Re-runs the filter so the screen reflects the separated
										// data.
										eventoFiltrarTransaction();
									}
								});
					}
				}

				@Override
				public String defineTituloWinModal() {
					return "Separación por Tipo Financiación";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					form = new DynamicForm();
					destino = new CcTextItem("tope_nacion",
							"Valor Tope Nación");
					destino.setWidth(150);
					// Money entry limited to digit keys. The default 0 means no cap applies, as
					// the tooltip tells the user.
					destino.setMoney(true);
					destino.setKeyPressFilter("[0-9]");
					destino.setDefaultValue(0);
					destino.setRequired(true);
					destino
							.setTooltip("Valor tope para validación de separacion del tipo de financiación; 0-si no aplica.");
					form.setFields(destino);
					return form;
				}
			});
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();
		}

	}

	/**
	 * Enables button 2 and disables it only when the selected period's estado is false. Unlike the
	 * handler in generarFilterItems, it does not check fecha_pago.
	 */
	static class HabilitarSeparacionChangedHandler implements ChangedHandler {

	    final ReGenArchivosSIIFPagoBF outer;

	    HabilitarSeparacionChangedHandler(final ReGenArchivosSIIFPagoBF outer) {
	      this.outer = outer;
	    }

	    public void onChanged(final ChangedEvent event) {
	      outer.getButton2().enable();
	      if (outer.periodo.getSelectedRecord() != null
	          && !outer.periodo.getSelectedRecord().getAttributeAsBoolean("estado")) {
	        outer.getButton2().disable();
	      }
	    }
	  }

	/**
	 * Adjusts the hidden items from the returned data, then generates the XLS report. With one or
	 * more rows, it clears funcionario_tipdoc and copies the employee value into desc_clase. With
	 * none, it clears desc_clase and copies the employee value into funcionario_tipdoc.
	 */
	static class GenerarXlsCallback implements DSCallback {

	    final ReGenArchivosSIIFPagoBF outer;

	    GenerarXlsCallback(final ReGenArchivosSIIFPagoBF outer) {
	      this.outer = outer;
	    }

	    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
	      final Record[] datos = response.getData();
	      if (datos.length > 0) {
	        outer.funcionario_tipdoc.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.desc_clase.setValue(outer.funcionario.getValueAsString());
	        }
	      } else {
	        outer.desc_clase.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.funcionario_tipdoc.setValue(outer.funcionario.getValueAsString());
	        }
	      }
	      // defineServicioJasper is called here, so nombre_reporte is rewritten for the current
	      // variant before generation.
	      outer.generarReporte(ConsultaGenerica.FormatJasper.XLS, outer.defineServicioJasper(), null);
	    }
	  }

	/**
	 * Same handling of the hidden items as GenerarXlsCallback, but it produces the PDF format.
	 */
	static class GenerarPdfCallback implements DSCallback {

	    final ReGenArchivosSIIFPagoBF outer;

	    GenerarPdfCallback(final ReGenArchivosSIIFPagoBF outer) {
	      this.outer = outer;
	    }

	    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
	      final Record[] datos = response.getData();
	      if (datos.length > 0) {
	        outer.funcionario_tipdoc.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.desc_clase.setValue(outer.funcionario.getValueAsString());
	        }
	      } else {
	        outer.desc_clase.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.funcionario_tipdoc.setValue(outer.funcionario.getValueAsString());
	        }
	      }
	      outer.generarReporte(ConsultaGenerica.FormatJasper.PDF, outer.defineServicioJasper(), null);
	    }
	  }

	/**
	 * Applies the same hidden-item handling, then opens the TXT URL as eventoBoton1 does. It does
	 * not update nombre_reporte or the variant code first.
	 */
	static class GenerarTxtCallback implements DSCallback {

	    final ReGenArchivosSIIFPagoBF outer;

	    GenerarTxtCallback(final ReGenArchivosSIIFPagoBF outer) {
	      this.outer = outer;
	    }

	    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
	      final Record[] datos = response.getData();
	      if (datos.length > 0) {
	        outer.funcionario_tipdoc.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.desc_clase.setValue(outer.funcionario.getValueAsString());
	        }
	      } else {
	        outer.desc_clase.clearValue();
	        if (outer.funcionario.getValue() != null) {
	          outer.funcionario_tipdoc.setValue(outer.funcionario.getValueAsString());
	        }
	      }
	      String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "gen_archivos_siif_pago_bf_pagos/list" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
	      final Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(outer.getFilterForm(), outer.filterFechas());
	      for(final String s : cri.getAttributes()) {
	        url += ("&" + s + "=" + cri.getAttribute(s));
	      }
	      Window.open(url, "", "");
	    }
	  }

	/**
	 * Holds the same modal logic as the anonymous class in eventoBoton2, but reaches the period
	 * and refresh through outer.
	 */
	static class SepararTipoFinanciacionAcciones implements WinModalAcciones {

	    private DynamicForm form;
	    private CcTextItem destino;
	    final ReGenArchivosSIIFPagoBF outer;

	    SepararTipoFinanciacionAcciones(final ReGenArchivosSIIFPagoBF outer) {
	      this.outer = outer;
	    }

	    public void postDraw() {
	    }

	    public boolean permiteCancelar() {
	      return true;
	    }

	    public void eventoCancelar() {
	    }

	    /**
	     * Same order as in eventoBoton2: validate, close the window, then send the period and cap.
	     */
	    public void eventoAceptar(final WinModal winModal) {
	      if (form.validate()) {
	        winModal.winModalDestroy();
	        final Record record = new Record();
	        record.setAttribute("id_periodo_filtro", outer.periodo.getValueAsString());
	        record.setAttribute("tope_nacion", destino.getValueAsString());
	        SepararAgrupRecDS.getInstance().addData(record, new DSCallback() {
	          public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
	            if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
	              WinModalError.mostrarMensaje(response, rawData, request);
	            }
	            // DSResponse inherits STATUS_SUCCESS from RPCResponse, so this is the same check
	            // as in eventoBoton2.
	            if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
	              return;
	            }
	            AlertMessagePanel.getInstance().successfulMessage("Separación exitosa.");
	            outer.eventoFiltrarTransaction();
	          }
	        });
	      }
	    }

	    public String defineTituloWinModal() {
	      return "Separación por Tipo Financiación";
	    }

	    /**
	     * Builds the single-field cap form. The field is digits-only money input, required, and
	     * defaults to 0.
	     */
	    public Canvas defineCuerpoWinModal() {
	      form = new DynamicForm();
	      destino = new CcTextItem("tope_nacion", "Valor Tope Nación");
	      destino.setWidth(150);
	      destino.setMoney(true);
	      destino.setKeyPressFilter("[0-9]");
	      destino.setDefaultValue(Integer.valueOf(0));
	      destino.setRequired(true);
	      destino.setTooltip("Valor tope para validación de separacion del tipo de financiación; 0-si no aplica.");
	      form.setFields(new FormItem[] { destino });
	      return form;
	    }
	  }
}
