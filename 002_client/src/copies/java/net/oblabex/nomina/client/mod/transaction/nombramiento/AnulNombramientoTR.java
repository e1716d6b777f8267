/*
 * Lets the user filter appointments by a period, pick one row in the results grid and delete it
 * through NombramientoDS. The constructor hands the data source to the inherited filter screen and
 * then sets up a single action button. Selecting a row enables or disables that button. Its
 * handler removes the chosen record and, on success, runs the filter again.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class AnulNombramientoTR extends FiltroGeneralTR 
{
	/**
	 * Period picker that is the only filter item; generarFilterItems builds a new one on each
	 * call.
	 */
	CcPeriodo periodo;
	private ListGridRecord record;

	public AnulNombramientoTR() 
	{
		super(NombramientoDS.getInstance());
		init();
	}

	private void init() 
	{
		setTitulo("Anular Nombramiento");

		getButton1().setTitle("Anular Nombramiento");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The results stay hidden until the first filter run, because eventoFiltrarTransaction
		// shows them.
		hideResultadosLayout(null);
	}

	public void eventoFiltrarTransaction() 
	{
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		record = listGridRecord;
		if (listGridRecord == null) 
		{
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	protected FormItem[] generarFilterItems() 
	{
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// The picker offers only periods whose estado and activo attributes are both 1.
		periodo.addAttributeFilter("estado", "1");
		periodo.addAttributeFilter("activo", "1");
		
		FormItem[] filterItems =
		{ 
				periodo
		};

		return filterItems;
	}

	protected FormItem[] filterFechas() 
	{
		return null;
	}

	protected String defineServicioJasper() 
	{
		return null;
	}

	protected void eventoBoton1() 
	{
		Record recordFuncionario = getSelectedRecord();
		NombramientoDS.getInstance().removeData(recordFuncionario, new DSCallback() 
		{
			public void execute(DSResponse response, Object rawData, DSRequest request) 
			{
				WinModalError.mostrarMensaje(response, rawData, request);
				// On any non-success status the message has already been shown and the grid is
				// left as it was.
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;

				eventoFiltrarTransaction();
				// Running init again returns the action button to disabled until a new row is
				// picked, and hides the results layout again.
				init();
			}
		});
	}
}
