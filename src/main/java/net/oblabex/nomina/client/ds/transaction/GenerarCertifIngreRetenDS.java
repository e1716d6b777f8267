/*
 * Declares a SmartGWT client data source under the module name "generar_certif_ingre_reten", with
 * no report name, holding only a required integer primary key; it defines no grid columns or
 * replacement form items.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCertifIngreRetenDS extends BaseDataSource {

    public enum Fields {

        id_certif_ingre_reten
    }
    private static GenerarCertifIngreRetenDS instance;

    /**
     * Lazily creates the one shared instance and returns it on every later call.
     */
    public static GenerarCertifIngreRetenDS getInstance() {
        if (instance == null) {
            instance = new GenerarCertifIngreRetenDS(TypeDS.CRUD, "generar_certif_ingre_reten", null);
        }
        return instance;
    }

    public GenerarCertifIngreRetenDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        // The only field is both primary key and required, so a record without it fails
        // validation; its title repeats the attribute name.
        DataSourceField f = new DataSourceField(Fields.id_certif_ingre_reten.toString(), FieldType.INTEGER, "id_certif_ingre_reten");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // Returns null rather than an array, so callers must handle null.
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
