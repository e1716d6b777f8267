/*
 * Describes staffing-plan records for a SmartGWT data source, registered through getInstance as
 * TypeDS.CRUD with module "no_planta" and a null report name. The schema hides every field except
 * adjunto and marks all but the key and estado as required. The grid shows five of them:
 * description, total positions, creation and closing dates, and estado. The edit form returns
 * three items: two disabled text items for n_cargos and comentario, and an adjunto text item whose
 * icon opens a modal window carrying a file-upload action bound to that same item.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;

/**
 * DS para Planta de Personal
 *
 */
public class PlantaDS extends BaseDataSource {

    /**
     * Atributos DS
     */
    public static enum Fields {

        id_planta,
        id_clasi_p,
        id_clase_p,
        fecha_i,
        fecha_f,
        n_cargos,
        comentario,
        id_norma,
        id_orden,

        id_tipo_p,
        dependencia,
        superior_i,
        adjunto,

        codigo,
        /**
         * The comma before the semicolon is legal Java and adds no constant.
         */
        estado, ;
    }

    /**
     * Shared instance, null until the first getInstance call.
     */
    private static PlantaDS instance;

    public static PlantaDS getInstance() {
        if (instance == null) {
            // The report name is passed as null, unlike the period data sources, which pass their
            // module name.
            instance = new PlantaDS(TypeDS.CRUD, "no_planta", null);
        }
        return instance;
    }

    /**
     * Constructor de la clase, crea el nuevo DataSource
     *
     * @param prtypeDS
     * @param prmod
     * @param prjasperName
     */
    public PlantaDS(TypeDS prtypeDS, String prmod, String prjasperName) {
        super(prtypeDS, prmod, prjasperName);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        /*
         * Definicion de los campos del DS
         */

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        f = new DataSourceField(Fields.id_planta.toString(), FieldType.INTEGER,
                "Id Planta");
        // Hidden integer key with no grid column or form item.
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_clasi_p.toString(),
                FieldType.INTEGER, "Clasificación Planta", 20);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_clase_p.toString(),
                FieldType.INTEGER, "Clase de Planta  ", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_i.toString(), FieldType.DATE,
                "Fecha de Creación", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.fecha_f.toString(), FieldType.DATE,
                "Fecha de Cierre", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.n_cargos.toString(),
                FieldType.INTEGER, "Total de Cargos por Norma", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.comentario.toString(),
                FieldType.TEXT, "Comentario", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_norma.toString(), FieldType.INTEGER,
                "Id Norma", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_orden.toString(), FieldType.INTEGER,
                "Orden", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_p.toString(), FieldType.INTEGER,
                "Tipo de Planta", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.dependencia.toString(),
                FieldType.TEXT, "Dependencia", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.superior_i.toString(),
                FieldType.TEXT, "Superior", 200);
        f.setRequired(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // adjunto is the only field both required and left visible; it is the one the form lets
        // the user fill through the upload window.
        f = new DataSourceField(Fields.adjunto.toString(),
                FieldType.TEXT, "Adjunto", 200);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.estado.toString(),
                FieldType.BOOLEAN, "Estado", 1);
        f.setHidden(true);
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        /*
         * Definicion de los campos de la tabla
         */
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        CellFormat cellformat = new CellFormat();

        ListGridField f;

        // The comment field is shown as "Descripción" and, having no width, uses the grid's
        // default sizing.
        f = new ListGridField(Fields.comentario.toString(), "Descripción");
        fields.add(f);

        f = new ListGridField(Fields.n_cargos.toString(),
                "Total de cargos", 100);
        fields.add(f);

        f = new ListGridField(Fields.fecha_i.toString(),
                "Fecha de Creación", 150);
        fields.add(f);

        f = new ListGridField(Fields.fecha_f.toString(),
                "Fecha de Cierre", 150);
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado", 150);
        fields.add(f);

        return fields.toArray(new ListGridField[]{});
    }

    /**
     * Items del formulario de edicion
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {

        // Bound to n_cargos but labelled "Código"; input is capped at 9 characters and digits, and
        // the item is disabled, so the form only displays the value.
        CcTextItem n_cargos = new CcTextItem(Fields.n_cargos.toString(),
                "Código");
        n_cargos.setLength(9);
        n_cargos.setKeyPressFilter("[0-9]");
        n_cargos.setWidth(50);
        n_cargos.setDisabled(true);

        CcTextItem comentario = new CcTextItem(Fields.comentario.toString(),
                "Descripción");
        // Capped at 100 characters and disabled, so like n_cargos it is shown but not edited.
        comentario.setLength(100);
        comentario.setDisabled(true);

        CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(),
                "Adjunto Competencias Comunes");
        nombreArchivo.setColSpan(4);
        // The upload action receives the adjunto item itself along with the "modelos/nivel" path.
        WinModalFileUpload archivo = new WinModalFileUpload("modelos/nivel",
                nombreArchivo);
        // Declared final so the anonymous click handler below can capture it.
        final WinModal winModal = new WinModal();
        winModal.setHeight(250);

        archivo.setMultiCarga(true);
        // The window is given the upload action before any click can open it; the handler only
        // starts the window.
        winModal.setWinModalAcciones(archivo);

        // El icono abre la ventana de carga de archivos
        FormItemIcon Archivo = new FormItemIcon();
        nombreArchivo.setIcons(Archivo);
        // Each icon click calls iniciarWinModal on the single window built in this method, so
        // every opening reuses the same window and upload action.
        nombreArchivo.addIconClickHandler(new IconClickHandler() {

            public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });

        // Not required at form level, while the schema field adjunto is marked required.
        nombreArchivo.setRequired(false);

        // Only these three items make up the edit form; the other schema fields have no item here.
        FormItem[] array = {n_cargos, comentario, nombreArchivo};
        return array;
    }
}
