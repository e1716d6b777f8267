/*
 * Defines the overtime report data source. getInstance shares one query source bound to
 * inf_hora_extra. defineDataSourceFields types the key and date columns, and defineListGridFields
 * builds grid columns in which quantity and liquidated value are totalled per group. Column keys
 * come from the Fields enum constant names.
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

public class InformeHorasExtrasDS extends BaseDataSource {
	
	/**
	 * Null until getInstance first runs, then holds the shared instance.
	 */
	private static InformeHorasExtrasDS instance = null;
	
	/**
	 * The constant names are used as the column keys through toString().
	 */
	public enum Fields {
		id_hr_extra,id_lote_hr_extra,id_tipo_hr_extra,id_tipo_doc,num_doc,fecha,
		cantidad,valor_liquidado,descripcion, id_periodo, codigo,descripcion_tiphr,
		nombre_apellido, nombre_completo, completo_tiphr
	};
	
	public static InformeHorasExtrasDS getInstance() {
		if (instance == null) {
			instance = new InformeHorasExtrasDS(TypeDS.QUERY, 
					"inf_hora_extra", "inf_hora_extra");
		}		
		return instance;
	}

	public InformeHorasExtrasDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The key is marked both primary and required. Unlike the keys in the appointment and
		// kardex sources here, it is not hidden.
		f = new DataSourceField(Fields.id_hr_extra.toString(), FieldType.INTEGER, "id_hr_extra");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "fecha");
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Fixed widths total 100+300+250+80+120 = 850 pixels. Funcionario is left without a width.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.fecha.toString(), "Fecha", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.completo_tiphr.toString(), "Tipo Hora Extra", 300);
		fields.add(f);
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.descripcion.toString(), "Lote Hora Extra", 250);
		fields.add(f);
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.cantidad.toString(), "Cantidad", 80);
		// This column is kept out of per-row summaries but summed inside each group. For example,
		// a group whose rows hold quantities 2 and 3 shows 5 in its group summary row.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeHorasExtrasDS.Fields.valor_liquidado.toString(), "Valor Liquidado", 120);
		// Summed per group the same way as cantidad. Its cells also go through CellFormat with
		// MONEY and TOKEN_STRONG, in that order.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));		
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Null here means this report defines no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
