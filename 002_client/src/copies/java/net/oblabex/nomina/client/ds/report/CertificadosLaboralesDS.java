/*
 * Declares the SmartGWT record fields and grid columns for a query-type report whose two
 * identifiers passed to BaseDataSource are both "certif_labor". Only num_doc and fecha_ingreso are
 * declared as data-source fields, while the grid also shows nombre_apellido, cargo and
 * dependencia, each bound by the name of a Fields constant. getInstance lazily creates one shared
 * instance.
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

public class CertificadosLaboralesDS extends BaseDataSource{

	public enum Fields {

		id_tipo_doc,
		num_doc,

		nombre_completo,
		nombre_apellido,

		codigo_comp,
		grado_comp,
		denominacion_comp,
		cargo,
		dependencia,

		asignacion_basica,
		devengados,
		deducidos,
		neto,

		id_periodo,
		banco,
		tipper,
		periodo,
		periodo_completo,

		email,

		id_dp,

		fecha_ingreso,
		
		sexo
	}

	private static CertificadosLaboralesDS instance = null;

	public static CertificadosLaboralesDS getInstance() {
		if (instance == null) {
			instance = new CertificadosLaboralesDS(TypeDS.QUERY,"certif_labor","certif_labor");
		}
		return instance;
	}

	/**
	 * The constructor is public, so besides the shared instance from getInstance, callers can
	 * create further instances with other identifiers.
	 */
	public CertificadosLaboralesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// num_doc is marked required, so SmartGWT validation treats a record without it as
		// invalid; unlike the other reports in this package it is not marked as the primary key.
		f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"num_doc");
		f.setRequired(true);
		fieldsDS.add(f);
		// fecha_ingreso is typed DATE so its values are handled as dates rather than text.
		f = new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE,"fecha_ingreso");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		CellFormat format = new CellFormat();

		// Columns are listed in display order; nombre_apellido has no width argument, while the
		// others use fixed widths.
		f = new ListGridField(Fields.num_doc.toString(),"Documento", 80);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);

		
		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(),"Cargo",180);
		fields.add(f);
		
		f = new ListGridField(Fields.dependencia.toString(),"Dependencia",300);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
