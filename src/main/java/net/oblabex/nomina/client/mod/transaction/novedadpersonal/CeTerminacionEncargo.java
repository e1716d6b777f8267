/*
 * Builds a save form that records the end of an encargo for the employee in the record passed from
 * a parent screen, bound to the NovedadPersonalDS singleton. defineReplaceFieldItem creates the
 * items and stores both dates in fields. actualizarEstadoItem, which needs those fields already
 * set, fills hidden identifiers from the record, builds a header and defaults both dates to the
 * record's current end date. The visible, required date labelled Fecha Terminación is the
 * fecha_inicial field. A change handler copies it into the hidden fecha_terminacion, so one chosen
 * date becomes both start and end.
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

public class CeTerminacionEncargo extends FormularioDataSourceTR {

	/**
	 * These are fields because actualizarEstadoItem sets their defaults and the change handler
	 * reads them; they stay null until defineReplaceFieldItem runs.
	 */
	CcDateItem			fecha_inicial;
	CcDateItem			fecha_terminacion;
	

	public CeTerminacionEncargo() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}
	
	
	private void inicializar(){
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");		
		setTitulo("Registrar Terminacion de Encargo");
	}
	

	public void actualizarEstadoItem(){
		
		
		// Acts only for a parent-opened INICIALIZAR call with a selected record; any other call
		// changes nothing.
		if ((getPadre()!=null)&&(getAccionItem().equals(ConstanteItem.INICIALIZAR))&&(getRecordItem()!=null)) {
			
			// The header lists name, position, support document and dates in insertion order; the
			// values are data-source field names, not values.
			LinkedHashMap<String, String> infoPersona = new LinkedHashMap<String, String>();
			infoPersona.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			infoPersona.put("Cargo", EstadoActualDS.Fields.componente.toString());
			infoPersona.put("Documento Soporte", NovedadPersonalDS.Fields.doc_soporte.toString());
			infoPersona.put("Fecha Soporte", NovedadPersonalDS.Fields.fecha_soporte.toString());
			infoPersona.put("Fecha Inicial", NovedadPersonalDS.Fields.fecha_inicial.toString());
			infoPersona.put("Fecha Terminación", NovedadPersonalDS.Fields.fecha_terminacion.toString());
			createHtmlHead(infoPersona,2);
			
			
			// The identity fields are taken from the selected record and hidden, so the user
			// cannot change whose encargo ends.
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
						
			getFilterForm().getField("id_novedad").setValue("4");//aqui se define el tipo de novedad 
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
			
			// The adjustment link is left empty here and only hidden.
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
		
		// The fecha_inicial data-source field is shown under the label Fecha Terminación and is
		// the only required date; fecha_terminacion is hidden.
		fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Terminación",false);

		fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Final",false);
		fecha_inicial.setRequired(true);
		fecha_terminacion.setVisible(false);
		fecha_inicial.setColSpan(4);
		
		// The handler reads both fields when the event fires, so choosing a new date also writes
		// it into fecha_terminacion. The defaults set in actualizarEstadoItem are already equal,
		// so an untouched form also keeps the two dates equal.
		fecha_inicial.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_terminacion.setValue(fecha_inicial.getValueAsDate());				
			}
		});		
		
		
		
		String strDoc = NovedadPersonalDS.Fields.doc_soporte.toString();
		CcTextItem doc_soporte = new CcTextItem(strDoc, "Documento Soporte");
		doc_soporte.setWidth(80);

		String strFecha= NovedadPersonalDS.Fields.fecha_soporte.toString();
		CcDateItem fecha_soporte = new CcDateItem(strFecha, "Fecha Soporte",false);

			
		CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(4);// Tipo de novedad
		
		// Starts checked, so the novelty is saved as active unless the user clears it.
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		
		// The hidden fecha_terminacion is listed so the copied date stays part of the form.
		FormItem[] array = {fecha_inicial,fecha_terminacion,doc_soporte,fecha_soporte, tiponov ,estado};	
		return array;
	}
}
