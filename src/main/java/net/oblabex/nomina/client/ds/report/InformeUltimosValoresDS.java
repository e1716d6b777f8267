/*
 * Describes a shared SmartGWT data source of type SUM, registered with BaseDataSource under the
 * module and report name "ultimo_valor". Its grid lists, for each employee, a payroll concept with
 * its value and the period it was updated in. defineDataSourceFields declares a small set of typed
 * record fields, and defineListGridFields lays out the visible columns. defineReplaceFieldItem
 * offers no form items. Both definition methods get their names from the Fields enum, so data
 * fields and columns match only by name.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeUltimosValoresDS extends BaseDataSource {

	/**
	 * Objeto singleton unico.
	 */
	private static InformeUltimosValoresDS instance;

	/**
	 * Enum con los nombres de los campos del DS.
	 */
	public enum Fields {
		id_tipo_doc, num_doc, id_concep_nomina, valor, id_liquida_nomina, id_nov_nombra, tipo_documento,
		primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, nombre_apellido, fecha_nace,
		email, telefono, direccion, pais_nace, depto_nace, muni_nace, genero, estado_civil, tipo_sangre,

		codigo, descripcion, completo, id_tipo_concepto, abreviatura, operador, operadoropcional, cod2, cod3,
		id_concep_ajuste, id_concep_rein, id_acreedor, id_rubro, id_cpo, estado_com, aplica_descuento, id_clase_fondo,
		usa_dias_calen, codigo_concepto, descripcion_concepto,

		completo_tipo, fecha_ingreso, fecha_termina, fecha_retiro, estado,

		id_periodo, periodo_liquida
	};

	/**
	 * @return El objeto singleton del DS.
	 */
	public static InformeUltimosValoresDS getInstance() {
		// The first call builds the instance and later calls return the same object. Because the
		// constructor is public, objects made directly with new are separate from this one.
		if (instance == null)
			instance = new InformeUltimosValoresDS(TypeDS.SUM, "ultimo_valor", "ultimo_valor");
		return instance;
	}

	/**
	 * Constructor del DS.
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public InformeUltimosValoresDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// All seven fields are declared with empty titles. The titles the user sees come from the
		// grid columns instead.
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		// valor is declared INTEGER here, and its grid column renders it through the MONEY format.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_liquida_nomina.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_nov_nombra.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// A single CellFormat builds every formatter this grid needs.
		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		// fecha_ingreso, fecha_retiro, estado, completo_tipo, codigo, descripcion and
		// periodo_liquida are not among the declared data source fields. Their columns are bound
		// by name only.
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		// TOEUROPEANSHORTDATE puts the day before the month in the short date shown.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro", 90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado Func.", 80);
		// The BOOLEAN type makes the grid render the employee state as a boolean cell rather than
		// raw text.
		f.setType(ListGridFieldType.BOOLEAN);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.completo_tipo.toString(), "Tipo Concepto", 180);
		fields.add(f);
		f = new ListGridField(Fields.codigo.toString(), "Código", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Concepto", 260);
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor", 100);
		// The value cell is built from the MONEY and TOKEN_STRONG formats of CellFormat combined.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.periodo_liquida.toString(), "Periodo Actualización", 200);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// no tiene

		return null;
	}

}
