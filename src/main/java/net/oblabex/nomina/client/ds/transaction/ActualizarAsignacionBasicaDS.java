package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Client data source for the "actualiza_salario" module. Only id_tipo_doc and num_doc are declared
 * as data source fields; the other grid columns it shows are not declared there.
 */
public class ActualizarAsignacionBasicaDS extends BaseDataSource {
    private static ActualizarAsignacionBasicaDS instance = null;

    /* Variables Accesibles de Module -  ATRIBUTO  Debe ser el mismo Definido en la entidad */
    public static enum Fields {
        id_tipo_doc, num_doc, nombre_completo, nombre_apellido, cargo, dependencia, asignacion_basica, devengados,
        deducidos, neto, id_periodo, banco, cuenta, id_cen_op, centro, periodo, retefuente
    }

    /**
     * Lazily built shared instance. The check-then-assign is not guarded, which is fine on the
     * single-threaded GWT client.
     */
    public static ActualizarAsignacionBasicaDS getInstance() {
        if (instance == null) {
            instance = new ActualizarAsignacionBasicaDS(TypeDS.CRUD, "actualiza_salario", null);
        }
        return instance;
    }

    public ActualizarAsignacionBasicaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // The declared key is the hidden document-type id together with the document number, so
        // each employee row has its own key.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {

        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        // Grid columns bind by name to Fields constants, so these names must match the attribute
        // names sent by the server entity.
        f = new ListGridField(Fields.centro.toString(), "Centro de Operación", 230);
        fields.add(f);

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Básica", 120);
        f.setAlign(Alignment.RIGHT);
        // Salary is shown through the shared MONEY cell formatter. Right alignment keeps the
        // digits lined up.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);


        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null, so this module supplies no replacement form items.
        return null;
    }

}
