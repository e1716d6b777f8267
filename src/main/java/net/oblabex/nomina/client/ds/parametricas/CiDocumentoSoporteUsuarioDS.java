/*
 * Declares the client data source for user support documents under the module name
 * ci_documento_soporte_usuario, which a single shared instance serves. defineDataSourceFields
 * gives the record layout: a hidden integer key plus a required tercero id, document type id and
 * attachment text of up to 1000 characters. defineListGridFields picks the grid columns.
 * defineReplaceFieldItem builds a document-type selector and an attachment item whose value comes
 * from a modal PDF upload window. Each call to defineReplaceFieldItem overwrites the adjunto and
 * id_tipo_doc fields with new widgets.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.mod.cc.CcCiTipoDocumentoSoporte;

public class CiDocumentoSoporteUsuarioDS extends BaseDataSource {

	/**
	 * Names used as field keys; usuario, tipo_documento and fecha_sys appear only as grid columns
	 * and are not declared in defineDataSourceFields.
	 */
	public static enum Fields { id, id_mae_ter, adjunto, id_tipo_doc, fecha_sys,usuario,tipo_documento }
	/**
	 * Holds the attachment item from the latest defineReplaceFieldItem call, or null before the
	 * first call.
	 */
	private CcTextItem adjunto;
	private CcCiTipoDocumentoSoporte id_tipo_doc;
	private static CiDocumentoSoporteUsuarioDS instance;
	
	/**
	 * The first call creates the instance as a CRUD data source with no jasper name, and later
	 * calls return that same object.
	 */
	public static CiDocumentoSoporteUsuarioDS getInstance() {
		if (instance == null) {
			instance = new CiDocumentoSoporteUsuarioDS(TypeDS.CRUD, "ci_documento_soporte_usuario" ,null);
		}
		return instance;
	}
	
	public CiDocumentoSoporteUsuarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id.toString(),
				FieldType.INTEGER, "Id");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Tercero");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo  Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The 1000 passed here is the field length, so the stored attachment value can be up to
		// 1000 characters long.
		f = new DataSourceField(Fields.adjunto.toString(),FieldType.TEXT, "Adjunto", 1000);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellFormat = new CellFormat();
		ListGridField f = null;
		
		// The usuario, tipo_documento and fecha_sys columns have no matching DataSourceField, so
		// this grid shows them only if fetched records carry those keys.
		f = new ListGridField(Fields.usuario.toString(), "Usuario", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_documento.toString(), "Tipo Documento");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_sys.toString(), "Fecha Creación", 200);
		
		fields.add(f);
		
		f = new ListGridField(Fields.adjunto.toString(), "Adjunto", 200);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		
		id_tipo_doc = new CcCiTipoDocumentoSoporte();
		id_tipo_doc.setTitle("Tipo Documento Soporte");
		id_tipo_doc.setName(Fields.id_tipo_doc.toString());
		// The time code is taken once here, so every upload made through this form's window shares
		// the same name prefix, for example the code followed by " Adjunto_Soporte_Usuario".
		String codigoTimeLog = DateToolSH.getcodigoTimeLog(new Date());
		String nombre_adj = codigoTimeLog;
		// Restricts the upload window to PDF files; the same array is passed to setValidExtensions
		// twice below.
		final String[] extention = new String[]{"pdf"};
		adjunto =new CcTextItem(Fields.adjunto.toString(), "Adjunto Soporte de Usuario");
		// Always returns true, so the attachment item is shown whatever the form's values are.
		adjunto.setShowIfCondition(new FormItemIfFunction() {
	          @Override
	          public boolean execute(FormItem item, Object value, DynamicForm form) {
	              return true;
	          }
	     });	
		
		WinModalFileUpload archivo_cab  = new WinModalFileUpload("documento_soporte", adjunto,nombre_adj+ " Adjunto_Soporte_Usuario");
		final WinModal winModal_cab  = new WinModal();
		winModal_cab .setHeight(250);
		archivo_cab.setMultiCarga(false);
		adjunto.setOnClickClear(true);
		archivo_cab.habilitarNuevaCarga();
		winModal_cab.setWinModalAcciones(archivo_cab);
		archivo_cab.setValidExtensions(extention);
		
		archivo_cab.setBloquedar_text(false);
		adjunto.setIcons(new FormItemIcon());
		// Clicking the item's icon opens the modal upload window, which fills adjunto with the
		// uploaded file's value.
		adjunto.addIconClickHandler(new IconClickHandler()
		{	
			@Override
			public void onIconClick(IconClickEvent event)
				{
				winModal_cab .iniciarWinModal();
				}
		});
		// The value is set by the upload window, not typed
		adjunto.setKeyPressFilter("[]");
		archivo_cab.setValidExtensions(extention);
		adjunto.setRequired(false);
		adjunto.setColSpan(4);
		
		
		// Only the type selector and attachment are replaced, so the other fields keep whatever
		// items the base class supplies.
		FormItem[] array = new FormItem[] {id_tipo_doc, adjunto };
		
		return array;
	}

	

}
