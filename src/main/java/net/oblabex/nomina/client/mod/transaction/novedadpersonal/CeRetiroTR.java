/*
 * Builds a save form that records the retirement of the employee in the record passed from a
 * parent screen, bound to the NovedadPersonalDS singleton. The constructor turns the filter button
 * into the save action. actualizarEstadoItem copies the employee's identifiers into hidden filter
 * fields and builds a short header. defineReplaceFieldItem supplies the retirement date, a hidden
 * end date that copies it, the support document and its date, a type value and an active flag. No
 * item is kept in a field, so nothing is changed after it is created.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeRetiroTR extends FormularioDataSourceTR {



	public CeRetiroTR() {
		super(NovedadPersonalDS.getInstance());
		inicializar();
	}
	
	
	private void inicializar(){
		setVisibleVolverButton(true);
		// Only the back button and the Guardar button stay visible as actions.
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");		
		setTitulo("Registrar Retiro");
	}
	

	public void actualizarEstadoItem(){
		
		
		// Acts only for a parent-opened INICIALIZAR call with a selected record; otherwise the
		// form is left as it is.
		if ((getPadre()!=null)&&(getAccionItem().equals(ConstanteItem.INICIALIZAR))&&(getRecordItem()!=null)) {
			
			LinkedHashMap<String, String> infoPersona = new LinkedHashMap<String, String>();
			// Insertion order fixes the header order, so the name comes before the position; the
			// values are data-source field names.
			infoPersona.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
			infoPersona.put("Cargo", EstadoActualDS.Fields.componente.toString());
			createHtmlHead(infoPersona,1);
			
			
			// The identity fields take the selected record's document type and number and are
			// hidden, so the retirement is tied to that employee.
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
			getFilterForm().getField("id_tipo_doc").setVisible(false);
			
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
			getFilterForm().getField("num_doc").setVisible(false);
						
			getFilterForm().getField("id_novedad").setValue("1");//aqui se define el tipo de novedad 
			getFilterForm().getField("id_novedad").setVisible(false);

			//Id del dependiente de donde se toma el trabajador
			getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_ini").setVisible(false);
			
			//Id del dependiente a donde se dirige el trabajador
			getFilterForm().getField("id_dp_fin").setValue(getRecordItem().getAttributeAsString("id_dp"));
			getFilterForm().getField("id_dp_fin").setVisible(false);
			
			// Nothing is written to id_novedad_ajuste here; the field is only hidden.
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
		
		CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(), "Fecha Retiro",false);
		// Declared final because the change handler below captures it; the user never sees this
		// item.
		final CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(), "Fecha Final", false);
		
		// Each change of the visible retirement date is copied into the hidden fecha_terminacion,
		// so both data-source fields hold the same date: picking a date stores it as both start
		// and end.
		fecha_inicial.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_terminacion.setValue(fecha_inicial.getValueAsDate());				
			}
		});

		fecha_inicial.setColSpan(4);
		fecha_inicial.setTooltip("Día posterior al ultimo día laboral del funcionario en la entidad.");
		fecha_terminacion.setVisible(false);
				
		String strDoc = NovedadPersonalDS.Fields.doc_soporte.toString();
		CcTextItem doc_soporte = new CcTextItem(strDoc, "Documento Soporte");
		doc_soporte.setWidth(80);

		String strFecha= NovedadPersonalDS.Fields.fecha_soporte.toString();
		CcDateItem fecha_soporte = new CcDateItem(strFecha, "Fecha Soporte",false);

			
		CcTextItem tiponov = new CcTextItem("tipo_novedad", "Tipo Novedad");
		tiponov.setValue(2);// Tipo de novedad
		
		// Starts checked, so the retirement is saved as active unless the user clears it.
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		
		// fecha_terminacion is included even though it is hidden, so its mirrored value stays part
		// of the form.
		FormItem[] array = {fecha_inicial,fecha_terminacion,doc_soporte,fecha_soporte, tiponov ,estado};	
						

		return array;
	}




}
