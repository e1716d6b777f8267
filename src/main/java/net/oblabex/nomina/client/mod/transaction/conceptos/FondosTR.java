/*
 * Lists the master funds and opens the concepts of the selected fund. Only the Detalle Conceptos
 * button is shown. Pressing it builds a FondoConceptoTR, registers it, passes the selected record
 * with INICIALIZAR and opens it.
 */
package net.oblabex.nomina.client.mod.transaction.conceptos;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.MaestroFondosDS;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;

public class FondosTR extends CompoundEditorTR {
	
	
	private GenericTransaction verdetalles;
	private CcMaestroFondos maeFondos;
	
	public FondosTR () {
		super(MaestroFondosDS.getInstance(), false);
		init();
		
	}

	private void init () {
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(true);
		getButton4().setTitle("Detalle Conceptos");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		
		showVolverButton();
		
		setTitulo("Registro de Conceptos por Fondo");
		
	}// init

	@Override
	protected FormItem[] generarFilterItems() {

		CcMaestroFondos maeFondos = new CcMaestroFondos();
		
		FormItem[] array = {maeFondos};
		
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
	protected void eventoBoton4(){
		
		// A new child is created and added on every press, unlike the deduction header screen,
		// which builds its children once in the constructor.
		verdetalles = new FondoConceptoTR ();
		addTransaction(verdetalles);
		// The record and action are set before invocarHijo because the child's
		// actualizarEstadoItem reads both to pick the fund.
		setRecordItem(getSelectedRecord());
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(verdetalles);
		
	}



}
