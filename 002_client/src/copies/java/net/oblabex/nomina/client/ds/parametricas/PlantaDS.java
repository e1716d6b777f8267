/*
 * Describes planta records as a CRUD data source for module no_planta, with no report name. There
 * is one hidden integer key and twelve further fields, all marked required, and adjunto is the
 * only one left visible. The grid shows four of those fields. The replacement form items show
 * n_cargos and comentario as disabled boxes, plus an attachment box whose icon opens a modal
 * file-upload window. getInstance lazily builds one shared instance, and the three define methods
 * describe that object's fields, columns and form items.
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

public class PlantaDS extends BaseDataSource {

	/**
	 * Each constant's toString() is the record key used by all three define methods, so renaming a
	 * constant renames the field in the data source, the grid and the form at once.
	 */
	public enum Fields {
		id_planta, id_clasi_p, id_clase_p, fecha_i, fecha_f, n_cargos, comentario, id_norma, id_orden, id_tipo_p, dependencia,superior_i,adjunto 
		
	};

	public PlantaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	private static PlantaDS instance;

	/**
	 * Builds the instance on the first call and returns that same object on every later call; the
	 * constructor stays public, so other instances with different settings can still be made.
	 */
	public static PlantaDS getInstance() {
		if (instance == null) {
			instance = new PlantaDS(TypeDS.CRUD, "no_planta", null);
		}
		return instance;
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
	

		// The key is hidden, so it never appears as a visible column or editor, yet it still
		// identifies each record.
		f = new DataSourceField(Fields.id_planta.toString(), FieldType.INTEGER,
				"Id Planta");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The fourth constructor argument is the field length: 20 here and 200 for every field
		// below; this field, like most others, is required but hidden.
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


		f = new DataSourceField(Fields.fecha_i.toString(),
				FieldType.DATE, "Fecha de Creación", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_f.toString(),
				FieldType.DATE, "Fecha de Cierre", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.n_cargos.toString(),
				FieldType.INTEGER, "Total de cargos por Norma", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.comentario.toString(),
				FieldType.TEXT, "Comentario", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_norma.toString(),
				FieldType.INTEGER, "Id Norma", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_orden.toString(),
				FieldType.INTEGER, "Orden", 200);
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_p.toString(),
				FieldType.INTEGER, "Tipo de Planta", 200);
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
		
		// Unlike the fields above, adjunto is not hidden, and it is the key that the attachment
		// text item in defineReplaceFieldItem is bound to.
		f = new DataSourceField(Fields.adjunto.toString(),
				FieldType.TEXT, "Adjunto", 200);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The ArrayList keeps insertion order, so the returned array lists fields in the order
		// they were added above.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cellFormat = new CellFormat();
		
		// Columns appear in the order they are added: description, total, creation date, closing
		// date; the description column gets no width argument, unlike the other three.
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
		

		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// n_cargos takes at most 9 characters and its key filter lets through digits only, so
		// typing 12a leaves 12; being disabled, it shows the value but cannot be edited.
		final CcTextItem n_cargos = new CcTextItem(Fields.n_cargos
				.toString(), "Código");
		n_cargos.setLength(9);
		n_cargos.setKeyPressFilter("[0-9]");
		n_cargos.setWidth(50);
		n_cargos.setDisabled(true);

		CcTextItem comentario = new CcTextItem(Fields.comentario.toString(), "Descripción");
		comentario.setLength(100);
		comentario.setDisabled(true);
		
		final CcTextItem nombreArchivo = new CcTextItem(
				Fields.adjunto.toString(), "Adjunto Competencias Comunes");
		nombreArchivo.setColSpan(4);

		// The upload action is built with a path string and with the nombreArchivo item it is
		// attached to.
		final WinModalFileUpload archivo = new WinModalFileUpload("modelos/nivel",nombreArchivo);
		
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		
		// Multi-file loading is switched on before the action is handed to the modal window.
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		FormItemIcon formItemIcon = new FormItemIcon();
		nombreArchivo.setIcons(formItemIcon);
		// The handler captures the final winModal, so every icon click reopens that one window
		// through iniciarWinModal rather than building a new one.
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});

		// The form item is set as not required, even though the data source field adjunto is
		// marked required.
		nombreArchivo.setRequired(false);


		// The array order sets the order of the replacement items: count, description, attachment.
		FormItem[] array = { n_cargos, comentario, nombreArchivo };
		return array;
	}

}
