/*
 * Edits the NoCertificacionResuelveDS rows that belong to one certification record passed down by
 * a parent transaction. When the parent opens this screen with INICIALIZAR, actualizarEstadoItem
 * shows the parent's certification fields as a header. It then copies the parent's
 * id_certificacion_param into a hidden filter item and into a hidden default on the edit form, and
 * runs the filter. Selecting a grid row enables the second and third buttons. The second button's
 * editor turns four HTML entities in the stored paragraph back into characters and makes the order
 * field required.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.NoCertificacionParamDS;
import net.oblabex.nomina.client.ds.parametricas.NoCertificacionResuelveDS;

public class ResuelveCertificadosTR extends CompoundEditorTR {

    private String titulo = "Resuelve";
    /**
     * Hidden filter item. It stays null until generarFilterItems creates it, so
     * actualizarEstadoItem can only use it after that method has run.
     */
    CcTextItem         id_certificacion_param;
    private ListGridRecord record;
    public ResuelveCertificadosTR() {
        super(NoCertificacionResuelveDS.getInstance());
        this.inicializar();
    }

    private void inicializar() {
        this.setTitulo(titulo);
        this.setVisibleVolverButton(true);
        // The filter form and the filter button are hidden because the only filter value is taken
        // from the parent record, not typed by the user.
        this.getFilterForm().setVisible(false);
        this.getFiltrarButton().setVisible(false);
        this.getButton3().setVisible(true);
    }


    @Override
    public void actualizarEstadoItem() {
        // Nothing happens unless a parent opened the screen with INICIALIZAR. The filter at the
        // end of the branch still runs when the parent passed no record, but then it runs without
        // setting the hidden id.
        if(this.getPadre() != null){
            if(this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
                if(this.getRecordItem() != null){
                    // A LinkedHashMap keeps the labels in the order they are put here, so the
                    // header built by createHtmlHead shows them in this order.
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("Nro. Certificación", NoCertificacionParamDS.Fields.id_certificacion.toString());
                    map.put("Comando", NoCertificacionParamDS.Fields.comando.toString());
                    map.put("Certificación", NoCertificacionParamDS.Fields.descripcion_certificacion.toString());
                    map.put("Firma", NoCertificacionParamDS.Fields.nombre_firma.toString());
                    map.put("Descripción", NoCertificacionParamDS.Fields.descripcion.toString());
                    map.put("Epigrafe", NoCertificacionParamDS.Fields.epigrafe.toString());

                    this.createHtmlHead(map, 2);
                    // The parent record's id_certificacion_param goes into the hidden filter item
                    // before filtering at the end of this branch.
                    this.id_certificacion_param.setValue(this.getRecordItem().getAttribute(NoCertificacionParamDS.Fields.id_certificacion_param.toString()));
                    
                    // New rows from the edit form take the parent's id as their default value, and
                    // the field is hidden so the user does not edit it.
                    this.editForm.getField(NoCertificacionParamDS.Fields.id_certificacion_param.toString()).setDefaultValue(this.getRecordItem().getAttribute(NoCertificacionParamDS.Fields.id_certificacion_param.toString()));
                    this.editForm.getField(NoCertificacionParamDS.Fields.id_certificacion_param.toString()).setVisible(false);
                }
                this.eventoFiltrarTransaction();
            }

            
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
    	id_certificacion_param = new CcTextItem(NoCertificacionParamDS.Fields.id_certificacion_param.toString(), "Certificación Param");
    	id_certificacion_param.setVisible(false);
        FormItem[] array = {id_certificacion_param};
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



    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        this.record = listGridRecord;
        // With no selected row, both record buttons are disabled, so they can only act on a
        // selected row.
        if (this.record == null) {
            this.getButton2().disable();
            this.getButton3().disable();
        } else {
            this.getButton2().enable();
            this.getButton3().enable();
        }
    }

    
    @Override
    protected void eventoBoton2() {
        super.eventoBoton2();
    	Record record = getSelectedRecord();
    	// The stored paragraph comes back with HTML entities; these four are turned back into
    	// their characters before editing, so "&lt;b&gt;" shows as "<b>". Other entities are left
    	// unchanged.
    	if (record.getAttribute(NoCertificacionResuelveDS.Fields.parrafo.toString()) != null){
            editForm.getField(NoCertificacionResuelveDS.Fields.parrafo.toString()).setValue(record.getAttributeAsString(NoCertificacionResuelveDS.Fields.parrafo.toString()).replace("&lt;", "<").replace("&gt;", ">").replace("&#039;", "'").replace("&quot;", "\""));
        }
        // The order field is made mandatory each time the editor is opened through the second
        // button.
        editForm.getField(NoCertificacionResuelveDS.Fields.orden.toString()).setRequired(true);
    }    
}
