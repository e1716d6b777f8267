/*
 * Defines the CRUD data source for non-statutory payroll deductions in the "deducidos_noley"
 * module: an installment plan per employee and payroll concept, with installment value or
 * percentage, balance, creditor, supporting document and an active or voided state.
 * defineDataSourceFields declares the editable schema keyed by a hidden integer id.
 * defineListGridFields picks the display columns. Some of those columns, such as completo_concepto
 * and the creditor fields, are not declared in the schema and are read straight from returned
 * records. A voided record is detected through fecha_anu, which overrides estado when the status
 * is shown.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class DeducidoNoleyDS extends BaseDataSource {

	/**
	 * Shared instance created on the first getInstance call.
	 */
	private static DeducidoNoleyDS instance = null;

	/**
	 * Constant names are the record attribute keys. Several, such as periodo_ini or
	 * descripcion_periodo, get no schema field here.
	 */
	public enum Fields {
		id_ded_noley, id_periodo, id_tipo_doc, num_doc, id_concep_nomina, num_cuotas, cuotas_desc, valor_cuota, porcentaje_cuota, saldo, fecha_crea, fecha_mod, id_periodo_ini,
		id_periodo_fin, id_mae_ter, estado, fecha_anu, motivo_anu, periodo_ini, periodo_fin, nombre_completo, codigo_concepto, descripcion_concepto, completo_concepto, 
		id_meses, id_anhos, descripcion_periodo, documento_acree, nombre_acree, total_ded, doc_soporte, fecha_soporte;
	}

	public static DeducidoNoleyDS getInstance() {
		if (DeducidoNoleyDS.instance == null) {
			// CRUD type, so records can be created, updated and removed through the
			// "deducidos_noley" module.
			DeducidoNoleyDS.instance = new DeducidoNoleyDS(TypeDS.CRUD, "deducidos_noley", null);
		}
		return DeducidoNoleyDS.instance;
	}

	public DeducidoNoleyDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The surrogate key is hidden, so forms and grids never show it.
		f = new DataSourceField(Fields.id_ded_noley.toString(), FieldType.INTEGER, "Id Deducido No Ley");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Document type and number identify the employee, and both are required to save.
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_cuotas.toString(), FieldType.INTEGER, "Numero Cuotas");
		f.setRequired(true);
		fieldsDS.add(f);
		

		// Installments already deducted, valor_cuota, porcentaje_cuota and saldo are optional at
		// entry.
		f = new DataSourceField(Fields.cuotas_desc.toString(), FieldType.INTEGER, "Cuotas Descontadas");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_cuota.toString(), FieldType.FLOAT, "Valor Cuota");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje_cuota.toString(), FieldType.FLOAT, "Porcentaje");
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.saldo.toString(), FieldType.FLOAT, "Saldo");
		f.setRequired(false);
		fieldsDS.add(f);

		// Audit dates are hidden from forms and grids.
		f = new DataSourceField(Fields.fecha_crea.toString(), FieldType.DATE, "Fecha Creacion");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_mod.toString(), FieldType.DATE, "Fecha Modificación");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_periodo_ini.toString(), FieldType.INTEGER, "Periodo Inicial", 20);
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_periodo_fin.toString(), FieldType.INTEGER, "Periodo Final");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Third party receiving the deduction; optional.
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Beneficiario", 20);
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.total_ded.toString(), FieldType.FLOAT, "Total Deducido");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.doc_soporte.toString(), FieldType.TEXT, "Doc. Soporte", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_soporte.toString(), FieldType.DATE, "Fecha Doc");
		fieldsDS.add(f);

		// Active flag; the grid reads it only when fecha_anu is empty.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(false);
		fieldsDS.add(f);

		// Hidden void date; any non-null value makes the grid show "Anulado".
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación", 250);
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		// One CellFormat instance supplies the money formatter for valor_cuota.
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.documento_acree.toString(), "Documento Acreedor", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_acree.toString(), "Acreedor");
		fields.add(f);
		
		f = new ListGridField(Fields.num_cuotas.toString(), "No. Cuotas", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_cuota.toString(), "Valor Cuota", 120);
		// valor_cuota is displayed with the MONEY format.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.cuotas_desc.toString(), "Cuotas Desc.", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje_cuota.toString(), "Porcentaje", 100);
		f.setAlign(Alignment.RIGHT);

		f = new ListGridField(Fields.estado.toString(), "Estado", 80);
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// Void takes precedence: a record with fecha_anu set and estado true shows
				// "Anulado". Without a void date, estado true gives "Activo" and false gives
				// "Inactivo".
				if (record.getAttributeAsString(Fields.fecha_anu.toString()) != null)
					return "Anulado";
				else if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else
					return "Inactivo";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Supporting document number and its date close the column list.
		f = new ListGridField(Fields.doc_soporte.toString(), "Doc. Soporte", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_soporte.toString(), "Fecha Doc. Soporte", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	

}
