/*
 * Defines the planilla_consol_ces query data source, listing consolidated cesantía values per
 * person with their dates and day counts. getInstance builds one shared object with TypeDS.QUERY
 * and passes planilla_consol_ces as both mod_name and jasper_name. The three define methods then
 * give BaseDataSource the typed record fields, the grid columns with their formatting, and no
 * replacement form items. Every field name in both definitions is the name of a Fields constant,
 * so the enum is the one list that the record definition and the grid draw from.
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
import net.oblabex.client.util.tools.CellFormat.Format;

public class PlanillaConceptosConsolCesantiasDS extends BaseDataSource {

    /**
     * Clase Planilla Consolidado Cesantias: Nombre del DataSource
     */
    public enum Fields {
        /**
         * Each constant's toString() returns its own name, so these constants are the exact field
         * names used below. Renaming a constant renames the field that the record and grid
         * definitions refer to.
         */
        id_cesantia,id_periodo,id_tipo_doc,num_doc,id_concep_nomina,valor_liquidado,num_dias,valor_base,
        valor_consolidado,valor_aplicado,valor_ajuste,descripcion,abreviacion,
        primer_nombre,segundo_nombre,primer_apellido,segundo_apellido,nombre,nombre_apellido,
        id_anhos,id_meses,periodo_mes,
        asignacion_basica,coddepto,codmun_text,fecha_ingreso,fecha_termina,fecha_retiro
    }

    // Instancia única para la recuperacion del DataSource
    private static PlanillaConceptosConsolCesantiasDS instance = null;

    /* Se obtiene la instancia de la clase PlanillaConceptosConsolCesantiasDS para acceso a la información en
     * el DataSource
     */
    public static PlanillaConceptosConsolCesantiasDS getInstance() {
        // The object is created on the first call only, and every later call returns that same
        // object. Objects made directly with the public constructor are not stored here.
        if (instance == null) {
            instance = new PlanillaConceptosConsolCesantiasDS(TypeDS.QUERY,"planilla_consol_ces","planilla_consol_ces");
        }
        return instance;
    }

    // Definicion de la clase
    public PlanillaConceptosConsolCesantiasDS(TypeDS typeDS,String mod_name,String jasper_name) {
        // All three arguments go to BaseDataSource unchanged.
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        // The fields go into an ArrayList, so the returned array keeps the order in which they are
        // added below.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // id_cesantia is the only primary key and is required, so it alone identifies a record.
        // Its title is the field name itself, while every other field here gets an empty title.
        f = new DataSourceField(Fields.id_cesantia.toString(),FieldType.INTEGER, "id_cesantia");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.abreviacion.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.asignacion_basica.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_consolidado.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_aplicado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        // The two date fields are typed DATE, and the grid shows both as centred columns.
        f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

        // Passing a zero-length array makes toArray return a new array of exactly the collected
        // size, here ten fields.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;
        // One CellFormat builds the formatters for both money columns below.
        CellFormat format = new CellFormat();

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // nombre_apellido has no DataSourceField above, so this column refers to the field by name
        // only, and it is given no width.
        f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // The column titled Fecha Retiro shows the fecha_termina field, not the fecha_retiro
        // constant.
        f = new ListGridField(Fields.fecha_termina.toString(),"Fecha Retiro",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        // num_dias has no DataSourceField definition either, and it is right-aligned like the
        // numeric columns.
        f = new ListGridField(Fields.num_dias.toString(),"No Días",80);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // Both amount columns are 100 wide, right-aligned, and formatted with MONEY and
        // TOKEN_STRONG. valor_liquidado and valor_ajuste are defined as record fields but get no
        // column.
        f = new ListGridField(Fields.valor_consolidado.toString(), "Valor Consolidado", 100);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY,
                        Format.TOKEN_STRONG
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);

        f = new ListGridField(Fields.valor_aplicado.toString(), "Valor Aplicado", 100);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY,
                        Format.TOKEN_STRONG
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);


        // This yields seven columns, in the order they were added.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means this data source supplies no replacement form items.
        return null;
    }
}
