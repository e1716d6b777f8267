/*
 * Declares the fields and grid columns of a SUM-type data source for module
 * inf_liquid_consol_anual, whose report has the same name, through a lazily built shared instance.
 * It has the same Fields constants and the same hidden id_cesantia key as
 * InfLiquidacionCesantiasDS. It adds valor_consolidado and valor_aplicado as data fields and money
 * columns, and has no valor_liquidado or periodo_mes column. Column names come from the enum, and
 * one CellFormat per call supplies the money formatters.
 */
package net.oblabex.nomina.client.ds.sum;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfConsolidadoAnualDS extends BaseDataSource {

    /**
     * Null until the first getInstance call.
     */
    private static InfConsolidadoAnualDS instance;

    /**
     * Same constants as InfLiquidacionCesantiasDS.Fields but a separate enum, so a change to one
     * does not carry over to the other.
     */
    public enum Fields {
        id_cesantia, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, 
        valor_liquidado, num_dias, fecha_ingreso, fecha_termina, valor_base, 
        valor_consolidado, valor_aplicado, valor_ajuste, descripcion, abreviacion, 
        primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre, 
        id_anhos, id_meses, periodo_mes, asignacion_basica, coddepto, codmun_text
    }

    /**
     * Start Singleton.
     *
     * @return {@code instance}
     */
    public static InfConsolidadoAnualDS getInstance() {
        // The first call builds the instance with module and report both inf_liquid_consol_anual;
        // every later call returns it.
        if (instance == null) {
            instance = new InfConsolidadoAnualDS(BaseDataSource.TypeDS.SUM, "inf_liquid_consol_anual", "inf_liquid_consol_anual");
        }
        return instance;
    }

    public InfConsolidadoAnualDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // id_cesantia is the sole primary key and is hidden, so rows are identified by it without
        // it being shown.
        f = new DataSourceField(Fields.id_cesantia.toString(), FieldType.INTEGER, "Id Cesantia");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
	
	f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.abreviacion.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.asignacion_basica.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	// valor_liquidado is declared as a data field but has no grid column in this class.
	f = new DataSourceField(Fields.valor_liquidado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	// The consolidated and applied values are the two data fields this class adds over
	// InfLiquidacionCesantiasDS.
	f = new DataSourceField(Fields.valor_consolidado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.valor_aplicado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.fecha_termina.toString(), FieldType.DATE, "");
        fieldsDS.add(f);

	// ArrayList keeps insertion order, so the returned array follows the order of the adds.
	return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat format = new CellFormat();

	f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.abreviacion.toString(), "TD", 40);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

	// The name, department and municipality columns use enum names that are not declared as data
	// fields above.
	f = new ListGridField(Fields.primer_apellido.toString(), "Primer Apellido", 90);
        fields.add(f);

	f = new ListGridField(Fields.segundo_apellido.toString(), "Segundo Apellido", 100);
        fields.add(f);

	f = new ListGridField(Fields.nombre.toString(), "Nombre");
        fields.add(f);

	f = new ListGridField(Fields.coddepto.toString(), "Dep.", 40);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.codmun_text.toString(), "Mun.", 50);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        // Salary is 120 wide here, against 110 in InfLiquidacionCesantiasDS. Like every amount
        // column, it gets a MONEY/TOKEN_STRONG formatter and right alignment.
        f = new ListGridField(Fields.asignacion_basica.toString(), "Salario", 120);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

	f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Retiro", 80);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

	// The consolidated, applied and adjustment amounts close the grid, each with its own formatter
	// from the shared CellFormat.
	f = new ListGridField(Fields.valor_consolidado.toString(), "Valor Consolidado", 100);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.valor_aplicado.toString(), "Valor Aplicado", 100);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste", 100);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
	// Null means this data source supplies no replacement form items.
	return null;
    }
}
