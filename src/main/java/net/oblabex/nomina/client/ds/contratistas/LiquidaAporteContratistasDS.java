/*
 * Describes contribution rows for contractors as a read-only query data source on the
 * "generar_aportes_cont" module, tied to the "autoliquidacion_aportes_cont" report. Each row holds
 * a document, name, fund class, fund, concept, the contractor and employer amounts, and a rate.
 * Schema and grid columns are built from the Fields enum. No replacement form items are defined.
 * Because the constructor is private, getInstance is the only way to get an instance.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LiquidaAporteContratistasDS extends BaseDataSource {

	/**
	 * Null until getInstance first creates the single instance.
	 */
	private static LiquidaAporteContratistasDS instance;

	public enum Fields {
		/**
		 * Constant names double as attribute names through toString().
		 */
		num_doc, clase_fondo, fondo, concepto, aporte_func, aporte_patrono, tarifa, nombre_apellido
	};



	public static LiquidaAporteContratistasDS getInstance() {
		if (instance == null) {
			// This is the only place an instance is created; the type is QUERY rather than CRUD.
			instance = new LiquidaAporteContratistasDS(TypeDS.QUERY, "generar_aportes_cont", "autoliquidacion_aportes_cont");
		}
		return instance;
	}

	private LiquidaAporteContratistasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// num_doc is the primary key and hidden in the schema, yet the grid below still lists it
		// as a visible "Documento" column.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
		f.setPrimaryKey(true);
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

		// The two contribution amounts and the rate are FLOAT, unlike the INTEGER money fields of
		// the contract data source.
		f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Contratista");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.clase_fondo.toString(), "Clase Fondo", 120);
		fields.add(f);

		f = new ListGridField(Fields.fondo.toString(), "Fondo");
		fields.add(f);

		f = new ListGridField(Fields.concepto.toString(), "Concepto", 200);
		fields.add(f);

		f = new ListGridField(Fields.aporte_func.toString(), "Aporte Contratista", 120);
		// Both contribution columns reuse one CellFormat instance to build MONEY formatters and
		// align them right.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The rate column also uses the MONEY formatter, but it is not right-aligned, unlike the
		// amount columns.
		f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array, so callers get no replacement form items for this data
		// source.
		return null;
	}
}
