/*
 * Provides the withholding-tax certificate screen on ConsultaFijaTR, with the generic buttons
 * hidden and PDF and Excel export shown and enabled. generarFilterItems builds a required period
 * and an optional employee, and a changed handler copies the employee's document type into a
 * hidden item. Both export events read the filter form as a record, add the title as
 * nombre_reporte and call jasperService with the fixed report name "certificado_retefuente".
 * defineListGrid builds the results grid, and inicializar hides the results area at start.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.report.InformeCertificacionRetefuenteDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

@SuppressWarnings("DuplicatedCode")
public class ReInformeCertificacionRetefuente extends ConsultaFijaTR {
    private CcPeriodo periodo;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;
    /**
     * The title is not held in a hidden item here; each export event adds it to the record as
     * nombre_reporte instead.
     */
    private String titulo = "Informe Certificacion Retefuente";
    private ListGrid grillalist;


    public ReInformeCertificacionRetefuente() {
        super();
        inicializar();
    }

    /**
     * Dereferences the items from generarFilterItems, so those fields must already be assigned. It
     * shows and enables the PDF and Excel buttons, which the export events below serve.
     */
    private void inicializar() {
        getButton1().setVisible(false);
        getButton2().setVisible(false);
        getButton3().setVisible(false);
        getButton4().setVisible(false);

        getPdfButton().show();
        getExcelButton().show();
        getPdfButton().setDisabled(false);
        getExcelButton().setDisabled(false);

        setTitulo(titulo);

        periodo.setRequired(true);

        funcionario.setOnClickClear(true);
        funcionario_tipdoc.setVisible(false);
        hideResultadosLayout(null);
    }

    @Override
    protected FormItem[] generarFilterItems() {
        periodo = new CcPeriodo();
        periodo.setColSpan(4);
        periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
        // The item is named id_periodo_filtro, and its default is the application's current period
        // taken from the "id_periodo" property.
        periodo.setName("id_periodo_filtro");

        funcionario = new CcFuncionarios();
        // Keeps the hidden document type equal to the selected employee's id_tipo_doc, and clears
        // it when the selected record is null.
        funcionario.addChangedHandler(new ChangedHandler() {
            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                if(rec !=null){
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");




        FormItem[] array = {periodo, funcionario, funcionario_tipdoc};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return "certificado_retefuente";
    }

    /**
     * Differs from eventoPDF only in the XLS format; both pass every filter form value plus
     * nombre_reporte as report parameters.
     */
    @Override
    protected void eventoExcel() {
        Record r = getFilterForm().getValuesAsRecord();
        r.setAttribute("nombre_reporte", titulo);

        // servicio jasper con el formato a generar, nombre del archivo, parámetros del reporte
        jasperService(ConsultaGenerica.FormatJasper.XLS, defineServicioJasper(), r);
    }

    @Override
    protected void eventoPDF() {
        Record r = getFilterForm().getValuesAsRecord();
        r.setAttribute("nombre_reporte", titulo);

        // servicio jasper con el formato a generar, nombre del archivo, parámetros del reporte
        jasperService(ConsultaGenerica.FormatJasper.PDF, defineServicioJasper(), r);
    }

    @Override
    public ListGrid defineListGrid() {

        grillalist = new ListGrid();
        grillalist.setFields(InformeCertificacionRetefuenteDS.getInstance().getFieldsLabel());
        // Rows come from the data source's getConsultaDS(), while the summary row uses the main
        // data source instance.
        grillalist.setDataSource(InformeCertificacionRetefuenteDS.getInstance().getConsultaDS());
        grillalist.setHeight("300");
        grillalist.setWidth("800");
        // With automatic fetching off, the grid loads data only when a fetch is requested
        // explicitly.
        grillalist.setAutoFetchData(false);
        grillalist.setShowRecordComponents(true);
        grillalist.setShowRecordComponentsByCell(true);
        grillalist.setShowAllRecords(false);

        grillalist.setShowRowNumbers(true);
        grillalist.setShowGridSummary(true);
        grillalist.setSummaryRowDataSource(InformeCertificacionRetefuenteDS.getInstance());
        grillalist.setCanHover(true);
        grillalist.setShowHover(true);
        grillalist.setShowHoverComponents(true);

        return grillalist;
    }

}
