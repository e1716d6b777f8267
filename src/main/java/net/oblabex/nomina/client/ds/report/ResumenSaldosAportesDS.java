/*
 * Describes the schema and grid for a report that summarises contribution balances by fund class,
 * fund, payroll concept and employee, showing the previous balance, payroll value, employee
 * contribution and current balance. getInstance lazily builds one shared instance with TypeDS.SUM
 * and "res_saldos_aportes" as both the model name and the Jasper template name. The schema
 * declares the key and the amount fields, using each field's own name as its title. The grid shows
 * descriptive columns, each taken by name from the Fields enum, followed by the four money
 * columns.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Construye el datasource de resumen saldos aportes.<br/>
 */
public class ResumenSaldosAportesDS extends BaseDataSource {

    /**
     * Shared instance, null until getInstance first runs and reused on every later call.
     */
    private static ResumenSaldosAportesDS instance = null;

    /**
     * Enum con los campos que componen el DataSource. 
     *
     */
    public enum Fields {

        /**
         * Constant names serve as field keys through toString, so each one must match the field
         * name in the records exactly.
         */
        id_saldos_aporte, id_periodo, id_tipo_doc, num_doc, id_clase_fondo,id_mae_fondos, id_concep_nomina, saldo_anterior,
        valor_nomina, valor_aporte_func, valor_aporte_patrono,saldo_actual,
        id_anhos, id_meses, id_tipo_periodo, periodo, nombre_apellido, 
        nombre_completo, codigo, descripcion, clase_fondo, codigo_fondo, 
        fondo, maestro_fondos, codigo_concep,descripcion_concep, concepto_nomina,
        id_tipo_concepto;
    }

    /**
     * Retorna la instancia del DataSource. Implementa los métodos Singleton &
     * Factory.<br/>
     *
     * @return Instancia del DataSource.
     */
    public static ResumenSaldosAportesDS getInstance() {
        // Lazy creation: only the first call constructs the instance, so every caller shares the
        // same field definitions.
        if (instance == null) {
            instance = new ResumenSaldosAportesDS(TypeDS.SUM, "res_saldos_aportes", "res_saldos_aportes");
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
    public ResumenSaldosAportesDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Retorna el esquema de datos del DataSource.<br/>
     *
     * @return Esquema de datos.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        // Fields are added in order to an ArrayList, and that order carries through to the
        // returned array.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // id_saldos_aporte is the primary key and, unlike the other schema fields of this kind
        // elsewhere in this document, it is not hidden.
        f = new DataSourceField(Fields.id_saldos_aporte.toString(), FieldType.INTEGER, "id_saldos_aporte");
        f.setPrimaryKey(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.clase_fondo.toString(), FieldType.INTEGER, "clase_fondo");
        fieldsDS.add(f);

        // The amounts are declared as FLOAT, so values with fractions keep their decimals in the
        // schema.
        f = new DataSourceField(Fields.saldo_anterior.toString(), FieldType.FLOAT, "saldo_anterior");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_nomina.toString(), FieldType.FLOAT, "valor_nomina");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_aporte_func.toString(), FieldType.FLOAT, "valor_aporte_func");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.saldo_actual.toString(), FieldType.FLOAT, "saldo_actual");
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
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        ListGridField f;

        // Columns follow insertion order: fund class, fund, concept and employee first, then the
        // four amounts.
        f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo",120);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.maestro_fondos.toString(), "Fondo",180);
        fields.add(f);

        f = new ListGridField(Fields.concepto_nomina.toString(), "Concepto Nomina",180);
        fields.add(f);

        // No width is given for the employee column, so its width is left to the grid.
        f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
        fields.add(f);


        // Each amount column receives MONEY and TOKEN_STRONG formatting from the one CellFormat
        // instance, and right alignment so the figures line up.
        f = new ListGridField(Fields.saldo_anterior.toString(), "Saldo Anterior",100);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        f = new ListGridField(Fields.valor_nomina.toString(), "Valor Nómina",100);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.valor_aporte_func.toString(), "Valor Aporte",100);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.saldo_actual.toString(), "Saldo Actual",100);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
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
