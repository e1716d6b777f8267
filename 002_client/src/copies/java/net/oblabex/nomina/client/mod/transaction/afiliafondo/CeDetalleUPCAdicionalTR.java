/*
 * Editor screen for UPC rows bound to UPCAdicionalDS, opened as a child of another transaction.
 * The constructor shows the return button and hides the filter form, the filter button and the
 * third button. When actualizarEstadoItem runs with a parent and the INICIALIZAR action, it copies
 * the received record's document type, document number and operations center into hidden edit-form
 * defaults and hidden filter items. It also takes the period from application properties and then
 * filters the screen. The two hidden filter items are created in generarFilterItems, which must
 * have run before actualizarEstadoItem sets their values.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.UPCAdicionalDS;

public class CeDetalleUPCAdicionalTR  extends CompoundEditorTR{
	public HTMLTable			table;
    private CcTextItem 			funcionario;
    private CcTextItem 			docfuncionario;

	
	public CeDetalleUPCAdicionalTR() {
		 super(UPCAdicionalDS.getInstance());
		 inicializar();
	}
	private void inicializar(){
		setVisibleVolverButton(true);
		getButton2().setVisible(true);
		getButton3().setVisible(false);
		getFilterForm().setVisible(false);
        getFiltrarButton().setVisible(false);
		setTitulo("Registrar UPC");
	}
	
    public void actualizarEstadoItem() {
    	// Acts only on the initialization action from a parent; any other action or a missing
    	// parent leaves the screen untouched.
    	if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
    		if(getRecordItem()!= null)
    		{
		        LinkedHashMap <String,String> map = new LinkedHashMap <String, String> ();
		        map.put("Funcionario",NombramientoDS.Fields.nombre_completo.toString());
		        map.put("Nombramiento",NombramientoDS.Fields.tipo_nombra.toString());
		        
		        // The map pairs each header label with the NombramientoDS field it shows, in
		        // insertion order.
		        createHtmlHead(map,1);
				getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc")); 
		        getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc")); 
		    	
		        // Defaults go on hidden fields so that a new UPC row is saved under the same
		        // person and center without the user typing them.
		        editForm.getField(UPCAdicionalDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_tipo_doc.toString()));
		        editForm.getField(UPCAdicionalDS.Fields.id_tipo_doc.toString()).setVisible(false);
		        editForm.getField(UPCAdicionalDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.num_doc.toString()));
		        editForm.getField(UPCAdicionalDS.Fields.num_doc.toString()).setVisible(false);
		        // The period comes from application-wide properties, not from the received record.
		        editForm.getField(UPCAdicionalDS.Fields.id_periodo.toString()).setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		        editForm.getField(UPCAdicionalDS.Fields.id_periodo.toString()).setVisible(false);
		        editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setDefaultValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_cen_op.toString()));
		        editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setVisible(false);
            	
		    	// These hidden filter items carry the document type code and number that the
		    	// filter call below sends.
		    	funcionario.setValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_tipo_doc.toString()));
		    	docfuncionario.setValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.num_doc.toString()));
    		}
        	// Runs even when no record was received; the filter items then keep whatever values
        	// they already had.
        	eventoFiltrarTransaction();
    	}
    }
   
	@Override
    protected FormItem[] generarFilterItems() {
        
    	// Created hidden because their values are set from code in actualizarEstadoItem, never by
    	// the user.
    	funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
    	funcionario.setVisible(false);
    	docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
    	docfuncionario.setVisible(false);

    	FormItem[] array =new FormItem[2];
        array[0]=funcionario;
        array[1]=docfuncionario;
    	return array;
    }
	@Override
    protected FormItem[] filterFechas() {
               
        // This screen has no date-range filter and no Jasper report service.
        return null;
    }
	@Override
    protected String defineServicioJasper() {
                
        return null;
    }

}
