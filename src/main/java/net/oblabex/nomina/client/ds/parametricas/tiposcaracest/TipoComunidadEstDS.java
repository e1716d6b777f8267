/*
 * Describes community type records: a hidden integer key, a code of up to 20 characters, a
 * description of up to 100 and a boolean state flag. getInstance lazily creates one CRUD instance
 * with module name "no_tip_com_est" and report name "no_tip_com". The grid shows code, description
 * and state but leaves out the key, and no replacement form items are defined.
 */
package net.oblabex.nomina.client.ds.parametricas.tiposcaracest;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoComunidadEstDS extends BaseDataSource {
	/**
	 * Shared instance; null until getInstance first runs.
	 */
	private static TipoComunidadEstDS inst;

	public enum Fields{
		id_tipo_comunidad,
		codigo, 
		descripcion, 
		estado
	}
	
	public static TipoComunidadEstDS getInstance(){
		if(inst == null){
			inst = new TipoComunidadEstDS(TypeDS.CRUD, "no_tip_com_est", "no_tip_com");
		}
		return inst;
	}
	
	public TipoComunidadEstDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS= new ArrayList<DataSourceField>();
		// Primary key, hidden, and not listed in the grid either.
		DataSourceField f = new DataSourceField(Fields.id_tipo_comunidad.toString(), FieldType.INTEGER, "Id Tipo comunidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		 f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		 // Boolean state flag declared with length 1; not required, so a record may leave it out.
		 f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado",1);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		// The code column is 160 pixels wide and centred; the description column has no width set.
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código",160);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f= new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f= new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are given.
		return null;
	}
	

}
