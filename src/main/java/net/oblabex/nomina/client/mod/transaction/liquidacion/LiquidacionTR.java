/*
 * Builds the payroll settlement screen on FiltroGeneralTR with two filters: a required active
 * period of type 1 or 2, preset from the application properties, and an optional employee whose
 * document type is copied into a hidden item. Button 1 validates, confirms, then checks
 * CierreContratoMesDS for contract terminations under the same filter values. A status of 2 lists
 * those records in a modal whose Aceptar continues, while a success continues directly. liquidar
 * starts LiquidacionDS under progress key "liquidar" and polls MemCacheHandlerDS every second for
 * a progress bar. At 100 it reports success or the stored error message and refilters the grid.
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
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.CierreContratoMesDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class LiquidacionTR extends FiltroGeneralTR
{
	private CanvasItem line;
	private CanvasItem line2;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoConcepto tipcon;
	/**
	 * Concept item that takes tipcon as a filter item and is cleared whenever tipcon is clicked,
	 * so a concept chosen under another type is not kept.
	 */
	CcConceptoNomina concep;
	/**
	 * Last progress value read by the poll, as the received string, for example "60".
	 */
	private String valor="";
	/**
	 * Repeating progress poller assigned on each call to liquidar, cancelled by either the poll or
	 * the settlement callback.
	 */
	private Timer t;
	
	public LiquidacionTR() 
	{
		super(LiquidaNominaDS.getInstance());		
		
		// init dereferences periodo, funcionario, funcionario_tipdoc and tipcon, which are only
		// assigned in generarFilterItems, so those items must exist before it runs.
		init();
	}    
	
	private void init()
	{
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Liquidar Nómina");
		this.getButton1().setWidth(200);
		this.getButton1().setIcon("./icon/run.png");
		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
				
		this.setTitulo("Liquidación de Nómina");
		
		this.periodo.setRequired(true);
		
		this.funcionario.setOnClickClear(true);
		this.funcionario_tipdoc.setVisible(false);
		this.tipcon.setOnClickClear(true);
		
		//limpiar el período actual si no es de tipo 1 ni 2
		if(AppPropertiesHolder.getInstance().getProperty("id_periodo")!=null)
		{
			// This only runs when the id_periodo property is set, the same value
			// generarFilterItems preset into periodo. Clearing here removes that preset and leaves
			// the required period empty.
			Criteria criteria=new Criteria("id_periodo_actual",AppPropertiesHolder.getInstance().getProperty("id_periodo"));
			PeriodoDS.getInstance().fetchData(criteria, new DSCallback()
			{
				
				@Override
				public void execute(DSResponse response, Object rawData,
						DSRequest request)
				{
					Record[] datos = response.getData();
					
					String id_tipo_periodo = datos[0].getAttributeAsString(PeriodoDS.Fields.id_tipo_periodo.toString());
					
					// The type is compared as a string ignoring case: "1" or "2" keeps the period,
					// while "3" clears it.
					if(!id_tipo_periodo.equalsIgnoreCase("1") && !id_tipo_periodo.equalsIgnoreCase("2"))
						periodo.clearValue();
					
				}
			});
		}
		
		//ocultar resultados
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() 
	{
		super.eventoFiltrarTransaction();
				
		//mostrar resultados
		showResultadosLayout(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override	
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		// No se usa el registro seleccionado.
	}

	@Override
	protected FormItem[] generarFilterItems()
	{
		// Section lines titled "Liquidar Nómina" and "Consulta", named after AfiliaFondoDS fields.
		line = new LineItem(AfiliaFondoDS.Fields.linea.toString(), "Liquidar Nómina").getLine();
		line2 = new LineItem(AfiliaFondoDS.Fields.linea2.toString(), "Consulta").getLine();
		
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		// Starts on the current period from the application properties; init may clear it
		// afterwards.
		this.periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		this.periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		
		/*Solo períodos de tipo 1 y 2*/
		this.periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		// The two allowed types travel as two separate filter attributes, 1 and 2.
		this.periodo.addAttributeFilter("id_tipo_periodo_b", "2");
		
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Runs on user change, after funcionario_tipdoc below exists. With no selected
				// employee record the hidden type is emptied.
				Record rec = funcionario.getSelectedRecord();
				
				if(rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		tipcon = new CcTipoConcepto();
		concep = new CcConceptoNomina();
		tipcon.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				concep.clearValue();
			}
		});
		// Clicking tipcon clears concep, and concep receives tipcon as its filter item.
		concep.addItemFiltro(tipcon);
		
		// The period, employee and hidden document type form the filter; their values become the
		// criteria for both the termination check and the settlement.
		FormItem[] array = new FormItem[] { this.periodo, this.funcionario, this.funcionario_tipdoc};
		
		return array;		
	}

	protected FormItem[] filterFechas()
	{
		return null;
	}

	@Override
	protected String defineServicioJasper()
	{
		//retorna el nombre del servicio que genera el reporte
		return LiquidaNominaDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void eventoBoton1()
	{
		// The required period must be set before anything starts.
		if(getFilterForm().validate())
		{		
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback(){

				@Override
				public void execute(Boolean value)
				{
					if(value)
					{
						Criteria cri_record_cont = new Criteria();
						// The validated filter values feed the termination check; liquidar reads
						// them again for the settlement.
						cri_record_cont=getFilterForm().getValuesAsCriteria();

						CierreContratoMesDS.getInstance().fetchData(cri_record_cont, new DSCallback(){
							@Override
							public void execute(DSResponse response, Object rawData,DSRequest request)
							{
								// Kept final so the modal body below can show the records the
								// check returned.
								final Record[] datos = response.getData();								
								
								// With status 2, a modal lists the returned records and settlement
								// continues only through Aceptar. Any other status goes through
								// the error display, and only a success calls liquidar directly.
								if(response.getStatus() == 2)
								{
									final WinModal ventana = new WinModal();
									ventana.setHeight(300);
									ventana.setEspacioTop("5%");
									ventana.setTituloBotonOK("Aceptar");
											
									WinModalAcciones accion = new WinModalAcciones()
									{					
										private VLayout ccLayout;
										
										@Override
										public void postDraw()
										{}
										
										// Cancel is not offered in this window.
										@Override
										public boolean permiteCancelar()
										{return false;}
										
										@Override
										public void eventoCancelar()
										{ventana.getWindow().destroy();}
										
										@Override
										public void eventoAceptar(WinModal winModal)
										{	
											// The window is destroyed before liquidar starts its
											// own progress window.
											ventana.getWindow().destroy();
											liquidar();
										}										
										
										@Override
										public String defineTituloWinModal() 
										{return "Registros de Terminación Contrato";}
										
										@Override
										public Canvas defineCuerpoWinModal()
										{
											ccLayout = new VLayout();
											ccLayout.setHeight(100);
											
											Label lab=new Label("AVISO: Registros con terminación en nombramiento sin novedad de retiro.");
											lab.setWidth100();
											lab.setHeight(50);
											
											// The grid takes its fields from CierreContratoMesDS
											// but is filled with the records already returned by
											// the check.
											ListGrid grilla=new ListGrid();
											grilla.setWidth(450);
											grilla.setHeight(150);
											grilla.setDataSource(CierreContratoMesDS.getInstance());
											grilla.setFields(CierreContratoMesDS.getInstance().defineListGridFields());
											grilla.setData(datos);										
											
											ccLayout.addMember(lab);
											ccLayout.addMember(grilla);
																		
											return ccLayout;
										}
									};
									
									ventana.setWinModalAcciones(accion);
									ventana.iniciarWinModal();
								}
								else
								{
									WinModalError.mostrarMensaje(response, rawData, request);
									
									if(response.getStatus() != DSResponse.STATUS_SUCCESS)
										return;
																		
									liquidar();
								}
							}
						});
					}
				}			
			});			
		}
	}
		
	/**
	 * Starts the settlement and its progress polling. It is called from two places: after a
	 * successful termination check, or after Aceptar on the termination warning.
	 */
	private void liquidar()
	{
		final ListGrid fantasma = new ListGrid();
		fantasma.setDataSource(MemCacheHandlerDS.getInstance());
		final Criteria cri2 = new Criteria();
		cri2.addCriteria("progress_key", "liquidar");

		Criteria cri = new Criteria();
		cri=getFilterForm().getValuesAsCriteria();
		// The same progress_key is set in cri2, tying this request to the progress entry the poll
		// reads.
		cri.addCriteria("progress_key", "liquidar");						
		
		final WinModalProgressBar progreso = new WinModalProgressBar();
		progreso.progressBarInit("Liquidación", "Espere un momento por favor", 100, true, false);

		int i=0;
		t = new Timer() {
			@Override
			public void run() {
				// invalida la caché para obtener el progreso actualizado
				fantasma.invalidateCache();
				// busca info del status
				fantasma.fetchData(cri2, new DSCallback() {

					@Override
					public void execute(DSResponse response,
							Object rawData, DSRequest request) {
						// A failed poll is ignored; the timer retries a second later.
						if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;

						ListGridRecord arr[] = fantasma.getRecords();

						if (arr != null && arr.length > 0) {
							Record temp = arr[0];

							if (temp.getAttribute("resultado") != null) {
								valor = temp.getAttributeAsString("resultado");

								progreso.progressBarIncremento("liquidar: " + valor,
										Integer.parseInt(valor));

								// At 100 polling stops, and a resultado_error_msg on the progress
								// record turns the outcome into a warning. Example: "100" with a
								// message shows that message; "100" without one shows "Liquidación
								// exitosa."; "60" only moves the bar.
								if (Integer.parseInt(valor)>=100) {
									t.cancel();
									if (temp.getAttribute("resultado_error_msg") != null) {
										AlertMessagePanel.getInstance().warningMessage(temp.getAttribute("resultado_error_msg"));
									} else {
										AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
									}

						        	//cargar grilla
						        	eventoFiltrarTransaction();
								}
							}
						}
					}

				});
			}
		};

		// Consulta el progreso cada segundo.
		t.scheduleRepeating(1000);
		
		LiquidacionDS.getInstance().fetchData(cri, new DSCallback(){

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request)
			{
				// A server timeout is neither shown as an error nor allowed to stop the timer, so
				// the poll can still report completion. Other negative statuses stop polling and
				// close the bar.
				if(response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT)
					WinModalError.mostrarMensaje(response, rawData, request);
				
				if(response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
					t.cancel();
					progreso.cerrar();
				}
				if(response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
								
				AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
				
				//cargar grilla
				eventoFiltrarTransaction();
				
			}
			
		});		
	}
	
	/**	Muestra el resultado de la liquidación y recarga la grilla*/
	static class LiquidarNominaCallback implements DSCallback {
		/**
		 * Screen whose grid is reloaded after a successful response.
		 */
		final LiquidacionTR parent;

		LiquidarNominaCallback(LiquidacionTR owner)
		{
			parent = owner;
		}

		/**
		 * Handles a settlement response like liquidar's inline callback: timeouts are not shown,
		 * any other failure stops after the error display, and success shows the message and
		 * refilters through parent. It cancels no timer and closes no progress bar.
		 */
		public void execute(DSResponse response, Object rawData,
				DSRequest request) {
					if(response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT)
				      WinModalError.mostrarMensaje(response, rawData, request);
					
					if(response.getStatus() != DSResponse.STATUS_SUCCESS)
						return;
					
					
					AlertMessagePanel.getInstance().successfulMessage("Liquidación exitosa.");
					
					//cargar grilla
					parent.eventoFiltrarTransaction();
				}
	}
}
