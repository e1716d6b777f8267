/*
 * Declares the ten criteria fields of the full-affiliation query, five integer ids followed by
 * five text values, and keeps one shared QUERY instance. No field is a primary key, and the grid
 * and form hooks return null, so the source itself defines no columns or replacement items.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Query-only data source for "afiliacion_completa": a fetch with the fund affiliation data as
 * criteria changes that affiliation for every employee of the payroll (CabeceraAfiliaFondoTR,
 * button 2). The fields are the criteria it takes.
 */
public class AfiliacionCompletaDS extends BaseDataSource {

	/**
	 * The constant names double as criteria keys, so criteria built with these names match the
	 * fields below.
	 */
	public static enum Fields {
		id_cen_op,
		id_clase_fondo,
		id_mae_fondos,
		id_tipo_aporte,
		centro_trabajo,
		num_afiliacion,
		numero_doc,
		riesgo,
		fecha_ingreso,
		fecha_doc
	}

	private static AfiliacionCompletaDS instance = null;

	/**
	 * Es un Singleton
	 */
	public static AfiliacionCompletaDS getInstance() {
		// Created lazily on the first call; the module name "afiliacion_completa" and the null
		// report name are fixed here.
		if (instance == null) {
			instance = new AfiliacionCompletaDS(TypeDS.QUERY, "afiliacion_completa", null);
		}
		return instance;
	}

	public AfiliacionCompletaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The five ids (centre, fund class, fund, contribution type, work centre) are INTEGER, and
		// none of them is set as a primary key.
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Centro Operación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Clase Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Tipo Aporte");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.centro_trabajo.toString(), FieldType.INTEGER, "Centro Trabajo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_afiliacion.toString(), FieldType.TEXT, "No. Afiliación");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.riesgo.toString(), FieldType.TEXT, "Riesgo");
		fieldsDS.add(f);

		// Both dates are declared TEXT, so they travel as strings rather than as date values.
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.TEXT, "Fecha Ingreso");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.TEXT, "Fecha Doc.");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Returns null: no list grid columns are defined for this source.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
