/*
 * Describes payroll periods for a SmartGWT client. Each period has a year and month, start and end
 * dates, a period type, open and active flags, closing dates and a per-period maximum
 * non-statutory deduction. The Fields enum holds more names than the data source declares.
 * descripcion_tipo and periodica appear only as grid columns, and codigo_tipo, completo_tipo and
 * periodo are declared but never used in this class. The form replaces the year, month, type, date
 * and deduction fields with custom items and hides the closing date.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class PeriodoDS extends BaseDataSource {
	/**
	 * Lazily created shared instance; it stays null until getInstance first runs.
	 */
	private static PeriodoDS instance;
	
	public static PeriodoDS getInstance() {
	   // Unlike the parameter data sources, this one passes "periodo" both as the module name and
	   // as the report name.
	   if (instance == null) 
		   instance = new PeriodoDS(TypeDS.CRUD, "periodo", "periodo");
	   return instance;
	}
	
	/**
	 * Constructor 
	 * @param typeDS tipo de datasource
	 * @param mod_name nombre del modulo
	 * @param jasper_name nombre del reporte
	 */
	public PeriodoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * The constants fall into two groups. Some are declared as data source fields. Others, namely
	 * codigo_tipo, descripcion_tipo, completo_tipo, periodo and periodica, are never declared, so
	 * they are just names the grid can read.
	 */
	public static enum Fields {
		id_periodo, id_anhos, id_meses, fecha_ini, fecha_fin, id_tipo_periodo, estado, fecha_cierre
		, fecha_cierre_nov, codigo_tipo, descripcion_tipo, completo_tipo, periodo, activo, periodica
		, max_ded_noley
	}
	
	/**
	 * Define los campos del DataSource 
	 */
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		DataSourceField f;
		
		// id_periodo
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// id_anhos
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_meses
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.TEXT, "Mes");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// fecha_ini
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicio"); 
		f.setRequired(true);
		fieldsDS.add(f);
		
		// fecha_fin
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Fin");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_tipo_periodo
		f = new DataSourceField(Fields.id_tipo_periodo.toString(), FieldType.INTEGER, "Tipo Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		// activo
		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Activo");
		fieldsDS.add(f);
		
		// fecha_cierre
		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE, "Fecha Cierre");
		fieldsDS.add(f);
		
		// fecha_cierre_nov
		f = new DataSourceField(Fields.fecha_cierre_nov.toString(), FieldType.DATE, "Fecha Cierre Novedades");
		// The novelty closing date is required, while fecha_cierre just above it is optional.
		f.setRequired(true);
		fieldsDS.add(f);
		
		// max_ded_noley
		f = new DataSourceField(Fields.max_ded_noley.toString(), FieldType.INTEGER, "Max Ded. No Ley");
		fieldsDS.add(f);
		
	    // Returns 11 fields; five enum names stay undeclared.
	    return fieldsDS.toArray(new DataSourceField[] {});	
	}
	/**
	 * Define los campos de formateo de la grilla
	 */
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;
		
		// tipo periodo
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Periodo", 150);
		fields.add(f);
		
		// Id Anho
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 150);
		fields.add(f);
		
		// Id Mes
		f = new ListGridField(Fields.id_meses.toString(), "Mes");
		fields.add(f);
		
		// Activo
		f = new ListGridField(Fields.activo.toString(), "Activo");
		fields.add(f);
		
		// Estado
		f = new ListGridField(Fields.estado.toString(), "Abierto");
		fields.add(f);
		
		// Nomina periodica
		f = new ListGridField(Fields.periodica.toString(), "Nomina Periodica");
		// periodica is not a declared data source field, so its type is set here for the grid to
		// render it as a boolean.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
	    return fields.toArray(new ListGridField[] {});	
	}
	
	/**
	 * Define los campos que se reemplazan en el formulario 
	 * para agregar parametros adicionales 
	 */
	public FormItem[] defineReplaceFieldItem() {
		// The year and month pickers get no name or title here, so whatever links them to id_anhos
		// and id_meses must come from their own classes.
		final CcAnho id_anhos = new CcAnho();
		
		final CcMes id_meses = new CcMes();
		
		final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial",true);
		
		final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", true);
		
		final CcDateItem fecha_cierre = new CcDateItem(Fields.fecha_cierre.toString(), "Fecha Cierre",true);
		
		final CcDateItem fecha_cierre_nov = new CcDateItem(Fields.fecha_cierre_nov.toString(), "Fecha Cierre Novedades", true);
		// Only fecha_cierre is hidden, even though it sits right after fecha_cierre_nov is
		// created; it stays in the returned array.
		fecha_cierre.setVisible(false);
		
		final CcTipoPeriodo tipper = new CcTipoPeriodo();
		
		final CcTextItem max_ded_noley = new CcTextItem(Fields.max_ded_noley.toString(), "Max Ded. No Ley");
		// The key filter accepts only the digits 0 to 9, so neither a minus sign nor a decimal
		// point can be typed. "12.5" gives 125 and "-3" gives 3.
		max_ded_noley.setKeyPressFilter("[0-9]");
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(150);
		max_ded_noley.setRequired(true);
		
		
		// Returns eight items, with the period type picker first. estado and activo are left to
		// the default fields.
		return new FormItem[]{ tipper, id_anhos, id_meses, fecha_ini, fecha_fin, fecha_cierre, fecha_cierre_nov
				, max_ded_noley };
	}
}
