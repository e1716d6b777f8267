/*
 * Defines the inf_concep_liqui query data source, using that name for both mod_name and
 * jasper_name. It lists assigned concepts with code, description, concept type and beneficiario.
 * Two hidden key fields are declared. The four grid columns refer to other Fields names directly.
 * getInstance shares one lazily built object, and the define methods provide BaseDataSource with
 * the fields, the columns and no replacement items.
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

public class NominaConceptoAsignadoDS extends BaseDataSource{
    /**
     * Clase Nomina Concepto Asignado: Nombre del DataSource
     */
    public enum Fields {
        /**
         * The constant names are the field names, through the enum's default toString().
         */
        id_periodo,id_tipo_concepto,tipo_concepto,id_concep_nomina,id_acreedor,
        codigo,descripcion,concepto,beneficiario
    }

    // Instancia única para la recuperacion del DataSource
    private static NominaConceptoAsignadoDS instance = null;

    /* Se obtiene la instancia de la clase NominaConceptoAsignadoDS para acceso a la información en
     * el DataSource
     */
    public static NominaConceptoAsignadoDS getInstance() {
        // Only the first call constructs the object, so all callers get the same data source.
        if (instance == null) {
            instance = new NominaConceptoAsignadoDS(TypeDS.QUERY,"inf_concep_liqui","inf_concep_liqui");
        }
        return instance;
    }

    // Definicion de la clase
    public NominaConceptoAsignadoDS(TypeDS typeDS,String mod_name,String jasper_name) {
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // id_tipo_concepto and id_concep_nomina together form the primary key, so each assigned
        // concept of a concept type is its own record.
        f = new DataSourceField(Fields.id_tipo_concepto.toString(),FieldType.INTEGER, "Id Tipo Concepto");
        f.setPrimaryKey(true);
        // Both key fields are hidden, and neither appears as a grid column below.
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_concep_nomina.toString(),FieldType.INTEGER, "Id Concepto Nomina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;

        // codigo is right-aligned at width 80, and descripcion takes no width.
        f = new ListGridField(Fields.codigo.toString(), "Código", 80);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.descripcion.toString(), "Concepto");
        fields.add(f);

        // tipo_concepto and beneficiario have no DataSourceField above, so they are bound by name
        // only.
        f = new ListGridField(Fields.tipo_concepto.toString(), "Tipo Concepto", 150);
        fields.add(f);

        f = new ListGridField(Fields.beneficiario.toString(), "Beneficiario", 200);
        fields.add(f);

        // This gives four columns, in insertion order.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means no replacement form items.
        return null;
    }
}
