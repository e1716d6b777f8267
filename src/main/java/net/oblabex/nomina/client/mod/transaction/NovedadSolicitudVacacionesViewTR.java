/*
 * Shows a person's vacation-novelty requests from SolicitudNovedadVacDS in a view with no visible
 * filter form. Three hidden filter items carry the parent record's document type, document number
 * and causation id, and the list is refiltered on initialization. Selecting a row sets which
 * action buttons are enabled, based on the row's aprobado, anulado and estado_general flags. Each
 * action either changes flags on the selected record and sends it with updateData, or deletes it
 * with removeData. Every callback shows the server response and refilters only on success.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;

public class NovedadSolicitudVacacionesViewTR  extends CompoundEditorTR{
	/**
	 * The data source singleton goes to the superclass before init runs, so init's button and form
	 * getters work on an editor already bound to it.
	 */
	public NovedadSolicitudVacacionesViewTR() {
		super(SolicitudNovedadVacDS.getInstance());
		init();
	}
	
	/**
	 * These stay null until generarFilterItems assigns them, and actualizarEstadoItem writes into
	 * them, so it relies on that assignment having happened.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	CcTextItem id_causa_vacac;
	
	/**
	 * Holds the row last passed to cambiaSelectedRecord; the approve, cancel and annulment-request
	 * handlers change its attributes in place before sending it.
	 */
	private ListGridRecord record;	
	
	/**
	 * Every action button starts disabled and is only enabled by cambiaSelectedRecord; buttons 1
	 * and 3 are also hidden, while 2, 4 and 5 are visible.
	 */
	private void init() {
		setTitulo("Ver Solicitud Novedades de Vacaciones");

		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);

		getButton1().setTitle("Anular Solicitud Novedad de Vacaciones");
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/trash.png");
		getButton1().setVisible(false);
		getButton2().setVisible(true);
		
		getButton3().setTitle("Aprobado");
		getButton3().setWidth(200);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		getButton3().setVisible(false);
		getButton4().setTitle("Cancelar");
		getButton4().setWidth(200);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		
		getButton5().setTitle("Solicitud Anulaci\u00f3n");
		getButton5().setWidth(200);
		getButton5().setDisabled(true);
		getButton5().setIcon("./icon/trash.png");
        getButton5().setVisible(true);
        getButton4().setVisible(true);
		
        hideResultadosLayout(null);
	}
	
	@Override
	public void eventoVolverTransaction() {
		getPadre().eventoFiltrarTransaction();
		super.eventoVolverTransaction();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record=record;
		hideEditLayout(null);
		if (record == null) {
			getButton1().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			return;
		}
		// An annulment request is offered only for a row that is approved or already annulled.
		if(record.getAttributeAsString(SolicitudNovedadVacDS.Fields.aprobado.toString()).equals("1") 
				|| record.getAttributeAsString(SolicitudNovedadVacDS.Fields.anulado.toString()).equals("1")){
			getButton5().enable();
		}
		else{
			getButton5().disable();
		}
		

		if(record.getAttributeAsString(SolicitudNovedadVacDS.Fields.estado_general.toString()).equals("1"))
			getButton2().enable();
		else
			getButton2().disable();
		
		// Cancelling is offered only while the row is not approved.
		if(record.getAttributeAsString(SolicitudNovedadVacDS.Fields.aprobado.toString()).equals("1")){
			getButton4().disable();
		}else{
			getButton4().enable();
		}
	}
	
	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> mapTitulos = new LinkedHashMap<String, String>();
					mapTitulos.put("Funcionario",SolicitudNovedadVacDS.Fields.nombre_completo.toString());
					createHtmlHead(mapTitulos, 1);
					// Copies the parent record's identifying values into the hidden filter items,
					// so the following refilter limits the list to that person and causation.
					id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					id_causa_vacac.setValue(getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString()));
					// These eight edit-form fields are hidden here and again in eventoBoton2, so
					// both paths show the same reduced form.
					editForm.getField(SolicitudNovedadVacDS.Fields.id_tipo_doc.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.num_doc.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.fecha_per_cau.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.fecha_ini.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.fecha_fin.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_hab.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_vac.toString()).setVisible(false);
        			editForm.getField(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString()).setVisible(false);
				}
				eventoFiltrarTransaction();
			}
		}
	}
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	@Override
	protected FormItem[] generarFilterItems() {
		 id_tipo_doc= new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(),"Tipo Doc");
		 num_doc= new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),"Numero Doc");
		 id_causa_vacac= new CcTextItem(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString(),"ID CAUSACION VACA"); 	
		 
		 // The items are hidden because they only pass values into the filter and are not meant
		 // for user input.
		 id_tipo_doc.setVisible(false);
		 num_doc.setVisible(false);
		 id_causa_vacac.setVisible(false);
		 
		 FormItem[] items = { id_tipo_doc,num_doc,id_causa_vacac };
		return items;
	}
	
	protected void eventoBoton2(){
		// Hides the same fields as actualizarEstadoItem before handing over to the base behaviour.
		editForm.getField(SolicitudNovedadVacDS.Fields.id_tipo_doc.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.num_doc.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.fecha_per_cau.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.fecha_ini.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.fecha_fin.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_hab.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_vac.toString()).setVisible(false);
		editForm.getField(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString()).setVisible(false);
		super.eventoBoton2();
	}
	
	@Override
	protected void eventoBoton1() {
		// Takes the selection from getSelectedRecord rather than the record field, and is final so
		// the nested callbacks can capture it.
		final Record record = getSelectedRecord();
		SC.confirm("AVISO: Esta seguro de anular esta novedad",new BooleanCallback() {
			public void execute(Boolean value) {
				if (value) {
					SolicitudNovedadVacDS.getInstance().removeData(
							record, new DSCallback() {
								@Override
								public void execute(DSResponse response,
										Object rawData, DSRequest request) {
									// The server message is shown whatever the outcome, but only a
									// successful delete leads to a refilter.
									WinModalError.mostrarMensaje(response,
											rawData, request);
									if(response.getStatus()!=DSResponse.STATUS_SUCCESS)
										return;
									eventoFiltrarTransaction();
								}
							});
				}
		
			}
		});
	}
	
	@Override
	protected void eventoBoton5() {
		// Opens a modal window that collects an observation, then marks the selected row as an
		// annulment request.
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {			
			DynamicForm dyn;
			@Override
			public void postDraw() {
				
			}			
			private TextAreaItem observaciones;
			
			@Override
			public boolean permiteCancelar() {return true;			}
			
			@Override
			public void eventoCancelar() {win.getWindow().destroy();		}			
			
			@Override
			public void eventoAceptar(WinModal winModal) {		
				// Nothing is sent unless the form validates.
				if (dyn.validate()) {
					// bandera_editar is set to "2" here, "1" on approval and "3" on cancellation,
					// so each update carries a different code for its kind of change.
					record.setAttribute("solicitud_anul", "1");
					record.setAttribute("fecha_solicitud_anul",new Date());
					record.setAttribute("bandera_editar", "2");
					record.setAttribute("solicitud_anul_obs", observaciones.getValueAsString());
					SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if(response.getStatus()!=DSResponse.STATUS_SUCCESS)
								return;
							SC.say("Solicitud de Anulaci\u00f3n Registrada");
							eventoFiltrarTransaction();						
						}
					});	
				}
			}
			
			@Override
			public String defineTituloWinModal() {return "Observaci\u00f3n de Solicitud Anulaci\u00f3n";			}
			@Override
			public Canvas defineCuerpoWinModal() {
				// setLength(2000) caps how much observation text can be entered.
				observaciones = new TextAreaItem("observacion", "Observaci\u00f3n");
				observaciones.setHeight(100);
				observaciones.setWidth(400);
				observaciones.setLength(2000);
				observaciones.setVisible(true);
				dyn = new DynamicForm();
				dyn.setNumCols(1);
				dyn.setFields(new FormItem[] {observaciones });
				return dyn;
			}			
		};		
		win.setWinModalAcciones(acc);
		win.setWidth(600);
		win.setHeight(300);
		win.setEspacioTop("5%");
		win.iniciarWinModal();
	}
	
	protected void eventoBoton3() {
		// Approval sets the flag, the date and an empty observation on the selected row, then
		// sends the whole record with updateData.
		record.setAttribute("aprobado", "1");
        record.setAttribute("fecha_aprobado",new Date());
        record.setAttribute("bandera_editar", "1");
        record.setAttribute("obser_aprobado", "");
        SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {		
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if(response.getStatus()!=DSResponse.STATUS_SUCCESS)
					return;
				SC.say("Solicitud Aprobada");
				eventoFiltrarTransaction();				
			}
		});
	}
	
	protected void eventoBoton4() {
		// Cancellation clears estado, sets cancelado, stamps the date and uses a fixed observation
		// text before sending the record.
		record.setAttribute("estado", "0");
        record.setAttribute("cancelado", "1");
        record.setAttribute("fecha_estado",new Date());
        record.setAttribute("bandera_editar", "3");
        record.setAttribute("obser_estado", "CANCELADO USUARIO");
        SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {		
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if(response.getStatus()!=DSResponse.STATUS_SUCCESS)
					return;
				// The confirmation and the refilter happen only after a successful update; a
				// failure shows just the server message.
				SC.say("Solicitud Cancelada");
				eventoFiltrarTransaction();				
			}
		});
	}
}
