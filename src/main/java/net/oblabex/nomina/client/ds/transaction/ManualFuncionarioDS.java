/*
 * Describes no_manual_func records to SmartGWT, with no report name. Each record assigns a person,
 * identified by id_tipo_doc plus num_doc, to a ManualCoordinaDS entry through id_manual_coordina,
 * for the span from fecha_ini to fecha_fin. Every non-key field is required. The grid shows the
 * document number, the person's name and both dates. defineReplaceFieldItem supplies items only
 * for the two dates, so the coordina id and the person's key are not covered by this class's form
 * items.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class ManualFuncionarioDS extends BaseDataSource {

	private static ManualFuncionarioDS instance=null;

	/**
	 * The first call builds the shared instance and later calls reuse it.
	 */
	public static ManualFuncionarioDS getInstance(){
		if(instance==null){
			instance=new ManualFuncionarioDS(TypeDS.CRUD,"no_manual_func",null);
		}
		return instance;
	}

	/**
	 * Only nombre_apellido lacks a DataSourceField definition; it exists only as a grid column.
	 */
	public enum Fields{
		id_manual_func,
		id_manual_coordina,
		id_tipo_doc,
		num_doc,
		fecha_ini,
		fecha_fin,

		//Otros campos
		nombre_apellido
	}

	public ManualFuncionarioDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField>();
		DataSourceField f;

		//Id primary key
		f=new DataSourceField(Fields.id_manual_func.toString(),FieldType.INTEGER,"Id Manual Funcionario");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//Id funcion coordina
		f=new DataSourceField(Fields.id_manual_coordina.toString(),FieldType.INTEGER,"Manual Coordina");
		f.setRequired(true);
		fieldsDS.add(f);

		//Id Tipo de Documento
		f=new DataSourceField(Fields.id_tipo_doc.toString(),FieldType.INTEGER,"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		//Num. Documento
		f=new DataSourceField(Fields.num_doc.toString(),FieldType.TEXT,"Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);

		//Fecha inicial
		f=new DataSourceField(Fields.fecha_ini.toString(),FieldType.DATE,"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		//Fecha final
		f=new DataSourceField(Fields.fecha_fin.toString(),FieldType.DATE,"Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;

		//Numero de documento
		f=new ListGridField(Fields.num_doc.toString(),"Documento",250);
		fields.add(f);

		//Nombre completo de la persona
		f=new ListGridField(Fields.nombre_apellido.toString(),"Funcionario",250);
		fields.add(f);

		//Fecha inicial
		f=new ListGridField(Fields.fecha_ini.toString(),"Fecha Inicial");
		fields.add(f);

		//Fecha final
		f=new ListGridField(Fields.fecha_fin.toString(),"Fecha Final");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Only fecha_ini and fecha_fin are returned as replacement items; the remaining required
	 * fields get no item from this method.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		//Fecha inicial
		CcDateItem fecha_ini=new CcDateItem(Fields.fecha_ini.toString(),"Fecha Inicial",false);

		//Fecha final
		CcDateItem fecha_fin=new CcDateItem(Fields.fecha_fin.toString(),"Fecha Final",false);

		//return Fields
		FormItem[] array={fecha_ini,fecha_fin};
		return array;
	}
}
