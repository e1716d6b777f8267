/*
 * Defines the data source for payment-control entries attached to a kardex novelty, as one shared
 * CRUD instance on the "no_novedad_control_pago_ka" module. Each entry links to its novelty
 * through id_novedad_kardex. Each entry records a date, an optional supporting document, a fund
 * (id_mae_fondos) and a required amount, valor. The grid shows display names from the
 * missing-fields group (tipo_doc, completo_pago) and formats the amount as money. The form carries
 * the novelty id in a hidden item and restricts amount typing to digits and dots.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;

/**
 * <ul>
 * <li>Nombre programa: NovControlPagoKardexDS.java</li>
 * <li>Descripción: NovControlPagoKardexDS</li>
 * </ul>
 * 
 */

public class NovControlPagoKardexDS extends BaseDataSource {

  /**
   * The first group is declared as data source fields. The names after the "missing fields" marker
   * are not declared there; tipo_doc and completo_pago appear only as grid columns.
   */
  public enum Fields {

    /**
     * <ul>
     * <li>Campos de la consulta 'all'</li>
     * </ul>
     */
    // Data Source//
    
    id_nov_control_pago_ka,
    id_novedad_kardex,
    fecha, 
    tipo_doc_sop,
    numero_doc,
    fecha_doc,
    observaciones,
    id_mae_fondos,
    valor,    
    
    //missing fields//
    codigo_pago,
    razon_social_pago,
    completo_pago,
    tipo_doc,
    ;



    
      }

  /**
   * Null until the first call to getInstance; it then holds the single shared instance.
   */
  private static NovControlPagoKardexDS instance = null;

  /**
   * <ul>
   * <li>Tipo de instancia: CRUD</li>
   * <li>Tabla en BD: no_novedad_control_pago_ka</li>
   * </ul>
   */
  public static NovControlPagoKardexDS getInstance() {
    if (instance == null) {
      instance = new NovControlPagoKardexDS(TypeDS.CRUD, "no_novedad_control_pago_ka",
          null);
    }
    return instance;
  }

  public NovControlPagoKardexDS(TypeDS typeDS, String mod_name,
      String jasper_name) {
    super(typeDS, mod_name, jasper_name);

  }

  @Override
  public DataSourceField[] defineDataSourceFields() {

    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f;

    // Hidden key field. Titles in this method are the raw field names.
    f = new DataSourceField(Fields.id_nov_control_pago_ka.toString(),
        FieldType.INTEGER, "id_nov_control_pago_ka");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // Required link to the kardex novelty; the form keeps it in a hidden item, so the user cannot
    // type it.
    f = new DataSourceField(Fields.id_novedad_kardex.toString(),
        FieldType.INTEGER, "id_novedad_kardex");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha.toString(),
        FieldType.DATE, "fecha");
    f.setRequired(true);
    fieldsDS.add(f);
    
