/*
 * Defines the consul_liquida_detallado query data source, with a null jasper_name, showing one row
 * per id_liquida_nomina with document, name, days, period and liquidated value. The only record
 * field declared is that id, as a hidden primary key. Every visible column refers to another
 * Fields name directly. getInstance builds the single shared object on first use, and the define
 * methods supply BaseDataSource with the field, seven columns and no replacement items.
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

public class LiquidacionesDetalladoDS extends BaseDataSource {

    /**
     * Clase Concepto Nomina: Nombre del DataSource
     */public enum Fields {
        /**
         * Each constant's name is used verbatim as a field name, through the enum's default
         * toString().
         */
        id_liquida_nomina,id_tipo_doc,num_doc,id_concep_nomina,id_periodo,valor_liquidado,fecha_desde,
        fecha_hasta,num_dias,valor_base,porcentaje,nombre_apellido,nombre_completo,
        codigo,descripcion,estado,abreviatura,operador,id_tipo_concepto,codigo_tipcon,descripcion_tipcon,orden,
        id_anhos,id_meses,fecha_ini,fecha_fin,estado_per,activo_per,id_tipo_periodo,
        codigo_tipper,descripcion_tipper,periodo
    }


    // Instancia única para la recuperacion del DataSource
    private static LiquidacionesDetalladoDS instance = null;

    /* Se obtiene la instancia de la clase LiquidacionesDetalladoDS para acceso a la información en
     * el DataSource
     */
    public static LiquidacionesDetalladoDS getInstance() {
        // The object is created only once; afterwards the stored object is returned.
        if (instance == null) {
            // This mod_name is the string that LiquidacionesConceptoDS passes as its jasper_name.
            instance = new LiquidacionesDetalladoDS(TypeDS.QUERY,"consul_liquida_detallado",null);
        }
        return instance;
    }

    // Definicion de la clase
    public LiquidacionesDetalladoDS(TypeDS typeDS,String mod_name,String jasper_name) {
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // The key is hidden here and again as the first grid column.
        f = new DataSourceField(Fields.id_liquida_nomina.toString(),FieldType.INTEGER, "Id Liquida Nomina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;
        CellFormat format  = new CellFormat();

        f = new ListGridField(Fields.id_liquida_nomina.toString(), "Id Liquida Nomina");
        f.setHidden(true);
        fields.add(f);

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        fields.add(f);

        // The Días column sets a width of 50 but no alignment, unlike the right-aligned Documento
        // column.
        f = new ListGridField(Fields.num_dias.toString(), "Días", 50);
        fields.add(f);

        // The column titled Periodo shows descripcion_tipper, and the next column, titled Mes,
        // shows the periodo field.
        f = new ListGridField(Fields.descripcion_tipper.toString(), "Periodo", 100);
        fields.add(f);

        f = new ListGridField(Fields.periodo.toString(), "Mes", 80);
        fields.add(f);

        // valor_liquidado is formatted with MONEY alone, without TOKEN_STRONG, and right-aligned
        // at width 120.
        f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 120);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);

        // Seven columns result, and six of them are visible.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means this data source supplies no replacement form items.
        return null;
    }
}
