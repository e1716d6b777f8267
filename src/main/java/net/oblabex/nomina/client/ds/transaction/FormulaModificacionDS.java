/*
 * Declares a query-type data source for the formula_mod module with no report name, and its only
 * declared field is the integer primary key id_formula. The Fields enum names six columns, but
 * only id_formula gets a DataSourceField, and both grid columns and form items come back null.
 * getInstance creates one shared instance on the first call and reuses it after that.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FormulaModificacionDS extends BaseDataSource {

    private static FormulaModificacionDS instance = null;

    public static enum Fields {

        id_formula,
        id_concep_nomina,
        formula,
        nombre,
        cod_tipo, 
        formula_mod;
    }

    /**
     * QUERY type, and the third argument, the report name, is null here.
     */
    public static FormulaModificacionDS getInstance() {
        if (instance == null) {
            instance = new FormulaModificacionDS(TypeDS.QUERY, "formula_mod", null);
        }
        return instance;
    }

    public FormulaModificacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Marked both required and primary key, with the raw column name as its title.
        f = new DataSourceField(Fields.id_formula.toString(), FieldType.INTEGER, "id_formula");
        f.setRequired(true);
        f.setPrimaryKey(true);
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
