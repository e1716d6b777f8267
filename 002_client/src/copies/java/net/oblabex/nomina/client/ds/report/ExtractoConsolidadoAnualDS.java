/*
 * Defines the SmartGWT fields and grid columns for a query-type report whose identifiers passed to
 * BaseDataSource are both "extracto_consol_anual". A lazily created singleton supplies the
 * instance, defineDataSourceFields declares typed fields keyed by id_cesantia, and
 * defineListGridFields lays out the visible columns, including money columns with combined
 * formatters. Column names come from the Fields enum.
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

public class ExtractoConsolidadoAnualDS extends BaseDataSource{

	public enum Fields {

		id_cesantia,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		valor_liquidado,
		num_dias,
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

		nombre_apellido,

		id_anhos,
		id_meses,
		periodo,
		periodo_mes,

		asignacion_basica,
		coddepto,
		codmun_text,

		fecha_ingreso,
		fecha_termina,
		fecha_retiro,
		email,
		envio
	}

	private static ExtractoConsolidadoAnualDS instance = null;

	/**
	 * Only the first call constructs the object; later calls return the cached instance.
	 */
	public static ExtractoConsolidadoAnualDS getInstance() {
		if (instance == null) {
			instance = new ExtractoConsolidadoAnualDS(TypeDS.QUERY,"extracto_consol_anual","extracto_consol_anual");
		}
		return instance;
	}

	public ExtractoConsolidadoAnualDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_cesantia is both primary key and required, so it must be present to identify a
		// record; num_doc here is an ordinary INTEGER field.
		f = new DataSourceField(Fields.id_cesantia.toString(),FieldType.INTEGER,"id_cesantia");
		f.setPrimaryKey(true);
		f.setRequired(true);

		fieldsDS.add(f);
		// The remaining fields carry an empty title, so the titles users see come from the grid
		// columns defined in defineListGridFields.
		f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.abreviacion.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.asignacion_basica.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_consolidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_aplicado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor_ajuste.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		// Both dates are typed DATE; fecha_termina is the one shown under the title "Fecha
		// Retiro", while the fecha_retiro constant is not used in this file.
		f = new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_termina.toString(),FieldType.DATE,"");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.num_doc.toString(),"Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// nombre_apellido has no width argument, unlike the other columns, which use fixed widths.
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_termina.toString(),"Fecha Retiro",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// num_dias is shown as a grid column only and is not declared among the data-source fields
		// above.
		f = new ListGridField(Fields.num_dias.toString(),"No Días",80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// The consolidated and applied amounts combine the MONEY and TOKEN_STRONG formats in one
		// formatter and are right-aligned.
		f = new ListGridField(Fields.valor_consolidado.toString(),"Valor Consolidado", 120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.valor_aplicado.toString(),"Valor Aplicado",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// envio is a centered column not declared among the data-source fields.
		f = new ListGridField(Fields.envio.toString(),"Envío",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * Returns null instead of an empty array, so this report supplies no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
