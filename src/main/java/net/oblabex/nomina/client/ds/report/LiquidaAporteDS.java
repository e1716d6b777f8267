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
 * Construye el DataSource de la liquidación de Aportes.<br/>
 */
public class LiquidaAporteDS extends BaseDataSource {

    /**
     * Shared instance created on first use. The constructor is private, so getInstance is the only
     * way to obtain this data source.
     */
    private static LiquidaAporteDS instance = null;

    /**
     * Enum con los campos que componen el DataSource.<br/>
     *
     */
    public enum Fields {

        /**
         * The enum names double as record attribute keys through toString().
         */
        id_liquida_aporte, num_doc, clase_fondo, fondo, concepto,
        aporte_func, aporte_patrono, tarifa, nombre_apellido, valor_base, num_dias;
    }

    /**
     * Retorna la instancia del DataSource. Implementa los métodos Singleton &
     * Factory.<br/>
     *
     * @return Instancia del DataSource.
     */
    public static LiquidaAporteDS getInstance() {
        if (instance == null) {
            // Uses the QUERY type, with different model and Jasper template names, unlike the SUM
            // reports in this package.
            instance = new LiquidaAporteDS(TypeDS.QUERY, "generar_aportes", "autoliquidacion_aportes");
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
    private LiquidaAporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Retorna el esquema de datos del DataSource.<br/>
     *
     * @return Esquema de datos.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_liquida_aporte.toString(), FieldType.INTEGER, "ID");
        // id_liquida_aporte is the primary key that identifies each record. It is hidden, so it
        // never shows as a column.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
        // Hidden in the schema, but the grid below still adds an explicit num_doc column, so the
        // column appears there.
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.clase_fondo.toString(), FieldType.TEXT, "Clase Fondo");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "Nombre");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fondo.toString(), FieldType.TEXT, "Fondo");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.concepto.toString(), FieldType.TEXT, "Concepto de Nomina");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
        fieldsDS.add(f);

        // valor_base and num_dias are not declared in this schema, yet the grid shows them by
        // attribute name.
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

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
        fields.add(f);

        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        fields.add(f);

        f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo", 150);
        fields.add(f);

        f = new ListGridField(Fields.fondo.toString(), "Fondo", 200);
        fields.add(f);

        f = new ListGridField(Fields.concepto.toString(), "Concepto", 230);
        fields.add(f);

        f = new ListGridField(Fields.aporte_func.toString(), "Aporte Funcionario", 120);
        // Both contribution columns use the same MONEY formatter and right alignment so amounts
        // line up.
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 120);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // The header shows "(%)", but no formatter is set, so the value appears as it arrives in
        // the record.
        f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
        fields.add(f);

        f = new ListGridField(Fields.valor_base.toString(), "Valor Base", 120);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.num_dias.toString(), "No. Días", 60);
        f.setAlign(Alignment.CENTER);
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
        // Returning null keeps all default form items.
        return null;
    }
}
