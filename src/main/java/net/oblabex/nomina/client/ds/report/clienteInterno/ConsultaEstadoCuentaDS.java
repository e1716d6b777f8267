/*
 * Describes the account-statement query used by the grid and report. A shared instance is created
 * lazily, with the same string passed as mod_name and jasper_name. The schema declares three
 * integer fields, and no_obligacion is the only required one. The grid lays out twenty columns,
 * and most of them read attributes the schema does not declare, matched by the enum constant
 * names. The four value columns are summed per group, and defineReplaceFieldItem supplies no
 * items.
 */
package net.oblabex.nomina.client.ds.report.clienteInterno;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ConsultaEstadoCuentaDS extends BaseDataSource {
    /**
     * Null until the first getInstance call, after which it holds the object every call returns.
     */
    private static ConsultaEstadoCuentaDS instance = null;
    /**
     * No constant overrides toString(), so each one yields its own name, which is the attribute
     * name the schema fields and grid columns bind to. Renaming a constant changes the name the
     * records must carry.
     */
    public enum Fields {
        id_pago_obl,id_emision_pago,fecha_pago,no_orden_pago,no_radicado,fecha_cxp,valor_cxp,vigencia,clacta,no_obligacion,sec
        ,fecha,no_rp,bloq,tercero,id_mae_ter,num_doc,tercer,id_rp,vrbruto,vr_iva,vr_imp,cruce,vr_neto,estado_txt,observa
        ,vig,ano_fiscal,usuario,ver,pdf;
    }
    /**
     * Builds the instance with TypeDS.SUM on the first call; later calls return that same object.
     */
    public static ConsultaEstadoCuentaDS getInstance(){
        if( instance == null){
            instance = new ConsultaEstadoCuentaDS(TypeDS.SUM,"ci_cons_est_cuenta","ci_cons_est_cuenta");
        }
        return instance;
    }
    /**
     * The constructor is public, so other instances with different arguments can exist beside the
     * shared one.
     */
    public ConsultaEstadoCuentaDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        // no_obligacion keeps its own name as title. no_radicado and clacta below get an empty
        // title string.
        DataSourceField f = new DataSourceField(Fields.no_obligacion.toString(),FieldType.INTEGER,"no_obligacion");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.no_radicado.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);
        f = new DataSourceField(Fields.clacta.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);
        // The zero-length array lets toArray allocate one sized to the list, here three fields.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // A new CellFormat is made on each call and is shared by the four money columns below.
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        // The first eight columns, from Radicado through NitoCc, are frozen so they stay in view
        // while the later columns scroll sideways.
        ListGridField f = new ListGridField(Fields.no_radicado.toString(),"Radicado",70);
        f.setFrozen(true);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        f = new ListGridField(Fields.fecha_cxp.toString(),"Fecha Cxp",80);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        // TOEUROPEANSHORTDATE shows the day before the month. Fecha and Fecha Pago use the same
        // formatter.
        f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
        fields.add(f);
        f = new ListGridField(Fields.vigencia.toString(),"Vigencia",60);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.clacta.toString(),"Clase de Cuenta",130);
        f.setFrozen(true);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.no_obligacion.toString(),"No. Obl.",70);
        f.setFrozen(true);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        f = new ListGridField(Fields.sec.toString(),"Sec.",50);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.fecha.toString(),"Fecha",70);
        f.setFrozen(true);
        f.setAlign(Alignment.CENTER);
        f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
        fields.add(f);
        f = new ListGridField(Fields.num_doc.toString(),"NitoCc",80);
        f.setFrozen(true);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        f = new ListGridField(Fields.tercer.toString(),"Beneficiario",180);
        fields.add(f);
        f = new ListGridField(Fields.no_rp.toString(),"Rp",60);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        // Each of the four value columns is left out of record summaries and summed in group
        // summary rows. For example, a group with rows of 100 and 250 shows 350 under Valor Bruto.
        f = new ListGridField(Fields.vrbruto.toString(),"Valor Bruto",90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);
        f = new ListGridField(Fields.vr_iva.toString(),"IVA",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);
        f = new ListGridField(Fields.vr_imp.toString(),"Deducciones",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);
        f = new ListGridField(Fields.vr_neto.toString(),"Neto a Pagar",90);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);
        f = new ListGridField(Fields.estado_txt.toString(),"Estado",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.ver.toString(),"Ver",40);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.pdf.toString(),"PDF",40);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.no_orden_pago.toString(),"Orden de Pago",90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        f = new ListGridField(Fields.fecha_pago.toString(),"Fecha Pago",80);
        f.setAlign(Alignment.CENTER);
        f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
        fields.add(f);
        // Observaciones is the widest column, at 280 pixels, and comes last.
        f = new ListGridField(Fields.observa.toString(),"Observaciones",280);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    /**
     * Returns null rather than an empty array, so code that loops over the result has to test for
     * null first.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
