/*
 * Describes a shared QUERY-type data source for the module "generar_aportes_correc" and the report
 * "autoliquidacion_aportes_correc". For each employee and fund it lists the employee and employer
 * contributions with the rate, base value and days, along with the sheet number, sheet type and
 * payment date. defineDataSourceFields types ten fields and makes num_doc the key.
 * defineListGridFields builds the columns, several of them bound by name only.
 * defineReplaceFieldItem supplies no form items.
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

public class LiquidaAporteCorreccionDS extends BaseDataSource {

	/**
	 * Objeto singleton unico.
	 */
	private static LiquidaAporteCorreccionDS instance;

	/**
	 * Enum con los nombres de los campos del DS.
	 */
	public enum Fields {

		num_doc, clase_fondo, fondo, concepto, aporte_func, aporte_patrono, tarifa, nombre_apellido, id_tae,
		id_tap, tipo_planilla, num_planilla, fecha_pago, valor_base, num_dias

	};

	/**
	 * @return El objeto singleton del DS.
	 */
	public static LiquidaAporteCorreccionDS getInstance() {
		// The first call builds the instance. The private constructor leaves this method as the
		// only way other classes can obtain one.
		if (instance == null)
			instance = new LiquidaAporteCorreccionDS(TypeDS.QUERY, "generar_aportes_correc", "autoliquidacion_aportes_correc");
		return instance;
	}

	/**
	 * Constructor privado por ser SINGLETON.
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	private LiquidaAporteCorreccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Documento");
		// num_doc is the primary key, so records are identified by document number. It is hidden
		// at data source level, yet the grid below still lists it explicitly in a Documento
		// column.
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
		f = new DataSourceField(Fields.aporte_func.toString(), FieldType.FLOAT, "Aporte Funcionario");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aporte_patrono.toString(), FieldType.FLOAT, "Aporte Patrono");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tarifa.toString(), FieldType.FLOAT, "Tarifa");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo_planilla.toString(), FieldType.TEXT, "Tipo Planilla");
		fieldsDS.add(f);
		// fecha_pago is the only DATE field, and its title is the raw field name. Its grid column
		// sets an alignment but no date formatter.
		f = new DataSourceField(Fields.fecha_pago.toString(), FieldType.DATE, "fecha_pago");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// One CellFormat instance builds all four money formatters used below.
		CellFormat format = new CellFormat();

		// num_planilla, valor_base and num_dias are not declared above. They are bound by name
		// only and carry no declared type.
		ListGridField f = new ListGridField(Fields.num_planilla.toString(), "No. Planilla", 80);
		fields.add(f);
		f = new ListGridField(Fields.fecha_pago.toString(), "Fecha Pago", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.tipo_planilla.toString(), "Tipo Planilla", 70);
		f.setAlign(Alignment.CENTER);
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
		// Both contribution amounts use the MONEY format and right alignment.
		f = new ListGridField(Fields.aporte_func.toString(), "Aporte Funcionario", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.aporte_patrono.toString(), "Aporte Patrono", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// tarifa goes through the same MONEY formatter as the amounts but keeps the default
		// alignment rather than RIGHT.
		f = new ListGridField(Fields.tarifa.toString(), "Tarifa (%)", 60);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		f = new ListGridField(Fields.valor_base.toString(), "Valor Base", 120);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.num_dias.toString(), "No. Días", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		return null;
	}
}
