/*
 * Declares the fields of the no_nivel_jerarquico module for the shared base data source: a hidden
 * integer key, a text code, a description and an attachment name. The grid shows only code and
 * description. In the edit form, code and description are disabled, so the attachment item is the
 * one a user edits. Clicking its icon opens a modal window that hosts a multi-file upload action
 * built around that same text item.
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

public class NivelJerarquicoDS extends BaseDataSource {
	
	/**
	 * Shared instance, created on the first getInstance call and returned unchanged on every later
	 * call.
	 */
	private static NivelJerarquicoDS instance;
	
	public static enum Fields {
		nivel,
		id_pn_jer,
		descripcion,
		adjunto,
		completo
	}
	
	public static NivelJerarquicoDS getInstance() {
		if (instance == null) {
            // No report name is passed, unlike sibling sources that reuse the module name as the
            // report name.
            instance = new NivelJerarquicoDS(BaseDataSource.TypeDS.CRUD, "no_nivel_jerarquico",null);
        }
		return instance;
	}
	
	/**
	 * The constructor is public, so other instances can be built alongside the shared one.
	 */
	public NivelJerarquicoDS(BaseDataSource.TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Hidden primary key. Fields constant names double as record attribute names through the
		// enum's default toString.
		f = new DataSourceField(Fields.nivel.toString(), FieldType.INTEGER, "Id Centro Trabajo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_pn_jer.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.adjunto.toString(), FieldType.TEXT, "Adjunto", 200);
		f.setRequired(true);
		fieldsDS.add(f);	

		return fieldsDS.toArray(new DataSourceField[0]);
	}          
    
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();	
		new CellFormat();
		ListGridField f;

	
		f = new ListGridField(Fields.id_pn_jer.toString(), "Código", 150);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {		
		
		// The code is capped at 9 characters and filtered to digits, but it is also disabled, so
		// it only displays the stored value.
		CcTextItem codigo = new CcTextItem(Fields.id_pn_jer.toString(), "Código");
		codigo.setLength(9);
		codigo.setKeyPressFilter("[0-9]");
		codigo.setWidth(50);
		codigo.setDisabled(true);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(100);
		descripcion.setDisabled(true);
		
		// These items are declared final because the anonymous icon handler below captures
		// winModal. The upload action receives the same text item it is attached to.
		final CcTextItem nombreArchivo= new CcTextItem(Fields.adjunto.toString(), "Adjunto Competencias");
		nombreArchivo.setColSpan(4);
		final WinModalFileUpload archivo = new WinModalFileUpload("modelos/nivel", nombreArchivo);
		final WinModal winModal = new WinModal();
		winModal.setHeight(250);
		// Multi-load is switched on before the action is handed to the window.
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		nombreArchivo.setIcons(new FormItemIcon());
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			
			@Override
			public void onIconClick(IconClickEvent event) {
				// Every click calls iniciarWinModal on the single window built here, so repeated
				// clicks reuse the same upload action.
				winModal.iniciarWinModal();
				
			}
		});
		nombreArchivo.setRequired(false);
        
		// Order here is code, description, attachment.
		FormItem[] array = {codigo, descripcion, nombreArchivo};
	
		return array;
	}
	
}
