/*
 * Describes a query data source that lists the payroll concepts inside a totalized concept
 * grouping, each with its value type, value name and amount. The static accessor lazily creates
 * one shared instance for module "agrup_concep_tot_detalle", and no report name is given. Only the
 * concept id and the code are declared as data fields. Every other column is read from the
 * returned records by its enum name.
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

public class AgrupacionConceptosTotalizadosDetalleDS extends BaseDataSource {

	static private AgrupacionConceptosTotalizadosDetalleDS instance = null;

	public enum Fields {

		id_agrup_concepto,
		orden,
		tipo_valor,
		id_concep_nomina,
		nombre_valor,
		id_tipo_concepto,
		codigo,
		descripcion,
		abreviatura,
		operador,
		id_concep_ajuste,
		id_concep_rein,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado,
		aplica_descuento,
		id_clase_fondo,
		usa_dias_calen,
		aplica_certif,
		cant_uvt,
		valor
	}

	static public AgrupacionConceptosTotalizadosDetalleDS getInstance() {
		if (instance==null) {
			// The report name argument is null, so this data source is tied to no report.
			instance = new AgrupacionConceptosTotalizadosDetalleDS(TypeDS.QUERY, "agrup_concep_tot_detalle", null);
		}
		return instance;  
	}

	public AgrupacionConceptosTotalizadosDetalleDS(TypeDS typeDS, String mod,String jasper)
	{
		super(typeDS, mod, jasper);

	}

	@Override
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,"id_concep_nomina");
		// Records are keyed by the payroll concept id, so rows that share one id count as the same
		// record.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Codigo is declared as an integer with an empty title, and the grid column supplies the
		// visible "Código" heading.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();

		f = new ListGridField(Fields.codigo.toString(), "Código", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_valor.toString(), "Tipo Valor",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_valor.toString(), "Nombre Valor", 130);
		fields.add(f);
		
		// Valor is the only column with a formatter, and it is built from the MONEY and
		// TOKEN_STRONG options of CellFormat.
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}



}
