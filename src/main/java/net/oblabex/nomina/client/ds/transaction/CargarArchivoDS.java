/*
 * Describes rows keyed by id_imp_deduc_t for a QUERY-type data source whose module and report name
 * are both "cargar_deducidos". defineDataSourceFields declares four typed columns.
 * defineListGridFields shows document, name, concept, beneficiary and a money-formatted value. No
 * replacement form items are given, and getInstance lazily creates the one shared instance.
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

public class CargarArchivoDS extends BaseDataSource {
	private static CargarArchivoDS instance = null;
	
	public static enum Fields {
		id_imp_deduc_t,
		num_doc,
		id_concep_nomina,
		valor,
		concepto,
		nombre,
		acreedor
	}
	
	/**
	 * Unlike the CRUD data sources, this one is built as TypeDS.QUERY and also receives a report
	 * name.
	 */
	public static CargarArchivoDS getInstance() {
		if (instance == null) {
			instance = new CargarArchivoDS(TypeDS.QUERY, 
						 "cargar_deducidos", 
						 "cargar_deducidos");
		}
		return instance;
	}
	
	public CargarArchivoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_imp_deduc_t.toString(), 
												FieldType.INTEGER, 
												"Id Deducido Temp");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);		
		
		// num_doc is hidden in the data source, yet it is listed explicitly as the first grid
		// column.
		f = new DataSourceField(Fields.num_doc.toString(), 
				FieldType.TEXT, 
				"Número de Documento",20);
		f.setHidden(true);	
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), 
				FieldType.INTEGER, 
				"Id Concepto Nomina",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// valor is declared INTEGER here, while the grid renders it through the MONEY formatter,
		// which affects display only.
		f = new DataSourceField(Fields.valor.toString(), 
				FieldType.INTEGER, 
				"Valor",20);
		f.setRequired(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[] {});		
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento");
		fields.add(f);
		// nombre, concepto and acreedor exist only as grid column names and are not declared as
		// data source fields.
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		f = new ListGridField(Fields.concepto.toString(), "Concepto");
		fields.add(f);	
		f = new ListGridField(Fields.acreedor.toString(), "Beneficiario");
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor");
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		return fields.toArray(new ListGridField[] {});	
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items come from this class.
		return null;
	}
}
