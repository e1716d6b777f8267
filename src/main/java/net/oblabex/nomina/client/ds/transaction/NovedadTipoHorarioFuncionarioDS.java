/*
 * Defines how changes to an employee's schedule type are described, listed and edited on the
 * client, including whether remote work applies and on which weekdays. In the form, a multi-select
 * of day names writes a comma-separated list of day numbers into a hidden text item, and a grid
 * formatter turns those numbers back into names. Both conversions go through the Dias enum. A
 * checkbox redraws the form so the day picker appears, and becomes required, only while remote
 * work is ticked. getInstance lazily builds one shared CRUD instance that uses "no_nov_tip_hor" as
 * both module and report name.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.nomina.client.mod.cc.CcTipoHorario;

public class NovedadTipoHorarioFuncionarioDS extends BaseDataSource {
  /**
   * Kept as fields so the anonymous handlers created in defineReplaceFieldItem can reach one
   * another; each call replaces them.
   */
  private CcTipoHorario id_tipo_horario;
  private CanvasItem line_hor;
  private CheckboxItem aplica_teletrabajo;
  private CcTextItem observacion;
  private CcTextItem dias_teletrabajo;
  private SelectItem dias_teletrabajo_select;

  private CcTextItem doc_soporte;
  private CcDateItem fecha_proceso;
  private CcDateItem fecha_doc;
  private CcTextItem id_periodo;

  private static NovedadTipoHorarioFuncionarioDS instance = null;

  /**
   * Pairs the name offered in the day picker with the number that is stored. Both conversions
   * match on nombre, so changing a name changes both the option text and which stored number it
   * maps to.
   */
  protected enum Dias {
    LUNES("Lunes", 1), MARTES("Martes", 2), MIERCOLES("Miercoles", 3), JUEVES("Jueves", 4), VIERNES(
        "Viernes",
        5), SABADO("Sabados", 6), DOMINGO("Domingo", 7);
    private String nombre;
    private int numero;

    Dias(String nombre, int numero) {
      this.nombre = nombre;
      this.numero = numero;
    }

    public String getNombre() {
      return nombre;
    }

    public int getNumero() {
      return numero;
    }

  }

  /**
   * periodo and descripcion_h appear only as grid columns; dias_tele names the picker, while
   * dias_teletrabajo holds the stored day numbers.
   */
  public enum Fields {
    id_nov_tipo_horario,
    id_tipo_doc,
    num_doc,
    periodo,
    id_periodo,
    fecha,
    numero_doc,
    fecha_doc,
    observaciones,
    id_tipo_horario,
    aplica_teletrabajo,
    dias_teletrabajo,
    descripcion_h,
    line_hor,
    dias_tele

  }

  /**
   * Only the first call constructs the object, so every caller shares the same instance.
   */
  public static NovedadTipoHorarioFuncionarioDS getInstance() {
    if (instance == null) {
      instance = new NovedadTipoHorarioFuncionarioDS(TypeDS.CRUD, "no_nov_tip_hor", "no_nov_tip_hor");
    }
    return instance;
  }

  public NovedadTipoHorarioFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
    super(typeDS, mod_name, jasper_name);
  }

  @Override
  public DataSourceField[] defineDataSourceFields() {
    Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

    DataSourceField f = new DataSourceField(Fields.id_nov_tipo_horario.toString(), FieldType.INTEGER,
        "Id novedad funcionario");
    f.setPrimaryKey(true);
    f.setHidden(true);
    fieldsDS.add(f);

    // No lengths are given here; only num_doc, id_periodo and fecha are marked required.
    f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha ");
    f.setRequired(true);
    fieldsDS.add(f);

    f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "Numero de documento");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha de documento");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.line_hor.toString(), FieldType.TEXT, "Horario");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.id_tipo_horario.toString(), FieldType.INTEGER, "Tipo Horario");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.aplica_teletrabajo.toString(), FieldType.BOOLEAN, "Aplica teletrabajo");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.dias_teletrabajo.toString(), FieldType.TEXT, "Dias teletrabajo");
    fieldsDS.add(f);

    f = new DataSourceField(Fields.dias_tele.toString(), FieldType.TEXT, "Dias teletrabajo");
    fieldsDS.add(f);

    return fieldsDS.toArray(new DataSourceField[] {});
  }

  @Override
  public ListGridField[] defineListGridFields() {
    CellFormat cf = new CellFormat();

    Collection<ListGridField> fields = new ArrayList<ListGridField>();
    ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 120);
    f.setAlign(Alignment.RIGHT);
    fields.add(f);
    // The grid shows periodo, while the form edits the hidden id_periodo.
    f = new ListGridField(Fields.periodo.toString(), "Periodo", 100);
    fields.add(f);

    f = new ListGridField(Fields.fecha.toString(), "Fecha ", 120);
    f.setAlign(Alignment.CENTER);
    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
    fields.add(f);
    f = new ListGridField(Fields.fecha_doc.toString(), "Fecha dos", 120);
    f.setAlign(Alignment.CENTER);
    f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
    fields.add(f);
    f = new ListGridField(Fields.descripcion_h.toString(), "Tipo horario");
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    f = new ListGridField(Fields.aplica_teletrabajo.toString(), "Aplica teletrabajo", 200);
    // A true attribute shows "Activo"; any other value shows "Inactivo".
    f.setCellFormatter(new CellFormatter() {
      @Override
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        if (record.getAttributeAsBoolean(Fields.aplica_teletrabajo.toString())) {
          return "Activo";
        } else {
          return "Inactivo";
        }
      }
    });
    f.setAlign(Alignment.CENTER);
    fields.add(f);
    f = new ListGridField(Fields.dias_teletrabajo.toString(), "Dias teletrabajo");
    // Trace for "1, 3, ": trimming gives "1, 3,", and splitting gives "1" and " 3", the trailing
    // empty piece being dropped. The second piece is trimmed to "3", so the cell shows " Lunes,
    // Miercoles, ". Names follow enum order, not stored order, and a null value becomes "" so
    // nothing matches.
    f.setCellFormatter(new CellFormatter() {
      @Override
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        // Translates the stored day numbers back into day names
        String resul = " ";
        resul = record.getAttributeAsString(Fields.dias_teletrabajo.toString());
        resul = resul == null ? "" : resul.trim();
        String[] ary = resul.split(",");
        String acuma = " ";
        if (ary.length > 0) {
          for (Dias dia : Dias.values()) {

            for (int i = 0; i < ary.length; i++) {
              String d = String.valueOf(dia.getNumero());

              // The first piece is left as is because the whole string was already trimmed at its
              // start.
              if (i == 0) {
                ary[i] = ary[i];

              } else {
                ary[i] = ary[i].replace(",", "");
                ary[i] = ary[i].trim();

              }

              if (ary[i].equals(d)) {

                acuma = acuma + dia.getNombre() + ", ";
              }
            }

          }
        }
        // acuma starts as a single space, so an unchanged value means no number matched any day.
        if (!acuma.equals(" ")) {
          return acuma;
        }
        return "Sin dias";
      }
    });
    fields.add(f);

    return fields.toArray(new ListGridField[] {});
  }

  @Override
  public FormItem[] defineReplaceFieldItem() {

    // A separator line titled Horario, spanning four columns.
    line_hor = new LineItem(Fields.line_hor.toString(), "Horario").getLine();
    line_hor.setColSpan(4);
    line_hor.setVisible(true);

    id_periodo = new CcTextItem(Fields.id_periodo.toString(), "Periodo");
    id_periodo.setVisible(false);
    // The period comes from the application property id_periodo, read when the form is built.
    id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));

    id_tipo_horario = new CcTipoHorario();
    id_tipo_horario.setName(Fields.id_tipo_horario.toString());
    id_tipo_horario.setTitle("Tipo Horario");
    id_tipo_horario.setRequired(true);

    observacion = new CcTextItem(Fields.observaciones.toString(), "Observaciones");
    doc_soporte = new CcTextItem(Fields.numero_doc.toString(), "Nro. documento soporte");

    // Hidden and disabled, so users cannot type in it; its value comes only from the picker's
    // changed handler or from a loaded record.
    dias_teletrabajo = new CcTextItem(Fields.dias_teletrabajo.toString(), "Dias de teletrabajo");
    dias_teletrabajo.setVisible(false);
    dias_teletrabajo.setOnClickClear(true);
    dias_teletrabajo.setDisabled(true);

    // Options are the day names in enum order, Monday through Sunday.
    String[] d_t = { Dias.LUNES.getNombre(), Dias.MARTES.getNombre(), Dias.MIERCOLES.getNombre(),
        Dias.JUEVES.getNombre(), Dias.VIERNES.getNombre(), Dias.SABADO.getNombre(), Dias.DOMINGO.getNombre() };
    dias_teletrabajo_select = BuilSelectItem.buildSelectItemMultiplePickList(Fields.dias_tele.toString(),
        "Dias de teletrabajo", d_t, null);

    // Trace: picking Martes and Viernes stores "2, 5, ", in enum order whatever the click order.
    // Clearing every choice leaves acum null, which stores "". The trailing ", " is tolerated by
    // the grid formatter's trim and split.
    dias_teletrabajo_select.addChangedHandler(new ChangedHandler() {

      @Override
      public void onChanged(ChangedEvent event) {
        // Stores the selected days as a comma-separated list of day numbers
        String[] s = dias_teletrabajo_select.getValues();
        String acum = null;
        for (Dias dia : Dias.values()) {

          for (int i = 0; i < s.length; i++) {
            if (s[i].equals(dia.getNombre())) {
              acum = (acum == null ? "" : acum) + dia.getNumero() + ", ";
            }
          }
        }
        if (acum != null) {

          dias_teletrabajo.setValue(acum);
        } else {
          dias_teletrabajo.setValue("");
        }
      }
    });

    fecha_proceso = new CcDateItem(Fields.fecha.toString(), "Fecha proceso", true);
    fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha documento", true);
    aplica_teletrabajo = new CheckboxItem(Fields.aplica_teletrabajo.toString(), "Aplica teletrabajo");
    aplica_teletrabajo.setDefaultValue(false);
    // Redrawing on change makes the form re-evaluate the picker's show-if condition each time the
    // box is toggled.
    aplica_teletrabajo.setRedrawOnChange(true);
    // When remote work is unticked, the condition clears both day items and drops the required
    // flag, so the form can be saved without days. When it is ticked, a day selection becomes
    // mandatory.
    dias_teletrabajo_select.setShowIfCondition(new FormItemIfFunction() {

      @Override
      public boolean execute(FormItem item, Object value, DynamicForm form) {
        if (!aplica_teletrabajo.getValueAsBoolean()) {
          dias_teletrabajo.clearValue();
          dias_teletrabajo_select.clearValue();
          dias_teletrabajo_select.setRequired(false);
          return false;
        }
        dias_teletrabajo_select.setRequired(true);
        return true;
      }
    });

    // Both day items are included: the picker for input, and the hidden text item that holds the
    // stored numbers.
    FormItem[] array = { line_hor, id_periodo, id_tipo_horario, observacion, doc_soporte, dias_teletrabajo,
        dias_teletrabajo_select, fecha_proceso, fecha_doc, aplica_teletrabajo };
    return array;
  }

}
