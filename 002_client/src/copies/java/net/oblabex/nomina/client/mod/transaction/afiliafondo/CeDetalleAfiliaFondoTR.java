/*
 * Edits the fund affiliations in AfiliaFondoDS for one employee, opened from
 * CabeceraAfiliaFondoTR. With the INICIALIZAR action and a record, actualizarEstadoItem builds a
 * header with the name and appointment type. It copies the document type and number into hidden
 * filter items and, as hidden defaults, into the edit form, then runs the filter. A change handler
 * on the fund-class field compares the chosen class with the classes already listed and shows or
 * hides the withdrawal items. The new and edit buttons also toggle items on the AfiliaFondoDS
 * instance.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class CeDetalleAfiliaFondoTR extends CompoundEditorTR {
	
	public HTMLTable table;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;
	private CcTipoAporte tipAporte;
	private CcClaseFondo claFondo;
	
	/**
	 * Edit-form item for the fund class, looked up in actualizarEstadoItem; the change handler
	 * reads its value.
	 */
	private FormItem claFondo_ds; 
	
	public CeDetalleAfiliaFondoTR() {
		super(AfiliaFondoDS.getInstance(),false);
		inicializar();
	}
	
	private void inicializar(){
		// Unlike the pension detail screen, this one keeps the filter form and its button visible
		// and shows the third button.
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		
		setTitulo("Afiliar a Fondo");
	}
	
	@Override
	public void actualizarEstadoItem() {
		
        // Acts only when a parent opened this screen with INICIALIZAR; any other action leaves the
        // form as it is.
        if(getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
        	
        	if(getRecordItem() !=null){
        		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    				map.put("Funcionario",NombramientoDS.Fields.nombre_completo.toString());
    				map.put("Nombramiento",NombramientoDS.Fields.tipo_nombra.toString());
    				// Keys are the header labels and values are the record attributes shown beside
    				// them; LinkedHashMap keeps the labels in insertion order.
    				createHtmlHead(map, 1);

    		        getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
    		        getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));
    		        getFilterForm().setValue("estado", 1.0);
    		        
    		        
    		        claFondo_ds = editForm.getItem(AfiliaFondoDS.Fields.id_clase_fondo.toString());
    		        // Al elegir una clase de fondo ya registrada se muestran los campos de retiro
    		        claFondo_ds.addChangedHandler(new ChangedHandler() {
						
						@Override
						public void onChanged(ChangedEvent event) {
							Boolean mostrar = true;
							// Skipped while the edit form's group title is "Editar". Otherwise the
							// loop stops at the first grid row whose id_clase_fondo equals the
							// chosen value and shows the withdrawal items. If no row matches,
							// mostrar stays true and they are hidden.
							if (!editForm.getGroupTitle().equals("Editar")){
							RecordList record = getListGrid().getRecordList();
							for (int i=0;i<record.getLength();i++){
								int cla = record.get(i).getAttributeAsInt(AfiliaFondoDS.Fields.id_clase_fondo.toString());
								System.out.println(claFondo_ds.getValue()+" - "+cla);
								if (claFondo_ds.getValue().equals(cla)){
									mostrar = false;
									AfiliaFondoDS.getInstance().showItemsRetiro();
									
									break;
								}
							}
							if (mostrar){
								AfiliaFondoDS.getInstance().hideItemsRetiro();
							}
							}
						}
					});
    		        
    		        // Document type, number and id_cen_op are taken from the selected record as
    		        // hidden defaults, so new affiliations carry this employee's keys without the
    		        // user typing them.
    		        editForm.getField(AfiliaFondoDS.Fields.fecha_ingreso.toString()).setColSpan(4);
    		        editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_tipo_doc.toString()));
    	        	editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString()).setVisible(false);
    	        	editForm.getField(AfiliaFondoDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.num_doc.toString()));
    	        	editForm.getField(AfiliaFondoDS.Fields.num_doc.toString()).setVisible(false);
    	        	editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_cen_op.toString()));
    	        	editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setVisible(false);
    	        	
    	        	// The hidden filter items receive the same keys that the filter run below
    	        	// uses.
    	        	funcionario.setValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_tipo_doc.toString()));
    	        	docfuncionario.setValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.num_doc.toString()));
    	        	
        	}
        	// Runs even when no record was passed, using whatever values the filter form already
        	// holds.
        	eventoFiltrarTransaction();
        }
        
	}
	
	@Override
	protected void eventoBoton2() {
		// Runs the base edit action first, then hides items on the data source for the edit view.
		super.eventoBoton2();
		System.out.println("Accion Editar");
		
		AfiliaFondoDS.getInstance().hideItems();
		
	}
	
	@Override
	protected void eventoBoton1() {
		// For a new entry, restores the items and hides the withdrawal items until the fund-class
		// handler finds a class that is already listed.
		super.eventoBoton1();
		System.out.println("Accion NO Editar");
		
		AfiliaFondoDS.getInstance().showItems();
		AfiliaFondoDS.getInstance().hideItemsRetiro();
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
			
	        // Named after the data source's key fields so that actualizarEstadoItem can fill them;
	        // both stay hidden.
	        funcionario = new CcTextItem(AfiliaFondoDS.Fields.id_tipo_doc.toString(),"Funcionario");
	        funcionario.setVisible(false);
			docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(),"No. Documento");
			docfuncionario.setVisible(false);
			tipAporte = new CcTipoAporte();
			claFondo = new CcClaseFondo();
	       
			// Fund class and contribution type stay visible as filters the user can set.
			FormItem[] array = {funcionario,docfuncionario,claFondo,tipAporte};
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
