/*
 * Records pensions in PensionFuncionariosDS for one employee, opened from
 * CabeceraPensionFuncionariosTR with the INICIALIZAR action and the selected row.
 * actualizarEstadoItem builds a header with the name and appointment type and copies the document
 * type and number into hidden filter items. It also sets them as hidden defaults in the edit form,
 * along with the period from application properties, and then runs the filter. The filter form,
 * its button and the second and third buttons are hidden.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.AfiliaFondoContratistaDS;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.PensionFuncionariosDS;

public class CeDetallePensionFuncionariosTR extends CompoundEditorTR {
	
	public HTMLTable table;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;
	
	public CeDetallePensionFuncionariosTR() {
		super(PensionFuncionariosDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		setVisibleVolverButton(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		// The filter form stays hidden because actualizarEstadoItem fills its only items.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Pensión");
	}
	
	@Override
	public void actualizarEstadoItem() {
		
        // Does nothing unless a parent opened this screen with INICIALIZAR.
        if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
        	
        	if(getRecordItem() !=null){
        		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    				map.put("Funcionario",NombramientoDS.Fields.nombre_completo.toString());
    				map.put("Nombramiento",NombramientoDS.Fields.tipo_nombra.toString());
    				// Labels map to record attributes; LinkedHashMap keeps the header order as
    				// inserted.
    				createHtmlHead(map, 1);
    				
    		        getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
    		        getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));
    		        
    		        // Field names come from AfiliaFondoContratistaDS.Fields while the form uses
    		        // PensionFuncionariosDS. Only the name strings matter, so these lookups depend
    		        // on the form having fields with those names.
    		        editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setVisible(false);
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setVisible(false);
    	        	// Default period is read from the "id_periodo" application property each time
    	        	// this branch runs.
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setVisible(false);
    	        	// estado is hidden and gets no default here.
    	        	editForm.getField(AfiliaFondoContratistaDS.Fields.estado.toString()).setVisible(false);
    	        	funcionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
    	        	docfuncionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));
        	}
        	// Runs even without a record, filtering on whatever the hidden items hold.
        	eventoFiltrarTransaction();
        }
        
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
			
	        // Item names are taken from ContratoContratistaDS.Fields; they need to match the key
	        // fields that actualizarEstadoItem fills from the record.
	        funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(),"Funcionario");
	        funcionario.setVisible(false);
			docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(),"No. Documento");
			docfuncionario.setVisible(false);
			FormItem[] array = {funcionario,docfuncionario};
			return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
