/*
 * Defines vacation accrual records. A shared instance is created lazily and bound to the
 * "causacion_vacaciones" module as CRUD, with no report name. Its three overrides return the
 * declared record fields, the grid columns and a replace form that edits only the start and end
 * dates. The grid reads nombre_apellido and nombre_completo, which are Fields constants but not
 * declared data source fields.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CausaVacacionesDS extends BaseDataSource {

  // Singleton
  private static CausaVacacionesDS instance = null;

  //Definition of the fields of the RecordDetail;
  public enum Fields {

    /**
     * Each name doubles as a field key through toString(), so changing one changes the key used by
     * the definitions below.
     */
    id_causa_vacac, id_tipo_doc, num_doc, fecha_ini, fecha_fin, num_dias, dias_disfrutados, saldos_dias, nombre_completo, nombre_apellido,id_periodo
  }

  /**
   * Singleton method.
   *
   * @return CausaVacacionesDS instance, never null
   */
  public static CausaVacacionesDS getInstance() {
    // The static field is accessed through the class name; the first call creates the instance and
    // later calls reuse it.
    if (CausaVacacionesDS.instance == null) {
      CausaVacacionesDS.instance = new CausaVacacionesDS(BaseDataSource.TypeDS.CRUD, "causacion_vacaciones", null);
    }
    return CausaVacacionesDS.instance;
  }

  public CausaVacacionesDS(BaseDataSource.TypeDS type_ds, String mod_name, String jasper_name) {
    super(type_ds, mod_name, jasper_name);
  }

  /**
   * Metodo que define los fields del DataSource
   */
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f;


    f = new DataSourceField(Fields.id_causa_vacac.toString(), FieldType.INTEGER, "Id Causa Vacac.");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
    f.setRequired(true);
    fieldsDS.add(f);  

    // Labelled Nit/Cc and capped at 20 characters by the length argument.
    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
    f.setRequired(true);
    fieldsDS.add(f);
    
    // Both the start and end dates are required and typed as DATE.
    f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
    f.setRequired(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
    f.setRequired(true);
    fieldsDS.add(f);
    
    // The total day count is the one day field left optional; days taken and remaining balance are
    // both required.
    f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Número de Dias");
    fieldsDS.add(f);    
    
    f = new DataSourceField(Fields.dias_disfrutados.toString(), FieldType.INTEGER, "Dias Disfrutados");
    f.setRequired(true);
    fieldsDS.add(f);    
    
    f = new DataSourceField(Fields.saldos_dias.toString(), FieldType.INTEGER, "Saldo Días");
    f.setRequired(true);
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[]{});
  }

  @SuppressWarnings("UnusedAssignment")
  public ListGridField[] defineListGridFields() {

    CellFormat cellformat = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;

    // The document number is right-aligned in a fixed 130-pixel column.
    f = new ListGridField(Fields.num_doc.toString(), "Nit/Cc", 130);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);


    f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
    fields.add(f);
    
    // This column shares the title Funcionario with the previous one but is given a width of only
    // 1 pixel.
    f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario", 1);
    fields.add(f);    
    
    f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 150);  
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 150);
    f.setAlign(Alignment.CENTER);
    fields.add(f);    
    
    f = new ListGridField(Fields.num_dias.toString(), "Número de Dias", 140);
    fields.add(f);    
    
    f = new ListGridField(Fields.dias_disfrutados.toString(), "Días disfrutados", 140);
    fields.add(f);      
    
    f = new ListGridField(Fields.saldos_dias.toString(), "Saldo de Dias", 140);
    fields.add(f);

    return fields.toArray(new ListGridField[]{});
  }

  /**
   * Metodo que obtiene un arreglo de formItem para configurar el Dialog de replaceForm
   */
  public FormItem[] defineReplaceFieldItem() {
    // Both date items take the same false third argument; none of the day counts are offered in
    // this form.
    CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),"Fecha Inicial", false);
    CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(),"Fecha Final", false);
    // The array holds the start date and then the end date, in that order.
    FormItem[] array = {fecha_ini,fecha_fin};

    return array;

  }
  

}
