/*
 * Defines the retention certificate data source, which shares its module and report name,
 * certificado_retefuente, with CertificadoDependientesDS but uses a different field set.
 * defineDataSourceFields declares the typed fields with their required and hidden flags,
 * defineListGridFields builds the grid columns including a period label, and
 * defineReplaceFieldItem builds the edit form. Each method takes its names from the Fields enum,
 * and getInstance lazily creates one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class CertificadoRetefuenteDS extends BaseDataSource {

  private static CertificadoRetefuenteDS instance = null;

  /**
   * Constants name record attributes as well as fields. id_anhos, id_meses, id_tipo_periodo and
   * max_ded_noley are not used anywhere in this class.
   */
  public static enum Fields {

    id_certi_retefuente, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, meses,
    valor_descuento, nombre_completo,codigo_concepto,descripcion_concepto,completo_concepto, observaciones, porcentaje,
    id_anhos, id_meses, id_tipo_periodo, periodo, max_ded_noley;

  }

  /**
   * The first call builds the CRUD instance and later calls reuse it. Because the constructor is
   * public, calling it directly still gives separate instances.
   */
  public static CertificadoRetefuenteDS getInstance() {
    if (instance == null) {
      instance = new CertificadoRetefuenteDS(TypeDS.CRUD, "certificado_retefuente", "certificado_retefuente");
    }
    return instance;
  }

  public CertificadoRetefuenteDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
    DataSourceField f;

    f = new DataSourceField(Fields.id_certi_retefuente.toString(), FieldType.INTEGER, "Id Certificado Retefuente");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
    f.setRequired(true);
    fieldsDS.add(f);

    // Unlike the dependents data source, meses is required here.
    f = new DataSourceField(Fields.meses.toString(), FieldType.INTEGER, "Meses");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.valor_descuento.toString(), FieldType.FLOAT, "Valor Descuento");
    f.setRequired(false);
    fieldsDS.add(f);

    // observaciones and porcentaje are both hidden, and porcentaje has no form item in this class.
    f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 2000);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "porcentaje");
    f.setHidden(true);
    fieldsDS.add(f);



    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {

    CellFormat cellformat = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;

    f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
    fields.add(f);

    f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
    fields.add(f);

    // The grid widths differ from the dependents grid: 120 for the amount and 100 for months.
    f = new ListGridField(Fields.valor_descuento.toString(), "Valor Cuota", 120);
    f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.meses.toString(), "Meses", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    // periodo is not a declared data source field, so this column shows the record's periodo
    // attribute.
    f = new ListGridField(Fields.periodo.toString(), "Periodo");
    fields.add(f);


    return fields.toArray(new ListGridField[0]);
  }

  public FormItem[] defineReplaceFieldItem() {

    // The concept chooser is filtered to aplica_certif = 1 and estado = 1.
    CcConceptoNomina concepto = new CcConceptoNomina();
    concepto.addAttributeFilter("aplica_certif", "1");
    concepto.addAttributeFilter("estado", "1");

    CcTextItem meses = new CcTextItem(Fields.meses.toString(), "Meses");
    meses.setWidth(100);
    // Digit-only keys plus the integer validator allow whole month counts only, such as 6.
    meses.setKeyPressFilter("[0-9]");
    meses.setValidators(new IsIntegerValidator());
    meses.setTextAlign(Alignment.RIGHT);

    CcTextItem valor_descuento = new CcTextItem(Fields.valor_descuento.toString(), "Valor Cuota");
    valor_descuento.setWidth(150);
    valor_descuento.setMoney(true);
    valor_descuento.setKeyPressFilter("[0-9]");
    valor_descuento.setValidators(new IsIntegerValidator());
    valor_descuento.setTextAlign(Alignment.RIGHT);

    // The text is capped at 500 characters, against the 2000 declared for the field.
    TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
    observ.setLength(500);
    observ.setWidth(600);
    observ.setHeight(50);
    observ.setColSpan(4);

    // The form holds four items and has none for porcentaje.
    FormItem[] array = { concepto, meses, valor_descuento, observ };
    return array;
  }

}
