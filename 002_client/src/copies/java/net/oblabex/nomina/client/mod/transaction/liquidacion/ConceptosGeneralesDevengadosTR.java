/*
 * Runs the settlement of a concept grouping for a period and date range, with results shown
 * through LiquidaNominaDS. The filter form takes the period, cut-off, start and end dates, the
 * grouping and an optional employee. Button 1 validates the form, confirms, then starts a
 * one-second timer that polls a progress record in MemCacheHandlerDS and sends the settlement
 * request to ConceptosGeneralesDevengadosDS. Both callbacks share the timer field t and the
 * progress bar, so either can stop polling. Results stay hidden until the first filter runs.
 */
package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ConceptosGeneralesDevengadosDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ConceptosGeneralesDevengadosTR extends FiltroGeneralTR{

	private CcDateItem fechaIni;
	private CcDateItem fechaFin;
	private CcPeriodo periodo;
	private CcDateItem fechaCorte;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	/**
	 * Hidden item kept in step with the chosen employee's id_tipo_doc by the funcionario change
	 * handler, so it is sent with the form values.
	 */
	private CcTextItem funcionario_tipdoc;

	/**
	 * Last progress text read from resultado by the polling timer.
	 */
	private String valor = "";
	/**
	 * Repeating poll timer of the current run, kept in a field so both the poll callback and the
	 * settlement callback can cancel it.
	 */
	private Timer t;

	public ConceptosGeneralesDevengadosTR() {
		super(LiquidaNominaDS.getInstance());
		this.inicializar();
	}

	/**
	 * Dereferences the items built by generarFilterItems, so they must already exist when the
	 * constructor calls this.
	 */
	private void inicializar(){
		this.setTitulo("Liquidaci\u00f3n de Conceptos Generales Devengados");
		this.getFiltrarButton().setVisible(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Liquidar Agrupaci\u00f3n");
		this.getButton1().setWidth(200);
		this.getButton1().setIcon("./icon/run.png");
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);

		this.periodo.setRequired(true);
		this.fechaCorte.setRequired(true);
		this.fechaIni.setRequired(true);
		this.fechaFin.setRequired(true);
		this.agrup.setRequired(true);

		this.funcionario.setOnClickClear(true);
		this.funcionario_tipdoc.setVisible(false);

		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		// The results layout, hidden at start, is shown after every filter, including the refresh
		// after a finished settlement.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	};

	@Override
	protected FormItem[] generarFilterItems() {
		this.fechaIni = new CcDateItem("fecha_ini", "Fecha Inicio Liq.", true);
		this.fechaFin = new CcDateItem("fecha_fin", "Fecha Fin Liq.", false);
		this.fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);
		DateToolSH.validarRangoFechas(this.fechaIni, this.fechaFin);

		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		// Only active periods are offered, further narrowed by the id_tipo_periodo_a and
		// id_tipo_periodo_b filter attributes.
		this.periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		this.periodo.addAttributeFilter("id_tipo_periodo_a", "3");
		this.periodo.addAttributeFilter("id_tipo_periodo_b", "4");

		this.agrup = new CcAgrupacionConcepto();

		this.funcionario = new CcFuncionarios();
		this.funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(final ChangedEvent event) {
				final Record rec = ConceptosGeneralesDevengadosTR.this.funcionario.getSelectedRecord();
				// Clearing the employee also clears the copied document type, so no stale type is
				// sent.
				if(rec != null)
					ConceptosGeneralesDevengadosTR.this.funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					ConceptosGeneralesDevengadosTR.this.funcionario_tipdoc.clearValue();
			}
		});
		this.funcionario_tipdoc =  new CcTextItem("id_tipo_doc", "id_tipo_doc");

		final FormItem[] array = {this.periodo,this.fechaCorte,this.fechaIni,this.fechaFin, this.agrup, this.funcionario, this.funcionario_tipdoc};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		final FormItem[] array = {this.fechaCorte, this.fechaIni,this.fechaFin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Selecting a row changes nothing on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {}

	/**
	 * Generar liquidacion de la Agrupacion
	 */
	@Override
	protected void eventoBoton1() {

		// Nothing starts unless the form validates; period, cut-off, start and end dates and
		// grouping are required.
		if(getFilterForm().validate()){
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {

				@Override
				public void execute(Boolean value) {
					if(value){
						// Grid never shown, used only to read the progress record for
						// liquidar_agrup.
						final ListGrid fantasma = new ListGrid();
			    		fantasma.setDataSource(MemCacheHandlerDS.getInstance());

			    		Criteria cri2 = new Criteria();
			    		cri2.addCriteria("progress_key", "liquidar_agrup");
			    		Criteria cri = new Criteria();
			    		// Replaces the empty Criteria above; the dates are then overwritten with
			    		// the text format from getValueAsStringOblaBex.
			    		cri = getFilterForm().getValuesAsCriteria();
			    		cri.setAttribute("fecha_ini", fechaIni.getValueAsStringOblaBex());
			    		cri.setAttribute("fecha_fin", fechaFin.getValueAsStringOblaBex());
			    		cri.setAttribute("fecha_corte", fechaCorte.getValueAsStringOblaBex());
			    		// The settlement request carries the same progress_key that cri2 uses for
			    		// polling.
			    		cri.addCriteria("progress_key", "liquidar_agrup");

			    		final WinModalProgressBar progreso = new WinModalProgressBar();
			        	// The bar maximum of 100 matches the value at which polling stops.
			        	progreso.progressBarInit("Liquidaci\u00f3n", "Espere un momento por favor", 100, true, false);

			        	int i = 0;

			        	// Consulta cada segundo el avance del proceso en el servidor
			        	t = new Timer() {

			    			@Override
			    			public void run() {
			    				// Invalidating first makes every tick fetch fresh data instead of
			    				// reusing the grid's cached answer.
			    				fantasma.invalidateCache();
			    				fantasma.fetchData(cri2, new DSCallback() {

			    					@Override
			    					public void execute(DSResponse response, Object rawData, DSRequest request) {
			    						if(response.getStatus() == DSResponse.STATUS_SUCCESS){
			    							ListGridRecord[] arr = fantasma.getRecords();
			    							if(arr != null && arr.length > 0){
			    								// Only the first record is read. resultado must be
			    								// an integer string: "45" moves the bar to 45 and
			    								// keeps polling, while "100" stops it.
			    								Record temp = arr[0];
			    								if(temp.getAttribute("resultado") != null){
			    									valor = temp.getAttributeAsString("resultado");
			    									progreso.progressBarIncremento("liquidar_agrup: "+valor, Integer.parseInt(valor));
			    									// Polling stops at 100 or above, or when the
			    									// settlement request below fails other than by a
			    									// timeout.
			    									if(Integer.parseInt(valor) >= 100){
			    										t.cancel();
			    										AlertMessagePanel.getInstance().successfulMessage("Liquidaci\u00f3n exitosa.");
			    										eventoFiltrarTransaction();
			    									}
			    								}
			    							}
			    						}
			    					}
			    				});
			    			}
			    		};

			    		// Polling starts before the settlement request is sent, so progress shows
			    		// while that request is still open.
			    		t.scheduleRepeating(1000);

                        ConceptosGeneralesDevengadosDS.getInstance().fetchData(cri, new DSCallback() {

                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                WinModalError.mostrarMensaje(response, rawData, request);
                                if(response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                    // A warning (status above 0) or a timeout (-100) keeps polling: the run may go on.
                                    if(response.getStatus() < 0 && response.getStatus() != -100) {
                                        t.cancel();
                                        progreso.cerrar();
                                    }
                                    return;
                                }

                                // A successful response shows the message and refreshes but does
                                // not cancel t; reaching 100 in the poll still does that.
                                AlertMessagePanel.getInstance().successfulMessage("Liquidaci\u00f3n exitosa.");
                                eventoFiltrarTransaction();
                            }
                        });
					}
				}
			});
		}

	}
}
