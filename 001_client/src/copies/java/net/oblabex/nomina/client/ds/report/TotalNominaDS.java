/*
 * Defines the schema and grid columns for a payroll totals report, one row per employee document,
 * showing entry and end dates, accrued amounts, deductions "de ley" and "de no ley", and net pay.
 * getInstance lazily builds one shared instance with TypeDS.SUM and "no_total_nomina" as both the
 * model name and the Jasper template name. The schema declares identity, date and amount fields.
 * The grid adds basic salary and settled days, and attaches a SUM summary to each money column so
 * that group summary rows show totals. Field names in both places come from the Fields enum.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Construye el datasource de Totales de Nomina.<br/>
 */
public class TotalNominaDS extends BaseDataSource {

    /**
     * Shared instance, null until the first getInstance call and returned unchanged afterwards.
     */
    private static TotalNominaDS instance = null;

    /**
     * Enum con los campos que componen el DataSource.<br/>
     *
     */
    public enum Fields {

        /**
         * Constant names are used verbatim as field keys through toString, so they must match the
         * names of the fields in the records.
         */
        id_tipo_doc, num_doc, id_periodo, nombre_apellido, nombre_completo, 
        fecha_ingreso, fecha_termina, fecha_retiro, val_deven, val_dedley,
        val_dednoley, total_neto,asignacion_basica, dias_basica;
    }

    /**
     * Retorna la instancia del DataSource. Implementa los métodos Singleton &
     * Factory.<br/>
     *
     * @return Instancia del DataSource.
     */
    public static TotalNominaDS getInstance() {
        // Lazy creation: only the first call constructs the object; every later call returns the
        // same one.
        if (instance == null) {
            instance = new TotalNominaDS(TypeDS.SUM, "no_total_nomina", "no_total_nomina");
        }
        return instance;
    }

    /**
     * Constructor de clase; delega en la clase base.<br/>
     *
     * @param typeDS Tipo de DataSource.
     * @param mod_name Nombre del modelo.
     * @param jasper_name Nombre de la plantilla Jasper.
     */
    public TotalNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Retorna el esquema de datos del DataSource.<br/>
     *
     * @return Esquema de datos.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        // Insertion order into the ArrayList becomes the order of the returned schema array.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

       
        // id_periodo is marked as the primary key and hidden, so it identifies records without
        // being shown by default; every other schema field has an empty title.
        f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);


        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        // The two date fields are typed DATE, while the amount fields below are typed INTEGER.
        f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.val_deven.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.val_dedley.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.val_dednoley.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.total_neto.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    /**
     * Retorna los campos para la construcción del controlador ListGrid.<br/>
     *
     * @return Campos para construir el ListGrid.
     */
    @Override
    public ListGridField[] defineListGridFields() {
        // One CellFormat instance builds the MONEY formatter for all five money columns in this
        // grid.
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // No width is given, so the width of the employee name column is left to the grid.
        f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

         f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Terminación",110);
        f.setAlign(Alignment.CENTER);
        fields.add(f);


        // Summary settings shared by the five money columns: setIncludeInRecordSummary(false)
        // keeps the column out of per-record summary fields, SUM adds the column's values, and
        // setShowGroupSummary(true) shows that sum in each group's summary row. For example, a
        // group of two rows holding 1,000 and 2,500 shows 3,500.
        f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Basica", 120);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        // Settled days get no summary function, so no total is shown for this column.
        f = new ListGridField(Fields.dias_basica.toString(), "Dias Liq.",60);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.val_deven.toString(), "Tot. Devengados",120);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f = new ListGridField(Fields.val_dedley.toString(), "Tot. Deducidos de Ley", 125);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        f = new ListGridField(Fields.val_dednoley.toString(), "Tot. Deducidos de No Ley",145);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        // Net pay repeats the same four summary and format calls; a new money column needs all of
        // them to sum and format like the others.
        f = new ListGridField(Fields.total_neto.toString(), "Neto a Pagar",130);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);


        return fields.toArray(new ListGridField[]{});
    }

    /**
     * Procedimiento para definir Items de formulario para reemplazo de items
     * por defecto. No reemplaza ninguno.<br/>
     *
     * @return null.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
