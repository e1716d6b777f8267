/*
 * Defines the inf_concep_liqui_detalle data source, the only one here built with TypeDS.SUM, and
 * with a null jasper_name. It lists a valor per document number together with the clase planta
 * description and the name. Its Fields enum repeats the nine constants of
 * NominaConceptoAsignadoDS.Fields and adds seven for person, value and clapla data. getInstance
 * keeps one shared object, and the define methods supply BaseDataSource with three record fields,
 * four columns and no replacement items.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class NominaConceptoAsignadoDetalleDS extends BaseDataSource {
    /**
     * Clase Nomina Concepto Asignado Detalle: Nombre del DataSource
     */
    public enum Fields {
        /**
         * The first line holds the same constants, in the same order, as
         * NominaConceptoAsignadoDS.Fields. Their names serve as field names through toString().
         */
        id_periodo,id_tipo_concepto,tipo_concepto,id_concep_nomina,id_acreedor,
        codigo,descripcion,concepto,beneficiario,
        id_tipo_doc,num_doc,nombre,valor,periodo,codigo_clapla,descripcion_clapla
    }

    // Instancia única para la recuperacion del DataSource
    private static NominaConceptoAsignadoDetalleDS instance = null;

    /* Se obtiene la instancia de la clase NominaConceptoAsignadoDetalleDS para acceso a la información en
     * el DataSource
     */
    public static NominaConceptoAsignadoDetalleDS getInstance() {
        // The object is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new NominaConceptoAsignadoDetalleDS(TypeDS.SUM,"inf_concep_liqui_detalle",null);
        }
        return instance;
    }

    // Definicion de la clase
    public NominaConceptoAsignadoDetalleDS(TypeDS typeDS,String mod_name,String jasper_name) {
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // id_tipo_concepto together with num_doc forms the primary key, since each row is one person.
        f = new DataSourceField(Fields.id_tipo_concepto.toString(),FieldType.INTEGER, "Id Tipo Concepto");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // num_doc is part of the key but, unlike id_tipo_concepto, is not hidden. Its record title
        // is empty, and the grid titles it Documento.
        f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

        // valor is typed INTEGER, and the grid formats it as money.
        f = new DataSourceField(Fields.valor.toString(),FieldType.INTEGER,"");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        CellFormat format = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;

        // descripcion_clapla comes first, left-aligned at width 150, ahead of the document number
        // and name.
        f = new ListGridField(Fields.descripcion_clapla.toString(), "Clase Planta",150);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.num_doc.toString(), "Documento",100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nombre.toString(), "Funcionario");
        fields.add(f);

        // The Valor column is right-aligned at width 130 and formatted with MONEY alone.
        f = new ListGridField(Fields.valor.toString(), "Valor",130);
        f.setAlign(Alignment.RIGHT);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY
                )
        );
        fields.add(f);

        // The array keeps insertion order, giving four columns.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means there are no replacement form items.
        return null;
    }

}
