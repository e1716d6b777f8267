/*
 * Lists overtime batches from LoteHrExtraDS, filtered by year and month, and enables buttons
 * according to the selected batch's estado flag. Button 4 opens a new CeDetalleHoraExtra child for
 * the selected batch, passing that record with the INICIALIZAR action. Button 5 asks for
 * confirmation, flips estado, and saves the record. When the save succeeds, it refetches the list,
 * reruns init and asks PlantillaNomina to refresh the current period. The anho and mes filter
 * items are built in generarFilterItems, and init dereferences them.
 */
package net.oblabex.nomina.client.mod.transaction.horasextra;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.PlantillaNomina;
import net.oblabex.nomina.client.ds.transaction.LoteHrExtraDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;

public class CabeceraHoraExtraTR extends CompoundEditorTR {

	/**
	 * Holds the child transaction opened by the latest button 4 press; each press replaces it with
	 * a fresh instance.
	 */
	private GenericTransaction horas_extras;

	// Filter
	private CcAnho anho;
	/**
	 * Neither anho nor mes has an initializer, so values assigned by generarFilterItems during
	 * superclass construction are not reset afterwards.
	 */
	private CcMes mes;

	public CabeceraHoraExtraTR() {
		super(LoteHrExtraDS.getInstance());
		init();
	}

	private void init() {

		getFiltrarButton().setWidth(120);

		getButton3().setVisible(true);
		
		getButton4().setVisible(true);
		getButton4().setTitle("Registrar Hora Extra");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		// Buttons 4 and 5 start disabled, and cambiaSelectedRecord enables them once a batch is
		// selected.
		getButton4().setDisabled(true);
		
		getButton5().setVisible(true);
		getButton5().setTitle("Cerrar/Activar Lote");
		getButton5().setWidth(170);
		getButton5().setIcon("./icon/cancel.png");
		getButton5().setDisabled(true);
		
		showVolverButton();
		
		setTitulo("Lotes de Horas Extra");		
		
		anho.setOnClickClear(true);
		mes.setOnClickClear(true);
		// The month starts empty, so the first fetch carries no month value.
		mes.clearValue();
		
		// Fetches batches immediately, so the list is filled when the screen opens.
		eventoFiltrarTransaction();
	}
	
	/**
	 * Every selection change hides the edit layout first. A null selection disables buttons 2 to 5
	 * and stops there.
	 */
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		
		hideEditLayout(null);
		
		if(selectedRecord == null){
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			return;	
		}
				
		// For example, when estado is true the batch is open and buttons 2, 3, 4 and 5 are all
		// enabled. When it is false, only button 5 is enabled, so a closed batch can still be
		// reactivated.
		if(getSelectedRecord().getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString())){
			getButton4().enable();
			getButton5().enable();
			getButton2().enable();
			getButton3().enable();
		} else {
			getButton4().disable();
			getButton5().enable();
			getButton2().disable();
			getButton3().disable();
		}
	}
	
	// ////////// METODOS TRANSACCION //////////////
	@Override
	protected FormItem[] generarFilterItems() {

		anho = new CcAnho();
		anho.setTitle("Vigencia");
		
		mes = new CcMes();

		FormItem[] item = { anho, mes };
		return item;
	}

	protected String defineServicioJasper() {
		return null;
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected void eventoBoton4() {
		// A new child is created on each press, so no state carries over from a previously opened
		// batch.
		horas_extras = new CeDetalleHoraExtra();

		addTransaction(horas_extras);
		// The record and action are set before invocarHijo, so the child is initialized from this
		// batch.
		setRecordItem(getSelectedRecord());

		setAccionItem(ConstanteItem.INICIALIZAR);

		invocarHijo(horas_extras);
	}
	
	@Override
	protected void eventoBoton5() {

		// The record is captured as final because the confirmation callback runs later, after the
		// user answers.
		final Record record = getSelectedRecord();
		
		SC.confirm("AVISO: Recuerde que este proceso se debe realizar una vez que hayan terminado registrar todas las horas extras del Lote. <br/><br/> Esta Seguro de Realizar el Proceso?",
				new BooleanCallback() {

					@Override
					public void execute(Boolean value) {
						// si aceptamos las desición del usuario!
						if (value) {
							
							// el estado solo se invierte cuando el usuario confirma
							if (record.getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString())) {			
								// The flag is inverted, so true becomes false (closing the batch)
								// and false becomes true. If the user cancels, nothing changes.
								record.setAttribute("estado", Boolean.FALSE);
							}else{
								record.setAttribute("estado", Boolean.TRUE);			
							}
							
							// The locally flipped record is sent as the update.
							LoteHrExtraDS.getInstance().updateData(record, new DSCallback() {
								
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									WinModalError.mostrarMensaje(response, rawData, request);
									
									// Status 0 means success; any other status returns here, after
									// the error window, without refreshing.
									if (response.getStatus() != 0)
										return;
									
									eventoFiltrarTransaction();		
									// init reapplies the button defaults, disabling 4 and 5 and
									// clearing the month after the refresh.
									init();
									PlantillaNomina.getInstance().periodoActual();
								}
							});
						}
					}
				});		
	}

}
