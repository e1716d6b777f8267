/*
 * Lists social-security discounts, filtered by fund class, and edits them through
 * CompoundEditorTR. Button 4 opens the selected discount's details in a DetalleDescuentoTR child.
 */
package net.oblabex.nomina.client.mod.transaction.descuentos;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.DescuentosSegSocDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;

public class CabeceraDescuentosTR extends CompoundEditorTR{

	private CcClaseFondo claseFondo ;
	private GenericTransaction verdetalles;
	
	public CabeceraDescuentosTR() {
		super(DescuentosSegSocDS.getInstance(), false);
		init();
	}
	
	private void init(){
		getButton3().setVisible(true);
		
		getButton4().setVisible(true);
		getButton4().setTitle("Detalles Descuento");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		showVolverButton();
		setTitulo("Descuentos");
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		claseFondo= new CcClaseFondo();
		FormItem[] array={claseFondo};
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
		// A new child is built on every click.
		verdetalles = new DetalleDescuentoTR();
		addTransaction(verdetalles);
		// Record and action are set before invocarHijo; DetalleDescuentoTR acts only on
		// INICIALIZAR and reads the discount id from its record item.
		setRecordItem(getSelectedRecord());
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(verdetalles);
	}

}
