/*
 * Describes the record shape for rows of the "no_agrup_deta" module, whose rows link a concept to
 * a grouping with a value type and a sign. It also describes how those rows look in a grid. It
 * subclasses BaseDataSource and fills its three define hooks. The data source declares the ids and
 * the coded values. The grid instead shows the combined "completo_*" text columns, the value type,
 * and the operator rendered as a sign.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class AgrupacionDetaDS extends BaseDataSource {

	/**
	 * Shared single instance, created lazily by getInstance.
	 */
	private static AgrupacionDetaDS instance;

	public static enum Fields {
		codigo_concepto, descripcion_concepto, completo_concepto, 
		codigo_agrupacion, descripcion_agrupacion, completo_agrupacion,
		id_agrup_deta,id_agrup_concepto, id_concep_nomina, tipo_valor, operador, 
	}

	/**
	 * The first call builds the data source as a CRUD type, with "no_agrup_deta" as both module
	 * and report name. Later calls return that same object. The constructor is private, so this is
	 * the only way to obtain one.
	 */
	public static AgrupacionDetaDS getInstance() {
		if (instance == null) {
			instance = new AgrupacionDetaDS(TypeDS.CRUD, "no_agrup_deta", "no_agrup_deta");
		}
		return instance;
	}

	private AgrupacionDetaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The primary key, and the only field left visible among the ids.
		f = new DataSourceField(Fields.id_agrup_deta.toString(), FieldType.INTEGER, "Id Agrup Deta");
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		// The parent grouping id is stored with each row but hidden.
		f = new DataSourceField(Fields.id_agrup_concepto.toString(), FieldType.INTEGER, "Id Agrupacion ");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_valor.toString(), FieldType.TEXT, "Tipo Valor");
		f.setRequired(true);
		fieldsDS.add(f);

		// Stored as a boolean. The grid formatter below turns it into a "+" or "-" sign.
		f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN, "Operador");
		f.setRequired(true);
		fieldsDS.add(f);

		// The code fields are declared here, but the grid shows the completo_concepto and
		// completo_agrupacion columns instead.
		f = new DataSourceField(Fields.codigo_concepto.toString(), FieldType.TEXT, "Concepto");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo_agrupacion.toString(), FieldType.TEXT, "Agrupacion");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// Grid columns are listed in display order: grouping, concept, value type, then operator.
		f = new ListGridField(Fields.completo_agrupacion.toString(), "Agrupacion",120);
		fields.add(f);

		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);

		f = new ListGridField(Fields.tipo_valor.toString(), "Tipo de Valor",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.operador.toString(), "Operador",80);
		f.setCellFormatter( new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
			    // A record whose operador is true shows "+", and one whose operador is false shows
			    // "-". The column type is set to TEXT afterwards, so the sign is displayed rather
			    // than a checkbox.
			    if (record.getAttributeAsBoolean(Fields.operador.toString())){
			        return "+";
			    }
			    else return "-";
			    
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no replacement form items.
		return null;
	}

}
