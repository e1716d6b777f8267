/*
 * Defines the SmartGWT data source for earned-pay novelty records. getInstance creates one shared
 * CRUD instance bound to the "novedad_devengado" module. The instance supplies three views of the
 * record: the stored fields with their types, lengths and required flags; the grid columns; and
 * the edit-form items. All three views take their field names from the Fields enum, so a column, a
 * form item and a stored field line up because they use the same constant. The grid also shows
 * names from the 'listGrid' group, such as nombre_completo and periodo, which are never declared
 * as data source fields here.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadAdicional;

/**
 * <ul>
 * <li>Método al que accede: Novedad Devengados</li>
 * <li>Nombre programa: NovedadDevengadosDS.java</li>
 * <li>Descripción: Maneja las novedades para los conceptos 
 * de devengado</li>
 * </ul>
 * 
 */
public class NovedadDevengadosDS extends BaseDataSource {

  /**
   * Each constant is turned into a field name with toString(), which returns the constant's name,
   * so renaming a constant renames the field. The first group is declared in
   * defineDataSourceFields. The second group is not declared there: nombre_completo,
   * completo_novedad and periodo appear only as grid columns.
   */
  public enum Fields {

    /**
     * <ul>
     * <li>Campos de la consulta 'all'</li>
     * </ul>
     */
    // Data Source//
    /**
     * <ul>
     * <li>Campos data soruce</li>
     * </ul>
     */
    id_nov_dec_adic, 
    id_tipo_doc,
    num_doc,  
    id_tipo_nov_ded_adic,

    fecha_ini, 
    fecha_fin,
    tipo_doc_sop,  
    num_doc_sop,
    fecha_doc_sop,  

    tipo_doc_cierre,  
    num_doc_cierre,
    fecha_doc_cierre,  
    observaciones_cierre,

    id_periodo,
    estado,


        
    /**
     * <ul>
     * <li>Campos de la consulta 'listGrid'</li>
     * </ul>
     */
    // Missing Fields//
    codigo_novedad,
    descripcion_novedad,
    completo_novedad,
    nombre_completo,
    id_meses,
    id_anhos,
    periodo,
      
  }
  
  /**
   * Stays null until the first call to getInstance, and from then on holds the one object returned
   * to every caller.
   */
  private static NovedadDevengadosDS instance = null;

  /**
   * <ul>
   * <li>Tipo de instancia: CRUD</li>
   * <li>Tabla en BD: novedad_devengado</li>
   * </ul>
   */
  public static NovedadDevengadosDS getInstance() {
    // The object is built only on the first call, so any change made to it is seen by every later
    // caller.
    if (instance == null) {
      // The third argument, jasper_name, is passed as null.
      instance = new NovedadDevengadosDS(TypeDS.CRUD, "novedad_devengado",
          null);
    }
    return instance;
  }

  public NovedadDevengadosDS(TypeDS typeDS, String mod_name,
      String jasper_name) {
    super(typeDS, mod_name, jasper_name);

  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f;
        
    // The key field is not marked hidden or required here, unlike the keys in the other data
    // sources in this package.
    f = new DataSourceField(Fields.id_nov_dec_adic.toString(),
        FieldType.INTEGER, "Id Novedad Devengado.");
    f.setPrimaryKey(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_doc.toString(),
        FieldType.INTEGER, "Id Tipo Doc.");
    f.setRequired(true);
    fieldsDS.add(f);

    // Text field capped at 20 characters; num_doc_sop below uses the same cap.
    f = new DataSourceField(Fields.num_doc.toString(),
        FieldType.TEXT, "Nit/Cc", 20);
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_nov_ded_adic.toString(),
        FieldType.INTEGER, "Id Tipo Nov.");
    f.setRequired(true);
    fieldsDS.add(f);
    
    // Campo evento de la novedad

    f = new DataSourceField(Fields.fecha_ini.toString(),
        FieldType.DATE, "Fecha Inicial");
    f.setRequired(true);
    fieldsDS.add(f);

    // fecha_fin is the only date in the event group without setRequired(true), so a record can be
    // saved without it; its form item is also hidden.
    f = new DataSourceField(Fields.fecha_fin.toString(),
        FieldType.DATE, "Fecha Final");
    fieldsDS.add(f);
  
