/*
 * Edits average value records for one employee inside a compound editor bound to the shared
 * ValorPromedioDS instance. When the parent item initializes it, the employee's document type and
 * number are copied into hidden filter items and hidden form fields, and the list is then filtered
 * by them. Selecting a row stores it and enables buttons 2 and 3; button 3 removes the stored row
 * through the data source. generarFilterItems must run before actualizarEstadoItem, because
 * actualizarEstadoItem writes to the items that generarFilterItems creates.
 */
package net.oblabex.nomina.client.mod.transaction.ajustenomina;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.ds.transaction.ValorPromedioDS;

public class CeDetalleValorPromedioTR extends CompoundEditorTR {

    /**
     * Hidden filter items. They are created in generarFilterItems and kept here so that
     * actualizarEstadoItem can set their values.
     */
    CcTextItem id_tipo_doc;
    CcTextItem num_doc;
    /**
     * Holds the row last passed to cambiaSelectedRecord; eventoBoton3 deletes this row.
     */
    Record record;

    public CeDetalleValorPromedioTR() {
        super(ValorPromedioDS.getInstance());

        inicializar();

    }

    /**
     * Hides the filter form and the filter button, because the filter values are set from the
     * parent item rather than typed by the user.
     */
    private void inicializar() {
        this.setVisibleVolverButton(true);
        this.getButton1().setVisible(true);
        this.getButton2().setVisible(true);
        this.getButton3().setVisible(true);
        this.getFilterForm().setVisible(false);
        this.getFiltrarButton().setVisible(false);

        this.setTitulo("Registrar Valor Promedio");

    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
        record = listGridRecord;

        // Buttons 2 and 3 act on a row, so they stay disabled while nothing is selected. This
        // keeps eventoBoton3 from being reached through its button with a null record.
        if (listGridRecord == null) {
            this.getButton2().disable();
            this.getButton3().disable();

        } else {
            this.getButton2().enable();
            this.getButton3().enable();
        }
        // Copies the selected row's id_concep_nomina into the hidden id_concep_nomina_ant field,
        // so the edit form holds the concept the row had before any change.
        if (this.getSelectedRecord() != null) {
            this.editForm.getField("id_concep_nomina_ant").setDefaultValue(this.getSelectedRecord().getAttribute("id_concep_nomina"));
            this.editForm.getField("id_concep_nomina_ant").setVisible(false);

        }
    }

    @Override
    public void actualizarEstadoItem() {
        if (this.getPadre() != null) {
            // Only the INICIALIZAR action reloads the list; any other action leaves the filter as
            // it is.
            if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
                if (this.getRecordItem() != null) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("Funcionario", EstadoActualAllDS.Fields.nombre_completo.toString());
                    map.put("Cargo", EstadoActualAllDS.Fields.componente.toString());
                    this.createHtmlHead(map, 1);
                    // Hidden defaults on the form make new records carry the same document type
                    // and number as the parent item's employee.
                    this.editForm.getField(EstadoActualAllDS.Fields.id_tipo_doc.toString()).setDefaultValue(this.getRecordItem().getAttribute(EstadoActualAllDS.Fields.id_tipo_doc.toString()));
                    this.editForm.getField(EstadoActualAllDS.Fields.id_tipo_doc.toString()).setVisible(false);
                    this.editForm.getField(EstadoActualAllDS.Fields.num_doc.toString()).setDefaultValue(this.getRecordItem().getAttribute(EstadoActualAllDS.Fields.num_doc.toString()));
                    this.editForm.getField(EstadoActualAllDS.Fields.num_doc.toString()).setVisible(false);
                    // These values feed the hidden filter items, and eventoFiltrarTransaction then
                    // uses them to narrow the list.
                    id_tipo_doc.setValue(this.getRecordItem().getAttribute(EstadoActualAllDS.Fields.id_tipo_doc.toString()));
                    num_doc.setValue(this.getRecordItem().getAttribute(EstadoActualAllDS.Fields.num_doc.toString()));
                }

                // This runs even when getRecordItem() is null; in that case the filter items keep
                // whatever values they held before.
                eventoFiltrarTransaction();
            }

        }

    }

    /**
     * Creates and stores the two hidden filter items. Their names match the EstadoActualAllDS
     * fields, so the filter uses the document type and number.
     */
    @Override
    protected FormItem[] generarFilterItems() {
        id_tipo_doc = new CcTextItem(EstadoActualAllDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
        num_doc = new CcTextItem(EstadoActualAllDS.Fields.num_doc.toString(), "Numero Doc");
        id_tipo_doc.setVisible(false);
        num_doc.setVisible(false);
        FormItem array[] = {id_tipo_doc, num_doc};
        return array;
    }

    protected FormItem[] filterFechas() {

        return null;
    }

    /**
     * No report service is defined for this editor; the method returns null.
     */
    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected void eventoBoton3() {
        // The removal sends the stored row, which carries num_doc, id_tipo_doc, id_concep_nomina
        // and id_periodo.
        Record re = record;

        re.setAttribute("num_doc", record.getAttribute("num_doc"));
        re.setAttribute("id_tipo_doc", record.getAttribute("id_tipo_doc"));
        re.setAttribute("id_concep_nomina", record.getAttribute("id_concep_nomina"));
        re.setAttribute("id_periodo", record.getAttribute("id_periodo"));

        // Once the remove request returns, the callback shows "Eliminado" to the user.
        ValorPromedioDS.getInstance().removeData(re, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                response.getData();
                SC.say("Eliminado");
            }
        });

    }

}
