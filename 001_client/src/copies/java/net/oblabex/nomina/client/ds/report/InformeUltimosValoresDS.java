/*
 * Describes, for a SmartGWT client, the data schema and grid columns of a report that lists the
 * last recorded value of each payroll item for each document number, along with its concept,
 * amount and update period. getInstance lazily creates one shared instance with TypeDS.SUM and
 * passes "ultimo_valor" as both the model name and the Jasper template name to the base class. The
 * Fields enum supplies every field name. defineDataSourceFields declares a few of them as typed
 * schema fields, while defineListGridFields picks a different, wider set for the visible columns,
 * so the two arrays do not list the same fields.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Construye el datasource de Informe último valor por rubro.
 */
public class InformeUltimosValoresDS extends BaseDataSource {

    /**
     * Shared instance, null until the first getInstance call and reused by every later call.
     */
    private static InformeUltimosValoresDS instance = null;

    /**
     * Enum con los campos que componen el DataSource.<br/>
     *
     */
    public enum Fields {

        /**
         * Each constant's name, obtained through toString, is the exact field key used by the
         * schema and the grid, so renaming a constant changes the key the records must carry.
         */
        id_tipo_doc, num_doc, id_concep_nomina, valor, id_liquida_nomina,
        id_nov_nombra, tipo_documento, primer_nombre, segundo_nombre,
        primer_apellido,segundo_apellido, nombre_completo, nombre_apellido,
        fecha_nace, email,telefono, direccion, pais_nace,depto_nace, muni_nace, genero, estado_civil, tipo_sangre,
	codigo, descripcion,completo,id_tipo_concepto,abreviatura,operador, operadoropcional, cod2, cod3, id_concep_ajuste, id_concep_rein,
	id_acreedor, id_rubro, id_cpo,estado_com, aplica_descuento, id_clase_fondo, usa_dias_calen, codigo_concepto, descripcion_concepto,
        completo_tipo, fecha_ingreso, fecha_termina, fecha_retiro, estado,id_periodo, periodo_liquida;

    }

    /**
     * Retorna la instancia del DataSource. Implementa los métodos Singleton &
     * Factory.<br/>
     *
     * @return Instancia del DataSource.
     */
    public static InformeUltimosValoresDS getInstance() {
        // Lazy creation: the first caller builds the instance and every later call returns that
        // same object, so all callers share one set of field definitions.
        if (instance == null) {
            instance = new InformeUltimosValoresDS(TypeDS.SUM, "ultimo_valor", "ultimo_valor");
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
    public InformeUltimosValoresDS(TypeDS typeDS, String mod_name, String jasper_name) {
        // The constructor is public, so callers can build further instances with other arguments
        // besides the shared one.
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Retorna el esquema de datos del DataSource.<br/>
     *
     * @return Esquema de datos.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        // Fields are collected in insertion order and converted to an array at the end, so the
        // order of the blocks below is the order of the schema.
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Every schema field here is declared as FieldType.INTEGER with an empty title; the
        // user-facing titles are given to the grid columns instead.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_nov_nombra.toString(), FieldType.INTEGER, "");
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
        // Columns appear in the grid in the order they are added; each takes a field name from
        // Fields, a header title and, where given, a width in pixels.
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat format = new CellFormat();
        ListGridField f;

        f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // No width is passed, so the width of the name column is left to the grid.
        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro",90);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        
        // The BOOLEAN type is set only on the grid column, since estado has no schema field in
        // defineDataSourceFields.
        f = new ListGridField(Fields.estado.toString(), "Estado Func.", 80);
        f.setType(ListGridFieldType.BOOLEAN);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        
        f = new ListGridField(Fields.completo_tipo.toString(),"Tipo Concepto",180);
        fields.add(f);

        f = new ListGridField(Fields.codigo.toString(), "Código",80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.descripcion.toString(), "Concepto",260);
        fields.add(f);

        // One CellFormat instance serves every formatter in this method; the value column receives
        // both MONEY and TOKEN_STRONG in the format array.
        f = new ListGridField(Fields.valor.toString(), "Valor",100);
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.periodo_liquida.toString(), "Periodo Actualización",200);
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
