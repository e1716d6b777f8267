/*
 * Describes hierarchical levels for the CRUD module "no_nivel_jerarquico", each with an attached
 * file name. The schema holds a hidden integer key nivel plus code, description and attachment,
 * and all three of those are required. The grid lists only code and description. On the edit form,
 * code and description are disabled, so only the attachment item can be edited, and an icon on
 * that item hands it to an upload action shown in a modal window.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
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

public class NivelJerarquicoDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call; the public constructor still allows other instances.
	 */
	private static NivelJerarquicoDS instance = null;

	public static NivelJerarquicoDS getInstance() {
		if (instance == null) {
			instance = new NivelJerarquicoDS(BaseDataSource.TypeDS.CRUD,
					"no_nivel_jerarquico", null);
		}
		return instance;
	}
	
	public NivelJerarquicoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public enum Fields {
		nivel,
		id_pn_jer,
		descripcion,
		adjunto,

		completo


	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Integer key nivel, hidden; the form below has no item for it.
		f = new DataSourceField(Fields.nivel.toString(), FieldType.INTEGER,
				"Id Centro Trabajo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		// id_pn_jer is TEXT with length 20, so a digits-only code is kept as a string, leading
		// zeros included.
		f = new DataSourceField(Fields.id_pn_jer.toString(), FieldType.TEXT,
				"C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripci\u00f3n",200);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT,
				"Adjunto",200);
		f.setRequired(true);
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat cf = new CellFormat();

		// The code column is fixed at 150 px and description takes the remaining width; adjunto is
		// not shown in the grid.
		f = new ListGridField(Fields.id_pn_jer.toString(), "C\u00f3digo",150);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// setLength(9) caps the code at nine characters and the key filter admits only digits;
		// both matter only if the item is enabled, since setDisabled(true) follows.
		CcTextItem codigo = new CcTextItem(Fields.id_pn_jer.toString(), "C\u00f3digo");
		codigo.setLength(9);
		codigo.setKeyPressFilter("[0-9]");
		codigo.setWidth(50);
		codigo.setDisabled(true);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(100);
		descripcion.setDisabled(true);
		
		// Holds the attachment name and spans four form columns; the upload action receives it
		// cast to TextItem, so CcTextItem has to stay a TextItem for the cast to hold.
		CcTextItem nombreArchivo = new CcTextItem(Fields.adjunto.toString(), "Adjunto Competencias");
		nombreArchivo.setColSpan(4);
		
		// Upload action bound to the "modelos/nivel" path and to the name item it writes to.
		final WinModalFileUpload archivo = new WinModalFileUpload("modelos/nivel", 
				(TextItem) nombreArchivo);
		
		// final because the anonymous IconClickHandler captures it; one window is built for each
		// call of this method and reopened on every icon click.
		final WinModal winModal = new WinModal();
        winModal.setHeight(250);
        // Multiple-file loading is switched on before the action is attached to the window.
        archivo.setMultiCarga(true);
        winModal.setWinModalAcciones(archivo);
        
        // the icon opens the upload window that fills the attachment name
        nombreArchivo.setIcons(new FormItemIcon[]{new FormItemIcon()});
        nombreArchivo.addIconClickHandler(new IconClickHandler() {
            
			public void onIconClick(IconClickEvent event) {
                winModal.iniciarWinModal();
            }
        });
        
        nombreArchivo.setRequired(false);	

		// The array order sets the order of the items on the form.
		return new FormItem[] {codigo, descripcion, nombreArchivo};
	}

}
