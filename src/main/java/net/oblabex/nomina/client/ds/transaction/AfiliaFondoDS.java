/*
 * Defines the client data source for the "afilia_fondo" module, a shared lazily created instance
 * whose overrides supply record fields, grid columns and form items for a fund affiliation.
 * Building the form stores its key items in instance fields and wires them together. The fund
 * lookup is filtered by the class and operation-centre items, changing the class resets the
 * contribution type and its afecta_riesgo filter, and a checkbox governs the retirement date.
 * Public show and hide methods switch between a previous-retirement layout and one with class,
 * fund and entry date locked, so defineReplaceFieldItem must run before them.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.nomina.client.mod.cc.CcCentroTrabajo;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class AfiliaFondoDS extends BaseDataSource {

    /**
     * Shared instance from getInstance. The item fields below belong to it, so each new form built
     * through it replaces them.
     */
    private static AfiliaFondoDS instance = null;
    /**
     * Items created in defineReplaceFieldItem and kept for its handlers and for the show and hide
     * methods. They stay null until that method runs, and each later call points them at the
     * newest form's items.
     */
    private CcDateItem fecha_retiro;
    private CcDateItem fecha_retiro_ant;
    private CanvasItem line;
    private CanvasItem line2;
    private BooleanItem si_fecha_retiro;
    private CcClaseFondo claFondo;
    private CcMaestroFondos maefondos;
    private CcDateItem fecha_ingreso;
    private CcTipoAporte tipAporte;

    /* Variables Accesibles de Module -  ATRIBUTO  Debe ser el mismo Definido en la entidad */
    public static enum Fields {

        /**
         * linea, linea2 and si_fecha_retiro name the two separator items and the checkbox, so
         * these form-only items also have constants here. All names are used verbatim via
         * toString().
         */
        id_cen_op, linea, linea2, si_fecha_retiro, id_afilia_fondo, id_tipo_doc, num_doc,
        id_clase_fondo, id_mae_fondos, num_afiliacion, numero_doc, fecha_doc, fecha_ingreso,
        fecha_retiro, fecha_retiro_ant, id_tipo_aporte, centro_trabajo, riesgo, estado, nombre_completo, codigo_clase,
        descripcion_clase, completo_clase, codigo_fondo,
        razon_social, completo_fondo, codigo_aporte, descripcion_aporte, completo_aporte, id_periodo
    }

    public static AfiliaFondoDS getInstance() {
        if (instance == null) {
            instance = new AfiliaFondoDS(TypeDS.CRUD, "afilia_fondo", null);
        }
        return instance;
    }

    public AfiliaFondoDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

        DataSourceField f;

        // Text fields whose names match the two separator items built for the form. Neither is
        // required or hidden.
        f = new DataSourceField(Fields.linea.toString(), FieldType.TEXT, "linea");
        fieldsDS.add(f);

        // The previous fund's retirement date and the current retirement date are two separate
        // DATE fields that share the title "Fecha Retiro".
        f = new DataSourceField(Fields.fecha_retiro_ant.toString(), FieldType.DATE, "Fecha Retiro");
        fieldsDS.add(f);

        // The affiliation id is the only primary key and is hidden.
        f = new DataSourceField(Fields.id_afilia_fondo.toString(), FieldType.INTEGER, "Id Afilia Fondo");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.linea2.toString(), FieldType.TEXT, "linea2");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
        f.setRequired(true);
        fieldsDS.add(f);

        // Required fields are document type, document number, fund class, fund, entry date and
        // contribution type. Every other field may be left empty.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Id Clase Fondo");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "Id Fondo");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "Fecha Ingreso");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.num_afiliacion.toString(), FieldType.TEXT, "No. Afiliación", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Id Tipo Aporte");
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.centro_trabajo.toString(), FieldType.INTEGER, "Centro de Trabajo");
        fieldsDS.add(f);

        // Risk is declared as an INTEGER with length 1.
        f = new DataSourceField(Fields.riesgo.toString(), FieldType.INTEGER, "Riesgo", 1);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.si_fecha_retiro.toString(), FieldType.BOOLEAN, "Retiro de Fondo");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_retiro.toString(), FieldType.DATE, "Fecha Retiro");
        fieldsDS.add(f);

        // State and period are hidden. id_cen_op matches the name of the operation-centre text
        // item in the form.
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "id_cen_op");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});

    }

    @Override
    public ListGridField[] defineListGridFields() {

        CellFormat cellformat = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        ListGridField f;

        // Class, fund and contribution type are shown through the combined completo_* names, which
        // are in Fields but not declared as record fields.
        f = new ListGridField(Fields.completo_clase.toString(), "Clase Fondo", 150);
        fields.add(f);

        f = new ListGridField(Fields.completo_fondo.toString(), "Fondo");
        fields.add(f);

        f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.num_afiliacion.toString(), "No. Afiliación", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.completo_aporte.toString(), "Tipo Aporte", 150);
        fields.add(f);

        f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro");
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado");
        f.setHidden(true);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});

    }

    @Override
    public FormItem[] defineReplaceFieldItem() {

        // The only wiring for this item is as a filter source for the fund lookup. It is also
        // placed in the returned form.
        CcTextItem id_cen_op = new CcTextItem("id_cen_op", "id_cen_op");

        // Both separators start visible. showItems, hideItems and the retiro methods later toggle
        // only the first one.
        line = new LineItem(Fields.linea.toString(), "Datos Retiro Fondo Anterior").getLine();
        line.setVisible(true);

        line2 = new LineItem(Fields.linea2.toString(), "Datos Afiliación Fondo").getLine();
        line2.setVisible(true);

        fecha_ingreso = new CcDateItem(Fields.fecha_ingreso.toString(), "Fecha Ingreso", false);

        CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", false);

        fecha_retiro = new CcDateItem(Fields.fecha_retiro.toString(), "Fecha Retiro", false);

        fecha_retiro_ant = new CcDateItem(Fields.fecha_retiro_ant.toString(), "Fecha Retiro Anterior", false);

        si_fecha_retiro = new BooleanItem(Fields.si_fecha_retiro.toString(), "Retiro de Fondo");
        // Redrawing on change makes the form rerun the retirement date's show-if function each
        // time the checkbox is toggled. The false default makes that date start hidden.
        si_fecha_retiro.setRedrawOnChange(true);
        si_fecha_retiro.setDefaultValue(false);

        fecha_retiro.setShowIfCondition(new FormItemIfFunction() {

            @Override
            public boolean execute(FormItem item, Object value, DynamicForm form) {

                // Each time the form evaluates visibility, a hidden retirement date is cleared.
                // It also switches the date item to its picker when shown, or to a text field
                // when hidden.
                boolean mostrar = (Boolean) si_fecha_retiro.getValue();
                // For example, if a date was picked and the box is then unchecked, the next redraw
                // clears the date, so the form no longer holds a value for a hidden item.
                if (!mostrar) {
                    fecha_retiro.clearValue();
                }
                fecha_retiro.setUseTextField(!mostrar);

                return mostrar;

            }

        });

        claFondo = new CcClaseFondo();

        maefondos = new CcMaestroFondos();
        // A click on the class lookup clears the chosen fund, because the fund list depends on the
        // class through the filter registered below.
        claFondo.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {

                maefondos.clearValue();

            }

        });

        // The fund lookup is filtered by the current values of the class item and the
        // operation-centre item.
        maefondos.addItemFiltro(claFondo);
        maefondos.addItemFiltro(id_cen_op);
        maefondos.addAttributeFilter("_filtroNull", "NULL ");

        tipAporte = new CcTipoAporte();

        CcCentroTrabajo centro_trabajo = new CcCentroTrabajo();
        centro_trabajo.setName("centro_trabajo");

        // Each change clears the contribution type, then adds an afecta_riesgo filter. The value
        // is "1" when the class value equals "3" ignoring case, and "0" otherwise, including when
        // no class is set. For example, class "3" gives "1" and class "1" gives "0".
        claFondo.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {

                tipAporte.clearValue();

                if (claFondo.getValueAsString() != null) {

                    if (claFondo.getValueAsString().equalsIgnoreCase("3")) {

                        tipAporte.addAttributeFilter("afecta_riesgo", "1");

                    } else {

                        tipAporte.addAttributeFilter("afecta_riesgo", "0");

                    }

                } else {

                    tipAporte.addAttributeFilter("afecta_riesgo", "0");

                }

            }

        });

        // id_cen_op, fecha_doc and centro_trabajo are local items, not kept in fields, so the show
        // and hide methods cannot reach them.
        FormItem[] array = new FormItem[]{
           id_cen_op,line, line2, maefondos, claFondo, tipAporte, centro_trabajo, fecha_ingreso, fecha_doc,
           fecha_retiro, fecha_retiro_ant, si_fecha_retiro
        };
        return array;
    }

    /**
     * Layout for entering the previous fund's retirement. It shows the first separator and the
     * previous retirement date, hides the checkbox and the current retirement date, and unlocks
     * class, fund and entry date.
     */
    public void showItems() {

        line.show();

        si_fecha_retiro.hide();

        // The current retirement date is set invisible here, just as in hideItems.
        fecha_retiro.setVisible(false);

        fecha_retiro_ant.show();

        claFondo.enable();

        maefondos.enable();

        fecha_ingreso.enable();
    }

    /**
     * Opposite layout. It hides the separator and the previous retirement date, shows the
     * checkbox, locks class, fund and entry date, and resets the contribution type.
     */
    public void hideItems() {

        line.hide();

        si_fecha_retiro.show();

        fecha_retiro.setVisible(false);

        fecha_retiro_ant.hide();

        claFondo.disable();

        maefondos.disable();

        fecha_ingreso.disable();

        tipAporte.clearValue();

        // Repeats the class change handler's logic against the current class value, so the filter
        // follows the class present when this runs even if no change event fired. Keep both copies
        // in step.
        if (claFondo.getValueAsString() != null) {

            if (claFondo.getValueAsString().equalsIgnoreCase("3")) {

                tipAporte.addAttributeFilter("afecta_riesgo", "1");

            } else {

                tipAporte.addAttributeFilter("afecta_riesgo", "0");

            }

        } else {

            tipAporte.addAttributeFilter("afecta_riesgo", "0");

        }
    }

    /**
     * Only the first separator and the previous retirement date are hidden here. The locks and the
     * checkbox stay as they are.
     */
    public void hideItemsRetiro() {

        line.hide();
        fecha_retiro_ant.hide();

    }

    /**
     * Counterpart of hideItemsRetiro. It shows the same two items and changes nothing else.
     */
    public void showItemsRetiro() {

        line.show();
        fecha_retiro_ant.show();

    }

}
