/*
 * Defines a CRUD data source under the "certif_dian_contra" module and report names. It has a
 * single-field key and a six-column grid of year, sequence, document, name, email and sending
 * status.
 */
package net.oblabex.nomina.client.ds.report.ingreReten;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CertificadoIngresosContratistasDS extends BaseDataSource {
	private static CertificadoIngresosContratistasDS instance = null;

	public enum Fields {
		id_tercero, 
		id_anhos,
		id_tipo_doc,
		num_doc,
		razon_soc,
		email,
		envio,
		secuencia
	}

	/**
	 * The instance is created lazily on the first call only; later calls return the same object.
	 */
	public static CertificadoIngresosContratistasDS getInstance() {
		if (instance == null) {
			instance = new CertificadoIngresosContratistasDS(TypeDS.CRUD, "certif_dian_contra", "certif_dian_contra");
		}
		return instance;
	}

	public CertificadoIngresosContratistasDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;

		// id_tercero is the only primary key and is required, so each record is identified by that
		// one value when rows are updated or removed through this CRUD source.
		f = new DataSourceField(Fields.id_tercero.toString(), FieldType.INTEGER, "id_certif_ingre_reten");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;

		new CellFormat();
		
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.secuencia.toString(), "Secuencia", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 130);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Contratista gets no width argument, unlike the other five columns, which use fixed pixel
		// widths.
		f = new ListGridField(Fields.razon_soc.toString(), "Contratista");
		fields.add(f);
		
		f = new ListGridField(Fields.email.toString(), "Email", 230);
		fields.add(f);
		
		f = new ListGridField(Fields.envio.toString(), "Envío", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}	

	/**
	 * Returns null: this data source offers no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
