/*
 * Defines the liquida_periodo data source, built with TypeDS.CRUD and a null jasper_name, that
 * lists each person's devengados, deducidos and neto totals and an envio value. Only id_periodo is
 * declared as a typed record field, and it is required. The grid columns refer to further Fields
 * names such as cargo and dependencia directly. getInstance keeps one shared instance, and the
 * define methods give BaseDataSource its one field, its seven columns and no replacement form
 * items.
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

public class LiquidaPeriodoDS extends BaseDataSource {

    /**
     * Clase nomina: Nombre del DataSource
     */

    //From Data Store
	public enum Fields {
        /**
         * Because enum toString() returns the constant name, each constant here is the literal
         * field name used by the definitions below.
         */
        id_tipo_doc,num_doc,nombre_completo,cargo,dependencia,asignacion_basica,
        devengados,deducidos,neto,id_periodo,banco,tipper,periodo,periodo_completo,email,envio,
        id_dp
    }

    // Instancia única para la recuperacion del DataSource
    private static LiquidaPeriodoDS instance = null;

    /* Se obtiene la instancia de la clase LiquidaPeriodoDS para acceso a la información en
     * el DataSource
     */
    public static LiquidaPeriodoDS getInstance() {
        // Only the first call constructs the object; later calls return the same one.
        if (instance == null) {
            // In this class jasper_name is null, and it is passed to the base constructor as is.
            instance = new LiquidaPeriodoDS(TypeDS.CRUD,"liquida_periodo",null);
        }
        return instance;
    }

    // Definicion de la clase
    public LiquidaPeriodoDS(TypeDS typeDS,String mod_name,String jasper_name) {
        super(typeDS,mod_name,jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f = null;

        // id_periodo is required but is not marked as a primary key, and this class defines no
        // other field, so it declares no key.
        f = new DataSourceField(Fields.id_periodo.toString(),FieldType.INTEGER, "Id Periodo");
        f.setRequired(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f = null;
        CellFormat format = new CellFormat();

        // The first three columns have no width and no DataSourceField above, so they refer to
        // their fields by name alone.
        f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.cargo.toString(), "Cargo");
        fields.add(f);

        f = new ListGridField(Fields.dependencia.toString(), "Dependencia");
        fields.add(f);

        // The three amount columns share a width of 120, right alignment, and formatting with
        // MONEY and TOKEN_STRONG. Their order puts neto after devengados and deducidos.
        f = new ListGridField(Fields.devengados.toString(), "Total Devengados", 120);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY,
                        Format.TOKEN_STRONG
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);

        f = new ListGridField(Fields.deducidos.toString(), "Total Deducidos", 120);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY,
                        Format.TOKEN_STRONG
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);

        f = new ListGridField(Fields.neto.toString(), "Neto a Pagar", 120);
        //Damos formato a la celda
        f.setCellFormatter(
                format.buildCellFormatter(
                        Format.MONEY,
                        Format.TOKEN_STRONG
                )
        );
        f.setAlign(Alignment.RIGHT);
        //LLenamos los fields
        fields.add(f);

        // envio is centred and has no formatter, so it shows its value unchanged.
        f = new ListGridField(Fields.envio.toString(), "Envío", 100);
        f.setAlign(Alignment.CENTER);
        //LLenamos los fields
        fields.add(f);

        // The array keeps insertion order, so the seven columns appear as added.
        return fields.toArray(new ListGridField[0]);
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returning null means there are no replacement form items.
        return null;
    }

}
