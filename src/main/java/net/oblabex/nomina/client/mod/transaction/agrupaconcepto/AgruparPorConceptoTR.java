/*
 * Lists concept groupings from AgrupacionConceptoDS and opens one of two child transactions that
 * the constructor registers. Button 1 opens concept assignment for the selected grouping and is
 * enabled only while a row is selected. Button 2 opens grouping by variable, marked INICIALIZAR
 * and filtered at once, whether or not a row is selected.
 */
package net.oblabex.nomina.client.mod.transaction.agrupaconcepto;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS;
import net.oblabex.nomina.client.mod.transaction.agrupavariable.AgrupacionTR;

public class AgruparPorConceptoTR extends FiltroGeneralTR {

	/**
	 * Field initializers run after the superclass constructor returns, so both children exist by
	 * the time the constructor passes them to addTransaction.
	 */
	GenericTransaction asignacionPorConcepto = new AgrupacionPorConcepto();  //Agrupacion por Concepto
	GenericTransaction agrupacion = new AgrupacionTR();  //Agrupacion por Variable

	public AgruparPorConceptoTR() {
		super(AgrupacionConceptoDS.getInstance());
		addTransaction(asignacionPorConcepto);
		addTransaction(agrupacion);
		init();
	}

	private void init() {
		setTitulo("Conceptos por Agrupación");
		getButton1().setTitle("Asignar Conceptos");
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		getButton2().setTitle("Agrupación por Variable");
		getButton2().setWidth(200);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		// A null selection only disables button 1; the record item keeps the last selected row.
		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();
			setRecordItem(listGridRecord);
		}
	}

	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton1() {
		// Unlike button 2, this sets no action and relies on the record item stored in
		// cambiaSelectedRecord.
		invocarHijo(asignacionPorConcepto);
	}


	@Override
	protected void eventoBoton2() {
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(agrupacion);
		// The groupings are not scoped to the selected row: the child lists them all.
		agrupacion.eventoFiltrarTransaction();
	}
}
