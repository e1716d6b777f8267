/*
 * Lists the rows of InformeNovedadControlPagoKardexDS, filtered by employee and kardex novelty
 * type, and hands a selected row to DetalleNovControlPagoKardexTR to register a payment. Selecting
 * a row stores it in the record field. The only visible action button is enabled only when that
 * row's control_pago flag is true. Pressing the button passes the stored row and the INICIALIZAR
 * action to the child through setRecordItem, setAccionItem and invocarHijo. Choosing an employee
 * copies its id_tipo_doc into a hidden filter item, so both parts of the document travel with the
 * filter.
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

	private void init() {

		this.setTitulo("Novedad Control de Pago Kardex");
		this.showVolverButton();
		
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

		// funcionario and funcionario_tipdoc are assigned only in generarFilterItems, so that
		// method must already have run when the constructor reaches this point.
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleNovControlPagoKardexTR);

	}

	

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (record == null) {
			getButton1().disable();
			return;
		}
		// A row with control_pago false keeps the button disabled, so only rows flagged for
		// payment control can reach the child.
		if (record
				.getAttributeAsBoolean(InformeNovedadControlPagoKardexDS.Fields.control_pago
						.toString())) {
			getButton1().enable();
		} else {
			getButton1().disable();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		this.funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// When no employee is selected, the hidden document type is cleared so the filter
				// does not keep the previous employee's value.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		this.funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		tipnov = new CcTipoNovedadKardex();

		FormItem[] array = { funcionario_tipdoc, funcionario, tipnov };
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
	public void actualizarEstadoItem() {
		// This runs when control returns from the child, and the notice appears only when the
		// child reported ACTUALIZAR.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage(
					"Se ha registrado la Novedad ");
		}
	}

}
