/*
 * Describes a read-only query data source for labor certificates: one data field set for the
 * records and a separate column set for showing them in a grid. The static accessor lazily builds
 * a single shared instance and hands the type, module name and report name to BaseDataSource. The
 * two define methods return fresh arrays built in the order the fields are added, and
 * defineReplaceFieldItem supplies no replacement items.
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

public class CertificadosLaboralesDS extends BaseDataSource
{

	/**
	 * Cached instance that getInstance fills on its first call and returns on every later call.
	 */
	static private CertificadosLaboralesDS instance = null;

	public enum Fields
	{
		id_tipo_doc,num_doc,nombre_completo,nombre_apellido,codigo_comp,grado_comp,denominacion_comp,
		cargo,dependencia,asignacion_basica,devengados,deducidos,neto,id_periodo,
		banco,tipper,periodo,periodo_completo,email,id_dp,fecha_ingreso,sexo,valor_prim,valor_sum_total,estado, certif_firma
	}

	static public CertificadosLaboralesDS getInstance() {
		if (instance==null) {
			// The module name and the report name are both "certif_labor", and the type is QUERY
			// rather than CRUD.
			instance = new CertificadosLaboralesDS(TypeDS.QUERY, "certif_labor", "certif_labor");
		}
		return instance;  
	}

	public CertificadosLaboralesDS(TypeDS typeDS, String mod,String jasper)
	{
		super(typeDS, mod, jasper);

	}

	@Override
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Num_doc is the only required field, and it is declared as an integer document number
		// alongside the date field fecha_ingreso.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingreso");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields()
	{
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		// Only num_doc and fecha_ingreso are declared as data fields, so the other columns (name,
		// position, dependency and signed flag) show whatever value each returned record carries
		// under those enum names.
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		fields.add(f);

		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.cargo.toString(), "Cargo", 230);
		fields.add(f);

		f = new ListGridField(Fields.dependencia.toString(), "Dependencia", 320);
		fields.add(f);
		
		f = new ListGridField(Fields.certif_firma.toString(), "Certif. Firmado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Null here means this data source adds no replacement form items.
		return null;
	}



}
