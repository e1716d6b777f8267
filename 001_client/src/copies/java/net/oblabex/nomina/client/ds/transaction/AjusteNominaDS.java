/*
 * Describes payroll adjustment records for the SmartGWT client. A shared instance is created
 * lazily and bound to the "ajuste_nomina" module as CRUD, with no report name. Three overrides
 * return the data source field definitions, the grid columns and the replace-form items. All three
 * use Fields constant names as keys, so a record value, a grid column and a form item line up when
 * they share a name. The grid also shows names such as nombre_completo and periodo_ajuste that are
 * not declared as data source fields, while the form edits id_periodo_ajuste, the declared field
 * behind the periodo_ajuste column.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class AjusteNominaDS extends BaseDataSource {
  // Singleton
  private static AjusteNominaDS instance;

  /**
   * Constant names are turned into field keys with toString(), so renaming a constant renames the
   * field, column or form item it keys below.
   */
  public enum Fields {
    id_ajuste_nomina, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, num_dias, valor_ajuste, nombre_completo, codigo_concepto, descripcion_concepto, completo_concepto,
    id_meses, id_anhos, descripcion_periodo, id_periodo_ajuste, periodo_ajuste, valor_base, porcentaje, num_dias_base
  }

  /**
   * Singleton method.
   *
   * @return AjusteNominaDS instance, never null
   */
  public static AjusteNominaDS getInstance() {
    // The first call builds the CRUD instance, and every later call returns that same object.
    if (instance == null) {
      instance = new AjusteNominaDS(TypeDS.CRUD, "ajuste_nomina",  null);
    }
    return instance;
  }

  public AjusteNominaDS(BaseDataSource.TypeDS type_ds, String mod_name, String jasper_name) {
    super(type_ds, mod_name, jasper_name);
  }

  /**
   * Metodo que define los fields del DataSource
   */
  @Override
  public DataSourceField[] defineDataSourceFields() {
    // ArrayList keeps insertion order, so the fields come out in the order they are added below.
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    // The record key is marked primary and hidden, so it identifies records without being offered
    // as a visible field.
    DataSourceField f = new DataSourceField(Fields.id_ajuste_nomina.toString(), FieldType.INTEGER, "Id Ajuste Nomina");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
    f.setHidden(true);
    fieldsDS.add(f);

    // Document type, document number, concept and day count are the required fields; every field
    // declared after num_dias is optional.
    f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
    f.setRequired(true);
    fieldsDS.add(f);

    // The fourth argument is the field length, which caps the document number at 20 characters.
    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Num Doc", 20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Numero Dias");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.FLOAT, "Valor Ajuste");
    f.setRequired(false);
    fieldsDS.add(f);

    // The title is the raw field name; the form sets this same name as a literal on the period
    // selector, so the two must stay in step.
    f = new DataSourceField(Fields.id_periodo_ajuste.toString(), FieldType.INTEGER, "id_periodo_ajuste");
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.valor_base.toString(), FieldType.FLOAT, "Valor Base");
    f.setRequired(false);
    fieldsDS.add(f);  
    
    f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
    f.setRequired(false);
    fieldsDS.add(f); 
    
    f = new DataSourceField(Fields.num_dias_base.toString(), FieldType.INTEGER, "No Dias Base");
    f.setRequired(false);
    fieldsDS.add(f); 

    // Passing an empty array lets toArray allocate one of the right size and element type.
    return fieldsDS.toArray(new DataSourceField[]{});
  }

  /**
   * Metodo que obtiene un arreglo para configurar el ListGrid del modulo
   */
  @Override
  public ListGridField[] defineListGridFields() {

    // One CellFormat instance is reused to build the money formatters for both amount columns.
    CellFormat cellformat = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();

    ListGridField f;

    // The employee name and the concept code and description are shown as columns but are not
    // declared as data source fields above.
    f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
    fields.add(f);

    f = new ListGridField(Fields.codigo_concepto.toString(), "Cod. Concepto", 120);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.descripcion_concepto.toString(), "Concepto");
    fields.add(f);

    f = new ListGridField(Fields.num_dias.toString(), "No. Días", 70);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.valor_ajuste.toString(), "Valor Ajuste", 130);
    // Adjustment and base amounts go through the MONEY formatter and are right-aligned; porcentaje
    // gets no formatter, only centering.
    f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);  
    
    // Shows the period text for the retroactive adjustment; the value edited in the form is
    // id_periodo_ajuste.
    f = new ListGridField(Fields.periodo_ajuste.toString(), "Periodo de Ajuste(RetroAct)", 180);
    fields.add(f);
    
    f = new ListGridField(Fields.valor_base.toString(), "Valor Base", 130);
    f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);  
    
    f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 70);
    f.setAlign(Alignment.CENTER);
    fields.add(f);    
    
    f = new ListGridField(Fields.num_dias_base.toString(), "No. Días Base", 70);
    f.setAlign(Alignment.CENTER);
    fields.add(f);  

    return fields.toArray(new ListGridField[]{});
  }

  /**
   * Metodo que obtiene un arreglo de formItem para configurar el Dialog de replaceForm
   */
  @Override
  public FormItem[] defineReplaceFieldItem() {

    // The concept selector gets no name or title here and is placed first in the returned array.
    CcConceptoNomina concepto = new CcConceptoNomina();

    CcTextItem num_dias = new CcTextItem(Fields.num_dias.toString(), "Número de Dias");
    num_dias.setWidth(50);
    // Only digit keystrokes are accepted, so the day count cannot be typed as negative or
    // fractional.
    num_dias.setKeyPressFilter("[0-9]");

    CcTextItem valor_ajuste = new CcTextItem(Fields.valor_ajuste.toString(), "Valor Cuota");
    valor_ajuste.setWidth(150);
    valor_ajuste.setMoney(true);
    // Besides the key filter, IsFloatValidator checks that the entered text parses as a
    // floating-point number.
    valor_ajuste.setValidators(new IsFloatValidator());
    valor_ajuste.setTextAlign(Alignment.RIGHT);
    // Comma, point and minus are allowed, so an adjustment amount may be entered as negative.
    valor_ajuste.setKeyPressFilter("[0-9,.-]");
    
    CcPeriodo periodo_ajuste = new CcPeriodo();
    // This literal matches Fields.id_periodo_ajuste, so the chosen period is stored in that field.
    periodo_ajuste.setName("id_periodo_ajuste");
    periodo_ajuste.setTitle("Periodo de Ajuste(RetroAct)");
    periodo_ajuste.setTooltip("Periodo para Retroactivo");
    // Three attribute filters limit which periods the selector offers; their values are passed
    // exactly as written.
    periodo_ajuste.addAttributeFilter("id_tipo_periodo_a", "1");
    periodo_ajuste.addAttributeFilter("id_tipo_periodo_b", "2");
    periodo_ajuste.addAttributeFilter("id_tipo_periodo_c", "5");

    CcTextItem num_dias_base = new CcTextItem(Fields.num_dias_base.toString(), "No de Dias Base");
    num_dias_base.setWidth(50);
    num_dias_base.setKeyPressFilter("[0-9]");
    
    CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
    porcentaje.setTextAlign(Alignment.RIGHT);
    porcentaje.setWidth(150);
    porcentaje.setMoney(true);
    porcentaje.setValidators(new IsFloatValidator());
    // Unlike the two amount filters, this one leaves out the minus sign, so a percentage cannot be
    // typed as negative.
    porcentaje.setKeyPressFilter("[0-9,.]");     

    CcTextItem valor_base = new CcTextItem(Fields.valor_base.toString(), "Valor Base");
    valor_base.setWidth(150);
    valor_base.setMoney(true);
    valor_base.setValidators(new IsFloatValidator());
    valor_base.setTextAlign(Alignment.RIGHT);
    valor_base.setKeyPressFilter("[0-9,.-]");          

    // Items are returned in this order, which differs from the grid: there valor_base comes before
    // porcentaje.
    FormItem[] array = {concepto, num_dias, valor_ajuste, periodo_ajuste,num_dias_base,porcentaje,valor_base};

    return array;
  }
}
