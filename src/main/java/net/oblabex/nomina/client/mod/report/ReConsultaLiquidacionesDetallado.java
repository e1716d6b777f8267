/*
 * Builds a report screen that filters payroll settlements by a required date range, a concept
 * type, a concept and an employee, and shows the results as a two-level drilldown.
 * generarFilterItems creates the filter items and stores them in fields, which inicializar and the
 * other overrides then use. visualizarComponent puts the current filter criteria on both a
 * per-concept list and a detailed list nested under it. defineServicioJasper returns the report
 * name held by the concept data source.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.nomina.client.ds.report.LiquidacionesConceptoDS;
import net.oblabex.nomina.client.ds.report.LiquidacionesDetalladoDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

/**
 *
 * Esta clase muestra la consulta del calculo de las liquidaciones para un
 * intervalo de tiempo seleccionado por el usuario
 *
 */
public class ReConsultaLiquidacionesDetallado extends ConsultaTR {

    /**
     * Filter items, all assigned only in generarFilterItems, so they are null until that method
     * runs.
     */
    private CcDateItem fechaIni;
    private CcDateItem fechaFin;
    //filtros
    private CcTipoConcepto tipcon;
    private CcConceptoNomina concep;
    private CcFuncionarios funcionario;
    private CcTextItem funcionario_tipdoc;

    /**
     * Every field that inicializar touches is assigned only in generarFilterItems, so that method
     * must already have run by the time this constructor body executes.
     */
    public ReConsultaLiquidacionesDetallado() {
        inicializar();
    }

    /**
     * Both dates become mandatory, and the document-type item is hidden because the employee
     * selection fills it rather than the user.
     */
    private void inicializar() {
        setTitulo("Consulta de Liquidaciones Detallado");
        getFiltrarButton().setVisible(true);
        funcionario_tipdoc.setVisible(false);
        fechaIni.setRequired(true);
        fechaFin.setRequired(true);        
    }

    @Override
    public Canvas visualizarComponent() {
        //expandir en 2 niveles
        DetailHolder res = new DetailHolder(LiquidacionesDetalladoDS.getInstance(), null, LiquidacionesDetalladoDS.getInstance().defineListGridFields());
        // Both levels get the same filter criteria, so the concept totals and the nested detail
        // rows cover the same date range and filters.
        res.setCriteria(getCriteriaFilter());
        res.setAutoExpand(false);
        // The child link fields are the filter's attribute names plus the concept id. For example,
        // a filter holding fecha_ini and fecha_fin gives [fecha_ini, fecha_fin, id_concep_nomina].
        Collection<String> moviQueryFields2 = new ArrayList<String>();
        for (int i = 0; i < getCriteriaFilter().getAttributes().length; i++) {
            moviQueryFields2.add(getCriteriaFilter().getAttributes()[i]);
        }
        moviQueryFields2.add(LiquidacionesDetalladoDS.Fields.id_concep_nomina.toString());
        DetailHolder expa = new DetailHolder(LiquidacionesConceptoDS.getInstance(), null, LiquidacionesConceptoDS.getInstance().defineListGridFields());
        expa.setCriteria(getCriteriaFilter());
        // Nests the detailed holder under the concept holder, keyed by the field list built above;
        // the concept holder is the component this method returns, and neither level expands on
        // its own.
        expa.setChild(moviQueryFields2, res);
        expa.setAutoExpand(false);
        return expa;

    }

    @Override
    protected FormItem[] generarFilterItems() {
        //fechas
        fechaIni = new CcDateItem("fecha_ini", "Fecha Inicio", true);
        fechaFin = new CcDateItem("fecha_fin", "Fecha Fin" ,false);
        // Ties the start and end date items together through DateToolSH so the range between them
        // is validated.
        DateToolSH.validarRangoFechas(fechaIni, fechaFin);
        //concepto
        tipcon = new CcTipoConcepto();
        concep = new CcConceptoNomina();
        // concep registers tipcon as a filter item just below, so clicking the type clears any
        // concept chosen under the previous type.
        tipcon.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                concep.clearValue();
            }
        });
        tipcon.setOnClickClear(true);
        concep.addItemFiltro(tipcon);
        //Funcionario
        funcionario = new CcFuncionarios();
        funcionario.setOnClickClear(true);
        // Copies the selected employee's id_tipo_doc into the hidden item, or clears it when no
        // record is selected. funcionario_tipdoc is only assigned a few lines later, but the
        // handler reads it only when a change event fires.
        funcionario.addChangedHandler(new ChangedHandler() {

            public void onChanged(ChangedEvent event) {
                Record rec = funcionario.getSelectedRecord();
                if (rec != null) {
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                } else {
                    funcionario_tipdoc.clearValue();
                }
            }
        });
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
        FormItem[] array = {fechaIni, fechaFin, tipcon, concep, funcionario, funcionario_tipdoc};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        // Only the two date items are reported as date filters.
        FormItem[] array = {fechaIni, fechaFin};
        return array;
    }

    @Override
    protected String defineServicioJasper() {
        return LiquidacionesConceptoDS.getInstance().JASPER_NAME;
    }
}
