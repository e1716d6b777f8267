package net.oblabex.nomina.client.ds.parametricas;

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

/**
 * DataSource de la clase TipoHorario
 */
public class TipoHorarioDS extends BaseDataSource {
	
	private static TipoHorarioDS instance = null;
	
	/**
	 * These fields keep the last items built by defineReplaceFieldItem; every call replaces them
	 * with new ones.
	 */
	private CcTextItem hora_ini;
	private CcTextItem hora_fin;
	
	/**
	 * The *_le entries are used only as grid columns. They hold a display form of the times, which
	 * arrives with the record and is not declared as a data source field.
	 */
	public enum Fields {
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
	
	/**
	 * The module and report name "no_tip_hor" is used for both; the instance is created once and
	 * shared.
	 */
	public static TipoHorarioDS getInstance() {
		if (instance == null) {
			instance = new TipoHorarioDS(BaseDataSource.TypeDS.CRUD,
					"no_tip_hor", "no_tip_hor");
		}
		return instance;
	}

	public TipoHorarioDS(BaseDataSource.TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f = null;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// @DS region Field id_tipo_horario
		f = new DataSourceField(Fields.id_tipo_horario.toString(), FieldType.INTEGER, "Id Tipo horario");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		//DS end Field

		// @DS region Field codigo
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,
				"Código", 120);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field

		// @DS region Field descripcion
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",
				120);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field  hora_inicial
		f = new DataSourceField(Fields.hora_ini.toString(), FieldType.TEXT, "Hora inicial",
				100);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field  hora_final
		f = new DataSourceField(Fields.hora_fin.toString(), FieldType.TEXT, "Hora final",
				100);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field num_resolucion
		f = new DataSourceField(Fields.num_resol.toString(), FieldType.INTEGER, "Número resolución",
				10);
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field	
		
		// @DS region Field  fecha_de_aprobación
		f = new DataSourceField(Fields.fecha_aprobacion.toString(), FieldType.DATE, "Fecha Aprobación",
				100);		
		f.setRequired(true);
		fieldsDS.add(f);
		// @DS end Field
		
		// @DS region Field estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado",				
				1);
		fieldsDS.add(f);
		// @DS end Field					

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	public ListGridField[] defineListGridFields() {
		ListGridField f = null;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cf = null;

		cf = new CellFormat();

		// @LG region Field codigo
		f = new ListGridField(Fields.codigo.toString(), "Código", 160);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field

		// @LG region Field descripcion
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		f.setAlign(Alignment.LEFT);

		fields.add(f);
		// @LG end Field
		
		// @LG region Field hora_inicial
		f = new ListGridField(Fields.hora_ini_le.toString(), "Hora inicial", 120);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field         
		
		// @LG region Field hora_final
		f = new ListGridField(Fields.hora_fin_le.toString(), "Hora final", 120);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field
		
		// @LG region Field num_resolución
		f = new ListGridField(Fields.num_resol.toString(), "Número de resolución", 120);
		f.setAlign(Alignment.LEFT);

		fields.add(f);
		// @LG end Field
		
		// @LG region Field fecha_aprobación
		f = new ListGridField(Fields.fecha_aprobacion.toString(), "Fecha aprobación", 120);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		// @LG end Field
		
		// @LG region Field estado
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);

		fields.add(f);
		 // @LG end Field
		 
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Builds new time editors on each call and keeps them in the instance fields, so anything
	 * still holding the older items no longer matches them.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {			
		hora_ini = new CcTextItem(Fields.hora_ini.toString(), "Hora inicial");			
		hora_ini.setWidth(100);
		// The mask "00:00" accepts digits only, such as 08:30. It does not check the range, so
		// 99:99 also gets through.
		hora_ini.setMask("00:00");
		hora_ini.setHint("HH:MM");
		// The hint "HH:MM" is shown inside the empty field rather than next to it.
		hora_ini.setShowHintInField(true);
		
		hora_fin = new CcTextItem(Fields.hora_fin.toString(), "Hora final");			
		hora_fin.setWidth(100);
		hora_fin.setMask("00:00");
		hora_fin.setHint("HH:MM");
		hora_fin.setShowHintInField(true);
		
		FormItem[] array = new FormItem[] {
				hora_ini,hora_fin
		};
		return array;
	}

}
