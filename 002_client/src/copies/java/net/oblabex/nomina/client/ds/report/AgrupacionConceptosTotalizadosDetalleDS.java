/*
 * Declares a query data source for the detail rows of grouped, totalized concepts, with module
 * name "agrup_concep_tot_detalle" and no report name. One shared instance is created on first use.
 * Rows are keyed by concept id. The grid shows code, concept and a formatted value, and no edit
 * form is offered.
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

public class AgrupacionConceptosTotalizadosDetalleDS extends BaseDataSource
{
	/**
	 * Each constant name, as returned by toString, is used as a record key, so renaming one
	 * changes the attribute the grid reads.
	 */
	public enum Fields 
	{
		id_agrup_concepto, orden, tipo_valor, id_concep_nomina,
		id_tipo_concepto, codigo, descripcion, abreviatura,
		operador, id_concep_ajuste, id_concep_rein, id_acreedor,
		id_rubro, id_cpo, estado, aplica_descuento, id_clase_fondo,
		usa_dias_calen, aplica_certif, cant_uvt, valor
	};
	
	private static AgrupacionConceptosTotalizadosDetalleDS instance;
	
	/**
	 * Creates the instance on the first call and returns the same object afterwards.
	 */
	public static AgrupacionConceptosTotalizadosDetalleDS getInstance() 
	{
		if (instance == null)
			instance = new AgrupacionConceptosTotalizadosDetalleDS(TypeDS.QUERY, "agrup_concep_tot_detalle", null);
		return instance;
	}
	
	public AgrupacionConceptosTotalizadosDetalleDS(TypeDS typeDS, String mod_name, String jasper_name) 
	{
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * id_concep_nomina is the hidden primary key, so each detail row is identified by its concept;
	 * codigo is declared as an integer even though it is displayed as a code.
	 */
	public DataSourceField[] defineDataSourceFields() 
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "id_concep_nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() 
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// A single CellFormat builds the formatter for the valor column.
		CellFormat format = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		// The formats are passed as MONEY followed by TOKEN_STRONG, and buildCellFormatter
		// receives both in that order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so no form items exist for editing these rows.
	 */
	public FormItem[] defineReplaceFieldItem() 
	{
		return null;
	}
}
