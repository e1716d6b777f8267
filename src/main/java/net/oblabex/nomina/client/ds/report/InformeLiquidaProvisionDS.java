/*
 * Defines the payroll provisions report data source. getInstance shares one query source bound to
 * inf_provisiones. defineDataSourceFields declares only the required period id, and
 * defineListGridFields shows period, plant class, employee and payroll concept per row, with a
 * summed liquidated value. Column keys come from the Fields enum names, and most of the constants
 * are not referenced by either method.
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

public class InformeLiquidaProvisionDS extends BaseDataSource {
	
	/**
	 * Holds the shared instance once getInstance has run.
	 */
	private static InformeLiquidaProvisionDS instance = null;

	/**
	 * Each constant's toString() is the column key passed to the fields below.
	 */
	public enum Fields {
		id_liquida_provision, id_tipo_doc, num_doc, id_concep_nomina, id_periodo, 
		id_clase_planta, valor_liquidado, tipo_documento, primer_nombre, segundo_nombre, 
		nombre,primer_apellido, segundo_apellido, nombre_completo, nombre_apellido, fecha_nace, 
		email, telefono, direccion, pais_nace, depto_nace, muni_nace, genero, estado_civil, 
		tipo_sangre, codigo, descripcion, completo, id_tipo_concepto, breviatura, operador, 
		estado, id_anhos, id_meses, fecha_ini, fecha_fin, id_tipo_periodo, estado_per, activo, periodo,
		descripcion_mes, codigo_cla, descripcion_cla, completo_cla
	};
	
	/**
	 * Creates the instance on the first call only and returns it on every later call.
	 */
	public static InformeLiquidaProvisionDS getInstance() {
		if (instance == null) {
			instance = new InformeLiquidaProvisionDS(TypeDS.QUERY, 
					"inf_provisiones", "inf_provisiones");
		}		
		return instance;
	}

	public InformeLiquidaProvisionDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		// id_periodo is the only declared field: it is an integer, marked required, and not a
		// primary key, so this source declares no key. The other report sources here do declare
		// one.
		f = new DataSourceField(InformeLiquidaProvisionDS.Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Fixed widths total 180+200+100+70+150 = 700 pixels; Funcionario and Concepto Nómina have no
	 * width and are sized by SmartGWT.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.periodo.toString(), "Período", 180);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.completo_cla.toString(), "Clase de Planta", 200);
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.codigo.toString(), "Código", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.descripcion.toString(), "Concepto Nómina");
		fields.add(f);
		
		f = new ListGridField(InformeLiquidaProvisionDS.Fields.valor_liquidado.toString(), "Valor Liquidado", 150);
		// The formatter applies CellFormat's MONEY and TOKEN_STRONG formats, in that order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		// SUM is set and the field is kept out of record summaries, but setShowGroupSummary is not
		// called here as it is in InformeHorasExtrasDS. Whether group totals show is therefore
		// left to the grid's own setting.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, so no replacement form items exist for this report.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
}
