/*
 * Defines a CRUD-type data source for the contribution lines of a payroll settlement. It holds a
 * lazily created shared instance, the record field names, typed fields with a hidden numeric key,
 * and the grid columns. Each Fields constant's name is the record field name, so the DataSource
 * fields and the grid columns line up by that string. The two contribution amounts and the base
 * value are FLOAT fields shown with the MONEY formatter. The rate and the day count are shown
 * without a formatter.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class EditLiquidaAporteDS extends BaseDataSource {

	
	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static EditLiquidaAporteDS instance = null;
	
	/**
	 * Builds the instance lazily with TypeDS.CRUD, passing the same string as module name and
	 * jasper name; later calls get the same object.
	 */
	public static EditLiquidaAporteDS getInstance() {
		if(instance==null){
			instance = new EditLiquidaAporteDS(TypeDS.CRUD, "edit_liquida_aporte", "edit_liquida_aporte");				
		}
		return instance;
	}
	
	/**
	 * Each constant's toString() is the field name used in both field lists below.
	 */
	public enum Fields {
	
		id_liquida_aporte,
		num_doc,
		clase_fondo,
		fondo,
		concepto,
		aporte_func,
		aporte_patrono,
		tarifa,
		nombre_apellido,
		valor_base,
		num_dias		
	}
		
	public EditLiquidaAporteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {		
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// As the primary key, id_liquida_aporte is what identifies a record when it is updated or
		// removed, so its values must be unique per record; it is also hidden from default
		// display.
		DataSourceField f =  new DataSourceField(Fields.id_liquida_aporte.toString(), FieldType.INTEGER, "ID");
		f.setPrimaryKey(true);
		f.setHidden(true);		
		fieldsDS.add(f);

		// num_doc is hidden at the DataSource level, although the grid below still defines a
		// column for it, as it does for the key.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
		f.setHidden(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.clase_fondo.toString(), FieldType.TEXT, "Clase Fondo");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "Nombre");		
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fondo.toString(), FieldType.TEXT, "Fondo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.concepto.toString(), FieldType.TEXT, "Concepto de Nomina");
		fieldsDS.add(f);	
		
		// The amounts, the rate and the base value are FLOAT so fractional values are kept;
		// num_dias, like the key and document, is INTEGER.
		f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_base.toString(), FieldType.FLOAT, "Valor base");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Número de dias");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		// Columns appear in the grid in the order they are added.
		ListGridField f = null;
		
		f = new ListGridField(Fields.id_liquida_aporte.toString(), "ID", 80);		
		fields.add(f);		
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");		
		fields.add(f);		
		
		f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo", 150);		
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(), "Fondo", 200);		
		fields.add(f);
		
		f = new ListGridField(Fields.concepto.toString(), "Concepto", 230);		
		fields.add(f);

		f = new ListGridField(Fields.aporte_func.toString(), "Aporte Funcionario", 120);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 120);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The rate gets no cell formatter, so it shows as the raw number; the "(%)" appears only
		// in the title.
		f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
		fields.add(f);
		
		// Valor Base uses the same MONEY formatter as the two contribution columns.
		f = new ListGridField(Fields.valor_base.toString(), "Valor Base", 120);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Day counts are centred in a narrow 60-pixel column.
		f = new ListGridField(Fields.num_dias.toString(), "No. Días", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined for this data source.
		return null;
	}	
}
