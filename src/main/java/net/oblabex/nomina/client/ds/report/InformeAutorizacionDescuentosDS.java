/*
 * Defines the data source and grid for a set of authorization rows, keyed by a required integer
 * id_autorizacion. A second declared field, nombre_completo, is typed TEXT and given a plural
 * title. getInstance builds the single shared instance on its first call, with TypeDS.QUERY and
 * the string inf_aurotiza_descu for both names. The grid counts employees in one column and sums
 * four money columns, each configured the same way, so grouped views show per-group totals.
 * Columns appear in the order they are added.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeAutorizacionDescuentosDS extends BaseDataSource {
	
	/**
	 * Each constant's declared name, obtained through toString, is the record attribute a field
	 * reads. Constants such as fecha_proceso and id_clase_fondo are not used here.
	 */
	public enum Fields {
		id_autorizacion,
		id_tipo_doc,
		num_doc, 
		id_periodo,
		fecha_proceso, 
		num_autorizacion, 
		valor, 
		dias, 
		id_clase_fondo, 
		aporte_eps, 
		aporte_afp,
		nombre_completo, 
		codigo_clase, 
		descripcion_clase, 
		completo_clase, 
		total;
		}

	private static InformeAutorizacionDescuentosDS instance = null;

	public static InformeAutorizacionDescuentosDS getInstance() {
		
		if (instance == null) 
			instance = new InformeAutorizacionDescuentosDS(TypeDS.QUERY,"inf_aurotiza_descu","inf_aurotiza_descu");
			
		return instance;
	}
	
	public InformeAutorizacionDescuentosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The key is both primary and required, so every record must carry an integer
		// id_autorizacion.
		f = new DataSourceField(Fields.id_autorizacion.toString(), FieldType.INTEGER, "id_autorizacion");
		f.setPrimaryKey(true);
		f.setRequired (true);
		fieldsDS.add(f);
		
		// Declaring nombre_completo here types it as TEXT. The grid column below still sets its
		// own title and alignment.
		f = new DataSourceField(Fields.nombre_completo.toString(), FieldType.TEXT, "nombre_completo");
		f.setPluralTitle("Funcionario(s)");

		
		fieldsDS.add(f);				
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();

		ListGridField f;

		f = new ListGridField(Fields.completo_clase.toString(), "Clase Fondo",200);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		// The summary cell shows how many records there are, not any name; for example, four rows
		// give 4.
		f.setSummaryFunction(SummaryFunctionType.COUNT);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.num_autorizacion.toString(), "No. Autorización",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.dias.toString(), "No. Días",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// valor, aporte_eps, aporte_afp and total share identical settings. Each is summed
		// independently, so the summary of total is the sum of the total values, not something
		// recomputed from the other three. For example, totals of 300000 and 200000 give 500000.
		f = new ListGridField(Fields.valor.toString(), "Valor Incapacidad",130);
		f.setIncludeInRecordSummary(false); 
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.aporte_eps.toString(), "Aporte EPS",130);
		f.setIncludeInRecordSummary(false); 
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.aporte_afp.toString(), "Aporte AFP",130);
		f.setIncludeInRecordSummary(false); 
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		// Like the three columns above it, total is excluded from record summaries so it does not
		// feed per-record formulas.
		f = new ListGridField(Fields.total.toString(), "Total",130);
		f.setIncludeInRecordSummary(false); 
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array; whatever reads this override receives null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
