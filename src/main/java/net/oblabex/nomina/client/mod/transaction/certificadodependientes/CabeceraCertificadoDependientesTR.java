/*
 * Lists funcionarios by a funcionario picker and lets the user open the monthly withholding
 * certificate editor for one of them, or annul certificates through a modal that asks for a
 * reason. cambiaSelectedRecord stores the row and gates button1. eventoBoton1 passes that row with
 * INICIALIZAR to the child, whose actualizarEstadoItem reads both values. eventoBoton2 sends an
 * annulment record through CertificadoDependientesAnulDS.addData and calls
 * eventoFiltrarTransaction only when the request succeeds.
 */
package net.oblabex.nomina.client.mod.transaction.certificadodependientes;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.CertificadoDependientesAnulDS;
import net.oblabex.nomina.client.ds.transaction.DeducidoNoleyDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraCertificadoDependientesTR extends FiltroGeneralTR {
	
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	CeDetalleCertificadoDependientes ceDetalle;
	
	public CabeceraCertificadoDependientesTR() {
		super(EstadoActualDS.getInstance());
		ceDetalle = new CeDetalleCertificadoDependientes();
		
		addTransaction(ceDetalle);
		
		init();
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	private void init(){
		setTitulo("Certificados Retefuente Mensual");
		
		showVolverButton();
		
		getButton1().setTitle("Registrar Certificado");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/view.png");
		
		getButton2().setVisible(false);		
		getButton2().setTitle("Anular Certificados");
		getButton2().setWidth(180);
		getButton2().setIcon("./buttons/cancel.png");
		getButton2().setTooltip("Anula todos los certificados mensuales");
		// cambiaSelectedRecord never toggles button2, so its enabled state does not depend on a
		// grid selection.
		getButton2().setDisabled(false);
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		funcionario.setOnClickClear(true);
		
	}
	
	
	
	@Override
	protected void eventoBoton2() {
		// Anulment request is built on a fresh record, not the selected one
		record = new ListGridRecord();

		final WinModal modalAnular = new WinModal();
		modalAnular.setHeight(200);
        
		TextAreaItem item = new TextAreaItem("motivo_anu","Motivo Anulación");
		item.setWidth(250);
        
        // razon receives a string value, which is stored as the motivo_anu reason; the request is
        // sent only from there.
        AccionesWinModalCampoUnico anular = new AccionesWinModalCampoUnico("Anular Certificado",item) {
			
			@Override
			public void postDraw() {
				
				
			}
			
			@Override
			protected void razon(String valueAsString) {
				
				// Estado 0 and the reason are written to the record; periodo_actual requires the
				// id_periodo application property to be present, since toString is called on it
				// directly.
				record.setAttribute(DeducidoNoleyDS.Fields.estado.toString(), "0");
				record.setAttribute("motivo_anu", valueAsString);
				record.setAttribute("periodo_actual", 
									AppPropertiesHolder.getInstance().getProperty("id_periodo").toString());
				
				CertificadoDependientesAnulDS.getInstance().addData(record,new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						// The response message is shown before the status check so failures are
						// reported too; the filter runs again only on success.
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
				            return; 		// cancel everything on error
				        }
						eventoFiltrarTransaction();
					}
				});
			}
		};
		modalAnular.setWinModalAcciones(anular);		
		modalAnular.iniciarWinModal();
		
	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The row is kept for eventoBoton1; a null row disables button1 so the child is not opened
		// without a funcionario.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		funcionario = new CcFuncionarios();
		FormItem[] array = {funcionario};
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
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
	}

}
