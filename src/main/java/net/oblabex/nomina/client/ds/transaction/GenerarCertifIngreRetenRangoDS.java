/*
 * Declares a CRUD data source for the generar_certif_ingre_reten_rango module with no report name,
 * and defines a single required integer primary key, id_certif_ingre_reten_rango. It returns null
 * for both grid columns and replacement form items, so the key is the only field it describes.
 * getInstance builds the shared instance once and returns it on each later call.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCertifIngreRetenRangoDS extends BaseDataSource {

    private static GenerarCertifIngreRetenRangoDS instance = null;

    public static enum Fields {

        /**
         * Only constant; the enum exists to give the key column its name.
         */
        id_certif_ingre_reten_rango;
    }

    public static GenerarCertifIngreRetenRangoDS getInstance() {
        if (instance == null) {
            // Report name passed as null.
            instance = new GenerarCertifIngreRetenRangoDS(TypeDS.CRUD, "generar_certif_ingre_reten_rango", null);
        }
        return instance;
    }

    public GenerarCertifIngreRetenRangoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Title is the raw column name.
        f = new DataSourceField(Fields.id_certif_ingre_reten_rango.toString(), FieldType.INTEGER, "id_certif_ingre_reten_rango");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // Returns null, so no grid columns are defined.
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
