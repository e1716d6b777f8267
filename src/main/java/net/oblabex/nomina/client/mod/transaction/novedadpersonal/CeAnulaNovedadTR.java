/*
 * Lists a person's personnel novelties in a CompoundEditorTR over NovedadPersonalDS and lets the
 * user annul one. When opened with a parent in INICIALIZAR mode, actualizarEstadoItem copies the
 * person's document type and number into hidden filter items and runs the filter. Each selection
 * change decides whether the Anular button is enabled. Pressing it sets estado to false on the
 * selected record, asks for confirmation, sends an update and refreshes the list.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;

public class CeAnulaNovedadTR extends CompoundEditorTR {

    /**
     * Hidden filter items assigned only in generarFilterItems; actualizarEstadoItem writes into
     * the first two, so it depends on them having been built.
     */
    CcTextItem id_tipo_doc;
    CcTextItem num_doc;
    CcTextItem estado;

    /**
     * Last record passed to cambiaSelectedRecord; its rownum_ decides whether annulling is
     * allowed.
     */
    private ListGridRecord record;

    public CeAnulaNovedadTR() {
        super(NovedadPersonalDS.getInstance());
        inicializar();
    }

    private void inicializar() {

        setVisibleVolverButton(true);
        // Only Volver and button 2, retitled Anular, stay visible; the filter form is hidden
        // because its criteria are set from code, not by the user.
        this.getButton3().setVisible(false);
        this.getButton1().setVisible(false);
        this.getButton2().setTitle("Anular");
        this.getButton4().setVisible(false);

        this.getFilterForm().setVisible(false);
        this.getFiltrarButton().setVisible(false);

        setTitulo("Anular Novedad de Personal");
    }

    @Override
    public void eventoVolverTransaction() {
        // Refresh the parent's list before leaving so an annulment made here shows up there.
        this.getPadre().eventoFiltrarTransaction();
        super.eventoVolverTransaction();
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord rec) {

        this.record = rec;
        // Any open edit layout is closed on every selection change.
        hideEditLayout(null);

        if (rec == null) {
            getButton2().disable();
            return;
        }

        // Enabled only for an active record in row 1: estado true with rownum_ "1" enables, estado
        // true with rownum_ "2" disables, and estado false disables whatever the row.
        if (getSelectedRecord().getAttributeAsBoolean(NovedadPersonalDS.Fields.estado.toString())) {

            // Solo se permite anular la novedad de la primera fila (rownum_ = 1)
            if (record.getAttribute("rownum_").equalsIgnoreCase("1")) {
                getButton2().enable();
            } else {
                getButton2().disable();
            }

        } else {
            getButton2().disable();
        }

    }

    @Override
    public void actualizarEstadoItem() {

        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

            // Without a record item the header and document values are skipped, yet the filter
            // below still runs with whatever the hidden items hold.
            if (getRecordItem() != null) {
                LinkedHashMap< String, String> fields = new LinkedHashMap< String, String>();
                fields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                fields.put("Cargo", EstadoActualDS.Fields.componente.toString());

                createHtmlHead(fields, 1);

                id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
                num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
                
            }
             // Runs after the document values are set so the fetch is limited to this person.
             this.eventoFiltrarTransaction();          
        }


        
    }

    @Override
    protected FormItem[] generarFilterItems() {

        id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
        num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");

        id_tipo_doc.setVisible(false);
        num_doc.setVisible(false);

        // Hidden with default 1, so estado is part of the criteria without any user input.
        estado = new CcTextItem("estado", "Estado");
        estado.setDefaultValue(1);
        estado.setVisible(false);

        FormItem[] formItems = {id_tipo_doc, num_doc, estado};

        return formItems;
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
    protected void eventoBoton2() {

        final Record record = getSelectedRecord();

        // The estado change is applied to the selected record before the user confirms; the update
        // below sends this same record.
        record.setAttribute("estado", false);

        SC.confirm("AVISO: Esta seguro de anular esta novedad", new BooleanCallback() {

            @Override
            public void execute(Boolean value) {
                if (value) {
                    NovedadPersonalDS.getInstance().updateData(record, new DSCallback() {

                        @Override
                        public void execute(DSResponse response, Object o, DSRequest req) {
                            // The server's response is shown, then the list is refreshed in both
                            // branches so the grid reflects the result either way.
                            WinModalError.mostrarMensaje(response, o, req);
                            if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                eventoFiltrarTransaction();
                            } else {
                                eventoFiltrarTransaction();
                            }
                        }
                    });

                }
            }
        });
    }
}
