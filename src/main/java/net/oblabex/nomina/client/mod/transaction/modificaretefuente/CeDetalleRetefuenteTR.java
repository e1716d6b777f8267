/*
 * Form over ModificaRetefuenteDS for recording an official's withholding percentage and notes,
 * opened as a child screen. When the parent passes a record with the INICIALIZAR action,
 * actualizarEstadoItem shows a header with the official's name, position and current withholding.
 * It also copies the document type and number into hidden fields of the filter form. The filter
 * form doubles as the entry form, with its filter button relabelled Guardar.
 */
package net.oblabex.nomina.client.mod.transaction.modificaretefuente;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.ModificaRetefuenteDS;

public class CeDetalleRetefuenteTR extends FormularioDataSourceTR {
	
	// Constructor form del Module
	public CeDetalleRetefuenteTR() {		
		super(ModificaRetefuenteDS.getInstance());
		inicializar();
	}

	// Metodos
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);	
		getFilterForm().setVisible(true); 
		getFiltrarButton().setVisible(true); 
		getFiltrarButton().setTitle("Guardar"); 
		getFiltrarButton().setIcon("./icon/ok.png"); 
		setTitulo("Registrar Retencion en la Fuente");
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Without a parent there is no passed record or action, so nothing is set up.
		if (getPadre() == null) {
			return;
		}
		if (getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem() != null) {
			
			// An absent retefuente becomes an empty string before the header is built from the
			// record.
			if(getRecordItem().getAttribute("retefuente")==null)
				getRecordItem().setAttribute("retefuente","");
					
			// LinkedHashMap keeps insertion order, so the header lists Funcionario, Cargo and the
			// percentage in that order; each map value is a field name, not the shown value.
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Funcionario",EstadoActualDS.Fields.nombre_completo.toString());
			map.put("Cargo",EstadoActualDS.Fields.componente.toString());
			map.put("Retencion en la Fuente (%)",EstadoActualDS.Fields.retefuente.toString()); 
			createHtmlHead(map,1);
			
			getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(ModificaRetefuenteDS.Fields.id_tipo_doc.toString())); 
			// The document identifiers travel with the form but stay hidden from the user.
			getFilterForm().getField("id_tipo_doc").setVisible(false); 
			getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(ModificaRetefuenteDS.Fields.num_doc.toString()));  
			getFilterForm().getField("num_doc").setVisible(false);
		}
	}
	
	@Override
	protected FormItem[] defineReplaceFieldItem() {	
		CcTextItem porcentaje = new CcTextItem(ModificaRetefuenteDS.Fields.porcentaje.toString(), "Porcentaje"); 
		porcentaje.setWidth(150);
		porcentaje.setMoney(true);
		// Only decimal numbers are accepted for the percentage.
		porcentaje.setValidators(new IsFloatValidator());
		porcentaje.setTextAlign(Alignment.RIGHT);
		CcTextItem observaciones = new CcTextItem(ModificaRetefuenteDS.Fields.observaciones.toString(), "Observaciones"); 
		observaciones.setLength(1000);
		observaciones.setWidth(300);
		observaciones.setHeight(100);
		observaciones.setColSpan(4);
		
		FormItem[] array = {porcentaje,observaciones};
		return array;
	}	
}
