/*
 * Describes retefuente base calculation rows for the SmartGWT client, registered as a CRUD data
 * source under inf_base_calc_rete for both module and report. The Fields enum lists the columns of
 * a calculation row, but only two of them get DataSourceFields, while the grid shows eight columns
 * by name. Three of those grid columns are money amounts drawn as strong tokens. getInstance
 * builds one shared instance on first use.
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

public class InformeBaseCalculoRetefuenteDS extends BaseDataSource {

    private static InformeBaseCalculoRetefuenteDS instance = null;

    /**
     * Column names for a calculation row; a name is used in a field only where a define method
     * below picks it by toString.
     */
    public static enum Fields {

        id_calc_retefuente,
        id_periodo,
        id_tipo_doc,
        num_doc,
        fecha_ingreso,
        diastot,
        totdev,
        apopen,
        apofsp,
        apovol,
        subtot1,
        c25_exec,
        subtot2,
        dividido13,
        aposal_obl,
        diasal_obl,
        des_salobl,
        cer_saledu,
        max_saledu,
        des_saledu,
        cer_intere,
        max_intere,
        des_intere,
        ingr_prome,
        prom_uvts,
        tar_margi,
        men_prouvt,
        maspuntos,
        reten_uvts,
        reten,
        reten_ante,
        descripcion,
        abreviacion,
        primer_nombre,
        segundo_nombre,
        primer_apellido,
        segundo_apellido,
        nombre,
        nombre_completo,
        nombre_apellido,
        id_anhos,
        id_meses,
        periodo_mes,
        id_tipo_periodo,
        periodo,
        sum_rent_deduc,
        c40_exec,
        adic_subtot3,
        subtot3;

    }

    /**
     * Lazily built shared instance; the same string serves as module and report name.
     */
    public static InformeBaseCalculoRetefuenteDS getInstance() {
        if (instance == null) {
            instance = new InformeBaseCalculoRetefuenteDS(TypeDS.CRUD, "inf_base_calc_rete", "inf_base_calc_rete");
        }
        return instance;
    }

    public InformeBaseCalculoRetefuenteDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // Required, with no primary key flag set.
        f = new DataSourceField(Fields.id_calc_retefuente.toString(), FieldType.INTEGER, "Id Calculo ReteFuente");
        f.setRequired(true);
        fieldsDS.add(f);

        // DATE field with an empty title; the grid gives this column its own title, Fecha Ingreso.
        f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        // One CellFormat instance builds all three money formatters.
        CellFormat format = new CellFormat();

        ListGridField f;

        // Period column, centred at 150 pixels, comes first in the grid.
        f = new ListGridField(Fields.periodo.toString(), "Período", 150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // No width set, unlike the other seven columns.
        f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 100);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.diastot.toString(), "Días Tot.", 60);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);
        
        f = new ListGridField(Fields.totdev.toString(), "Total Dev.", 130);
        // Combines MONEY with TOKEN_STRONG; reten and reten_ante below use the same pair.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.reten.toString(), "ReteFuente", 100);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.reten_ante.toString(), "Rete Ant.", 100);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null, supplying no replacement form items.
        return null;
    }
}
