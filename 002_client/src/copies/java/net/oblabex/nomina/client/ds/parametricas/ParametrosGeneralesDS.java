/*
 * Describes the general payroll parameters record for a SmartGWT client: period, year, month, day
 * and hour counts, the overtime limit and the maximum non-statutory deduction. All eleven fields
 * are integers. The record key is hidden and the other ten are required. Only
 * defineDataSourceFields returns real fields; the grid and form methods return null, so every view
 * of this record comes from the plain data source definition.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ParametrosGeneralesDS extends BaseDataSource {
	/**
	 * Lazily created shared instance; it stays null until getInstance first runs.
	 */
	private static ParametrosGeneralesDS instance;
	
	public static ParametrosGeneralesDS getInstance() {
	   // The first call builds a CRUD data source for module "parametros_generales" with a null
	   // report name, and later calls return that same instance.
	   if (instance == null) 
		   instance = new ParametrosGeneralesDS(TypeDS.CRUD, "parametros_generales", null);
	   return instance;
	}
	
	/**
	 * Constructor 
	 * @param typeDS tipo de datasource
	 * @param mod_name nombre del modulo
	 * @param jasper_name nombre del reporte
	 */
	public ParametrosGeneralesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Each constant's toString() is the field name, so these spellings must match the record keys.
	 */
	public static enum Fields {
		id_param_gen, periodo, id_anhos, id_meses, dias_periodo, num_per_mes, dias_contrato, horas_contrato, 
		dias_vacaciones, maximo_hr_extra, max_ded_noley
	}
	
	/**
	 * Define los campos del DataSource 
	 */
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		DataSourceField f;
		
		// id_param_gen
		f = new DataSourceField(Fields.id_param_gen.toString(), FieldType.INTEGER, "id_param_gen");
		// id_param_gen is the record key, so it is hidden from the user.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// periodo
		f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER, "Periodo");
		// This and every field after it are required INTEGER fields, so the form needs all ten
		// values before it can save.
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_anhos
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Año");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_meses
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "Mes");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// dias_periodo
		f = new DataSourceField(Fields.dias_periodo.toString(), FieldType.INTEGER, "Días Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// num_per_mes
		f = new DataSourceField(Fields.num_per_mes.toString(), FieldType.INTEGER, "No. Per. Mes");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// dias_contrato
		f = new DataSourceField(Fields.dias_contrato.toString(), FieldType.INTEGER, "Días Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// horas_contrato
		f = new DataSourceField(Fields.horas_contrato.toString(), FieldType.INTEGER, "Horas Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// dias_vacaciones
		f = new DataSourceField(Fields.dias_vacaciones.toString(), FieldType.INTEGER, "Días Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// maximo_hr_extra
		f = new DataSourceField(Fields.maximo_hr_extra.toString(), FieldType.INTEGER, "Máximo Hr Extra");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// max_ded_noley
		f = new DataSourceField(Fields.max_ded_noley.toString(), FieldType.INTEGER, "Max % Ded. No Ley");
		f.setRequired(true);
		fieldsDS.add(f);
		
	    // Returns 11 fields in enum order.
	    return fieldsDS.toArray(new DataSourceField[] {});	
	}
	/**
	 * Define los campos de formateo de la grilla
	 */
	public ListGridField[] defineListGridFields() {
	    // Returns null instead of an array, so this data source defines no grid columns of its
	    // own.
	    return null;
	}
	
	/**
	 * Define los campos que se reemplazan en el formulario 
	 * para agregar parametros adicionales 
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so the form uses no replacement items.
		return null;
	}
}
