/*
 * Defines the fields of the annual consolidated extract, a TypeDS.QUERY data source whose module
 * and report name are both extracto_consol_anual. getInstance creates it lazily and shares it.
 * defineDataSourceFields types the key id_cesantia, the document, the assignment and value fields
 * as INTEGER, and the entry and end dates as DATE. defineListGridFields shows eight columns. The
 * two date columns use European short format, and the consolidated and applied values use a
 * formatter built from MONEY with TOKEN_STRONG. No replacement form items are given.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class ExtractoConsolidadoAnualDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call creates the shared instance.
	 */
	private static ExtractoConsolidadoAnualDS instance = null;
	/**
	 * Constant names are the record field names, read through toString; for example,
	 * Fields.valor_consolidado gives "valor_consolidado".
	 */
	public enum Fields {
		id_cesantia,id_periodo,id_tipo_doc,num_doc,id_concep_nomina,valor_liquidado,num_dias,valor_base,
		valor_consolidado,valor_aplicado,valor_ajuste,
		descripcion,abreviacion,primer_nombre,segundo_nombre,primer_apellido,segundo_apellido,nombre,
		nombre_apellido,id_anhos,id_meses,periodo,periodo_mes,asignacion_basica,coddepto,codmun_text,
		fecha_ingreso,fecha_termina,fecha_retiro,email,envio		
	}

	public static ExtractoConsolidadoAnualDS getInstance() {
		// Module name and report name are the same string, so both the query and the report are
		// addressed as extracto_consol_anual.
		if(instance == null) { instance = new ExtractoConsolidadoAnualDS(TypeDS.QUERY,"extracto_consol_anual","extracto_consol_anual"); }
		
		return instance;
	}

	/**
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public ExtractoConsolidadoAnualDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * @return DataSourceField[]
	 */
	@Override
	public DataSourceField[] defineDataSourceFields()  {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField> ();
		DataSourceField f;
		// id_cesantia is both the primary key and flagged as required, so the data source expects
		// a value for it on every record.
		f=new DataSourceField(Fields.id_cesantia.toString(),FieldType.INTEGER,"id_cesantia");
			f.setPrimaryKey(true);
			f.setRequired(true);
		fieldsDS.add(f);
		// The fields after the key carry empty titles; the visible titles come from the
		// ListGridField definitions below.
		f=new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.abreviacion.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.asignacion_basica.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.valor_consolidado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.valor_aplicado.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.valor_ajuste.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		// The two date fields are declared with FieldType.DATE, the same fields the grid shows
		// with a date formatter.
		f=new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.fecha_termina.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * @return ListGridField[]
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;
		// One CellFormat builds both money formatters in this method.
		CellFormat format=new CellFormat();

		f=new ListGridField(Fields.num_doc.toString(),"Documento",90);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);
		f=new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",90);
 			f.setAlign(Alignment.CENTER);
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		// The column titled Fecha Retiro reads fecha_termina, not the fecha_retiro constant, so a
		// change to the retirement column must edit this field name.
		f=new ListGridField(Fields.fecha_termina.toString(),"Fecha Retiro",90);
 			f.setAlign(Alignment.CENTER);
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f=new ListGridField(Fields.num_dias.toString(),"No Días",80);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.valor_consolidado.toString(),"Valor Consolidado",120);
			// MONEY is combined with TOKEN_STRONG here; valor_aplicado below uses the same pair,
			// so both amounts render alike.
			f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.valor_aplicado.toString(),"Valor Aplicado",100);
			f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// envio is shown centred and unformatted.
		f=new ListGridField(Fields.envio.toString(),"Envío",100);
			f.setAlign(Alignment.CENTER);
		fields.add(f);
		// The returned columns keep the order of the add calls.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null, not an empty array; code that loops over the result must check for null first.
		return null;
	}
}
