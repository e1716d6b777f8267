/*
 * Lists overtime lots through LoteHrExtraDS and drives their buttons from the selected lot's
 * estado flag. Button 4 opens a CeDetalleHoraExtra child editor for the selected lot. Button 5
 * closes the lot: after a confirmation it writes estado false through updateData. A successful
 * close then refreshes the list, reruns init and calls PlantillaNomina.periodoActual.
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

public class CabeceraHoraExtraTR extends CompoundEditorTR{

	/**
	 * Child editor created by the latest eventoBoton4 call; each call replaces it with a fresh
	 * instance.
	 */
	private GenericTransaction horas_extras;

	public CabeceraHoraExtraTR() {
		super(LoteHrExtraDS.getInstance());
		this.init();
	}

	/**
	 * Runs from the constructor and again after a successful close. Buttons 4 and 5 start
	 * disabled, and only cambiaSelectedRecord enables them, for an open lot.
	 */
	private void init(){
		this.getButton3().setVisible(true);
		this.getButton4().setVisible(true);
		this.getButton4().setTitle("Registrar Hora Extra");
		this.getButton4().setWidth(170);
		this.getButton4().setIcon("./icon/view.png");
		this.getButton4().setDisabled(true);
		this.getButton5().setVisible(true);
		this.getButton5().setTitle("Cerrar Lote");
		this.getButton5().setWidth(170);
		this.getButton5().setIcon("./icon/cancel.png");
		this.getButton5().setDisabled(true);
		this.showVolverButton();
		this.setTitulo("Lotes de Horas Extra");
	}

	/**
	 * The edit layout is hidden first. Buttons 2 to 5 then move together on the selected record's
	 * estado: true enables all four and false disables them. With no selection all four are
	 * disabled before returning, so the estado lookup never runs on a null record.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.hideEditLayout(null);
		if(listGridRecord == null){
			this.getButton2().disable();
			this.getButton3().disable();
			this.getButton4().disable();
			this.getButton5().disable();
			return;
		}

		if(this.getSelectedRecord().getAttributeAsBoolean(LoteHrExtraDS.Fields.estado.toString())){
			this.getButton4().enable();
			this.getButton5().enable();
			this.getButton2().enable();
			this.getButton3().enable();
		}
		else{
			this.getButton4().disable();
			this.getButton5().disable();
			this.getButton2().disable();
			this.getButton3().disable();
		}


	}

	@Override
	protected FormItem[] generarFilterItems() {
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


	@Override
	protected void eventoBoton4() {
		// The selected lot and the INICIALIZAR action are set before invocarHijo; INICIALIZAR is
		// the only action on which CeDetalleHoraExtra.actualizarEstadoItem loads a lot.
		this.horas_extras = new CeDetalleHoraExtra();
		this.addTransaction(horas_extras);
		this.setRecordItem(this.getSelectedRecord());
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(horas_extras);
	}

	@Override
	protected void eventoBoton5() {
		final Record record = this.getSelectedRecord();
		// estado is set to false before asking, so the record handed to updateData already carries
		// the closed state.
		record.setAttribute("estado", Boolean.FALSE);
		SC.confirm("AVISO: Recuerde que este proceso se debe realizar una vez que" +
				" hayan terminado registrar todas las horas extras del Lote. <br/><br/> Esta Seguro de Realizar el Cierre?",
				new BooleanCallback() {
					@Override
					public void execute(Boolean value) {
						if(value){
							LoteHrExtraDS.getInstance().updateData(record, new DSCallback() {
								@Override
								public void execute(DSResponse response, Object rawData, DSRequest request) {
									WinModalError.mostrarMensaje(response, rawData, request);
									// On failure the list and buttons are left as they were. A
									// successful update refreshes the list and reruns init, which
									// disables buttons 4 and 5 again until a new selection.
									if(response.getStatus() != DSResponse.STATUS_SUCCESS) return;
									eventoFiltrarTransaction();
									init();
									PlantillaNomina.getInstance().periodoActual();
								}
							});
						}
					}
				});
	}

}
