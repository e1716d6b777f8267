/*
 * Declares a CRUD data source for the module named generar_certif_ingre_adic_nomina, with no
 * report name, and its only field is the required integer primary key id_certif_ingre_adic_inf.
 * Grid columns and replacement form items both come back null. getInstance creates one shared
 * instance lazily and returns it on later calls.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarConsolidadoLiquidacionNominaPerDS extends BaseDataSource {

    private static GenerarConsolidadoLiquidacionNominaPerDS instance = null;

    public static enum Fields {

        /**
         * Sole column name; its toString becomes the key field's name.
         */
        id_certif_ingre_adic_inf;
    }

    public static GenerarConsolidadoLiquidacionNominaPerDS getInstance() {
        if (instance == null) {
            // The module string given here is generar_certif_ingre_adic_nomina, and the report
            // name is null.
            instance = new GenerarConsolidadoLiquidacionNominaPerDS(TypeDS.CRUD, "generar_certif_ingre_adic_nomina", null);
        }
        return instance;
    }

    public GenerarConsolidadoLiquidacionNominaPerDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Key field titled with its raw column name.
        f = new DataSourceField(Fields.id_certif_ingre_adic_inf.toString(), FieldType.INTEGER, "id_certif_ingre_adic_inf");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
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
