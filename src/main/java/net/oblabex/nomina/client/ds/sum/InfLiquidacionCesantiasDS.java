/*
 * Defines the fields and grid columns for a sum-type listing of severance liquidation lines per
 * employee document. It shows document, name, location codes, salary, base, contributed value,
 * period, entry and exit dates, and adjustment. getInstance caches one instance built with no
 * report name, and the constructor forwards its arguments to BaseDataSource. Typed declarations
 * cover the key, the money fields and the dates, while the grid binds further attributes by name
 * alone.
 */
package net.oblabex.nomina.client.ds.sum;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfLiquidacionCesantiasDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and then reused; it stays null until that call.
	 */
	private static InfLiquidacionCesantiasDS instance;

	/**
	 * Record attribute names, used through toString(). The grid reads several of them with no
	 * typed DataSourceField declared for them.
	 */
	public enum Fields {
		id_cesantia,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		valor_liquidado,
		num_dias,
		fecha_ingreso,
		fecha_termina,
		valor_base,
		valor_consolidado,
		valor_aplicado,
		valor_ajuste,
		descripcion,
		abreviacion,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre,
		id_anhos,
		id_meses,
		periodo_mes,
		asignacion_basica,
		coddepto,
		codmun_text
	}

	/**
	 * Creates a SUM source for module "inf_liquid_cesantias" with a null report name on first use,
	 * then returns the cached object.
	 */
	public static InfLiquidacionCesantiasDS getInstance() {
		if (instance == null)
			instance = new InfLiquidacionCesantiasDS(TypeDS.SUM,
					"inf_liquid_cesantias", null);

		return instance;
	}

	public InfLiquidacionCesantiasDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The key is declared hidden, and the grid adds no column for it.
		f = new DataSourceField(Fields.id_cesantia.toString(),
				FieldType.INTEGER, "Id Cesantia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// These declarations carry empty titles; the headers seen by users come from the
		// ListGridField definitions below.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER,
				"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.abreviacion.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.asignacion_basica.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_liquidado.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_base.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_ajuste.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		// Both dates are typed DATE, unlike the other declared fields, which are INTEGER.
		f = new DataSourceField(Fields.fecha_ingreso.toString(),
				FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_termina.toString(),
				FieldType.DATE, "");
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Columns are listed in display order, with widths in pixels; "Nombre" has no width and uses
	 * the grid's default.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		// A single formatter factory serves the four money columns.
		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.abreviacion.toString(),
				"TD", 40);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.primer_apellido.toString(), "Primer Apellido", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.segundo_apellido.toString(),
				"Segundo Apellido", 100);
		fields.add(f);

		f = new ListGridField(Fields.nombre.toString(),
				"Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.coddepto.toString(), "Dep.",
				40);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.codmun_text.toString(), "Mun.",
				50);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Salary, base, contributed value and adjustment each combine MONEY with TOKEN_STRONG and
		// are right-aligned.
		f = new ListGridField(Fields.asignacion_basica.toString(),
				"Salario", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.valor_base.toString(),
				"Valor Base", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_liquidado.toString(),
				"Valor Aporte", 110);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// The period and both dates are centered and have no custom formatter.
		f = new ListGridField(Fields.periodo_mes.toString(), "Periodo", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor_ajuste.toString(),
				"Valor Ajuste", 100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null instead of supplying form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
