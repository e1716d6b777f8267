/*
 * Lays out a grid that compares each employee's payroll concepts across two periods, going by the
 * column titles Per1, Per2 and Dif. getInstance lazily creates one shared instance with
 * TypeDS.QUERY, passing "inf_compara_prenomina" as both name arguments. defineDataSourceFields
 * declares only num_doc_dif. defineListGridFields builds twelve columns: six frozen identifying
 * columns, then days and value pairs for period 1, period 2 and the difference. The three value
 * columns share one formatter setup.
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

public class InformeComparativoPrenominaDS extends BaseDataSource {
	
	/**
	 * Shared instance, created on the first getInstance call and returned unchanged after that.
	 */
	private static InformeComparativoPrenominaDS instance;
	
	/**
	 * Constant names become field keys through toString(). Only a few of these constants are used
	 * below.
	 */
	public enum Fields 
	{
		num_doc_dif, id_con, id_tipo_doc, num_doc, nombre_completo, nombre_apellido, componente,
		area, asignacion_basica, banco, cuenta, id_cen_op, centro, codigo, descripcion, tipcon_cod,
		tipcon_desc, id_concep_nomina, id_periodo, periodo, num_dias, valor_liquidado,
		con, per, periodo_comp, num, val, retefuente, num_dias_dif, valor_liquidado_dif, marca
	}
	
	public static InformeComparativoPrenominaDS getInstance() 
	{

		if (instance == null) 
		{

			instance = new InformeComparativoPrenominaDS(TypeDS.QUERY, "inf_compara_prenomina", "inf_compara_prenomina");
		}

		return instance;
	}

	public InformeComparativoPrenominaDS(TypeDS typeDS, String mod_name,	String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() 
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<>();
		
		// The document column is keyed by num_doc_dif rather than num_doc, and that key is the one
		// declared as INTEGER.
		DataSourceField f = new DataSourceField(Fields.num_doc_dif.toString(), FieldType.INTEGER, "num_doc_dif");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<>();
		
		ListGridField f;
		// One CellFormat builds the MONEY plus TOKEN_STRONG formatter for each of the three value
		// columns.
		final CellFormat format = new CellFormat();
		
		// The first six columns are frozen. Their widths add up to 120+80+200+120+50+150 = 720
		// pixels, which stay fixed while the period columns scroll horizontally.
		f = new ListGridField(Fields.centro.toString(), "Centro de Operación", 120);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_dif.toString(), "Documento", 80);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario", 200);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.tipcon_desc.toString(), "Tipo Concepto", 120);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(), "No. Concep", 50);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Concepto", 150);
		f.setFrozen(true);
		fields.add(f);
				
		// Period 1 reads num_dias and valor_liquidado. Days columns get right alignment but no
		// cell formatter.
		f = new ListGridField(Fields.num_dias.toString(), "Días Per1", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Per1", 80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		
		// Period 2 uses the short keys num and val. A change to the backing field names must be
		// made here too.
		f = new ListGridField(Fields.num.toString(), "Días Per2", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.val.toString(), "Valor Per2", 80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		// The difference columns read num_dias_dif and valor_liquidado_dif directly, and nothing
		// in this class computes them.
		f = new ListGridField(Fields.num_dias_dif.toString(), "Días Dif.", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_liquidado_dif.toString(), "Valor Dif.", 80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() 
	{
		// Returns null, not an empty array, for the replacement form items.
		return null;
	}

}