    f = new DataSourceField(Fields.tipo_doc_sop.toString(),
        FieldType.INTEGER, "Tipo Doc. Soporte");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc_sop.toString(),
        FieldType.TEXT, "Documento Soporte", 20);
    f.setRequired(true);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.fecha_doc_sop.toString(),
        FieldType.DATE, "Fecha Soporte");
    f.setRequired(true);
    fieldsDS.add(f);
    
        
    // The four closing-document fields are explicitly optional, so a record can be saved with no
    // closure data; all four form items are hidden as well.
    f = new DataSourceField(Fields.tipo_doc_cierre.toString(),
        FieldType.INTEGER, "Tipo Doc. Cierre");
    f.setRequired(false);
    fieldsDS.add(f);

    // Closing document number allows up to 50 characters, compared with 20 for the supporting
    // document number.
    f = new DataSourceField(Fields.num_doc_cierre.toString(),
        FieldType.TEXT, "Documento Soporte Cierre", 50);
    f.setRequired(false);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.fecha_doc_cierre.toString(),
        FieldType.DATE, "Fecha Cierre");
    f.setRequired(false);
    fieldsDS.add(f);
    
    f = new DataSourceField(Fields.observaciones_cierre.toString(),
        FieldType.TEXT, "Observaciones Cierre", 50);
    f.setRequired(false);
    fieldsDS.add(f);
    
    // Required but hidden, and none of the form items built below carry this name, so its value
    // does not come from these form items.
    f = new DataSourceField(Fields.id_periodo.toString(),
        FieldType.INTEGER, "Periodo");
    f.setRequired(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // No required flag is set here; the form item gives it a default of true.
    f = new DataSourceField(Fields.estado.toString(),
        FieldType.BOOLEAN, "Estado");
    f.setHidden(false);
    fieldsDS.add(f);
    
    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    CellFormat cellformat= new CellFormat();
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;
    
    f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
    fields.add(f);

    // Shows completo_novedad, a listGrid-query name, in a 260-pixel column.
    f = new ListGridField(Fields.completo_novedad.toString(), "Novedad", 260);
    fields.add(f);

    f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 120);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 120);
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    f = new ListGridField(Fields.num_doc_sop.toString(), "No. Doc. soporte", 100);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    f = new ListGridField(Fields.estado.toString(), "Estado", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    
    // Shows the period text periodo rather than the hidden numeric id_periodo.
    f = new ListGridField(Fields.periodo.toString(), "Periodo Liq.", 180);
    fields.add(f);
    
    return fields.toArray(new ListGridField[0]);
  }
  
  @Override
  public FormItem[] defineReplaceFieldItem() {
     
    // No title or name is set on this item here, unlike the document-type picker below.
    CcTipoNovedadAdicional novedad =  new CcTipoNovedadAdicional();
    
    CcDateItem fecha_ini= new CcDateItem(Fields.fecha_ini.toString(),
        "Fecha Inicial", false);

    CcDateItem fecha_fin= new CcDateItem(Fields.fecha_fin.toString(),
        "Fecha Final", false);
    
    CcDateItem fecha_doc_sop=new CcDateItem(Fields.fecha_doc_sop.toString(),
        "Fecha  Soporte",false); 

    CcTextItem num_doc_sop = new CcTextItem(Fields.num_doc_sop.toString(),
        "Documento Soporte");
    
    // The picker is given the name tipo_doc_sop so that its value binds to the data source field
    // of that name.
    CCTsTd tipo_doc_sop = new CCTsTd();
    tipo_doc_sop.setTitle("Tipo Documento Soporte");
    tipo_doc_sop.setName(Fields.tipo_doc_sop.toString());

    num_doc_sop.setWidth(150);
    
    // Kept in the form but hidden, matching the optional fecha_fin field.
    fecha_fin.setVisible(false);

    
    CcDateItem fecha_doc_cierre=new CcDateItem(Fields.fecha_doc_cierre.toString(),
        "Fecha  Soporte Cierre",false); 

    CcTextItem num_doc_cierre = new CcTextItem(Fields.num_doc_cierre.toString(),
        "Documento Soporte Cierre");

    CcTextItem tipo_doc_cierre = new CcTextItem(Fields.tipo_doc_cierre.toString(),
        "Tipo Documento Soporte Cierre");
    
    CcTextItem observaciones_cierre = new CcTextItem(Fields.observaciones_cierre.toString(),
        "Observaciones Soporte Cierre");
    
    // Hides the four closing-document items; they stay in the form array.
    fecha_doc_cierre.setVisible(false);
    num_doc_cierre.setVisible(false);
    tipo_doc_cierre.setVisible(false);
    observaciones_cierre.setVisible(false);
    
    BooleanItem estado = new BooleanItem(Fields.estado.toString(),
        "Estado");
    // New records start with estado checked (true).
    estado.setDefaultValue(Boolean.TRUE);
    
  FormItem[] array= { 
        novedad,
        fecha_ini,
        fecha_fin,      
        fecha_doc_sop,  
        num_doc_sop,
        tipo_doc_sop,        
        
        fecha_doc_cierre,
        num_doc_cierre,
        tipo_doc_cierre,        
        observaciones_cierre,
        
        estado,
    };
    return array;
  }

}
