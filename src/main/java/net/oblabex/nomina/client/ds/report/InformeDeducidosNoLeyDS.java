/*
 * Describes a report grid of deduction records keyed by id_ded_noley, reached through one shared
 * instance built with TypeDS.QUERY and the name no_inf_deduc_noley. defineDataSourceFields types
 * only a few fields, and defineListGridFields lays out the visible columns in display order.
 * Amounts get money formatting through one CellFormat. When the grid is grouped, group summaries
 * count employees and add up saldo. The Periodo column does not show its own value: its formatter
 * builds text from three attributes of the same record.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeDeducidosNoLeyDS extends BaseDataSource {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static InformeDeducidosNoLeyDS instance = null;
	/**
	 * Each constant's name, through toString, is the attribute name a field or column reads, so
	 * renaming a constant changes which record attribute is shown.
	 */
	public static enum Fields {id_ded_noley,id_periodo,id_tipo_doc,num_doc,id_concep_nomina,
		num_cuotas,cuotas_desc,valor_cuota,porcentaje_cuota,saldo,fecha_crea,fecha_mod,
		id_periodo_ini,id_periodo_fin,id_mae_ter,estado,fecha_anu,motivo_anu,periodo_ini,
		periodo_fin,nombre_apellido,nombre_completo,codigo_concepto,descripcion_concepto,
		completo_concepto, id_meses,id_anhos,descripcion_periodo, documento_acree,
		nombre_acree}

	/**
	 * Passes the QUERY type and the same string as both mod_name and jasper_name to the
	 * constructor once. Later calls skip construction and return the stored object.
	 */
	public static InformeDeducidosNoLeyDS getInstance() {
		if (instance == null){
			instance = new InformeDeducidosNoLeyDS(BaseDataSource.TypeDS.QUERY,"no_inf_deduc_noley","no_inf_deduc_noley");
		}
		return instance;
	}
	public InformeDeducidosNoLeyDS (BaseDataSource.TypeDS typeDS, String mod_name, 
			String jasper_name) { 
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Declares id_ded_noley as a required integer primary key and gives fecha_crea a date type.
	 * The remaining Fields constants get no declared type here.
	 */
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_ded_noley.toString(),FieldType.INTEGER,"id_ded_noley");
		f.setPrimaryKey(true);f.setRequired(true); fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_crea.toString(), FieldType.DATE,""); fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_crea.toString(), FieldType.DATE,""); fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	/**
	 * Columns appear in the order they are added to the list. The single CellFormat instance
	 * builds the formatters for both money columns.
	 */
	public ListGridField[] defineListGridFields(){
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.num_doc.toString(),"Documento",90);
		f.setAlign(Alignment.RIGHT); 
		fields.add(f);
		
		// With no width given, this column takes the grid's default sizing. Its COUNT summary
		// shows how many rows fall in each group when the grid is grouped.
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		f.setSummaryFunction(SummaryFunctionType.COUNT);
		f.setShowGroupSummary(true);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_concepto.toString(),"Concepto",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_concepto.toString(),"Descripción",210);
		fields.add(f);	
				
		// TOEUROPEANSHORTDATE shows the date day first, so 5 March 2021 reads 05/03/2021.
		f = new ListGridField(Fields.fecha_crea.toString(),"Fecha Creación",100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		
		f = new ListGridField(Fields.descripcion_periodo.toString(),"Periodo",180);
		// The formatter ignores the value argument and reads three record attributes. For
		// descripcion_periodo "Enero", id_meses 1 and id_anhos 2021 the cell reads "Enero 1 -
		// 2021". If descripcion_periodo is null, it returns null.
		f.setCellFormatter(new CellFormatter(){

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttribute("descripcion_periodo") != null)
					return record.getAttribute("descripcion_periodo")+ " " +record.getAttribute("id_meses")+" - "+record.getAttribute("id_anhos");
					else
					return null;
			};
			
		});
		f.setAlign(Alignment.LEFT); 
		fields.add(f);
		
		f = new ListGridField(Fields.num_cuotas.toString(),"No. Cuotas",100);
		f.setAlign(Alignment.CENTER);
		
		fields.add(f);
		
		// The installment value is right-aligned and passed through CellFormat's MONEY formatter.
		f = new ListGridField(Fields.valor_cuota.toString(),"Valor Cuota",80);
		f.setAlign(Alignment.RIGHT); 
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.cuotas_desc.toString(),"Cuotas Desc.",80); 
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Saldo is summed per group and shown in the group summary row.
		// setIncludeInRecordSummary(false) keeps it out of any record-level summary calculation.
		f = new ListGridField(Fields.saldo.toString(),"Saldo",100);
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT); 
		// This is the only column here given two formats, MONEY together with TOKEN_STRONG.
		f.setCellFormatter((format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG})));
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",70);
		// The BOOLEAN type makes the grid render estado as a true/false value instead of plain
		// text.
		f.setType(ListGridFieldType.BOOLEAN); 
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_acree.toString(),"Beneficiario",230);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}
	/**
	 * Returns null instead of an array, so this data source supplies no replacement form items.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
