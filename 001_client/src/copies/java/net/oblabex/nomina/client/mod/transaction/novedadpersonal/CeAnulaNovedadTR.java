/*
 * Lets a user annul one of an employee's personnel novedades from a list backed by
 * NovedadPersonalDS. When the parent transaction opens it with INICIALIZAR, actualizarEstadoItem
 * shows the employee's name and post, copies the document type and number into hidden filter
 * items, and filters the list; the hidden estado item keeps that filter on active entries.
 * Selecting a row enables the Anular button only for an active row. That button asks for
 * confirmation, updates the row with estado false and refilters. Going back refilters the parent
 * before returning to it.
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

/** Transaccion para anular una novedad de personal */
public class CeAnulaNovedadTR extends CompoundEditorTR {

    /**
     * Hidden filter items, created in generarFilterItems and filled from the parent's record in
     * actualizarEstadoItem; generarFilterItems must run first, since these fields are null until
     * then.
     */
    CcTextItem id_tipo_doc, num_doc;
    
    /**
     * Hidden filter item whose default is the Integer 1, so the filter always asks for entries
     * with estado 1.
     */
    CcTextItem estado;

    /**
     * Last row passed to cambiaSelectedRecord, or null when the selection was cleared.
     */
    private ListGridRecord record;

    public CeAnulaNovedadTR() {
        super(NovedadPersonalDS.getInstance());
        inicializar();
    }

    /**
     * Hides every toolbar button except the second, which is retitled Anular, and hides the filter
     * form and filter button, since filtering is driven by the hidden items.
     */
    private void inicializar() {
        setVisibleVolverButton(true);

        getButton3().setVisible(false);
        getButton1().setVisible(false);

        getButton2().setTitle("Anular");
        getButton4().setVisible(false);
        
        getFilterForm().setVisible(false);
        
        getFiltrarButton().setVisible(false);
        
        setTitulo("Anular Novedad de Personal");
    }

    /* VOLVER TO TRANSACTION */
    @Override
    public void eventoVolverTransaction() {
        // Refilters the parent first so its list reflects any annulment made here, then returns to
        // it.
        getPadre().eventoFiltrarTransaction();
        super.eventoVolverTransaction();
    }

    @Override
    protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
        this.record = selectedRecord;
        // Any open edit layout is closed on every selection change.
        hideEditLayout(null);
        // toolbar
        if (selectedRecord == null) {
            getButton2().disable();
        } else {
            getButton2().enable();
            // An active row (estado true) leaves the button enabled; an annulled row disables it,
            // so the same entry can't be annulled twice.
            boolean estado = getSelectedRecord().getAttributeAsBoolean(NovedadPersonalDS.Fields.estado.toString());
            if (estado)
                getButton2().enable();
            else
                getButton2().disable();
        }
    }

    @Override
    public void actualizarEstadoItem() {
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
            if (getRecordItem() != null) {
                LinkedHashMap<String, String> campos = new LinkedHashMap<>();
                campos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
                campos.put("Cargo", EstadoActualDS.Fields.componente.toString());
                createHtmlHead(campos, 1);
                
                id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
                num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
            }
            
            // Runs even when no record item was passed, in which case the hidden document items
            // are not filled.
            eventoFiltrarTransaction();
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {

        id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
        num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
        id_tipo_doc.setVisible(false);
        num_doc.setVisible(false);

        // Forzar estado ACTIVO
        estado = new CcTextItem("estado", "Estado");
        estado.setDefaultValue(Integer.valueOf(1));
        estado.setVisible(false);

        return new FormItem[] { id_tipo_doc, num_doc, estado };
    }

    @Override
    protected void eventoBoton2() {
        final Record record = getSelectedRecord();
        // estado is set to false on the selected record before asking, so the update below sends
        // the row as annulled.
        record.setAttribute("estado", Boolean.FALSE);
        SC.confirm("AVISO: Esta seguro de anular esta novedad", new BooleanCallback() {
            @Override
            public void execute(Boolean value) {
                if (value) {
                    NovedadPersonalDS.getInstance().updateData(record, new DSCallback() {
                        @Override
                        public void execute(DSResponse response, Object rawData, DSRequest request) {
                            WinModalError.mostrarMensaje(response, rawData, request);
                            // A non-zero status means the update failed; the message has already
                            // been shown and the list is left as it was.
                            if (response.getStatus() != 0)
                                return;
                            // Reloads the list with the hidden estado filter of 1.
                            eventoFiltrarTransaction();
                        }
                    });
                }
            }
        });
    }

    /**
     * No date filter items and no report service for this transaction.
     */
    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

}
