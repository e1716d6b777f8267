/*
 * Declares the data source for annulled dependants certificates, bound to the
 * "certificado_retefuente_anul" module. A shared instance is created lazily as CRUD, with no
 * report name. Only the hidden primary key field is declared, and the grid and replace-form
 * overrides both return null.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/** Clase: CertificadoDependientesAnulDS<br>
 *  Funcionalidad: <br>
 *           Definicion para el DataSource, ListGrid, Formulario y Mapeo con base de datos
 */

public class CertificadoDependientesAnulDS extends BaseDataSource {

  /**
   * Null until getInstance first runs; later calls return the same instance.
   */
  private static CertificadoDependientesAnulDS instance;
  
  public static CertificadoDependientesAnulDS getInstance() {
    if (instance == null) {
      instance = new CertificadoDependientesAnulDS(BaseDataSource.TypeDS.CRUD, "certificado_retefuente_anul", null);
    }
    return instance;
  }
  
    /**
     * Seventeen constants whose names can serve as field keys through toString().
     */
    public enum Fields {
      id_certi_retefuente,
      id_periodo,
      id_tipo_doc,
      num_doc,
      id_concep_nomina,
      meses,
      valor_descuento,
      nombre_completo,
      codigo_concepto,
      descripcion_concepto,
      completo_concepto,
      observaciones,
      porcentaje,
      estado,
      fecha_anu,
      motivo_anu,
      registro_func
    }
    
    public CertificadoDependientesAnulDS(TypeDS type_ds, String mod_name, String jasper_name) {
      super(type_ds, mod_name, jasper_name);
    }
    
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // The single declared field is an integer key, marked primary and hidden.
        f = new DataSourceField(CertificadoDependientesAnulDS.Fields.id_certi_retefuente.toString(), FieldType.INTEGER, "Id Certificado Retefuente");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }
    
    /**
     * Returns null rather than an empty array, so callers must handle null.
     */
    public ListGridField[] defineListGridFields() {
        return null;
    }
    
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }
}
