/*
 * Describes disability type records: a hidden integer key, a code and a description of up to 100
 * characters each, a boolean state flag and a required observation of up to 1024 characters.
 * getInstance lazily creates one CRUD instance with module name "no_tip_dis_est" and report name
 * "no_tip_dis". The grid shows code, description, state and observation, and no replacement form
 * items are defined.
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

public class TipoDiscapacidadEstDS extends BaseDataSource{

	/**
	 * Shared instance; null until getInstance first runs.
	 */
	private static TipoDiscapacidadEstDS inst;

	public enum Fields{
		id_tipo_discapacidad,
		codigo, 
		descripcion, 
		estado,
		observacion
	}
	
	public static TipoDiscapacidadEstDS getInstance(){
		if(inst == null){
			inst = new TipoDiscapacidadEstDS(TypeDS.CRUD, "no_tip_dis_est", "no_tip_dis");
		}
		return inst;
	}
	
	public TipoDiscapacidadEstDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS= new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_tipo_discapacidad.toString(), FieldType.INTEGER, "Id Tipo discapacidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		 // The code allows 100 characters here, where the community type code allows 20.
		 f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		 // Not required, so a record may leave the state unset.
		 f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado",1);
		fieldsDS.add(f);
		
		 // Required, unlike estado, so each record needs an observation of at most 1024
		 // characters.
		 f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observación", 1024);
			f.setRequired(true);
			fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = new CellFormat();
		ListGridField f = new ListGridField(Fields.codigo.toString(), "Código",160);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f= new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f= new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// At 500 pixels this is the widest column, sized for the longest text field.
		f= new ListGridField(Fields.observacion.toString(), "Observación",500);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null; no replacement form items are defined.
		return null;
	}
	
}
