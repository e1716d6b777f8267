/*
 * Lists appointments filtered by period and lets the user annul the selected one through
 * NombramientoDS.removeData. Selecting a grid row enables the annul button, and clearing the
 * selection disables it. After a successful removal the filter is rerun and init is called again
 * to reset the screen.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class AnulNombramientoTR extends FiltroGeneralTR {
	CcPeriodo periodo;
	/**
	 * Set on every selection change; eventoBoton1 reads getSelectedRecord() rather than this
	 * field.
	 */
	private ListGridRecord record;

	public AnulNombramientoTR() {
		super(NombramientoDS.getInstance());
		init();
	}

	/**
	 * Inicializadora
	 * */
	private void init() {
		setTitulo("Anular Nombramiento");
		getButton1().setTitle("Anular Nombramiento");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// init hides the results, and they are shown again only after a filter runs.
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//campo de busqueda por periodo
		periodo = new CcPeriodo();
		// The chosen period is sent under the name id_periodo_filtro; the two attribute filters
		// below restrict the period list to estado 1 and activo 1.
		periodo.setName("id_periodo_filtro");
		periodo.addAttributeFilter("estado", "1");
		periodo.addAttributeFilter("activo", "1");
		
		FormItem[] array = { periodo };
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
		Record record = getSelectedRecord();
		
		//Anulacion del nombramiento 
		NombramientoDS.getInstance().removeData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				
				// WinModalError has already shown any error, so a failure only stops here.
				if(response.getStatus() != DSResponse.STATUS_SUCCESS) {
					return;
				}
				//al ejecutarse satisfactoriamente la anulacion solo se refresca el grid de busqueda y el formulario.
				eventoFiltrarTransaction();
				// Running init after the refilter leaves the annul button disabled and the results
				// layout hidden, even though eventoFiltrarTransaction has just shown it.
				init();
			}
		});

	}

}
