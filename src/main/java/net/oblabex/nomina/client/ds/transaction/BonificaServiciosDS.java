/*
 * Declares the client-side schema for service-bonus records under the CRUD module
 * "no_bonifica_servicios". defineDataSourceFields lists the key, period, person identifiers, entry
 * and bonus dates and a boolean state. defineListGridFields shows only the person's full name and
 * the bonus date. Field names are the Fields constants' names via toString(); no custom form items
 * are provided, and getInstance lazily creates one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class BonificaServiciosDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static BonificaServiciosDS instance = null;

	public static enum Fields {
		id_bonifica_servicios, id_tipo_doc, num_doc, id_periodo, estado,
		fecha_ingresa, fecha_bonifica, nombre_completo, id_meses, id_anhos,
		descripcion_periodo
	}

	public static BonificaServiciosDS getInstance() {
		if (instance == null) {
			instance = new BonificaServiciosDS(TypeDS.CRUD,
					"no_bonifica_servicios", null);
		}
		return instance;
	}

	public BonificaServiciosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(
				Fields.id_bonifica_servicios.toString(),
				FieldType.INTEGER,
				"Id Bonifica Servicios");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Hidden like the key, so components bound to this data source do not show it by default.
		// Its title is "linea2" as written.
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER,
				"linea2");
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
		
		// fecha_ingresa and estado are explicitly marked not required, so fecha_bonifica is the
		// only required date.
		f = new DataSourceField(Fields.fecha_ingresa.toString(),
				FieldType.DATE, "Fecha Ingreso");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_bonifica.toString(),
				FieldType.DATE, "Fecha Bonificación");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),
				FieldType.BOOLEAN, "Estado");
		f.setRequired(false);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// nombre_completo is not a declared data source field. The column shows whatever value
		// fetched records carry under that name.
		ListGridField f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_bonifica.toString(),"Fecha de Bonificación");
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an array, so this class supplies no replacement form items.
		return null;
	}
}
