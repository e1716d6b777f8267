/*
 * Form for recording the end of a commission at another entity against NovedadPersonalDS. The
 * constructor turns the filter button into the save button. defineReplaceFieldItem builds the
 * items and keeps the two dates and the adjustment id in fields. Once a parent passes a selected
 * record with INICIALIZAR, actualizarEstadoItem fills a header, hidden identity fields and
 * defaults from that record. The user edits a single visible date, and a change handler copies it
 * into the hidden fecha_terminacion, so both dates are saved with the same value.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeTerminacionComisionOE extends FormularioDataSourceTR{

	/**
	 * The visible date the user edits, labelled "Fecha Terminación" even though it is bound to the
	 * fecha_inicial column.
	 */
	CcDateItem fecha_inicial;
	/**
	 * Hidden; its value comes only from the record default or from fecha_inicial's change handler.
	 */
	CcDateItem fecha_terminacion;
	CcTextItem id_novedad;
	
	public CeTerminacionComisionOE() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		// The same layout as the extension form: unused buttons are hidden and the filter button
		// is relabelled "Guardar".
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Terminación de Comisión Otra Entidad");
		
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when there is a parent, the INICIALIZAR action and a selected record.
		if (this.getPadre()!=null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR) && this.getRecordItem() != null){
			LinkedHashMap<String, String> imgPlusLabel = new LinkedHashMap<String, String>();
			imgPlusLabel.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			imgPlusLabel.put("Cargo", EstadoActualDS.Fields.componente.toString());
			imgPlusLabel.put("Documento Soporte", NovedadPersonalDS.Fields.doc_soporte.toString());
			imgPlusLabel.put("Fecha Soporte", NovedadPersonalDS.Fields.fecha_soporte.toString());
			imgPlusLabel.put("Fecha Inicial", NovedadPersonalDS.Fields.fecha_inicial.toString());
			imgPlusLabel.put("Fecha Terminación", NovedadPersonalDS.Fields.fecha_terminacion.toString());
			// The LinkedHashMap keeps insertion order, so the header labels appear in that order,
			// each beside the record field it names.
			this.createHtmlHead(imgPlusLabel,2);
			
			// The document type and number are saved through hidden fields.
			getFilterForm().getField("id_tipo_doc").setValue(this.getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(this.getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
			
			// Fixes this form's novelty code as the string "16"'s counterpart here, "14".
			getFilterForm().getField("id_novedad").setValue("14");
			getFilterForm().getField("id_novedad").setVisible(false);
			
			// The same id_dp goes into both start and end, so this entry leaves that value
			// unchanged.
			getFilterForm().getField("id_dp_ini").setValue(this.getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			
			getFilterForm().getField("id_dp_fin").setValue(this.getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_fin").setVisible(false);
			
			
			// Both dates default to the record's current fecha_terminacion via
			// DateToolSH.invertFormat, so the hidden end date matches the visible one even if the
			// user changes nothing. For example, a record ending on a given day shows that day and
			// saves it in both columns unless the user edits it.
			fecha_inicial.setDefaultValue(DateToolSH.invertFormat(this.getRecordItem().getAttributeAsString("fecha_terminacion")));
			fecha_terminacion.setDefaultValue(DateToolSH.invertFormat(this.getRecordItem().getAttributeAsString("fecha_terminacion")));
			// Links this entry to the selected novelty through id_novedad_ajuste, then hides that
			// item.
			id_novedad.setDefaultValue(this.getRecordItem().getAttributeAsString("id_novedad_personal"));
			getFilterForm().getField("id_novedad_ajuste").setVisible(false);
			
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
	protected FormItem[] defineReplaceFieldItem() {
		fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(),"Fecha Terminación",false);
		fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(),"Fecha Final",false);

		// The visible date is mandatory; the hidden end date needs no check because it mirrors the
		// visible one.
		fecha_inicial.setRequired(true);
		fecha_terminacion.setVisible(false);
		fecha_inicial.setColSpan(4);
		// On each change, the chosen date is copied into fecha_terminacion so the two stay equal;
		// without this, the hidden item would keep its default.
		fecha_inicial.addChangedHandler(new ChangedHandler() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_terminacion.setValue(fecha_inicial.getValueAsDate());
				
			}
		});
		// Unlike the extension form, doc_soporte is a local here and is not prefilled from the
		// record.
		CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(),"Documento Soporte");
		doc_soporte.setWidth(80);
		CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(),"Fecha Soporte",false);
		CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		// tipo_novedad is preset to the fixed number 4.
		tiponov.setValue(4);

		id_novedad = new CcTextItem("id_novedad_ajuste", "id_novedad_ajuste");
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		
		// This form has no observations item, so only these seven items are returned.
		FormItem[] array = {fecha_inicial,fecha_terminacion,doc_soporte,fecha_soporte,tiponov,estado,id_novedad};
		return array;
	}

}
