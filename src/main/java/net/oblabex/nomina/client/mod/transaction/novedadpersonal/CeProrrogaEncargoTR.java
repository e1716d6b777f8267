/*
 * Builds a save form that records an extension of an encargo for the employee in the record passed
 * from a parent screen. The form is bound to the NovedadPersonalDS singleton, and the filter
 * button becomes the save action. defineReplaceFieldItem creates the items and keeps three of them
 * in fields. actualizarEstadoItem then fills hidden identifiers and default dates from the
 * selected record, so it needs those fields already assigned. Both dates start at the record's
 * current end date, and the original novelty's id travels in the item named id_novedad_ajuste.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeProrrogaEncargoTR extends FormularioDataSourceTR {

	/**
	 * These three items are kept as fields, unlike the other items, because actualizarEstadoItem
	 * sets their defaults after defineReplaceFieldItem creates them; until then they are null.
	 */
	CcDateItem			fecha_inicial;
	CcDateItem			fecha_terminacion;
	/**
	 * Holds the item named id_novedad_ajuste, not the filter form's id_novedad field.
	 */
	CcTextItem			id_novedad;
	

	public CeProrrogaEncargoTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}
	
	
	private void inicializar(){
		setVisibleVolverButton(true);
		// Only the back button and the filter button, retitled Guardar, remain as actions; buttons
		// 3 and 4 are hidden.
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");		
		setTitulo("Registrar Prorroga de Encargo");
	}
	

	public void actualizarEstadoItem(){
		
		
		// Acts only when opened from a parent with the INICIALIZAR action and a selected record;
		// any other call leaves the form unchanged.
		if ((getPadre()!=null)&&(getAccionItem().equals(ConstanteItem.INICIALIZAR))&&(getRecordItem()!=null)) {
			
			// LinkedHashMap keeps insertion order, so the header shows the labels in the order
			// they are put here; each value is a data-source field name, not a field value.
			LinkedHashMap<String, String> infoPersona = new LinkedHashMap<String, String>();
			infoPersona.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			infoPersona.put("Cargo", EstadoActualDS.Fields.componente.toString());
			infoPersona.put("Documento Soporte", NovedadPersonalDS.Fields.doc_soporte.toString());
			infoPersona.put("Fecha Soporte", NovedadPersonalDS.Fields.fecha_soporte.toString());
			infoPersona.put("Fecha Inicial", NovedadPersonalDS.Fields.fecha_inicial.toString());
			infoPersona.put("Fecha Terminación", NovedadPersonalDS.Fields.fecha_terminacion.toString());
			createHtmlHead(infoPersona,2);
			
			
			// The identity fields are copied from the record and then hidden, so the saved novelty
			// is tied to the selected employee and the user cannot edit that link.
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
						
			getFilterForm().getField("id_novedad").setValue("5");//aqui se define el tipo de novedad 
			getFilterForm().getField("id_novedad").setVisible(false);

			//Id del dependiente de donde se toma el trabajador
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			
			//Id del dependiente a donde se dirige el trabajador
			getFilterForm().getField("id_dp_fin").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_fin").setVisible(false);
			
			//Ambas fechas parten de la fecha de terminación registrada
			fecha_inicial.setDefaultValue(DateToolSH.invertFormat(getRecordItem().getAttributeAsString("fecha_terminacion")));
			fecha_terminacion.setDefaultValue(DateToolSH.invertFormat(getRecordItem().getAttributeAsString("fecha_terminacion")));
			
			//Se captura el id de la novedad original y se almacena a continuación de la prorroga
			id_novedad.setDefaultValue(getRecordItem().getAttributeAsString("id_novedad_personal"));
			// Hides, by name, the item created as id_novedad in defineReplaceFieldItem, so the
			// link to the original novelty stays in the form without being shown.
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
		
		// Only fecha_terminacion is shown and required; fecha_inicial stays hidden and keeps the
		// original end date set by actualizarEstadoItem.
		fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Inicial",false);

		fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Terminación",false);
		fecha_terminacion.setRequired(true);
		fecha_inicial.setVisible(false);
		fecha_terminacion.setColSpan(4);
		// Called after both items exist, since it takes both items as arguments.
		DateToolSH.validarRangoFechas(fecha_inicial, fecha_terminacion);
		
		String strDoc = NovedadPersonalDS.Fields.doc_soporte.toString();
		CcTextItem doc_soporte = new CcTextItem(strDoc, "Documento Soporte");
		doc_soporte.setWidth(80);

		String strFecha= NovedadPersonalDS.Fields.fecha_soporte.toString();
		CcDateItem fecha_soporte = new CcDateItem(strFecha, "Fecha Soporte",false);

			
		CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(5);// Tipo de novedad
		
		id_novedad = new CcTextItem("id_novedad_ajuste", "id_novedad_ajuste");
	
		
		// Starts checked, so a new novelty is saved as active unless the user clears it.
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		
		// The items go to the base form in the order given in this array.
		FormItem[] array = {fecha_inicial,fecha_terminacion,doc_soporte,fecha_soporte, tiponov ,estado, id_novedad};	
		return array;
	}
}
