/*
 * Lists areas (AreaDS) and, from button 1, opens CertificadosPorArea for the selected area.
 * Buttons 2 to 4 and the three report buttons are hidden.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.AreaDS;

public class CertificadosAreasTR extends FiltroGeneralTR {
	
	GenericTransaction asignarCertif = new CertificadosPorArea() ;
	private ListGridRecord record;

	public CertificadosAreasTR() {
		super(AreaDS.getInstance());
		addTransaction(asignarCertif);
		init();
	}

	private void init() {
		setTitulo("Certificados por Areas");
		getButton1().setTitle("Asignar Certif.");
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		//Ocultar botones de reportes
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {

		this.record = record;
		// Selecting a row makes it the record item at once. Deselecting leaves the old record item
		// in place, but button 1 is then disabled, so it cannot be handed on.
		if (record == null){
			getButton1().disable();
		} else {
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
	
	@Override
	protected void eventoBoton1() {
		// Sets the record item again from the stored selection, together with INICIALIZAR.
		// CertificadosPorArea.actualizarEstadoItem requires both before it reads the area.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);

		// Invocar transacción hija
		invocarHijo(asignarCertif);
	}
	
	

}
