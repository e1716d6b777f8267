/*
 * Form for registering one vacation novelty for the employee selected in the parent, backed by
 * NovedadVacacionesDS. When the parent opens it with INICIALIZAR, actualizarEstadoItem copies keys
 * and dates from the passed record into the form. It then locks fields according to any linked
 * request's state and reloads the novelty-type list under a matching filter. Changing either date
 * or the novelty type sends the dates and type to the working-days source through
 * cargarNumeroDias, whose reply fills the two read-only day counts. The date handlers also keep
 * the start date from passing the end date.
 */
package net.oblabex.nomina.client.mod.transaction.novedadvacaciones;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.ds.transaction.NovedadVacacionesDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.SolicitudNovedadVacDS;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class CeDetalleNovedadVacacionesTR extends FormularioDataSourceTR {

	public CeDetalleNovedadVacacionesTR() {
		super(NovedadVacacionesDS.getInstance());
		inicializar();
	}

	/**
	 * Kept as fields because actualizarEstadoItem and the asynchronous day-count callback reach
	 * them after defineReplaceFieldItem assigns them.
	 */
	CcTipoNovedadVacaciones tipNovVac;
	CcTextItem num_dias_vac;
	CcTextItem num_dias_disfrute;
	
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		// The filter form doubles as the entry form here, so its filter button is relabelled as
		// the save action.
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Novedad");

	}

	public void actualizarEstadoItem() {
		// Acts only when opened by a parent with INICIALIZAR and a selected record; otherwise the
		// form keeps its current values.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)
				&& getRecordItem() != null) {
			Integer id_novedad_vac_solit = getRecordItem().getAttributeAsInt(SolicitudNovedadVacDS.Fields.id_novedad_vac_solit.toString());
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// The employee entry passes a field name. The request entries are added only when the
			// record carries a request id, and they pass the record's own values.
			map.put("Funcionario", CausaVacacionesDS.Fields.nombre_completo.toString());
			if(id_novedad_vac_solit != null){
				map.put("No. Solicitud", getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.id_novedad_vac_solit.toString()));	
				map.put("Estado Solicitud", getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.desc_estado_general.toString()));
			}
			createHtmlHead(map, 1);			
			
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
			getFilterForm().getField("id_causa_vacac").setValue(getRecordItem().getAttribute(CausaVacacionesDS.Fields.id_causa_vacac.toString()));
			getFilterForm().getField("id_causa_vacac").setVisible(false);
			// Defaults the caused period to the accrual row's end date; a linked request
			// overwrites it below.
			getFilterForm().getField("fecha_per_cau").setValue(getRecordItem().getAttributeAsDate(CausaVacacionesDS.Fields.fecha_fin.toString()));
			// id_solit stays 0 unless the record carries a request id.
			int id_solit = 0;
			if(id_novedad_vac_solit != null){	
				id_solit = id_novedad_vac_solit;
				int estado_general = getRecordItem().getAttributeAsInt(SolicitudNovedadVacDS.Fields.estado_general.toString());
				getFilterForm().getField("id_novedad_vac_solit").setValue(id_solit);
				getFilterForm().getField("id_novedad_vac_solit").setVisible(false);
				getFilterForm().getField("estado_general").setValue(estado_general);
				getFilterForm().getField("estado_general").setVisible(false);
				// Day counts cross over from the request: num_dias_disfrute takes its num_dias_vac
				// and num_dias_vac takes its num_dias_hab.
				getFilterForm().getField("num_dias_disfrute").setValue(getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.num_dias_vac.toString()));
				getFilterForm().getField("num_dias_vac").setValue(getRecordItem().getAttribute(SolicitudNovedadVacDS.Fields.num_dias_hab.toString()));
				getFilterForm().getField("fecha_ini").setValue(getRecordItem().getAttributeAsDate(SolicitudNovedadVacDS.Fields.fecha_ini.toString()));
				getFilterForm().getField("fecha_fin").setValue(getRecordItem().getAttributeAsDate(SolicitudNovedadVacDS.Fields.fecha_fin.toString()));
				getFilterForm().getField("fecha_per_cau").setValue(getRecordItem().getAttributeAsDate(SolicitudNovedadVacDS.Fields.fecha_per_cau.toString()));
				// State 2 freezes all three dates and filters novelty types with operador 1. Any
				// other state reopens the start and end dates but keeps the caused period locked,
				// using operador 0.
				if(estado_general == 2){
					getFilterForm().getField("fecha_ini").setDisabled(true);
					getFilterForm().getField("fecha_fin").setDisabled(true);
					getFilterForm().getField("fecha_per_cau").setDisabled(true);
					tipNovVac.addAttributeFilter("operador", "1");
				}else{
					getFilterForm().getField("fecha_ini").setDisabled(false);
					getFilterForm().getField("fecha_fin").setDisabled(false);
					getFilterForm().getField("fecha_per_cau").setDisabled(true);
					tipNovVac.addAttributeFilter("operador", "0");
				}
			}else{
				// Without a request the hidden id and state are sent as 0, every date is editable
				// and the type list is unfiltered.
				getFilterForm().getField("id_novedad_vac_solit").setValue(0);
				getFilterForm().getField("id_novedad_vac_solit").setVisible(false);
				getFilterForm().getField("estado_general").setValue(0);
				getFilterForm().getField("estado_general").setVisible(false);
				getFilterForm().getField("fecha_ini").setDisabled(false);
				getFilterForm().getField("fecha_fin").setDisabled(false);
				getFilterForm().getField("fecha_per_cau").setDisabled(false);
				tipNovVac.removeAllAttributeFilter();				
			}
			
			// Clearing before fetching drops a type chosen under the previous filter, then reloads
			// the choices under the new one.
			tipNovVac.clearValue();
			tipNovVac.fetchData();
		}
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		final CcDateItem fecha_ini = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_ini.toString(),
				"Fecha Inicial", false);
		final CcDateItem fecha_fin = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_fin.toString(),
				"Fecha Final", false);
		
		// Rejects a start date later than the end date. After the dialog closes, whatever the
		// answer, the start is set to the end (start 20, end 15 becomes 15 and 15) and the days
		// are recalculated. A valid or partially empty pair is recalculated directly.
		fecha_ini.addChangedHandler(new com.smartgwt.client.widgets.form.fields.events.ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) 
			{
				if(fecha_ini.getValueAsDate() != null && fecha_fin.getValueAsDate() != null
						&& fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0){
					SC.confirm(fecha_ini.getTitle(),"Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback(){
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
						}});				
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}					
			}
		});
		
		// Mirror of the start-date handler: an end date earlier than the start is reset to the
		// start before the days are recalculated.
		fecha_fin.addChangedHandler(new com.smartgwt.client.widgets.form.fields.events.ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) 
			{
				if(fecha_fin.getValueAsDate() != null && fecha_ini.getValueAsDate() != null
						&& fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0){
					SC.confirm(fecha_fin.getTitle(),"Fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback(){
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
						}});				
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}					
			}
		});
		
		CcDateItem fecha_doc = null;
		fecha_doc = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_doc.toString(),
				"Fecha Documento", false);

		CcDateItem fecha_per_cau = null;
		fecha_per_cau = new CcDateItem(
				NovedadVacacionesDS.Fields.fecha_per_cau.toString(),
				"Fecha Periodo Causado", false);

		tipNovVac = new CcTipoNovedadVacaciones();
		tipNovVac.setRedrawOnChange(true);
		// The chosen type is part of the day-count criteria, so changing it recalculates with the
		// current dates.
		tipNovVac.addChangedHandler(new com.smartgwt.client.widgets.form.fields.events.ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) 
			{			
				cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
			}
		});
		
		num_dias_vac = new CcTextItem(NovedadVacacionesDS.Fields.num_dias_vac.toString(), "Días de Vacaciones");
		num_dias_disfrute = new CcTextItem(NovedadVacacionesDS.Fields.num_dias_disfrute.toString(), "Días de Disfrute Vac.");
		
		num_dias_vac.setTextAlign(Alignment.RIGHT);
		// Both counts are disabled for the user and are filled by the day-count response or by
		// actualizarEstadoItem.
		num_dias_vac.setDisabled(true);
		num_dias_vac.setWidth(80);
		num_dias_disfrute.setTextAlign(Alignment.RIGHT);		
		num_dias_disfrute.setWidth(80);
		num_dias_disfrute.setDisabled(true);
	
		CcTextItem numero_doc = new CcTextItem(
				NovedadVacacionesDS.Fields.numero_doc.toString(),
				"Documento Soporte");
		numero_doc.setWidth(80);
		TextAreaItem observ = new TextAreaItem(
				NovedadVacacionesDS.Fields.observaciones.toString(),"Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);

		FormItem[] array = {fecha_ini ,fecha_fin ,fecha_per_cau ,fecha_doc, tipNovVac, observ, num_dias_vac, num_dias_disfrute, numero_doc};
		return array;
	}
	
	/**
	 * Builds criteria from the two formatted dates and the selected type id, sending the string 0
	 * when no type record is selected, and fetches from DiasHabilesDS. The reply arrives
	 * asynchronously, so the counts update only after the request returns.
	 */
	protected void cargarNumeroDias(String fecha_ini,String fecha_fin) {
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		if(tipNovVac.getSelectedRecord() != null){
			cri.setAttribute("id_tipo_nov_vac",tipNovVac.getValue());
		}else{
			cri.setAttribute("id_tipo_nov_vac", "0");
		}
		DiasHabilesDS.getInstance().fetchData(cri,
				new DSCallback() {
					@Override
					public void execute(DSResponse response,
							Object rawData, DSRequest request) {
						
						// Shows any error carried by the response before the status check. A
						// failed fetch then blanks both counts instead of leaving stale ones.
						WinModalError.mostrarMensaje(response, rawData, request);
						if (response.getStatus() != RPCResponse.STATUS_SUCCESS){
							num_dias_vac.clearValue();
							num_dias_disfrute.clearValue();
							return;
						}
						Record[] datos = response.getData();
						// Reads only the first returned record: num_dias goes to the vacation-days
						// field and num_dias_habiles to the enjoyment-days field.
						final String dias = datos[0].getAttributeAsString("num_dias");
						final String dias_habiles = datos[0].getAttributeAsString("num_dias_habiles");
						num_dias_vac.setValue(dias);
						num_dias_disfrute.setValue(dias_habiles);
					}
				});
	}
}
