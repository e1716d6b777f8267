/*
 * Defines a SmartGWT CRUD data source for permit records. Each record holds a document, a period,
 * a date, start, end and return times, total hours, an observation and a rejected flag.
 * getInstance lazily creates one shared instance, using "no_permiso_func" as both module and
 * report name. defineReplaceFieldItem stores the items it builds in instance fields, so each call
 * replaces the items from the previous call. The grid turns the boolean flag into readable text
 * through a cell formatter.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;

public class PermisosDS extends BaseDataSource {

	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static PermisosDS instance = null;
	
	/**
	 * These form items stay null until defineReplaceFieldItem runs, and that method reassigns them
	 * on every call.
	 */
	private CcTextItem id_periodo;
	private CcTextItem hora_sol_inicio; 
	private CcTextItem hora_sol_final; 
	private CcTextItem hora_retorno;
	private BooleanItem negacion;

	/**
	 * Each constant's name is the record attribute key. periodo is shown in the grid but has no
	 * field in defineDataSourceFields.
	 */
	public enum Fields {
		
		id_no_permiso_func,
		id_tipo_doc,
		num_doc,
		id_periodo, 
		periodo,
		fecha_permiso,
		hora_sol_inicio, 
		hora_sol_final, 
		observacion, 
		total_horas_permiso,
		hora_retorno,
		negacion
	}
	
	/**
	 * Creates the instance on the first call and returns the same object after that.
	 */
	public static PermisosDS getInstance() {

		if (instance == null)
			instance = new PermisosDS( BaseDataSource.TypeDS.CRUD, "no_permiso_func", "no_permiso_func");

		return instance;
	}

	public PermisosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}
	


	/**
	 * Fields keep the order of the add calls. Every field except the hidden primary key and
	 * negacion is required. Times are stored as text of up to 20 characters and total hours as a
	 * float.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		f = new DataSourceField(Fields.id_no_permiso_func.toString(), FieldType.INTEGER, "id_no_permiso_func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);	
	
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);		
	
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);
	
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_permiso.toString(), FieldType.DATE, "Fecha Permiso");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.hora_sol_inicio.toString(), FieldType.TEXT, "Hora Inicial", 20);
		f.setRequired(true);    	
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.hora_sol_final.toString(), FieldType.TEXT, "Hora Final", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT, "Observaci\u00f3n", 2000);
		f.setRequired(true);
		fieldsDS.add(f);		
	
		f = new DataSourceField(Fields.total_horas_permiso.toString(), FieldType.FLOAT, "Total Horas");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.hora_retorno.toString(), FieldType.TEXT, "Hora Retorno", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.negacion.toString(), FieldType.BOOLEAN, "Rechazado", 0);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	
	/**
	 * Columns appear left to right in the order they are added. The period and time columns are
	 * centred, and the observation column is added last with no width.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		new CellFormat();
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		 
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.periodo.toString(), "Periodo", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
			
		f = new ListGridField(Fields.fecha_permiso.toString(), "Fecha Permiso ", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.hora_sol_inicio.toString(), "Hora Inicio ", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.hora_sol_final.toString(), "Hora Final ", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.hora_retorno.toString(), "Hora Retorno", 120 );
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.negacion.toString(), "Rechazado", 120 );
		f.setAlign(Alignment.CENTER);
		// The formatter ignores the value argument and reads negacion from the record instead.
		// true shows "Rechazado", false shows "Aprobado", and any other result shows an empty
		// string. For example, a record with negacion=false displays "Aprobado".
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				if (record.getAttributeAsBoolean(Fields.negacion.toString()).equals(true))
				{
					return "Rechazado";
				}
				if (record.getAttributeAsBoolean(Fields.negacion.toString()).equals(false))
				{
					return "Aprobado";
				}

				return "";
			}
		});
		fields.add(f);
		
		f = new ListGridField(Fields.observacion.toString(), "Observaci\u00f3n");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	

	
	
	/**
	 * Builds new items and also stores them in the instance fields, replacing the ones from the
	 * previous call.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		negacion = new BooleanItem();
		negacion.setTitle("Rechazado");
		negacion.setName(Fields.negacion.toString());
		negacion.setDefaultValue(false);
		
		hora_sol_inicio = new CcTextItem(PermisosDS.Fields.hora_sol_inicio.toString(), "Hora Inicio");
        hora_sol_inicio.setVisible(true);
        hora_sol_inicio.setWidth(100);
        // The "00:00" mask accepts two digits, a colon and two more digits, and the hint shows the
        // expected HH:MM form. The other two time items use the same settings.
        hora_sol_inicio.setMask("00:00");
        hora_sol_inicio.setHint("HH:MM");
		
		 hora_sol_final = new CcTextItem(PermisosDS.Fields.hora_sol_final.toString(), "Hora Final");
		 hora_sol_final.setVisible(true);
		 hora_sol_final.setWidth(100);
		 hora_sol_final.setMask("00:00");
		 hora_sol_final.setHint("HH:MM");
		 
		 hora_retorno = new CcTextItem(PermisosDS.Fields.hora_retorno.toString(), "Hora Retorno");
		 hora_retorno.setVisible(true);
		 hora_retorno.setWidth(100);
		 hora_retorno.setMask("00:00");
		 hora_retorno.setHint("HH:MM");
		
	     // Hidden item whose value is read from the application property "id_periodo" at the
	     // moment the items are built. A later change to that property does not reach items that
	     // were already created.
	     id_periodo = new CcTextItem(Fields.id_periodo.toString(), "Periodo");
		 id_periodo.setVisible(false);
	     id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
	        
	     
		 // Items are returned in this order: period, start time, end time, return time.
		 final FormItem[] array = {id_periodo, hora_sol_inicio, hora_sol_final, hora_retorno};
		 return array;
	}

	
}
