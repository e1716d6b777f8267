/*
 * Lists the NovedadProcedReteDS novelty records of one staff member chosen on a parent screen, and
 * lets the user remove them. generarFilterItems builds two hidden filter items for the person's
 * document type and number. actualizarEstadoItem fills those items and the edit form's defaults
 * from the parent record, then runs the filter. When a row is selected, cambiaSelectedRecord
 * decides whether the third button, relabelled Eliminar, can be used.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadProcedReteDS;

public class CeDetalleNovedadProcedReteTR extends CompoundEditorTR {
	
	public HTMLTable table;
	CcTextItem num_dias;
	private ListGridRecord record;
	
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	
	public CeDetalleNovedadProcedReteTR(){
		super(NovedadProcedReteDS.getInstance());
		inicializar();
	}
	
	/**
	 * The filter form and its button are hidden because filtering is triggered from
	 * actualizarEstadoItem, not by the user. Button 3 serves as Eliminar.
	 */
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
		getButton3().setTitle("Eliminar");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Novedad");
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// Stores the row and closes any open edit layout before setting the state of Eliminar. A
		// null row disables Eliminar and ends the method.
		this.record = record;		
        hideEditLayout(null);
        if(record == null){
        	getButton3().disable();
        	return;
        }else{
        	getButton3().enable();
        	
        }

        // For a selected row, Eliminar stays enabled only when the row's estado attribute is true.
        // Rows with estado false cannot be removed here.
        if (getSelectedRecord().getAttributeAsBoolean(NovedadProcedReteDS.Fields.estado.toString())){
		 	getButton3().enable();
		}
		else{
			getButton3().disable();
		}
        
	}

		//captura los valores nuevos y envia a inicializar filtros
    @Override
    public void actualizarEstadoItem(){
		
		if(getPadre()!=null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(getRecordItem() != null){
				
				LinkedHashMap<String, String> infMap = new LinkedHashMap<String, String>();				
				infMap.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
	    		infMap.put("Cargo", EstadoActualDS.Fields.componente.toString());
	    		createHtmlHead(infMap, 1);
	    		
	    		// Setting these defaults on the edit form makes new records belong to the same
	    		// person. The fields are hidden so the user cannot change them.
	    		editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
	    		editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
	    		editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
	    		editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
	    		
	    		
	    		// These are the hidden filter items created in generarFilterItems, so that method
	    		// must already have run. They are set before eventoFiltrarTransaction so the grid
	    		// loads only this person's records.
	    		id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
	    		num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
	    		

			}
			// The filter runs even when no parent record was given. In that case the filter items
			// keep whatever values they already had.
			this.eventoFiltrarTransaction();
		}
		
	}
    @Override
    protected FormItem[] generarFilterItems() {
    	
    	// Both items are kept in fields so that actualizarEstadoItem can set their values later.
    	// They are hidden because their values come from the parent record.
    	id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
    	num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
    			    	
    	id_tipo_doc.setVisible(false);
    	num_doc.setVisible(false);
    	
    	FormItem[] arreglo = {id_tipo_doc, num_doc};

    	return arreglo;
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
