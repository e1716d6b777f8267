/*
 * Declares, for a SmartGWT client, the data source for planta distribution records keyed by id_dp
 * under the module name "distribucion_planta", with no report name. defineDataSourceFields lists
 * the stored ids, codes, names and holder fields, none of them required beyond the hidden key.
 * defineListGridFields shows descriptive columns such as area, centro, naturaleza and
 * asignacion_basica, which are read from record attributes not declared as data source fields. One
 * instance is shared through getInstance.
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

public class DistribucionPlantaDS extends BaseDataSource {

    /**
     * Each constant's toString is the attribute name used by both field lists, so the constants
     * must match the record keys.
     */
    public enum Fields {

        id_dp, id_mf, id_ea, nombre_inst, codigo, titular, encargado, id_den_emp, id_sa_nom_tit, id_sa_nom_enc, id_cia, id_cen_op, centro, area, nom_titular, nom_encarga, naturaleza, componente, asignacion_basica, id_sa_niv2
    }
    private static DistribucionPlantaDS instance;

    /**
     * Lazily builds the shared instance on the first call and returns that same object afterwards.
     */
    public static DistribucionPlantaDS getInstance() {
        if (instance == null) {
            instance = new DistribucionPlantaDS(TypeDS.CRUD, "distribucion_planta", null);
        }
        return instance;
    }

    public DistribucionPlantaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        // Primary key used to identify records, hidden from display.
        DataSourceField f = new DataSourceField(Fields.id_dp.toString(), FieldType.INTEGER, "Id Dp");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // No field after the key is marked required, so records pass validation with these empty.
        f = new DataSourceField(Fields.id_mf.toString(), FieldType.INTEGER, "Id MF");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_ea.toString(), FieldType.INTEGER, "Id Area");
        fieldsDS.add(f);

        // The length argument limits nombre_inst to 100 characters, and titular and encargado
        // below to 20.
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

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {

        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        CellFormat format = new CellFormat();

        // The fixed widths 70 and 120 reserve 190 pixels, and the six columns without a width
        // share the rest.
        ListGridField f =
                new ListGridField(Fields.codigo.toString(), "Codigo", 70);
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
        // Combines MONEY and TOKEN_STRONG in one formatter and right-aligns the amount.
        f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nom_titular.toString(), "Nombre Titular");
        fields.add(f);

        f = new ListGridField(Fields.nom_encarga.toString(), "Nombre Encargado");
        fields.add(f);

        // Hidden column, so the value is carried in the grid's field list but not displayed.
        f = new ListGridField(Fields.id_sa_niv2.toString(), "Tipo Nombra");
        f.setHidden(true);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null rather than an array; any caller must handle null.
        return null;
    }
}
