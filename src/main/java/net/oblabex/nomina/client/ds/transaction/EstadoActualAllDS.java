/*
 * Declares, for a SmartGWT client, the data source for employee status records keyed by
 * id_estado_func under the module name "estado_funcionario_all", with "estado_funcionario" as the
 * report name. It declares the same fields and grid columns as EstadoActualDS. The grid reads
 * nombre_apellido, componente, naturaleza and retefuente from record attributes that are not
 * declared as data source fields. Every declared field except the hidden key is required.
 */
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

public class EstadoActualAllDS extends BaseDataSource {

    /**
     * Each constant's toString is the exact attribute name the records must carry for both field
     * lists.
     */
    public enum Fields {

        id_estado_func, id_tipo_doc, num_doc, id_dp, id_anhos, id_meses, periodo, actual, nombre_completo, nombre_apellido, componente, retefuente, naturaleza, id_nombramiento, id_sa_niv2, tipo_nombra
    }
    private static EstadoActualAllDS instance;

    /**
     * Creates the shared instance on the first call and returns the same object on each later
     * call.
     */
    public static EstadoActualAllDS getInstance() {
        if (instance == null) {
            instance = new EstadoActualAllDS(TypeDS.CRUD, "estado_funcionario_all", "estado_funcionario");
        }
        return instance;
    }

    public EstadoActualAllDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        // Primary key that identifies records on update and remove; hidden because it is an
        // internal id.
        DataSourceField f = new DataSourceField(Fields.id_estado_func.toString(), FieldType.INTEGER, "Id Nombramiento");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Capped at 20 characters by the length argument; this field and all those after it are
        // required, so validation fails if any is empty.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Número de Documento", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Doc");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_dp.toString(), FieldType.INTEGER, "Distribución de Planta");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "Mes", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER, "Periodo");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat cellformat = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        // The four fixed widths 100, 350, 200 and 150 total 800 pixels, and the Nombre column,
        // having no width, fills what remains.
        ListGridField f =
                new ListGridField(Fields.num_doc.toString(), "Documento", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        fields.add(f);

        f = new ListGridField(Fields.componente.toString(), "Cargo", 350);
        fields.add(f);

        f = new ListGridField(Fields.naturaleza.toString(), "Naturaleza Empleo", 200);
        fields.add(f);

        f = new ListGridField(Fields.retefuente.toString(), "Retención en la Fuente", 150);
        f.setAlign(Alignment.RIGHT);
        // Applies CellFormat's MONEY format through the formatter instance created at the top of
        // the method, with right alignment.
        f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null instead of an array, so callers must handle null.
        return null;
    }
}
