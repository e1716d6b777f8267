/*
 * Header list of coordination manuals from which one is picked for employee assignment. A single
 * DetalleAsignaManualTR is built with the header and registered as a child transaction in the
 * constructor. Selecting a row stores it with setRecordItem and enables the "Asignar Manual"
 * button. Pressing that button calls invocarHijo with the registered detail.
 */
package net.oblabex.nomina.client.mod.transaction.manual_coordina;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.ManualCoordinaDS;

public class CabeceraAsignaManualTR extends FiltroGeneralTR{

	/**
	 * One instance serves every manual chosen in this header, because it is created once with the
	 * field and added as a transaction before init runs.
	 */
	DetalleAsignaManualTR detalleAsignaTR=new DetalleAsignaManualTR();
	public CabeceraAsignaManualTR() {
		super(ManualCoordinaDS.getInstance());
		addTransaction(detalleAsignaTR);
		init();
	}
	private void init(){
		setTitulo("Asignación de Manual de Coordinación");
		getButton1().setTitle("Asignar Manual");
		getButton1().setWidth(200);
		// Starts disabled because nothing is selected yet; cambiaSelectedRecord enables it once a
		// row is picked.
		getButton1().setDisabled(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
	}
	@Override
	protected void eventoBoton1() {
		invocarHijo(detalleAsignaTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// Clearing the selection only disables the button; the record last passed to setRecordItem
		// stays stored.
		if (record==null){
			getButton1().disable();
		}else{
			getButton1().enable();
			setRecordItem(record);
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

}
