/*
 * Builds a final-settlement screen on FiltroGeneralTR with three filters: an active period of type
 * 5, a required concept grouping preset from the parameters data source, and an optional employee
 * whose document type is copied into a hidden item. Button 1 validates and asks for confirmation.
 * It then sends the filter values to LiquidacionDefinitivaDS under progress key
 * "liquidar_definitiva", while a one-second timer polls MemCacheHandlerDS with the same key to
 * drive a progress bar. When the poll reaches 100, or the request succeeds, a success message
 * shows and eventoFiltrarTransaction refilters and reveals the results layout hidden at start.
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
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidaNominaDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.LiquidacionDefinitivaDS;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class LiquidacionDefinitivaTR extends FiltroGeneralTR
{
	private CcPeriodo periodo;
	private CcAgrupacionConcepto agrup;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	/**
	 * Last progress value read by the poll, kept as the string received, for example "45".
	 */
	private String valor="";
	/**
	 * Repeating progress poller assigned on each confirmed run of eventoBoton1. It is a field so
	 * that both the poll callback and the settlement callback can cancel it.
	 */
	private Timer t;
	

	public LiquidacionDefinitivaTR() 
	{
		super(LiquidaNominaDS.getInstance(), true);		
		
		// init dereferences periodo, agrup, funcionario and funcionario_tipdoc, which are only
		// assigned in generarFilterItems, so those items must already exist when it runs or it
		// throws NullPointerException.
		init();
	}    
	
	private void init()
	{
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Liquidar Definitiva");
		this.getButton1().setWidth(200);
		this.getButton1().setIcon("./icon/run.png");
		
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
				
		this.setTitulo("Liquidación Definitiva");
		
		this.periodo.setRequired(true);		
		this.agrup.setRequired(true);
		
		this.funcionario.setOnClickClear(true);
		// The document-type item is never shown; it only holds the value the employee change
		// handler copies into it.
		this.funcionario_tipdoc.setVisible(false);
		
		//ocultar resultados
		hideResultadosLayout(null);
		
		// Preselecciona la agrupación de cesantías definitivas configurada
		condicionesItems();
	}
	
	@Override
	public void eventoFiltrarTransaction() 
	{
		// The results layout stays hidden from init until this runs; the reloads after a
		// settlement also come through here.
		super.eventoFiltrarTransaction();
				
		//mostrar resultados
		showResultadosLayout(null);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		// No se usa el registro seleccionado.
	}

	@Override
	protected FormItem[] generarFilterItems()
	{
		this.periodo = new CcPeriodo();
		this.periodo.setName("id_periodo_filtro");
		this.periodo.addAttributeFilterBoolean("estado", Estado.TRUE);
		// Only periods that are active and have id_tipo_periodo 5 are offered.
		this.periodo.addAttributeFilter("id_tipo_periodo", "5");
		
		this.agrup = new CcAgrupacionConcepto();
		
		funcionario = new CcFuncionarios();
		// The handler only fires on a user change, by which time funcionario_tipdoc below exists.
		// When no employee record is selected, the hidden type is emptied rather than left stale.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				
				if(rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");		
		
		FormItem[] array = new FormItem[] { this.periodo, this.agrup, this.funcionario, this.funcionario_tipdoc };
		
		return array;		
	}

	protected FormItem[] filterFechas()
	{
		return null;
	}

	@Override
	protected String defineServicioJasper()
	{
		return null;
	}
	
	@Override
	protected void eventoBoton1()
	{
		// periodo and agrup are required, so nothing starts until both are set.
		if(getFilterForm().validate())
		{		
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback(){

				@Override
				public void execute(Boolean value)
				{
					if(value)
					{

						final ListGrid fantasma = new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						final Criteria cri2 = new Criteria();
						cri2.addCriteria("progress_key", "liquidar_definitiva");

						Criteria cri = new Criteria();
						cri=getFilterForm().getValuesAsCriteria();
						// The same progress_key is used in cri2, tying this request to the
						// progress entry the poll reads.
						cri.addCriteria("progress_key", "liquidar_definitiva");						
						
						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Liquidación Definitiva", "Espere un momento por favor", 100, true, false);

						int i=0;
						// Polls for progress until "resultado" reaches 100 or the settlement request
						// fails; short of either, the timer keeps running.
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
										// A failed poll is ignored and the timer simply tries
										// again a second later.
										if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;

										ListGridRecord arr[] = fantasma.getRecords();

										if (arr != null && arr.length > 0) {
											Record temp = arr[0];

											// Example: resultado "45" moves the bar to 45 and
											// polling continues; "100" cancels the timer, shows
											// success and reloads the grid.
											if (temp.getAttribute("resultado") != null) {
												valor = temp.getAttributeAsString("resultado");

												progreso.progressBarIncremento("liquidar_definitiva: " + valor,
														Integer.parseInt(valor));

												if (Integer.parseInt(valor)>=100) {
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Liquidación definitiva exitosa.");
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
						
						LiquidacionDefinitivaDS.getInstance().fetchData(cri, new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData,
									DSRequest request)
							{
								WinModalError.mostrarMensaje(response, rawData, request);
								
								// Errors other than a server timeout stop polling and close the
								// bar. On a timeout the timer keeps running, so completion can
								// still be detected through resultado.
								if(response.getStatus() < 0 && response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
									t.cancel();
									progreso.cerrar();
								}
								if(response.getStatus() != DSResponse.STATUS_SUCCESS)
									return;
								// mostrar resultado.									
								
								AlertMessagePanel.getInstance().successfulMessage("Liquidación Definitiva exitosa.");
								
								//cargar grilla
								eventoFiltrarTransaction();
		
							}

						});
											
					}
				}
				
			});
		}
	}

	private void condicionesItems()
	{				
		// Fetches the parameters with no criteria and presets agrup from the first record's
		// id_agrup_cesdef. On an unsuccessful response agrup stays empty, and since it is required
		// the user must pick it.
		ParametrosConceptosDS.getInstance().fetchData(null, new DSCallback(){

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request)
			{
				WinModalError.mostrarMensaje(response, rawData, request);
				
				if(response.getStatus() != DSResponse.STATUS_SUCCESS)
					return;
				
				Record[] datos = response.getData();
				
				String id_agrup_cesdef=datos[0].getAttributeAsString(ParametrosConceptosDS.Fields.id_agrup_cesdef.toString());
				
				agrup.setValue(id_agrup_cesdef);
			}
			
		});
				
	}
	
}
