/*
 * Describes activity-log records to BaseDataSource as a QUERY data source for module "log", with
 * "log" also passed as the report name. defineDataSourceFields lists the stored fields and which
 * ones a record must carry. defineListGridFields picks the columns shown in the log grid, mixing
 * ids with description fields. getInstance builds the shared instance lazily through the private
 * constructor, and no edit form items are defined.
 */
package net.oblabex.nomina.client.ds.log;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LogDS extends BaseDataSource {

    /**
     * Constant names double as record attribute names through toString(), so each must match what
     * the server returns for a log row.
     */
    public enum Fields {

        id_log, id_tabla, id_anho, id_mae_db, id_ope_db, id_mae_ter, usuario,
        fecha_log, comando, observacion, ip_address, des_ope_bd, funcionalidad, des_mae_bd,num_doc,razon_soc;
    }
    private static LogDS instance;

    public static LogDS getInstance() {
        if (instance == null) {
            instance = new LogDS(TypeDS.QUERY, "log","log");
        }
        return instance;
    }

    private LogDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_log.toString(), FieldType.INTEGER, "Id Log");
        f.setPrimaryKey(true);
        f.setHidden(true);

        // id_tabla, des_mae_bd, id_anho, id_mae_db and id_mae_ter may be empty, while id_ope_db,
        // usuario, num_doc, fecha_log and funcionalidad are required in each log record.
        f = new DataSourceField(Fields.id_tabla.toString(), FieldType.INTEGER, "Id. Tabla");
        f.setRequired(false);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.des_mae_bd.toString(), FieldType.TEXT, "Nom. Tabla");
        f.setRequired(false);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_anho.toString(), FieldType.INTEGER, "Año");
        f.setRequired(false);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_mae_db.toString(), FieldType.INTEGER, "Id MaeBD");
        f.setRequired(false);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_ope_db.toString(), FieldType.INTEGER, "Id Operacion");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id Tercero");
        f.setRequired(false);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.usuario.toString(), FieldType.TEXT, "Usuario");
        f.setRequired(true);
        fieldsDS.add(f);
        
        // Declared INTEGER here, so document numbers are handled as whole numbers rather than
        // text.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Nit ó CC");
        f.setRequired(true);
        fieldsDS.add(f);

        
        // TEXT rather than a date type, so the timestamp is compared as a string: "10/01" sorts
        // before "9/01".
        f = new DataSourceField(Fields.fecha_log.toString(), FieldType.TEXT, "Fecha Log");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.funcionalidad.toString(), FieldType.TEXT, "Funcionalidad");
        f.setRequired(true);
        fieldsDS.add(f);

        /** TEXT inicio*/

        f = new DataSourceField(Fields.comando.toString(), FieldType.TEXT, "Comando");
        f.setRequired(false);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observacion");
        f.setRequired(false);
        fieldsDS.add(f);

        /** TEXT fin */
        
        f = new DataSourceField(Fields.ip_address.toString(), FieldType.TEXT, "Dirección IP");
        f.setRequired(false);
        fieldsDS.add(f);


        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // The grid columns have fixed widths that add up to 1200 pixels
        // (50+60+110+50+90+80+120+120+150+270+100), with observacion the widest at 270; comando is
        // not shown.
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cell_format = new CellFormat();
        ListGridField f;

        f = new ListGridField(Fields.id_log.toString(), "Id. Log");
        f.setWidth(50);        
        fields.add(f);

        f = new ListGridField(Fields.id_tabla.toString(), "Id. Tabla");
        f.setWidth(60);
        fields.add(f);

        f = new ListGridField(Fields.des_mae_bd.toString(), "Nom. Tabla");
        f.setWidth(110);
        fields.add(f);
        
        f = new ListGridField(Fields.id_anho.toString(), "Año");
        f.setWidth(50);
        fields.add(f);

        // des_ope_bd has no DataSourceField above; the column reads the attribute of that name
        // from each record, so it shows the operation description in place of id_ope_db.
        f = new ListGridField(Fields.des_ope_bd.toString(), "Operacion");
        f.setWidth(90);
        fields.add(f);
        
        f = new ListGridField(Fields.num_doc.toString(), "Nit ó CC");
        f.setWidth(80);        
        fields.add(f);

        f = new ListGridField(Fields.usuario.toString(), "Usuario");
        f.setWidth(120);
        fields.add(f);        

        f = new ListGridField(Fields.fecha_log.toString(), "Fecha Log");
        f.setWidth(120);
        fields.add(f);

        f = new ListGridField(Fields.funcionalidad.toString(), "Funcionalidades");
        f.setWidth(150);
        fields.add(f);

        f = new ListGridField(Fields.observacion.toString(), "Observación");
        f.setWidth(270);
        fields.add(f);

        f = new ListGridField(Fields.ip_address.toString(), "Dirección IP");
        f.setWidth(100);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // No form items are defined for the log, so this returns null.
        return null;
    }
}//Fin clase
