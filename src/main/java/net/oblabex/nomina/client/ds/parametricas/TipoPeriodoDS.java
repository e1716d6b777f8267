/*
 * Describes the payroll period type catalogue to SmartGWT as a record schema, list grid columns
 * and edit form items keyed by the Fields names. Besides the hidden key, the code and the
 * description, each period type has an optional boolean periodica flag. getInstance lazily creates
 * one shared CRUD instance, with "tipo_periodo" as both the module and the report name.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoPeriodoDS extends BaseDataSource {
	public static enum Fields {
		id_tipo_periodo,
		codigo,
		descripcion,
		periodica,
		completo
	}

	static private TipoPeriodoDS instance=null;
	
	/**
	 * Returns the same object on every call after the first.
	 */
	public static TipoPeriodoDS getInstance(){
		if (instance == null){
			instance = new TipoPeriodoDS(TypeDS.CRUD, "tipo_periodo", "tipo_periodo");
		}
		return instance;
	}

	public TipoPeriodoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Builds four fields. The key is hidden, codigo and descripcion are required, and
		// periodica is optional.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;

		f = new DataSourceField(Fields.id_tipo_periodo.toString(), FieldType.INTEGER, "Id Tipo Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);
	
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",500);
		f.setRequired(true);
		fieldsDS.add(f);
	
		// A boolean with length 1. Because it is not required, a record may be saved without it.
		f= new DataSourceField(Fields.periodica.toString(), FieldType.BOOLEAN,"Nómina Periodica",1);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Builds three columns. codigo is 150 pixels wide, periodica is 180 pixels, and
		// descripcion keeps the default width.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		f = new ListGridField(Fields.periodica.toString(), "Nómina Periodica", 180);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The form has items only for codigo and descripcion; periodica has no item here.
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
	
		FormItem[] array = {codigo, descripcion};
		return array;
	}
}
