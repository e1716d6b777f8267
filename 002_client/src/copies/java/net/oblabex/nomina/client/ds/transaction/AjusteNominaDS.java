/*
 * Defines the client data source for the "ajuste_nomina" module as one shared instance that is
 * created on first use. Its three overrides give the base class the record fields with their key
 * and required flags, the grid columns and the edit form items. The grid shows employee and
 * concept text columns (nombre_completo, codigo_concepto, descripcion_concepto) that are listed in
 * Fields but not declared as record fields. The form pairs the day count and amount with lookups
 * for the payroll concept and the adjustment period.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class AjusteNominaDS extends BaseDataSource {

    /**
     * Shared instance returned by getInstance. It stays null until the first call.
     */
    private static AjusteNominaDS instance = null;

    /* Variables Accesibles de Module -  ATRIBUTO  Debe ser el mismo Definido en la entidad */
    public static enum Fields {

        /**
         * Each constant's name, through toString(), is the exact field name used in the
         * definitions below, so renaming a constant renames the field. Some constants, such as
         * id_meses, id_anhos and descripcion_periodo, are not referenced in this class.
         */
        id_ajuste_nomina, id_periodo, id_tipo_doc, num_doc,
        id_concep_nomina, num_dias, valor_ajuste,
        nombre_completo, codigo_concepto, descripcion_concepto, completo_concepto,
        id_meses, id_anhos, descripcion_periodo, id_periodo_ajuste

    }

    /**
     * The first call creates the instance with CRUD type, module name "ajuste_nomina" and no
     * report name. Every later call returns that same object, so all callers share one set of
     * definitions.
     */
    public static AjusteNominaDS getInstance() {
        if (instance == null) {
            instance = new AjusteNominaDS(TypeDS.CRUD, "ajuste_nomina", null);
        }
        return instance;
    }

    public AjusteNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        DataSourceField f;

        // The adjustment id is the only primary key and is hidden from views.
        f = new DataSourceField(Fields.id_ajuste_nomina.toString(), FieldType.INTEGER, "Id Ajuste Nomina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
        f.setHidden(true);
        fieldsDS.add(f);

        // Document type and document number are both required, and the number is text with length
        // 20.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Num Doc", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Numero Dias");
        f.setRequired(true);
        fieldsDS.add(f);

        // The amount is left optional, while the day count above is required, so a record can
        // carry days with no value.
        f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.FLOAT, "Valor Ajuste");
        f.setRequired(false);
        fieldsDS.add(f);

        // No required or hidden flag is set here. Its name must stay equal to the literal name
        // given to the period lookup in the form.
        f = new DataSourceField(Fields.id_periodo_ajuste.toString(), FieldType.INTEGER, "id_periodo_ajuste");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});

    }

    @Override
    public ListGridField[] defineListGridFields() {

    	CellFormat cellformat = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.codigo_concepto.toString(), "Cod. Concepto", 120);
        fields.add(f);

        f = new ListGridField(Fields.descripcion_concepto.toString(), "Concepto");
        fields.add(f);

        f = new ListGridField(Fields.num_dias.toString(), "No. Días", 80);
        fields.add(f);

        f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste", 150);
        // Amounts are rendered through the shared MONEY cell formatter and right aligned.
        f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});

    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        CcConceptoNomina concepto = new CcConceptoNomina();

        CcTextItem num_dias = new CcTextItem(Fields.num_dias.toString(), "Número de Dias");
        num_dias.setWidth(50);
        // Only digit keystrokes are accepted, which fits the INTEGER type declared for num_dias.
        num_dias.setKeyPressFilter("[0-9]");

        CcTextItem valor_ajuste = new CcTextItem(Fields.valor_ajuste.toString(), "Valor Cuota");
        valor_ajuste.setWidth(150);
        valor_ajuste.setMoney(true);
        // The key filter lets through digits, comma, period and minus in any order, so typed text
        // such as "1-,2" is possible. The float validator is what then checks the whole value.
        valor_ajuste.setValidators(new Validator[]{new IsFloatValidator()});
        valor_ajuste.setTextAlign(Alignment.RIGHT);
        valor_ajuste.setKeyPressFilter("[0-9,.-]");

        CcPeriodo periodo_ajuste = new CcPeriodo();
        // The name is a literal rather than Fields.id_periodo_ajuste, so the two must be kept
        // equal for this lookup to map to the declared field.
        periodo_ajuste.setName("id_periodo_ajuste");
        periodo_ajuste.setTitle("Periodo de Ajuste(RetroAct)");
        periodo_ajuste.setTooltip("Periodo para Retroactivo");
        // Two attribute filters are added to the period lookup, named id_tipo_periodo_a and
        // id_tipo_periodo_b, with values "1" and "2".
        periodo_ajuste.addAttributeFilter("id_tipo_periodo_a", "1");
        periodo_ajuste.addAttributeFilter("id_tipo_periodo_b", "2");

        FormItem[] array = new FormItem[]{
               concepto, num_dias, valor_ajuste, periodo_ajuste
        };

        return array;

    }

}
