/*
 * Describes detail rows of a grouping for a SmartGWT data source. Each row ties an
 * id_agrup_concepto to an id_concep_nomina, with a value type, a boolean operator and an order,
 * all required. Because the constructor is private, getInstance is the only way to obtain the
 * single CRUD instance for "no_agrup_deta". The grid shows the completo_agrupacion and
 * completo_concepto text columns, which are not declared as data source fields, and it renders the
 * operator as a sign. No edit form items are supplied.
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
	public enum Fields {
		/**
		 * The enum also names descriptive columns, some of which are not declared as fields; the
		 * grid reads only completo_agrupacion and completo_concepto from them.
		 */
		codigo_concepto, descripcion_concepto, completo_concepto, codigo_agrupacion, descripcion_agrupacion, completo_agrupacion, id_agrup_deta, id_agrup_concepto, id_concep_nomina, tipo_valor, operador, orden
	};
	private static	AgrupacionDetaDS instance;
	public static  AgrupacionDetaDS getInstance(){
		if(instance==null)
		{instance  = new AgrupacionDetaDS(TypeDS.CRUD, "no_agrup_deta", "no_agrup_deta");}
		return instance;
	}
	/**
	 * The constructor is private, so callers must go through getInstance and share one instance.
	 */
	private AgrupacionDetaDS(TypeDS typeDS,  String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_agrup_deta.toString(), FieldType.INTEGER, "Id Agrup Deta");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_concepto.toString(), FieldType.INTEGER, "Id Agrupacion ");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo_valor.toString(), FieldType.TEXT, "Tipo Valor");
		f.setRequired(true);
		fieldsDS.add(f);
		// The operator is kept as a boolean; the grid shows true as "+" and false as "-".
		f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN, "Operador");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo_concepto.toString(), FieldType.TEXT, "Concepto");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo_agrupacion.toString(), FieldType.TEXT, "Agrupacion");
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden");
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.completo_agrupacion.toString(),
				"Agrupacion",120);
		fields.add(f);
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		f = new ListGridField(Fields.tipo_valor.toString(), "Tipo de Valor",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.operador.toString(), "Operador",80);		
		// Translates the stored boolean into a sign, so a row with operador true displays "+" and
		// a row with false displays "-".
		f.setCellFormatter(new CellFormatter() {			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsBoolean(Fields.operador.toString())==true){
					return "+";
				}
				else
					return "-";
			}
		});
		// Setting the column type to TEXT makes the grid show the formatted sign instead of its
		// boolean rendering.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.orden.toString(), "Orden",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source defines no replacement form items.
		return null;
	}

}
