/*
 * Defines a query-type data source that lists, for each employee and year, the document number,
 * name, address, total accrued and total withholding. Only id_tipo_doc is declared as a typed
 * DataSource field; the grid columns bind directly to the other Fields names. The two totals share
 * one CellFormat instance with the MONEY and TOKEN_STRONG formats.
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
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformacionExogenaDianDS extends BaseDataSource {	
	/**
	 * Shared instance, created by the first getInstance call and reused after that.
	 */
	private static InformacionExogenaDianDS instance = null;
	
	/**
	 * Builds the instance lazily with TypeDS.QUERY and the same string as both module name and
	 * jasper name.
	 */
	public static InformacionExogenaDianDS getInstance() {
		if(instance==null){
			instance = new InformacionExogenaDianDS(TypeDS.QUERY, "inf_exogena_dian", "inf_exogena_dian");				
		}
		return instance;
	}
	
	/**
	 * The constants are in alphabetical order; the grid's column order is set separately in
	 * defineListGridFields.
	 */
	public enum Fields {
		deven,
		direccion,
		id_anhos,
		id_tipo_doc,
		nombre_apellido,		
		nombre_completo,
		num_doc,
		reten
	}
		
	public InformacionExogenaDianDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {		
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_tipo_doc is declared as a required INTEGER primary key, so a record without it fails
		// validation; it gets no grid column.
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);				
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		CellFormat format = new CellFormat();
		ListGridField f = null;

		f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);	
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");		
		fields.add(f);
		
		f = new ListGridField(Fields.direccion.toString(), "Dirección", 300);		
		fields.add(f);
		
		// The year appears as "Vigencia", centred in 70 pixels.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 70);	
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Both totals are right-aligned and formatted with MONEY and TOKEN_STRONG.
		f = new ListGridField(Fields.deven.toString(), "Total Devengado", 120);	
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		fields.add(f);
		
		f = new ListGridField(Fields.reten.toString(), "Total Retefuente", 120);	
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined.
		return null;
	}
}
