/*
 * Shows one employee's vacation requests inside a parent transaction and lets the user delete a
 * request, reject an approved one, or open its detail editor. The parent supplies a record and the
 * INICIALIZAR action, and actualizarEstadoItem copies that record's document type and number into
 * hidden filter items before filtering. The filter form is hidden, so the only criteria are those
 * items and the fixed values set in generarFilterItems. Selecting a row stores it in `record`,
 * which buttons 4 and 5 use. Returning refreshes the parent first.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.util.ValueCallback;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.Date;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;
import net.oblabex.nomina.client.mod.transaction.novedadvacaciones.CeDetalleNovedadVacacionesTR;

public class AnuRecSolicitudNovedadesVacTR extends CompoundEditorTR{
	/**
	 * Hidden filter items, package-visible, filled from the parent's record in
	 * actualizarEstadoItem.
	 */
	CcTextItem id_tipo_doc;	
	CcTextItem num_doc;
	CcTextItem id_jefe;
	CcTextItem estado_general;
	CcTextItem aplica_filtro_nov;
	/**
	 * Row last passed to cambiaSelectedRecord. Button 4 mutates it in place and button 5 hands it
	 * to the detail child.
	 */
	private ListGridRecord record;
	private CeDetalleNovedadVacacionesTR ceDetalleNovedadVacacionesTR=new CeDetalleNovedadVacacionesTR();
	
	public AnuRecSolicitudNovedadesVacTR() {
		super(SolicitudNovedadVacDS.getInstance());
		addTransaction(ceDetalleNovedadVacacionesTR);

		init();
	}
	
	private void init() {
		//Parametrizar Transaccion
		setTitulo("Ver Solicitud Novedades de Vacaciones");
		setVisibleVolverButton(true);		
		//Ocultar el formulario de filtro
		getFilterForm().setVisible(false);		
		//Definir estados de visualizacion de botones
		getButton1().setTitle("Anular Solicitud de Vacaciones");		
		getButton1().setWidth(200);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/trash.png");
		// Buttons 1, 3 and 4 are configured but invisible, so enabling them in
		// cambiaSelectedRecord does not show them. Only button 5 is on screen, and it starts
		// disabled until a row is chosen.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setTitle("Aprobado");		
		getButton3().setWidth(200);
		getButton3().setDisabled(true);
		getButton3().setIcon("./icon/start.png");
		getButton3().setVisible(false);
		getButton4().setTitle("Rechazado");		
		getButton4().setWidth(200);
		getButton4().setDisabled(true);
		getButton4().setIcon("./icon/run.png");
		getButton4().setVisible(false);
		getButton5().setTitle("Registro Novedad");		
		getButton5().setWidth(200);
		getButton5().setDisabled(true);
		getButton5().setIcon("./icon/add.png");
		getButton5().setVisible(true);
		hideResultadosLayout(null);

	}

	@Override
	public void eventoVolverTransaction() {
		// The parent reloads before this view closes, so its list reflects any deletion or
		// rejection made here.
		getPadre().eventoFiltrarTransaction();
		super.eventoVolverTransaction();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// Any open edit panel is closed whenever the selection changes, including to null.
		hideEditLayout(null);
		if (listGridRecord == null) {
			getButton1().disable();
			getButton4().disable();
			getButton5().disable();
		} else {
			getButton1().enable();
			getButton5().enable();
			//Si es igual a 1 ya se aprobo la solicitud, se puede rechazar la solicitud
			if(record.getAttributeAsString(SolicitudNovedadVacDS.Fields.aprobado.toString()).equals("1")){
				getButton4().enable();
			}else{//En otro caso no se puede rechazar
				getButton4().disable();
			}
		}
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Runs only when opened by a parent with INICIALIZAR. Without a record the header and
		// defaults are skipped, but the filter still runs with whatever hidden values the items
		// hold.
		if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem()!=null){
				
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Funcionario",SolicitudNovedadVacDS.Fields.nombre_completo.toString());	
				// Header shows the employee's full name, taken from the nombre_completo field.
				createHtmlHead(map,1);		
				editForm.getField(SolicitudNovedadVacDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.num_doc.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.fecha_per_cau.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.fecha_ini.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.fecha_fin.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_hab.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.num_dias_vac.toString()).setVisible(false);
				editForm.getField(SolicitudNovedadVacDS.Fields.id_causa_vacac.toString()).setVisible(false);
				// Setting defaults on the hidden items scopes the list to the employee of the
				// record the parent passed in.
				id_tipo_doc.setDefaultValue(getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.id_tipo_doc.toString()));
				num_doc.setDefaultValue(getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.num_doc.toString()));
			}
			eventoFiltrarTransaction();
		}
	}
	
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(),"Tipo Doc");	
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),"Numero Doc");
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		id_jefe = new CcTextItem(SolicitudNovedadVacDS.Fields.id_jefe.toString(),"Jefe");
		id_jefe.setVisible(false);
		estado_general = new CcTextItem(SolicitudNovedadVacDS.Fields.estado_general.toString(),"estado_general");
		// These fixed strings are sent as filter values on every query; the server decides what
		// they select.
		estado_general.setValue("2,5,6");	
		aplica_filtro_nov = new CcTextItem(SolicitudNovedadVacDS.Fields.aplica_filtro_nov.toString(),"aplica_filtro_nov");
		aplica_filtro_nov.setValue("1");
		FormItem[] array = new FormItem[5];
		array[0] = id_tipo_doc;
		array[1] = num_doc;
		array[2] = id_jefe;
		array[3] = estado_general;
		array[4] = aplica_filtro_nov;
		return array;
	}

	@Override
	protected void eventoBoton1() {
		// Captured before the dialog opens, so the deletion targets the row selected at click time
		// even if the selection changes meanwhile.
		final Record record = getSelectedRecord();
		SC.confirm("AVISO: Esta seguro de anular esta novedad",new BooleanCallback() {
			@Override
			public void execute(Boolean value) {
				if(value){
					DSCallback dsCallback=new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS){
								return;
							}
							// The list is reloaded only after a successful delete; failures stop
							// after the message.
							eventoFiltrarTransaction();
						}
					};
					SolicitudNovedadVacDS.getInstance().removeData(record,dsCallback);
				}
			}
		});
		
	}
	
	protected void eventoBoton4() {
		SC.askforValue("Observaci\u00f3n de Rechazo", new ValueCallback() {
			@Override
			public void execute(String value) {
				//Si se cancela el dialogo no se rechaza la solicitud
				if (value == null) {
					// Cancelling the dialog yields null and leaves the record untouched. An empty
					// observation is not null, so it still rejects.
					return;
				}
				//Indicar que se rechazo
				record.setAttribute("aprobado", "0");
				//Indicar la fecha de aprobado o rechazo
				record.setAttribute("fecha_aprobado",new Date());
				// Flag set with the rejection fields on the same record before updateData sends
				// it.
				record.setAttribute("bandera_editar","1");
				//Indicar la observacion de aprobado o rechazo
				record.setAttribute("obser_aprobado",value);
				SolicitudNovedadVacDS.getInstance().updateData(record, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// The message is shown whenever the update callback runs; the response
						// status is not inspected and the list is not reloaded.
						SC.say("Solicitud Rechazada");
					}
				});
			}
		});			
	}
	
	@Override
	protected void eventoBoton5() {
		// Opens the detail editor for the row chosen in this list.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovedadVacacionesTR);
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return null;
	}

}
