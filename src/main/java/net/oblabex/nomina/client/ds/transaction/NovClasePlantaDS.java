/*
 * Defines the data source for plant-class change novelties, bound as a single shared CRUD instance
 * to the "no_nov_tip_nombra" module. Each record pairs an old and a new value twice:
 * id_sa_niv2_old/new and id_clase_planta_old/new. Each record also carries a process date and an
 * optional supporting document. The grid shows the text columns clase_planta_old and
 * clase_planta_new, while the form edits the matching numeric ids through two CcClasePlanta
 * pickers. Field names come from the Fields enum, except for those two pickers and the
 * observaciones item, whose names are built elsewhere.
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
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;

/**
 * <ul>
 * <li>Método al que accede: Novedad Clase Planta.</li>
 * <li>Nombre programa: NovClasePlantaDS.java.</li>
 * <li>Descripción: Novedad Clase Planta.</li>
 * </ul>
 * 
 */
public class NovClasePlantaDS extends BaseDataSource {

  /**
   * Constants act as field names through toString(). id_clase_planta_old and id_clase_planta_new
   * are grouped with the detail fields but are still declared below as required data source
   * fields.
   */
  public enum Fields {
    /**
     * <ul>
     * <li>Campos de la consulta 'all'</li>
     * </ul>
     */
    // Data Source//
    id_nov_tip_nombra,
    id_tipo_doc,
    num_doc,
    id_periodo,
    fecha,

    id_sa_niv2_old,
    id_sa_niv2_new,

    numero_doc,
    fecha_doc,
    observaciones,
    id_nombramiento,
    
    /**
     * <ul>
     * <li>Campos de la consulta 'listGrid'</li>
     * </ul>
     */
    // Missing Fields//
    nombre_completo,
    nombre_apellido,
    id_meses,
    id_anhos,
    descripcion_periodo,

    /**
     * <ul>
     * <li>Campos de la consulta 'detailOld'</li>
     * </ul>
     */
    // Detail Fields//
    tipo_nombra_old,
    tipo_nombra_new,
    id_clase_planta_old,
    clase_planta_old,
    id_clase_planta_new, 
    clase_planta_new
      
  }

  /**
   * Null until the first call to getInstance; it then holds the one shared instance.
   */
  private static NovClasePlantaDS instance = null;

  /**
   * <ul>
   * <li>Tipo de instancia: CRUD</li>
   * <li>Tabla en BD: no_nov_tip_nombra</li>
   * </ul>
   */
  public static NovClasePlantaDS getInstance() {
    if (instance == null) {
      instance = new NovClasePlantaDS(TypeDS.CRUD, "no_nov_tip_nombra",
          null);
    }
    return instance;
  }

  public NovClasePlantaDS(TypeDS typeDS, String mod_name,
      String jasper_name) {
    super(typeDS, mod_name, jasper_name);

  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f;

    // Key field, hidden from default display.
    f = new DataSourceField(Fields.id_nov_tip_nombra.toString(),
        FieldType.INTEGER, "Id Novedad Tipo Nombra");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_doc.toString(),
        FieldType.INTEGER, "Id Tipo Doc.");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(),
        FieldType.TEXT, "Nit/Cc", 20);
    f.setRequired(true);
    fieldsDS.add(f);

    // Unlike in NovedadDevengadosDS, id_periodo here has no required or hidden flag.
    f = new DataSourceField(Fields.id_periodo.toString(),
        FieldType.INTEGER, "Periodo");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha.toString(),
        FieldType.DATE, "Fecha");
    f.setRequired(true);
    fieldsDS.add(f);

    // id_sa_niv2_old and id_sa_niv2_new are required, but no form item in defineReplaceFieldItem
    // uses either name.
    f = new DataSourceField(Fields.id_sa_niv2_old.toString(),
        FieldType.INTEGER, "Tipo Nombra Ant");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_sa_niv2_new.toString(),
        FieldType.INTEGER, "Tipo Nombra Nue");
    f.setRequired(true);
    fieldsDS.add(f);
    
    // clase planta
    f = new DataSourceField(Fields.id_clase_planta_old.toString(),
        FieldType.INTEGER, "Clase Planta Ant");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_clase_planta_new.toString(),
        FieldType.INTEGER, "Clase Planta Nue");
    f.setRequired(true);
    fieldsDS.add(f);

    // fields
    f = new DataSourceField(Fields.numero_doc.toString(),
        FieldType.TEXT, "Numero Doc", 20);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_doc.toString(),
        FieldType.DATE, "Fecha Doc");
    fieldsDS.add(f);

    // Observations allow 500 characters, the same length the form item sets.
    f = new DataSourceField(Fields.observaciones.toString(),
        FieldType.TEXT, "Observaciones", 500);
    fieldsDS.add(f);

    // id_nombramiento is optional and has no grid column or form item here.
    f = new DataSourceField(Fields.id_nombramiento.toString(),
        FieldType.INTEGER, "Nombramiento");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    CellFormat cellformat = new CellFormat();
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;

    f = new ListGridField(Fields.descripcion_periodo.toString(),
        "Período", 100);
    fields.add(f);

    f = new ListGridField(Fields.fecha.toString(), "Fecha Proceso", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    // clase planta
    f = new ListGridField(Fields.clase_planta_old.toString(),
        "Clase Planta Anterior", 230);
    f.setAlign(Alignment.LEFT);
    fields.add(f);

    f = new ListGridField(Fields.clase_planta_new.toString(),
        "Clase Planta Nuevo", 230);
    f.setAlign(Alignment.LEFT);
    fields.add(f);
    
    // fields
    f = new ListGridField(Fields.numero_doc.toString(),
        "No. Documento", 100);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    // fields
    f = new ListGridField(Fields.fecha_doc.toString(),
        "Fecha Documento", 110);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    f = new ListGridField(Fields.observaciones.toString(),
        "Observaciones");
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }
  
  @Override
  public FormItem[] defineReplaceFieldItem() {

    // Disabled, so the process date is shown in the form but cannot be edited there; it spans 4
    // columns.
    CcDateItem fecha = new CcDateItem(Fields.fecha.toString(),
        "Fecha Proceso", false);
    fecha.setDisabled(true);
    fecha.setColSpan(4);

    CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(),
        "Fecha Documento", false);

    // Named from UltimosValoresDS.Fields.observaciones. Enum toString gives the constant name
    // "observaciones", which matches this class's field, so binding holds only while both
    // constants keep that name.
    CcTextItem observaciones = new CcTextItem(
        UltimosValoresDS.Fields.observaciones.toString(), "Observaciones");
    observaciones.setLength(500);
    observaciones.setWidth(600);
    observaciones.setHeight(50);
    observaciones.setColSpan(4);

    // clase planta//
    CcClasePlanta id_clase_planta_old = new CcClasePlanta();
    id_clase_planta_old.setTitle("Clase Planta Anterior");
    // A literal name is used instead of Fields.id_clase_planta_old.toString(); the two strings
    // must stay equal for the picker to bind to the field.
    id_clase_planta_old.setName("id_clase_planta_old");

    CcClasePlanta id_clase_planta_new = new CcClasePlanta();
    id_clase_planta_new.setTitle("Clase Planta Nuevo");
    id_clase_planta_new.setName("id_clase_planta_new");

    // numero_doc and the id_sa_niv2 fields have no item in this form, even though numero_doc is a
    // grid column.
    FormItem[] array = { id_clase_planta_old, id_clase_planta_new, fecha, fecha_doc, 
        observaciones };
    return array;
  }
}
