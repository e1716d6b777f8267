/*
 * Lists overtime-hour batches from LoteHrExtraDS, filtered by year and month, and lets the user
 * open a batch's detail or toggle its estado flag. cambiaSelectedRecord enables buttons according
 * to the selected batch's estado. Registrar Hora Extra opens CeDetalleHoraExtra as a child
 * transaction on that record. Cerrar/Activar Lote flips estado, asks for confirmation and writes
 * the change back with updateData. After a successful update init runs again, which clears the
 * month, filters again and disables buttons 4 and 5 until a new selection is made.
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

	private GenericTransaction	horas_extras;

	private CcAnho anho;
	private CcMes mes;
	
	
	public CabeceraHoraExtraTR() {
		super(LoteHrExtraDS.getInstance());
		init();
	}
	
	/**
	 * Called from the constructor and again after each successful estado update, so every run
	 * resets the button states, clears the month filter and reloads the list.
	 */
	private void init() {
		
		getFiltrarButton().setWidth(120);
		
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		
		getButton4().setTitle("Registrar Hora Extra");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		getButton4().setDisabled(true);
		
		getButton5().setVisible(true);
		getButton5().setTitle("Cerrar/Activar Lote");
		getButton5().setWidth(170);
		getButton5().setIcon("./icon/cancel.png");
		getButton5().setDisabled(true);
		
		showVolverButton();
		setTitulo("Lotes de Horas Extra");

		// anho and mes are assigned only in generarFilterItems, and init dereferences them, so
		// that method must have run first.
		anho.setOnClickClear(true);
		mes.setOnClickClear(true);
		mes.clearValue();
		eventoFiltrarTransaction();
	}


    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Any change of selection first hides an open edit layout.
		hideEditLayout(null);
    	// When nothing is selected, buttons 2 to 5 are all disabled.
    	if (listGridRecord == null) {
    		getButton2().disable();
    		getButton3().disable();
    		getButton4().disable();
    		getButton5().disable();
    		return;
    	}
		// When estado is true, buttons 2 to 5 are enabled; when it is false, only button 5 stays
		// enabled, so the batch can still be toggled back but buttons 2, 3 and 4 are off.
		if (getSelectedRecord().getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString())) {
			getButton4().enable();
			getButton5().enable();
			getButton2().enable();
    		getButton3().enable();
		}
		else {
			getButton4().disable();
			getButton5().enable();
			getButton2().disable();
    		getButton3().disable();
		}
    }
	
	@Override
	protected FormItem[] generarFilterItems() {
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		mes = new CcMes(); 
		FormItem[] array = {anho, mes};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() { return null; }

	// horas extras
    @Override
    protected void eventoBoton4() {
		// Each click creates a new child transaction; the selected record and the INICIALIZAR
		// action are set before invocarHijo hands control to it.
		horas_extras = new CeDetalleHoraExtra();
		addTransaction(horas_extras);
		setRecordItem(getSelectedRecord());
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(horas_extras);
    }

	@Override
	protected void eventoBoton5() {
		// The record is captured once, so the confirm callback and the update both act on this
		// same object even if the selection changes in the meantime.
		final Record record = getSelectedRecord();
		// The estado flip is applied to the selected record before the user confirms; if they
		// decline, the local record gets its previous value back.
		if (record.getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString()))
			record.setAttribute("estado", Boolean.FALSE);
		else
			record.setAttribute("estado", Boolean.TRUE);
		// SC.confirm does not block; the method returns before the user answers, with estado
		// already flipped on the local record.
		SC.confirm("AVISO: Recuerde que este proceso se debe realizar una vez que hayan terminado registrar todas las horas extras del Lote. <br/><br/> Esta Seguro de Realizar el Proceso?",  
				new BooleanCallback() {  
					@Override  
					public void execute(Boolean value) {  
						// Cancel or the window's close gives null, which is a decline too.
						if (Boolean.TRUE.equals(value)) {
							LoteHrExtraDS.getInstance().updateData(record, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									// Every response goes to mostrarMensaje, but only
									// STATUS_SUCCESS goes on to filter again, rerun init and call
									// periodoActual; on failure the local record keeps the flipped
									// estado and the list is not reloaded.
									WinModalError.mostrarMensaje(response, rawData, request);
									if (response.getStatus() != DSResponse.STATUS_SUCCESS) return;
									eventoFiltrarTransaction();
									init();
									PlantillaNomina.getInstance().periodoActual();
								}
							});
						}
						else
							record.setAttribute("estado", !record.getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString()));
					}
				});




	}

}
