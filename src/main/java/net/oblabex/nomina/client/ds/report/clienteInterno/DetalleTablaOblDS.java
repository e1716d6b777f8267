/*
 * Describes a five-column detail table. The shared instance is built with TypeDS.QUERY and a null
 * jasper_name. Its schema declares only descripcion, and the grid shows description, number,
 * sequence, date and a value that is summed per group.
 */
package net.oblabex.nomina.client.ds.report.clienteInterno;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DetalleTablaOblDS extends BaseDataSource {
    /**
     * Null until getInstance first runs, then the object returned on every call.
     */
    private static DetalleTablaOblDS instance = null;
    public enum Fields {
        descripcion,numero,secuencia,fecha,valor;
    }
    public static DetalleTablaOblDS getInstance(){
        if( instance == null){
            instance = new DetalleTablaOblDS(TypeDS.QUERY,"ci_det_tabla_obl",null);
        }
        return instance;
    }
    public DetalleTablaOblDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        // descripcion is declared as a TEXT field; the grid shows it as left-aligned text.
        DataSourceField f = new DataSourceField(Fields.descripcion.toString(),FieldType.TEXT,"descripcion");
        fieldsDS.add(f);
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        // No width is passed here, so this column's width is left to the grid while the other four
        // are fixed. The unicode escapes keep the accented titles in ASCII source.
        ListGridField f = new ListGridField(Fields.descripcion.toString(),"Descripci\u00f3n");
        f.setAlign(Alignment.LEFT);
        fields.add(f);
        f = new ListGridField(Fields.numero.toString(),"N\u00famero",100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        f = new ListGridField(Fields.secuencia.toString(),"Sec.",70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
        f = new ListGridField(Fields.fecha.toString(),"Fecha",90);
        f.setAlign(Alignment.CENTER);
        // Dates show the day before the month.
        f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
        fields.add(f);
        f = new ListGridField(Fields.valor.toString(),"Valor",120);
        // Valor is left out of record summaries and summed for each group. Two rows of 40 and 60
        // give a group total of 100.
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        // The money formatter comes from the CellFormat made at the start of this call.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null, not an empty array, so callers must check for null before iterating.
        return null;
    }
}
