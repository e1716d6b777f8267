/*
 * Declares a query data source for module "usuario_perfil" that gives BaseDataSource a single
 * hidden integer key, num_doc, and supplies neither grid columns nor form items. getInstance
 * creates it on the first call and then reuses it, and the private constructor keeps creation
 * inside this class.
 */
package net.oblabex.nomina.client.ds.ingreso;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class UsuarioPerfilDS extends BaseDataSource {

    public static UsuarioPerfilDS instance;

    public enum Fields {
        username,
        id_perfil,
        num_doc,
        nombre,
        apellido,
        email,
        estado,
        id,
        nombre_perf,
        estado_perf;
    }

    public static UsuarioPerfilDS getInstance() {
        if (instance == null) {
            instance = new UsuarioPerfilDS( TypeDS.QUERY, "usuario_perfil", null);
        }
        return instance;
    }

    private UsuarioPerfilDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS,  mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;
        IntegerRangeValidator numero = new IntegerRangeValidator();
        numero.setMin(1);
        // Marked both key and hidden, so num_doc identifies rows without appearing as a visible
        // field.
        f = new DataSourceField( Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // Null rather than an empty array, so code that calls this must handle a null result; the
        // same holds for the form items below.
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}// FIN CLASE
