/*
 * Editor for coordination manual records that can open the detail lines of the selected manual.
 * Button 4 is retitled and given an icon for that purpose. eventoBoton4 handles the press by
 * building and invoking the child detail editor.
 */
package net.oblabex.nomina.client.mod.transaction.manual_coordina;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.ManualCoordinaDS;

public class CabeceraManualCoordinaTR extends CompoundEditorTR {
	DetalleManualCoordinaTR detalleManual;
	public CabeceraManualCoordinaTR() {
		super(ManualCoordinaDS.getInstance());
		init();
	}
	private void init(){
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setTitle("Detalles Manual");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		showVolverButton();
		setTitulo("Manuales de Coordinación");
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
		// A new detail editor is built and registered on each press. The selected manual and the
		// INICIALIZAR action are stored before invocarHijo, which is the state
		// DetalleManualCoordinaTR.actualizarEstadoItem checks before filling its form.
		detalleManual=new DetalleManualCoordinaTR();
		addTransaction(detalleManual);
		setRecordItem(getSelectedRecord());
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(detalleManual);
	}

}
