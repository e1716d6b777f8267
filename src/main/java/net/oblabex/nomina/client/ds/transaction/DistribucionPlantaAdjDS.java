/*
 * Declares, for a SmartGWT client, the data source for planta distribution positions keyed by
 * id_dp under the module name "distribucion_planta_cargo". It passes a null report name to
 * BaseDataSource. Compared with DistribucionPlantaDS, it adds the adjunto text field and widens
 * the Codigo column to 60 pixels. The grid columns area, centro, naturaleza, componente,
 * asignacion_basica, nom_titular and nom_encarga bind to record attributes that are not declared
 * as data source fields. Only the key is declared hidden and as primary key; no field is marked
 * required.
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

public class DistribucionPlantaAdjDS extends BaseDataSource {

    /**
     * Constant names become attribute names through toString, so they must match the names in the
     * records exactly.
     */
    public enum Fields {

        id_dp, id_mf, id_ea, nombre_inst, codigo, titular, encargado, id_den_emp, id_sa_nom_tit, id_sa_nom_enc, id_cia, id_cen_op, centro, area, nom_titular, nom_encarga, naturaleza, componente, asignacion_basica, id_sa_niv2, adjunto
    }
    private static DistribucionPlantaAdjDS instance;

    /**
     * Created once on first use and shared after that; the null third argument means no report
     * name is passed.
     */
    public static DistribucionPlantaAdjDS getInstance() {
        if (instance == null) {
            instance = new DistribucionPlantaAdjDS(TypeDS.CRUD, "distribucion_planta_cargo", null);
        }
        return instance;
    }

    public DistribucionPlantaAdjDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        // Hidden primary key that identifies the record on update and remove.
        DataSourceField f = new DataSourceField(Fields.id_dp.toString(), FieldType.INTEGER, "Id Dp");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // None of the fields from here down is marked required, so validation accepts them when
        // empty.
        f = new DataSourceField(Fields.id_mf.toString(), FieldType.INTEGER, "Id MF");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_ea.toString(), FieldType.INTEGER, "Id Area");
        fieldsDS.add(f);

        // The length argument caps the name at 100 characters, and titular and encargado below at
        // 20 each.
        f = new DataSourceField(Fields.nombre_inst.toString(), FieldType.TEXT, "Nombre", 100);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "Codigo");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.titular.toString(), FieldType.TEXT, "Titular", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.encargado.toString(), FieldType.TEXT, "Encargado", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_den_emp.toString(), FieldType.INTEGER, "Id DenEmp");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_sa_nom_tit.toString(), FieldType.INTEGER, "Id SA NomTit");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_sa_nom_enc.toString(), FieldType.INTEGER, "Id SA NomEnc");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
        fieldsDS.add(f);


        f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Id CenOp");
        fieldsDS.add(f);

        // Free text of up to 200 characters.
        f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 200);
        fieldsDS.add(f);


        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {

        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        CellFormat format = new CellFormat();

        // Codigo takes 60 pixels and Asignación Básica 120, so 180 pixels are fixed, and the other
        // six visible columns share the remaining width.
        ListGridField f =
                new ListGridField(Fields.codigo.toString(), "Codigo", 60);
        fields.add(f);

        f = new ListGridField(Fields.area.toString(), "Área");
        fields.add(f);

        f = new ListGridField(Fields.centro.toString(), "Centro operación");
        fields.add(f);

        f = new ListGridField(Fields.naturaleza.toString(), "Naturaleza");
        fields.add(f);

        f = new ListGridField(Fields.componente.toString(), "Componente");
        fields.add(f);

        f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Básica", 120);
        // Passes both MONEY and TOKEN_STRONG to buildCellFormatter for this column, and
        // right-aligns the value.
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nom_titular.toString(), "Nombre Titular");
        fields.add(f);

        f = new ListGridField(Fields.nom_encarga.toString(), "Nombre Encargado");
        fields.add(f);

        // Kept in the field list but hidden, so the value stays bound without being shown.
        f = new ListGridField(Fields.id_sa_niv2.toString(), "Tipo Nombra");
        f.setHidden(true);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null instead of an array, so callers must accept null.
        return null;
    }
}