    // Optional in the data source, though the form offers a CCTsTd picker for it.
    f = new DataSourceField(Fields.tipo_doc_sop.toString(),
        FieldType.INTEGER, "tipo_doc_sop");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_doc.toString(),
        FieldType.DATE, "fecha_doc");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.numero_doc.toString(),
        FieldType.TEXT, "numero_doc", 20);
    fieldsDS.add(f);

    // Allows up to 2000 characters; the form's text area sets its own length of 500.
    f = new DataSourceField(Fields.observaciones.toString(),
        FieldType.TEXT, "observaciones", 2000);
    fieldsDS.add(f);
    
    // Required fund id, edited by a CcMaestroFondos item that gets no name here.
    f = new DataSourceField(Fields.id_mae_fondos.toString(),
        FieldType.INTEGER, "id_mae_fondos");
    f.setRequired(true);
    fieldsDS.add(f);
    
    // Required FLOAT amount; the form's money item and key filter feed it.
    f = new DataSourceField(Fields.valor.toString(),
        FieldType.FLOAT, "valor");
    f.setRequired(true);
    fieldsDS.add(f);   
    
          
    return fieldsDS.toArray(new DataSourceField[0]);
  }

  @Override
  public ListGridField[] defineListGridFields() {
    CellFormat cellformat= new CellFormat();
    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f;

    // Shows the numeric novelty id, right-aligned like the other numbers.
    f = new ListGridField(Fields.id_novedad_kardex.toString(),
        "Nov. Kardex", 80);
    f.setAlign(Alignment.RIGHT);
    
    fields.add(f);

    f = new ListGridField(Fields.fecha.toString(), "Fecha Novedad", 100);
    f.setAlign(Alignment.CENTER);
    fields.add(f);

    // Shows tipo_doc, a name from the undeclared group, instead of the numeric tipo_doc_sop.
    f = new ListGridField(Fields.tipo_doc.toString(),
        "Tipo Doc. Sop.", 130);
    fields.add(f);
    
    f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Documento", 110);
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    
    f = new ListGridField(Fields.numero_doc.toString(),
        "No. Doc. Sop.", 120);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);
    
    f = new ListGridField(Fields.observaciones.toString(),
        "Observaciones");
    fields.add(f);
    
    f = new ListGridField(Fields.completo_pago.toString(),
        "Fondo", 250);
    fields.add(f);
    
    // The only use of cellformat: the amount is rendered with the MONEY cell format.
    f = new ListGridField(Fields.valor.toString(),
        "Valor Pago", 120);
    f.setCellFormatter(cellformat.buildCellFormatter(
        new CellFormat.Format[] { CellFormat.Format.MONEY }));
    f.setAlign(Alignment.RIGHT);
    fields.add(f);

    return fields.toArray(new ListGridField[0]);
  }
  
  @Override
  public FormItem[] defineReplaceFieldItem() {
    
    // Bound to id_novedad_kardex but invisible, so the value is carried along without being shown.
    CcTextItem id_novedad_kardex = new CcTextItem(Fields.id_novedad_kardex.toString(),
        "id_novedad_kardex");
    id_novedad_kardex.setVisible(false);
    
    CcDateItem fecha = new CcDateItem(Fields.fecha.toString(),
        "Fecha Novedad", false);
    // Disabled, so the novelty date is shown but cannot be edited.
    fecha.setDisabled(true);
    
    CCTsTd tipo_doc_sop = new CCTsTd();
    tipo_doc_sop.setTitle("Tipo Documento Soporte");
    tipo_doc_sop.setName(Fields.tipo_doc_sop.toString());
    
    CcTextItem numero_doc = new CcTextItem(Fields.numero_doc.toString(),
        "Documento Soporte");
    numero_doc.setWidth(150);

    CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(),
        "Fecha Soporte", false);
    
    // A TextAreaItem named from UltimosValoresDS.Fields.observaciones; toString gives
    // "observaciones", which matches this class's field.
    TextAreaItem observaciones  = new TextAreaItem(
        UltimosValoresDS.Fields.observaciones.toString(), "Observaciones");
    observaciones.setLength(500);
    observaciones.setWidth(600);
    observaciones.setHeight(50);
    observaciones.setColSpan(4);
    
    CcMaestroFondos id_mae_fondos = new CcMaestroFondos();
    
    CcTextItem valor = new CcTextItem(Fields.valor.toString(),
      "Valor Pago");
    valor.setMoney(true);
    valor.setWidth(200);
    // The filter accepts only digits and '.', so "1500.50" can be typed but a minus sign or comma
    // is rejected.
    valor.setKeyPressFilter("[0-9.]");
    valor.setOnClickClear(true); 
    
    FormItem[] array = { 
        id_novedad_kardex,
        fecha,
        tipo_doc_sop,
        numero_doc,
        fecha_doc,
        observaciones,
        id_mae_fondos,
        valor,
        };
    return array;
  }
}
