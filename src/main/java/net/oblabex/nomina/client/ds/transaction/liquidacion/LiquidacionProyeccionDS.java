/*
 * Declares a query-type data source for the "liquidacion_proyeccion" module with no report name.
 * Its only data source fields are the required integers id_anhos and id_meses. It defines no grid
 * columns or form items, and callers share one instance from getInstance.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class LiquidacionProyeccionDS extends BaseDataSource {


    private static LiquidacionProyeccionDS instance;

    /**
     * Field names come from these constants, since toString() of an enum constant yields its
     * identifier, for example id_anhos.
     */
    public enum Fields {

        id_liquida_nomina_proy, id_tipo_doc, num_doc,  id_anhos, id_meses;


    }

    /**
     * Created on the first call and reused afterwards; the public constructor can still build
     * separate instances.
     */
    public static LiquidacionProyeccionDS getInstance() {
        if (instance == null) {
            instance = new LiquidacionProyeccionDS(TypeDS.QUERY, "liquidacion_proyeccion", null);
        }
        return instance;
    }

    public LiquidacionProyeccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_anhos.toString(),
                FieldType.INTEGER, "id_anhos");
        f.setRequired(true);
        fieldsDS.add(f);
        f = new DataSourceField(Fields.id_meses.toString(),
                FieldType.INTEGER, "id_meses");
        f.setRequired(true);
        fieldsDS.add(f);


        // The array is built from the list, so it keeps the declared order: id_anhos first, then
        // id_meses.
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
       return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
     return null;
    }
}
