/*
 * Describes working-hours type records: code, description, start and end times, resolution number,
 * approval date and a boolean state. getInstance lazily creates one CRUD instance with module name
 * "no_tip_hor_est" and report name "no_tip_hor". The times are stored as text and typed in through
 * masked items that defineReplaceFieldItem builds and keeps in two instance fields. The grid shows
 * the hora_ini_le and hora_fin_le columns, which have no stored field declared here, instead of
 * the stored hora_ini and hora_fin.
 */
package net.oblabex.nomina.client.ds.parametricas.tiposcaracest;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoHorarioEstDS extends BaseDataSource{
	/**
	 * Shared instance; null until getInstance first runs.
	 */
	private static TipoHorarioEstDS inst;

	public enum Fields{
		id_tipo_horario,
		codigo, 
		descripcion, 
		hora_ini,
		hora_ini_le,
		hora_fin,
		hora_fin_le,
		num_resol,
		fecha_aprobacion,
		estado
	}
	
	public static TipoHorarioEstDS getInstance(){
		if(inst == null){
			inst = new TipoHorarioEstDS(TypeDS.CRUD, "no_tip_hor_est", "no_tip_hor");
		}
		return inst;
	}
	
	public TipoHorarioEstDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS= new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_tipo_horario.toString(), FieldType.INTEGER, "Id Tipo horario");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		 f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 120);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 120);
		f.setRequired(true);
		fieldsDS.add(f);
		
		 // Times are kept as text, not a time type, so their HH:MM shape comes only from the form
		 // mask.
		 f = new DataSourceField(Fields.hora_ini.toString(), FieldType.TEXT,"Hora inicial",100);
		 f.setRequired(true);
			fieldsDS.add(f);
			
			 f = new DataSourceField(Fields.hora_fin.toString(), FieldType.TEXT,"Hora final",100);
			 f.setRequired(true);
				fieldsDS.add(f);
		 
		 // Integer up to length 10, and required.
		 f = new DataSourceField(Fields.num_resol.toString(), FieldType.INTEGER, "Número de resolución", 10);
			f.setRequired(true);
			fieldsDS.add(f);
			
			 // A DATE field, required, unlike the optional state flag that follows.
			 f = new DataSourceField(Fields.fecha_aprobacion.toString(), FieldType.DATE, "Fecha Aprobación",100);
				f.setRequired(true);
				fieldsDS.add(f);
				
				 f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado",1);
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
		
		// Shows hora_ini_le, not the stored hora_ini; the end time column below does the same with
		// hora_fin_le.
		f= new ListGridField(Fields.hora_ini_le.toString(), "Hora inicial",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.hora_fin_le.toString(), "Hora final",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.num_resol.toString(), "Número de resolución",120);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f= new ListGridField(Fields.fecha_aprobacion.toString(), "Fecha aprobación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		


		
		f= new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The mask "00:00" takes four digits around a fixed colon, so typing 0830 shows 08:30; the
		// HH:MM hint is drawn inside the empty field.
		hora_ini = new CcTextItem(Fields.hora_ini.toString(), "Hora inicial");
		hora_ini.setWidth(100);
		hora_ini.setMask("00:00");
		hora_ini.setHint("HH:MM");
		hora_ini.setShowHintInField(true);
		
		// Same mask and hint as the start time.
		hora_fin = new CcTextItem(Fields.hora_fin.toString(), "Hora final");
		hora_fin.setWidth(100);
		hora_fin.setMask("00:00");
		hora_fin.setHint("HH:MM");
		hora_fin.setShowHintInField(true);
		
		
		// Only the two time items are returned; the other fields get no replacement item here.
		FormItem[] array={hora_ini,hora_fin};
		return array;
	}
	/**
	 * Hold the items from the latest defineReplaceFieldItem call; each call replaces both with new
	 * ones.
	 */
	private CcTextItem hora_ini;
	private CcTextItem hora_fin;
	

}
