/*
 * Declares the CRUD data source for the "generar_certif_ingre_reten_proy" module. Its whole schema
 * is a single required integer key. No grid columns or replacement items are defined, so it serves
 * only to send records to and from that module.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class GenerarCertifIngreRetenProyeccionDS extends BaseDataSource {

	private static GenerarCertifIngreRetenProyeccionDS instance = null;

	public enum Fields {

		/**
		 * The only attribute key, which is also the primary key.
		 */
		id_certif_ingre_reten_proy

	}

	public static GenerarCertifIngreRetenProyeccionDS getInstance() {
		if (GenerarCertifIngreRetenProyeccionDS.instance == null) {
			// Created once on first use and shared afterwards.
			GenerarCertifIngreRetenProyeccionDS.instance = new GenerarCertifIngreRetenProyeccionDS(TypeDS.CRUD,
					"generar_certif_ingre_reten_proy", null);
		}
		return GenerarCertifIngreRetenProyeccionDS.instance;
	}

	public GenerarCertifIngreRetenProyeccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_certif_ingre_reten_proy.toString(), FieldType.INTEGER,
				"id_certif_ingre_reten_proy");
		// The key is required on every record.
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// No grid columns are defined, so this data source has no list view.
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
