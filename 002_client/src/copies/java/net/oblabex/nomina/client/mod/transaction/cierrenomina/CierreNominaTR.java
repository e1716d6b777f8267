/*
 * Closes the current payroll period. The close button asks for confirmation, then fetches, for the
 * selected period's id, the assignments that end in the next period. A response status of exactly
 * 2 opens a modal listing those rows, where accepting closes the period and cancelling leaves it
 * open. Any other response is shown through WinModalError and the period is closed only if the
 * status is success. cerrarPeriodo marks the selected period inactive, saves it and, on success,
 * refreshes the screen, the template's current period and finally reloads the whole page.
 */
package net.oblabex.nomina.client.mod.transaction.cierrenomina;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.PlantillaNomina;
import net.oblabex.nomina.client.ds.ingreso.PeriodoActualDS;
import net.oblabex.nomina.client.ds.transaction.CierreEncargoSigMesDS;

public class CierreNominaTR extends CompoundEditorTR
{
	public CierreNominaTR()
	{
		super(PeriodoActualDS.getInstance());
		
		this.init();
	}

	private void init()
	{
		// The close button starts disabled; nothing in this class enables it.
		getButton4().setVisible(true);
		getButton4().setTitle("Cerrar");
		getButton4().setWidth(170);
		getButton4().setIcon("./buttons/cancel.png");
        getButton4().setDisabled(true);
        
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		
		setTitulo("Cierre de Nómina Periódica");
	}

	@Override
    protected void eventoBoton4()
    {
		SC.confirm("AVISO: Recuerde que este proceso se debe realizar una vez que hayan terminado de ejecutar TODOS LOS PROCESOS correspondientes al mes de CERRAR. <br/><br/>" +" Esta Seguro de Realizar el Cierre?", new BooleanCallback() 
		{
			public void execute(Boolean value)
			{
				// Only an explicit true continues; false or null ends the action with nothing
				// sent.
				if (value != null && value) 
				{
					Criteria cri_record = new Criteria();
		            // The selected period's id is the only criterion, so a period row must be
		            // selected when the user confirms.
		            cri_record.setAttribute(PeriodoActualDS.Fields.id_periodo.toString(),getSelectedRecord().getAttribute(PeriodoActualDS.Fields.id_periodo.toString()));

	            	CierreEncargoSigMesDS.getInstance().fetchData(cri_record, new DSCallback() 
	            	{
						public void execute(DSResponse response, Object rawData,DSRequest request) 
						{
							// Held in a final local so the modal body built later can show the
							// returned rows.
							final Record[] datos = response.getData();
							
							// Status 2 routes to the warning modal instead of the ordinary message
							// path below.
							if(response.getStatus() == 2)
							{
								final WinModal ventana = new WinModal();
								ventana.setHeight(300);
								ventana.setEspacioTop("5%");
								ventana.setTituloBotonOK("Aceptar");
								WinModalAcciones accion = new WinModalAcciones() 
								{
									
									private VLayout ccLayout;

									public void postDraw()
									{
									}

									@Override
									public boolean permiteCancelar() {
										return true;
									}

									@Override
									public void eventoCancelar() {
										// Cancelling only closes the window; the period is not
										// changed.
										ventana.getWindow().destroy();
									}
									
									@Override
									public void eventoAceptar(WinModal winModal) 
									{
										// The window is destroyed before the update starts, so the
										// modal is gone whatever the update returns.
										ventana.getWindow().destroy();
										cerrarPeriodo();
									}
									
									@Override
							    	public String defineTituloWinModal(){
										return "Cierre de Nómina Periódica";
									}
									
									@Override
									public Canvas defineCuerpoWinModal() 
									{
										ccLayout = new VLayout();
										ccLayout.setHeight(100);
										
										Label lab = new Label("AVISO: Hay encargos que se terminan en el siguiente periodo, seguro de realizar el Cierre.");
										lab.setWidth100();
										lab.setHeight(50);
										
										ListGrid grilla = new ListGrid();
										grilla.setWidth(450);
										grilla.setHeight(150);
										grilla.setDataSource(CierreEncargoSigMesDS.getInstance());
										grilla.setFields(CierreEncargoSigMesDS.getInstance().defineListGridFields());
										// The grid shows the fetched rows directly rather than
										// running its own fetch.
										grilla.setData(datos);
										
										ccLayout.addMember(lab);
										ccLayout.addMember(grilla);
										return ccLayout; 
									}
								};
								
								ventana.setWinModalAcciones(accion);
								ventana.iniciarWinModal();
							}else
							{
								// The message is shown first, then the period is closed only when
								// the fetch succeeded.
								WinModalError.mostrarMensaje(response, rawData, request);
								if (response.getStatus() != RPCResponse.STATUS_SUCCESS) 
									return;
								else
									cerrarPeriodo();
							}
						}
					});
				}
			}
		});
    }
    
	private void cerrarPeriodo()
	{
		Record record = getSelectedRecord();
		// The selected record is changed in place and sent as the update, so both flags go to the
		// server together.
		record.setAttribute("activo", Boolean.FALSE);
		record.setAttribute("estado", Boolean.FALSE);
		
		PeriodoActualDS.getInstance().updateData(record, new DSCallback() 
		{
			public void execute(DSResponse response, Object rawData,DSRequest request) 
			{
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) 
					return;
				else
				{
					// The order runs refilter, reset buttons, refresh the template's period and
					// then reload the page, which discards all client state built by the earlier
					// steps.
					eventoFiltrarTransaction();
					init();
					PlantillaNomina.getInstance().periodoActual();
					Window.Location.reload();
				}
			}
		});
	}

	@Override
	protected FormItem[] generarFilterItems() 
	{
		// No filter items, and no date filter or report service below.
		return null;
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
