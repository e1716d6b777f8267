/*
 * Form for recording an extension of a contract's end date against NovedadPersonalDS. The
 * constructor turns the filter form's search button into the save button. defineReplaceFieldItem
 * builds the entry items and keeps three of them in fields. Once a parent has passed a selected
 * record with the INICIALIZAR action, actualizarEstadoItem fills a summary header, hidden identity
 * fields and item defaults from that record. Because actualizarEstadoItem writes to fecha_inicial,
 * doc_soporte and id_novedad, defineReplaceFieldItem must have built those items before it runs.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeProrrogaTerminacionContrato extends FormularioDataSourceTR{
	
	/**
	 * Holds the current end date: it is bound to the fecha_inicial column, but it is disabled and
	 * takes its default from the record's fecha_terminacion.
	 */
	CcDateItem fecha_inicial;
	CcDateItem fecha_terminacion;
	/**
	 * Bound to the item named id_novedad_ajuste, not to id_novedad.
	 */
	CcTextItem id_novedad;
	CcTextItem doc_soporte;
	
	public CeProrrogaTerminacionContrato() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		// Hides the two unused action buttons and relabels the filter button "Guardar", so the
		// filter form serves as the entry form.
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Prorroga Fecha Terminación Contrato");
		
	}

	@Override
	public void actualizarEstadoItem() {
		// Runs only when a parent opened the form with the INICIALIZAR action and a selected
		// record; any other call leaves the form untouched.
		if (this.getPadre()!=null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR) && this.getRecordItem() != null){
			// LinkedHashMap keeps insertion order, so the header shows these labels in the order
			// they are put, each beside the record field it names.
			LinkedHashMap<String, String> imgPlusLabel = new LinkedHashMap<String, String>();
			imgPlusLabel.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			imgPlusLabel.put("Cargo", EstadoActualDS.Fields.componente.toString());
			imgPlusLabel.put("Documento Soporte", NovedadPersonalDS.Fields.doc_soporte.toString());
			imgPlusLabel.put("Fecha Nombramiento", NovedadPersonalDS.Fields.fecha_soporte.toString());
			imgPlusLabel.put("Fecha Ingreso", NovedadPersonalDS.Fields.fecha_inicial.toString());
			imgPlusLabel.put("Fecha Terminación", NovedadPersonalDS.Fields.fecha_terminacion.toString());
			this.createHtmlHead(imgPlusLabel,2);
			
			// The person's document type and number are copied from the record into filter-form
			// fields and then hidden, so they are saved without being editable.
			getFilterForm().getField("id_tipo_doc").setValue(this.getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(this.getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
			
			// Fixes this form's novelty code as the string "16".
			getFilterForm().getField("id_novedad").setValue("16");
			getFilterForm().getField("id_novedad").setVisible(false);
			
			// id_dp_ini and id_dp_fin both take the record's id_dp, so this entry does not change
			// that value.
			getFilterForm().getField("id_dp_ini").setValue(this.getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			
			getFilterForm().getField("id_dp_fin").setValue(this.getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_fin").setVisible(false);
			
			
			// The current end date, passed through DateToolSH.invertFormat, becomes the default of
			// the disabled fecha_inicial item, so the user enters only the new date in
			// fecha_terminacion.
			fecha_inicial.setDefaultValue(DateToolSH.invertFormat(this.getRecordItem().getAttributeAsString("fecha_terminacion")));
			
			doc_soporte.setDefaultValue(this.getRecordItem().getAttributeAsString("doc_soporte"));
			// The selected record's id_novedad_personal goes into id_novedad_ajuste, which ties
			// the new entry to the one it extends; the item is then hidden.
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
		// The labels show each item's role: fecha_inicial carries the current end date, and
		// fecha_terminacion carries the new one, which is the only required entry.
		fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(),"Fecha Termina Actual",false);
		fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(),"Fecha Nueva Terminación",false);

		fecha_terminacion.setRequired(true);
		fecha_inicial.setVisible(true);
		fecha_inicial.setDisabled(true);
		doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(),"Documento Soporte");
		doc_soporte.setWidth(80);
		// fecha_soporte, tipo_novedad, estado and observaciones are locals, and nothing else in
		// the class reads them after the array is returned.
		CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(),"Fecha Soporte",false);
		CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		// tipo_novedad is preset to the fixed number 5 for this form.
		tiponov.setValue(5);

		id_novedad = new CcTextItem("id_novedad_ajuste", "id_novedad_ajuste");
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		// estado starts checked.
		estado.setValue(true);
		TextAreaItem observ = new TextAreaItem(NovedadPersonalDS.Fields.observaciones.toString(),"Observaciones");
		// Observations are optional, capped at 500 characters, and span four form columns.
		observ.setLength(500);
		observ.setRequired(false);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		
		// The array order is the order in which the items are handed back to the base form.
		FormItem[] array = {fecha_inicial,fecha_terminacion,doc_soporte,fecha_soporte,tiponov,estado,id_novedad,observ};
		return array;
	}

}
