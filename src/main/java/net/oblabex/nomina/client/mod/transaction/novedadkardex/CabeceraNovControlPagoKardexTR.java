/*
 * Lists employees from the kardex payment-control report data source and lets the user open the
 * detail transaction for registering a payment on the selected row. The superclass builds the
 * filter form from generarFilterItems, and init then adjusts the filter fields created there.
 * cambiaSelectedRecord keeps the selected row in record and enables "Registrar Pago" only for rows
 * flagged for payment control. eventoBoton1 passes that row to the child transaction with the
 * INICIALIZAR action, and actualizarEstadoItem shows a notice once the child reports ACTUALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeNovedadControlPagoKardexDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class CabeceraNovControlPagoKardexTR extends FiltroGeneralTR {
	
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoNovedadKardex tipnov;
	
	private ListGridRecord record;
	
	/**
	 * Child transaction that receives the selected row; it is registered in the constructor so
	 * invocarHijo can open it.
	 */
	DetalleNovControlPagoKardexTR detalleNovControlPagoKardexTR = new DetalleNovControlPagoKardexTR();
	
	public CabeceraNovControlPagoKardexTR() {
		super(InformeNovedadControlPagoKardexDS.getInstance(), true);
		addTransaction(detalleNovControlPagoKardexTR);
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/**
	 * Dereferences funcionario and funcionario_tipdoc, which are only assigned in
	 * generarFilterItems, so that method must already have run.
	 */
	private void init() {
		setTitulo("Novedad Control de Pago Kardex");
		showVolverButton();
		getButton1().setTitle("Registrar Pago");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton1().setIcon("./icon/add.png");
		
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
	}
	
	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleNovControlPagoKardexTR);
	}

	/**
	 * For example, a row with control_pago true enables the button, one with false disables it,
	 * and a null selection disables it and stops before the attribute is read.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (record == null) {
			getButton1().disable();
			return;
		}
		if (record.getAttributeAsBoolean(InformeNovedadControlPagoKardexDS.Fields.control_pago.toString())) {
			getButton1().enable();

		}else
			getButton1().disable();
	}

	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document-type item in step with the chosen employee, so both values go
		// into the filter together.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
					
				} else {
					funcionario_tipdoc.clearValue();
					
				}
				
			}
		});
		
		// Hidden again in init, so it only carries the value copied by the change handler.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		tipnov =new CcTipoNovedadKardex();
		
		
		FormItem[] array = { funcionario_tipdoc,funcionario , tipnov };
		
		return array;
	}

	/**
	 * Null here means the form gets no date filter items.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Only the ACTUALIZAR action, reported back from the child, produces the notice; other actions
	 * such as INICIALIZAR show nothing.
	 */
	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0)
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad ");
	}

}
