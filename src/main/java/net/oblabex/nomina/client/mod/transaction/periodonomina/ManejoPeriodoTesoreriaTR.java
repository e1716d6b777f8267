/*
 * Treasury variant of the period screen. It lists PeriodoDS records with the same year, month and
 * period-type filters but hides buttons 1 to 4. The one visible button, button5, opens the single
 * registered child form EditarTesoreriaTR for the selected record with the ACTUALIZAR action.
 * Selecting a record enables button5 and clearing the selection disables it. init dereferences the
 * filter items built in generarFilterItems, so that method must run before init.
 */
package net.oblabex.nomina.client.mod.transaction.periodonomina;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ManejoPeriodoTesoreriaTR extends CompoundEditorTR {
	
	EditarTesoreriaTR editarTesoreria;
	/**
	 * Holds the last selection handed to the treasury form.
	 */
	private ListGridRecord record;
	private CcAnho anho;
	private CcMes mes;
	private CcTipoPeriodo tipo_periodo;
	
	public ManejoPeriodoTesoreriaTR(){
		super(PeriodoDS.getInstance());
		
		editarTesoreria = new EditarTesoreriaTR();
		addTransaction(editarTesoreria);
		
		init();
		setUrlAdmin(true);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");
		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getData().length == 0) {
					getButton2().setDisabled(false);
				} else {
					getButton2().setDisabled(true);
				}
			}
		});
	}
	
	private void init() {
		
		getFiltrarButton().setWidth(120);
		
		// Solo se muestra la acción de edición de tesorería
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		getButton5().setVisible(true); 
		getButton5().setTitle("Editar Tesorería");
		getButton5().setWidth(180);
		getButton5().setIcon("./icon/edit.png");
		// Enabled from the start. cambiaSelectedRecord and actualizarEstadoItem change it
		// afterwards.
		getButton5().setDisabled(false);
		
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");
		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getData().length == 0){
					getButton2().setDisabled(false);
				}else{
					getButton2().setDisabled(true);
				}
			}
		});

		
		setTitulo("Tesorería Fecha de Pago Nómina");
		
		anho.setOnClickClear(true);
		mes.setOnClickClear(true);
		tipo_periodo.setOnClickClear(true);
	}
	
	@Override
	public void actualizarEstadoItem() {
		super.actualizarEstadoItem();
		Criteria c = new Criteria();
		c.addCriteria("activo", "1");

		PeriodoDS.getInstance().fetchData(c, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				if (response.getData().length == 0){
					getButton2().setDisabled(false);
				}else{
					getButton2().setDisabled(true);
				}
			}
		});
		
		// Re-enabled after every state refresh, even with no record selected.
		getButton5().setDisabled(false);
	}
		
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		// Closes the edit layout before the buttons are re-evaluated.
		hideEditLayout(null);

		// Unlike the main period screen, no estado or activo check applies here, so any selected
		// period can be edited.
		if (listGridRecord == null) {

			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
		} else {
			getButton5().enable();

		}
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {

		anho = new CcAnho();
		anho.setTitle("Vigencia");

		mes = new CcMes();

		tipo_periodo = new CcTipoPeriodo();

		FormItem[] array = { anho, mes, tipo_periodo };

		return array;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		return PeriodoDS.getInstance().JASPER_NAME.toString();
	}
	
	@Override
	protected void eventoBoton5() {
		
		// The selection is copied into the record field and then passed as the child's record.
		record = getSelectedRecord();

		setRecordItem(record);
		setAccionItem(ConstanteItem.ACTUALIZAR);
		invocarHijo(editarTesoreria);
	}
}
