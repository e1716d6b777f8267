/*
 * Describes the earnings novelty type catalogue to SmartGWT as a record schema, list grid columns
 * and edit form items that use the Fields names. It holds only a hidden key, a code and a
 * description, so the grid and the form each show the same two editable values. getInstance lazily
 * creates one shared CRUD instance, with "tipo_nov_devengados" as both the module and the report
 * name.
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

public class TipoNovedadDevengadosDS extends BaseDataSource {
	public static enum Fields {
		id_tipo_nov_ded_adic,
		codigo,
		descripcion,
		completo
	}
	
	static private TipoNovedadDevengadosDS instance=null;
	
	/**
	 * The first call creates the instance and later calls reuse it.
	 */
	public static TipoNovedadDevengadosDS getInstance(){
		if (instance == null){
			instance = new TipoNovedadDevengadosDS(TypeDS.CRUD, "tipo_nov_devengados", "tipo_nov_devengados");
		}
		return instance;
	}

	public TipoNovedadDevengadosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Builds three fields. The key is hidden, and codigo and descripcion are both required.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;

		f = new DataSourceField(Fields.id_tipo_nov_ded_adic.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);	

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);
	
		// The description is capped at 100 characters here, compared with 500 in the kardex and
		// vacation catalogues.
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00f3n",100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Builds two columns. codigo is fixed at 150 pixels and descripcion keeps the default
		// width.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 150);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Form order is codigo, then descripcion, each given a length setting of 50 on the item.
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
	
		FormItem[] array = {codigo, descripcion};
		return array;
	}

}
