/*
 * Defines the consul_liquida_concepto query data source, whose jasper_name is
 * consul_liquida_detallado. It lists concept records by code, description, type code and type
 * description. The record definition holds only id_concep_nomina, as a hidden primary key. The
 * visible grid columns refer to other Fields names directly. getInstance keeps one lazily built
 * object, and the define methods give BaseDataSource its fields and columns.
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

public class LiquidacionesConceptoDS extends BaseDataSource {

    /**
     * Clase Concepto Nomina: Nombre del DataSource
     */public enum Fields {
        /**
         * Constant names double as field names through the enum's default toString().
         */
        id_concep_nomina,codigo,descripcion,estado,abreviatura,operador,id_tipo_concepto,
        codigo_tipcon,descripcion_tipcon,orden
    }


    // Instancia única para la recuperacion del DataSource
    private static LiquidacionesConceptoDS instance = null;

    /* Se obtiene la instancia de la clase LiquidacionesConceptoDS para acceso a la información en
     * el DataSource
     */
    public static LiquidacionesConceptoDS getInstance() {
        // The object is created on the first call and shared by every later caller.
        if (instance == null) {
            // The jasper_name here is the same string that LiquidacionesDetalladoDS uses as its
            // mod_name.
            instance = new LiquidacionesConceptoDS(TypeDS.QUERY,"consul_liquida_concepto","consul_liquida_detallado");
        }
        return instance;
    }

    // Definicion de la clase
    public LiquidacionesConceptoDS(TypeDS typeDS,String mod_name,String jasper_name) {
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // The key is hidden both here and as the first grid column, so each row carries the id
        // without showing it.
        f = new DataSourceField(Fields.id_concep_nomina.toString(),FieldType.INTEGER, "Id Concep Nomina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;
        CellFormat format  = new CellFormat();

        f = new ListGridField(Fields.id_concep_nomina.toString(), "Id Concep Nomina");
        f.setHidden(true);
        fields.add(f);

        // The two code columns are right-aligned at width 100. The type description is 200 wide,
        // and the concept description has no width.
        f = new ListGridField(Fields.codigo.toString(), "No. Concepto", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.descripcion.toString(), "Concepto Nómina");
        fields.add(f);

        f = new ListGridField(Fields.codigo_tipcon.toString(), "No. Tipo Concep.", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.descripcion_tipcon.toString(), "Tipo Concepto", 200);
        fields.add(f);

        // This gives five columns, the first of them hidden.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means there are no replacement form items.
        return null;
    }
}
