/*
 * Describes vacation-accrual records for a SmartGWT data source. defineDataSourceFields declares
 * the typed columns and their required flags, defineListGridFields picks the columns a grid shows,
 * and defineReplaceFieldItem supplies date editors for the two period dates. Every field name
 * comes from the Fields enum through toString(), which yields the constant's exact name, so
 * renaming a constant renames the field exchanged with the module. getInstance lazily builds one
 * shared CRUD instance bound to the module name "causacion_vacaciones".
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CausaVacacionesDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and reused afterwards. The public constructor can
	 * still create separate instances, which do not replace this one.
	 */
	private static CausaVacacionesDS instance = null;

	/**
	 * Some constants, such as nombre_completo, are used only as grid column names and are not
	 * declared as data source fields.
	 */
	public static enum Fields {
		id_causa_vacac, id_tipo_doc, num_doc, fecha_ini, fecha_fin,
		num_dias, dias_disfrutados, saldos_dias, nombre_completo,
		nombre_apellido, id_periodo
	}

	public static CausaVacacionesDS getInstance() {
		if (instance == null) {
			instance = new CausaVacacionesDS(TypeDS.CRUD,
					"causacion_vacaciones", null);
		}
		return instance;
	}

	public CausaVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// The key is flagged as primary key and hidden, and unlike the columns below it gets no
		// required flag.
		DataSourceField f = new DataSourceField(
				Fields.id_causa_vacac.toString(), FieldType.INTEGER,
				"Id Causa Vacac.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ini.toString(),
				FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(),
				FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);

		// num_dias gets no setRequired call, so it stays optional while dias_disfrutados and
		// saldos_dias are required.
		f = new DataSourceField(Fields.num_dias.toString(),
				FieldType.INTEGER, "Numero de Dias");

		fieldsDS.add(f);
		f = new DataSourceField(Fields.dias_disfrutados.toString(),
				FieldType.INTEGER, "Dias Disfrutados");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.saldos_dias.toString(),
				FieldType.INTEGER, "Saldo Días");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// nombre_completo has no DataSourceField above, so this column shows whatever value
		// fetched records carry under that name.
		ListGridField f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(),"Fecha Inicial");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(),"Fecha Final");
		fields.add(f);
		
		f = new ListGridField(Fields.dias_disfrutados.toString(),"Días disfrutados");
		fields.add(f);
		
		f = new ListGridField(Fields.saldos_dias.toString(),"Saldo de Dias");
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Each editor reuses the name of its data source column, which is what ties it to
		// fecha_ini or fecha_fin in a form. The third argument, false, is passed to CcDateItem as
		// given.
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", false);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", false);
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

}
