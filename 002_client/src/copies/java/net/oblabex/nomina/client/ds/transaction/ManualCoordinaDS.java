/*
 * Describes no_manual_coordina records to SmartGWT, with no report name. Each record links an area
 * and a norm type to a supporting document's number and date. The grid shows descripcion_area and
 * descripcion_tipo text instead of the stored ids. The form uses CcArea and CcTipoNorma pickers
 * for those ids, alongside a date item and a number item. ManualFuncionarioDS rows refer to these
 * records through id_manual_coordina.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcTipoNorma;

public class ManualCoordinaDS extends BaseDataSource {
	private static ManualCoordinaDS instance=null;

	public static ManualCoordinaDS getInstance(){
		if(instance==null){
			instance=new ManualCoordinaDS(TypeDS.CRUD,"no_manual_coordina",null);
		}
		return instance;
	}

	/**
	 * Only the first five constants get DataSourceField definitions; the two description constants
	 * are used only as grid columns.
	 */
	public enum Fields{
		id_manual_coordina,
		id_area,
		id_tipo_norma,
		num_doc_sop,
		fecha_doc_sop,

		//Campos requeridos de otros objetos
		descripcion_area,
		descripcion_tipo
	}

	public ManualCoordinaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		//Id primary key
		f=new DataSourceField(Fields.id_manual_coordina.toString(),FieldType.INTEGER,"Id Manual Coordina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//Id area
		f=new DataSourceField(Fields.id_area.toString(),FieldType.INTEGER,"Area");
		f.setRequired(true);
		fieldsDS.add(f);

		//Id tipo de norma
		f=new DataSourceField(Fields.id_tipo_norma.toString(),FieldType.INTEGER,"Tipo Documento Norma");
		f.setRequired(true);
		fieldsDS.add(f);

		//Fecha del documento
		f=new DataSourceField(Fields.fecha_doc_sop.toString(),FieldType.DATE,"Fecha Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		//Numero del documento
		f=new DataSourceField(Fields.num_doc_sop.toString(),FieldType.TEXT,"No. Documento",20);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;

		//Descripicion area
		f=new ListGridField(Fields.descripcion_area.toString(),"Area",250);
		fields.add(f);

		//Descripicion tipo de norma
		f=new ListGridField(Fields.descripcion_tipo.toString(),"Tipo Documento Norma");
		fields.add(f);

		//Numero de documento
		f=new ListGridField(Fields.num_doc_sop.toString(),"No. Documento");
		fields.add(f);

		//Fecha del documento
		f=new ListGridField(Fields.fecha_doc_sop.toString(),"Fecha Documento",80);
		// Narrow compared with the 250-wide area column, since it holds only a date.
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		//Fecha del documento
		CcDateItem fecha_doc=new CcDateItem(Fields.fecha_doc_sop.toString(),"Fecha Documento",false);

		//Widget Area
		CcArea area=new CcArea();

		//Tipo de norma
		CcTipoNorma norma=new CcTipoNorma();

		//Numero del documento
		CcTextItem num_doc=new CcTextItem(Fields.num_doc_sop.toString(),"No. Documento");
		// Widened to 150 to suit a 20-character document number.
		num_doc.setWidth(150);

		//return Fields
		FormItem[] array={area,norma,fecha_doc,num_doc};
		return array;
	}

}
