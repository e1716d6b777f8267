/*
 * Describes batches that carry a description, a total hour count, a state flag and a period, as a
 * CRUD data source named lote_hr_extra for both module and report. Five DataSourceFields define
 * the record, and the grid shows five columns, including the periodo text. defineReplaceFieldItem
 * supplies a description box, a digits-only hours box and a Boolean estado that defaults to true.
 * getInstance hands out one lazily built shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LoteHrExtraDS extends BaseDataSource {

    private static LoteHrExtraDS instance = null;

    public static enum Fields {

        id_lote_hr_extra,
        descripcion,
        total_horas,
        estado,
        id_periodo,
        id_meses,
        id_anhos,
        descripcion_periodo,
        periodo;
    }

    public static LoteHrExtraDS getInstance() {
        if (instance == null) {
            instance = new LoteHrExtraDS(TypeDS.CRUD, "lote_hr_extra", "lote_hr_extra");
        }
        return instance;
    }

    public LoteHrExtraDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Hidden key, although the grid still lists it as Lote No.
        f = new DataSourceField(Fields.id_lote_hr_extra.toString(), FieldType.INTEGER, "Lote No.");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.total_horas.toString(), FieldType.INTEGER, "Total Horas", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        // Boolean state with no required flag; the form item below defaults it to true.
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        fieldsDS.add(f);

        // Hidden period id; the grid shows the periodo text column instead.
        f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo", 20);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        f = new ListGridField(Fields.id_lote_hr_extra.toString(), "Lote No", 130);
        fields.add(f);

        f = new ListGridField(Fields.descripcion.toString(), "Descripción");
        fields.add(f);

        f = new ListGridField(Fields.total_horas.toString(), "Total Horas", 120);
        fields.add(f);

        f = new ListGridField(Fields.periodo.toString(), "Periodo");
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado", 120);
        // BOOLEAN type, so the grid treats estado as a Boolean value rather than as text.
        f.setType(ListGridFieldType.BOOLEAN);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // The items carry the same names as the fields, and the returned array keeps the order
        // descripcion, total_horas, estado.
        CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descipción");
        CcTextItem total_horas = new CcTextItem(Fields.total_horas.toString(), "Total Horas");
        // Length 20 matches the data source field; the width is 100 pixels.
        total_horas.setLength(20);
        total_horas.setWidth(100);
        // The key filter admits only digits typed one at a time, and the IsIntegerValidator checks
        // the whole value, so an entry such as 12a fails it.
        total_horas.setKeyPressFilter("[0-9]");
        total_horas.setValidators(new IsIntegerValidator());
        BooleanItem estado = new BooleanItem(Fields.estado.toString());
        // New records start with estado set to true.
        estado.setDefaultValue(true);
        FormItem[] array = { descripcion, total_horas, estado };
        return array;
    }
    
}
