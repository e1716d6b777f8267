/*
 * Builds a form screen, bound to NovedadPersonalDS, that records a change of position for a staff
 * member as a termination plus a new appointment. The constructor sets up the buttons and the
 * title, and it turns the filter form's Filtrar button into the save button. When the screen is
 * opened from a parent in the INICIALIZAR action, actualizarEstadoItem copies the person's
 * document type, document number and position from the parent record into hidden fields and sets a
 * fixed novelty id. defineReplaceFieldItem supplies the fields the user fills in: the dates, the
 * support document and the new position.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;

public class CeTerminacionNombramientoTR extends FormularioDataSourceTR{ 
  
	public CeTerminacionNombramientoTR() {
		super(NovedadPersonalDS.getInstance());	
		inicializar();
	}
	
	/**
	 * Hides the third and fourth toolbar buttons and keeps the filter form visible. The Filtrar
	 * button is relabelled Guardar and given an ok icon, so it acts as the save action.
	 */
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
        getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Cambio de Cargo con Terminación y Nombramiento");
	}
	
	public void actualizarEstadoItem(){
		
		// Acts only when the screen has a parent, the current action is INICIALIZAR and a parent
		// record was passed. In every other case the form is left as it is.
		if(getPadre()!=null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){			
			if(getRecordItem() != null){
				// Each header label maps to the EstadoActualDS field whose value is shown beside
				// it. LinkedHashMap keeps Funcionario ahead of Cargo in the header.
				LinkedHashMap<String, String> infMap = new LinkedHashMap<String, String>();				
				infMap.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
	    		infMap.put("Cargo", EstadoActualDS.Fields.componente.toString());
	    		createHtmlHead(infMap, 1);
				// These values come from the parent record and are then hidden, so the user cannot
				// change which person or starting position the record applies to. id_dp_ini takes
				// the record's id_dp attribute as a string.
				getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
				getFilterForm().getField("id_tipo_doc").setVisible(false);
				getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
				getFilterForm().getField("num_doc").setVisible(false);
				getFilterForm().getField("id_novedad").setValue("13");
				getFilterForm().getField("id_novedad").setVisible(false);
				getFilterForm().getField("id_dp_ini").setValue(getRecordItem().getAttributeAsString("id_dp"));
				getFilterForm().getField("id_dp_ini").setVisible(false);				
				getFilterForm().getField("id_novedad_ajuste").setVisible(false);
			}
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
		// fecha_terminacion is hidden and follows fecha_inicial through the change handler, so
		// both dates are submitted with the same value. For example, picking a start date makes
		// the hidden end date equal to that same day.
		CcDateItem fecha_inicial = new CcDateItem(NovedadPersonalDS.Fields.fecha_inicial.toString(),"Fecha Inicial",false);	
		final CcDateItem fecha_terminacion = new CcDateItem(NovedadPersonalDS.Fields.fecha_terminacion.toString(),"Fecha Final",false);
		fecha_terminacion.setVisible(false);
		fecha_inicial.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_terminacion.setValue(fecha_inicial.getValueAsDate());
				
			}
		});
		fecha_inicial.setColSpan(4);		
		CcTextItem doc_soporte = new CcTextItem(NovedadPersonalDS.Fields.doc_soporte.toString(), "Documento Soporte");
		doc_soporte.setWidth(80);
		CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(),"Fecha Soporte",false);		
		CcCargoFiltro cargo=new CcCargoFiltro();
		cargo.setName("id_dp_fin");
		cargo.setTitle("Nuevo Cargo");
		cargo.setColSpan(4);
		cargo.setWidth(400);
		cargo.setRequired(true);
		cargo.addAttributeFilter("titular",Estado.NULO.getEstado());
		cargo.addAttributeFilter("encargado", Estado.TODOS.getEstado());
		// tipo_novedad always carries the value 1 next to the user's entries.
		CcTextItem tiponov = new CcTextItem("tipo_novedad","Tipo Novedad"); 
		tiponov.setValue(1);
		
		
		BooleanItem estado = new BooleanItem(NovedadPersonalDS.Fields.estado.toString());
		estado.setValue(true);
		
		
		
		// Items are returned in display order: the two dates, the support document and its date,
		// the new position, and the novelty type.
		FormItem[] array = {fecha_inicial, fecha_terminacion,doc_soporte,fecha_soporte,cargo,tiponov};
		
		return array;
	}

	
}
