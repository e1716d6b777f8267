/*
 * Describes a shared QUERY-type data source whose module and report name is "planilla_consol_ces".
 * It lists consolidated severance per employee: document, name, entry and end dates, days, and the
 * consolidated and applied values. defineDataSourceFields types a subset of the Fields constants
 * and keys the records on id_cesantia. defineListGridFields shows a different subset.
 * defineReplaceFieldItem supplies no form items. Both definition methods bind by the constant
 * names, so renaming a constant changes what either of them reads.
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

public class PlanillaConceptosConsolCesantiasDS extends BaseDataSource {

	/**
	 * Objeto singleton unico.
	 */
	private static PlanillaConceptosConsolCesantiasDS instance;

	/**
	 * Enum con los nombres de los campos del DS.
	 */
	public enum Fields {
		id_cesantia, 
		id_periodo,  
		id_tipo_doc,
		num_doc,     
		id_concep_nomina, 
		valor_liquidado, 
		num_dias,    
		valor_base,
		valor_consolidado,		//valor del concepto de cesantias consolidado en el periodo
		valor_aplicado,			//valor calculado de cesantias e int_cesantias 
		valor_ajuste,			//valor del ajuste consolidado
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
	    periodo_mes, 
	    asignacion_basica,
	    coddepto,
	    codmun_text,
	    fecha_ingreso,
	    fecha_termina,
	    fecha_retiro,
		
		
		;
	};

	/**
	 * @return El objeto singleton del DS.
	 */
	public static PlanillaConceptosConsolCesantiasDS getInstance() {
		// The first call creates the shared instance. The constructor is public, so instances
		// built directly with new are separate objects.
		if (instance == null)
			instance = new PlanillaConceptosConsolCesantiasDS(TypeDS.QUERY, "planilla_consol_ces", "planilla_consol_ces");
		return instance;
	}

	/**
	 * Constructor del DS.
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public PlanillaConceptosConsolCesantiasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_cesantia.toString(), FieldType.INTEGER,"id_cesantia");
		// id_cesantia is both key and required, so every record must carry a value for it. The
		// grid below does not show it.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.abreviacion.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.asignacion_basica.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		// valor_liquidado and valor_ajuste are declared here but have no grid column. They are
		// available in records only.
		f = new DataSourceField(Fields.valor_liquidado.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_consolidado.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_aplicado.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_ajuste.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
		// These two DATE fields are the ones the grid formats with the day before the month.
		f = new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_termina.toString(),FieldType.DATE, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		// Document numbers are right-aligned like the numeric columns.
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		// The column titled Fecha Retiro reads fecha_termina. The fecha_retiro constant is not
		// used in this data source.
		f = new ListGridField(Fields.fecha_termina.toString(), "Fecha Retiro", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		// num_dias is not among the declared fields, so it is bound by name only.
		f = new ListGridField(Fields.num_dias.toString(), "No Días", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// The consolidated and applied values share the MONEY and TOKEN_STRONG formats built from
		// the one CellFormat.
		f = new ListGridField(Fields.valor_consolidado.toString(), "Valor Consolidado", 100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.valor_aplicado.toString(), "Valor Aplicado", 100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// no tiene

		return null;
	}

}
