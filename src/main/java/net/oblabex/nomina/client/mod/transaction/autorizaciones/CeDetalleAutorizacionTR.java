/*
 * Child editor that lists and registers authorization records from AutorizacionDS for the employee
 * chosen in the header. When opened with INICIALIZAR, it draws a header with the employee's name
 * and appointment type. It then copies the employee's document type and number into the filter
 * form and into hidden defaults on the edit form. Finally it runs the filter so the list shows
 * that employee's records. The filter form also offers a fund class picker that is narrowed by an
 * attribute filter.
 */
package net.oblabex.nomina.client.mod.transaction.autorizaciones;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.AutorizacionDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;

/**
 * Clase que muestra listado de las autorizaciones a procesar
 *
 * @see AutorizacionDS
 */
public class CeDetalleAutorizacionTR extends CompoundEditorTR
{

    /**
     * Hidden filter items that carry the employee's document type and number.
     */
    private CcTextItem funcionario, docfuncionario;

    /**
     * Componente javascript
     */
    public HTMLTable table;
    /**
     * Fund class picker, shown as "Tipo Fondo" in the filter form.
     */
    private CcClaseFondo clafon;

    public CeDetalleAutorizacionTR()
    {
        super(AutorizacionDS.getInstance(), false);
        inicializar();
    }

    /**
     * Inicializa el panel
     */
    private void inicializar()
    {
        this.setVisibleVolverButton(true);
        getButton3().setVisible(true);
        this.getFilterForm().setVisible(true);
        this.getFiltrarButton().setVisible(true);
        this.setTitulo("Registrar Autorización");
    }

    @Override
    public void actualizarEstadoItem()
    {
        // Does nothing unless there is a parent and the action is INICIALIZAR; with a null record
        // the filter still runs, just without the employee keys.
        if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))
        {
            if (getRecordItem() != null)
            {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Funcionario", NombramientoDS.Fields.nombre_completo.toString());
                map.put("Nombramiento", NombramientoDS.Fields.tipo_nombra.toString());
                // Keys are the displayed labels and values are the field names; the LinkedHashMap
                // keeps the insertion order, so "Funcionario" is shown before "Nombramiento".
                createHtmlHead(map, 1);

                // These filter values restrict the query to the selected employee's document type
                // and number.
                getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
                getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));

                // Set as defaults, not values, so new authorization records get this employee's
                // keys; the fields are hidden so they cannot be edited here.
                editForm.getField(AutorizacionDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AutorizacionDS.Fields.id_tipo_doc.toString()));
                editForm.getField(AutorizacionDS.Fields.id_tipo_doc.toString()).setVisible(false);
                editForm.getField(AutorizacionDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AutorizacionDS.Fields.num_doc.toString()));
                editForm.getField(AutorizacionDS.Fields.num_doc.toString()).setVisible(false);
                editForm.getField(AutorizacionDS.Fields.fecha_proceso.toString()).setVisible(false);
                editForm.getField(AutorizacionDS.Fields.id_periodo.toString()).setVisible(false);
                // The hidden text items receive the same two keys already placed on the filter
                // form.
                funcionario.setValue(getRecordItem().getAttribute(AutorizacionDS.Fields.id_tipo_doc.toString()));
                docfuncionario.setValue(getRecordItem().getAttribute(AutorizacionDS.Fields.num_doc.toString()));

            }
            // Runs after the keys are set so the list is filtered by them.
            eventoFiltrarTransaction();
        }
    }

    @Override
    protected FormItem[] generarFilterItems()
    {
        clafon = new CcClaseFondo();
        clafon.setTitle("Tipo Fondo");
        // Only fund classes whose tipo_fondo_ss attribute equals "1" are offered.
        clafon.addAttributeFilter("tipo_fondo_ss", "1");

        // Both items are named after the AutorizacionDS key fields and stay hidden.
        funcionario = new CcTextItem(AutorizacionDS.Fields.id_tipo_doc.toString(), "Funcionario");
        funcionario.setVisible(false);
        docfuncionario = new CcTextItem(AutorizacionDS.Fields.num_doc.toString(), "No. Documento");
        docfuncionario.setVisible(false);

        FormItem[] lfi = {clafon, funcionario, docfuncionario};

        return lfi;
    }

    @Override
    protected String defineServicioJasper()
    {
        return null;
    }

    @Override
    protected FormItem[] filterFechas()
    {
        return null;
    }
}
