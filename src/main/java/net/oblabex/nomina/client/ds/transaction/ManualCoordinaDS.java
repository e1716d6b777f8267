/*
 * Describes coordination manual records, table no_manual_coordina, as a CRUD data source with no
 * report name. Each record ties an area and a norm document type to a supporting document number
 * and date. The ids are stored as integers, while the grid shows the area and type descriptions in
 * their place. defineReplaceFieldItem puts the CcArea and CcTipoNorma items, a date item and a
 * 150-wide number box in their place, and getInstance builds the shared instance on the first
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

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcTipoNorma;

/**
 * Manual Coordinacion DS, Tabla: no_manual_coordina
 *
 */
public class ManualCoordinaDS extends BaseDataSource {

    private static ManualCoordinaDS instance = null;

    /**
     * descripcion_area and descripcion_tipo appear only as grid columns, with no DataSourceField.
     */
    public static enum Fields {

        id_manual_coordina,
        id_area,
        id_tipo_norma,
        num_doc_sop,
        fecha_doc_sop,
        descripcion_area,
        descripcion_tipo;
}

    public static ManualCoordinaDS getInstance() {
        if (instance == null) {
            instance = new ManualCoordinaDS(TypeDS.CRUD, "no_manual_coordina", null);
        }
        return instance;
    }

    public ManualCoordinaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Hidden primary key.
        f = new DataSourceField(Fields.id_manual_coordina.toString(), FieldType.INTEGER, "Id Manual Coordina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Required area and norm-type ids; the grid shows their description columns instead of
        // these ids.
        f = new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER, "Area");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_norma.toString(), FieldType.INTEGER, "Tipo Documento Norma");
        f.setRequired(true);
        fieldsDS.add(f);

        // The date is required, but the document number below is not.
        f = new DataSourceField(Fields.fecha_doc_sop.toString(), FieldType.DATE, "Fecha Documento");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc_sop.toString(), FieldType.TEXT, "No. Documento", 20);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;

        f = new ListGridField(Fields.descripcion_area.toString(), "Área");
        fields.add(f);

        f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Documento Norma");
        fields.add(f);

        // Right-aligned at 150, the same width the form gives the number box.
        f = new ListGridField(Fields.num_doc_sop.toString(), "No. Documento", 150);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_doc_sop.toString(), "Fecha Documento", 120);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
       
        CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc_sop.toString(), "Fecha Documento", false);
        // CcArea and CcTipoNorma are built with no arguments, so any field name they carry comes
        // from those classes, not from Fields.
        CcArea area = new CcArea();
        CcTipoNorma norma = new CcTipoNorma();
        CcTextItem  num_doc = new CcTextItem(Fields.num_doc_sop.toString(), "No. Documento");
        num_doc.setWidth(150);
        // Returned in the order area, norm type, date, number, which differs from the order the
        // fields are declared in.
        FormItem[] array = { area, norma, fecha_doc, num_doc };
        return array;
    }
}
