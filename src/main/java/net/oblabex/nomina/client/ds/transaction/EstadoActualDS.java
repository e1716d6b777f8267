/*
 * Describes, for a SmartGWT client, the fields of the current state of an appointment record, and
 * ties it to the module and report name estado_funcionario through BaseDataSource. The Fields enum
 * gives every column name as a constant, and each define method builds SmartGWT field objects from
 * those names with toString. getInstance hands out one shared CRUD instance, built on the first
 * call.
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

/**
 * Estado Actual de un Nombramiento
 *
 */
public class EstadoActualDS extends BaseDataSource {

    /**
     * Shared instance, null until getInstance first runs.
     */
    private static EstadoActualDS instance = null;

    /**
     * Column names; each constant's toString is the exact string that binds a field, so renaming a
     * constant renames the column it maps to.
     */
    public static enum Fields {
        id_estado_func,
        id_tipo_doc,
        num_doc,
        id_dp,
        id_anhos,
        id_meses,
        periodo,
        actual,
        nombre_completo,
        nombre_apellido,
        componente,
        id_com_esc,
        retefuente,
        naturaleza,
        id_nombramiento,
        id_sa_niv2,
        tipo_nombra,
        id_clase_planta,
        clase_planta;
    }

    /**
     * Lazily builds the shared instance on the first call and returns the same object afterwards;
     * the constructor stays public, so other instances with other names can still exist beside it.
     */
    public static EstadoActualDS getInstance() {
        if (instance == null) {
            instance = new EstadoActualDS(TypeDS.CRUD, "estado_funcionario", "estado_funcionario");
        }
        return instance;
    }

    public EstadoActualDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Primary key, hidden from display; the six declared fields after it are all marked
        // required.
        f = new DataSourceField(Fields.id_estado_func.toString(), FieldType.INTEGER, "Id Nombramiento");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Text field with a declared length of 20.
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

        // The array keeps insertion order, so its order matches the order the fields are added
        // above.
        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // One formatter factory serves the single formatted column below.
        CellFormat cellformat = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;

        // Grid columns bind by name; of these six, only num_doc also has a DataSourceField
        // declared above.
        f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // No width given, unlike the other five columns.
        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        fields.add(f);

        f = new ListGridField(Fields.componente.toString(), "Cargo", 330);
        fields.add(f);

        f = new ListGridField(Fields.naturaleza.toString(), "Naturaleza Empleo", 200);
        fields.add(f);
        
        f = new ListGridField(Fields.clase_planta.toString(), "Clase Planta", 120);
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        
        f = new ListGridField(Fields.retefuente.toString(), "Retención en la Fuente", 150);
        f.setAlign(Alignment.RIGHT);
        // Renders retefuente through the MONEY cell format from CellFormat.
        f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null, supplying no replacement form items.
        return null;
    }
}
