/*
 * Declares a Smart GWT data source on top of BaseDataSource, with one integer key field and six
 * grid columns, two of them formatted as money. getInstance creates a single shared instance on
 * its first call, using TypeDS.QUERY and passing inf_exogena_dian as both mod_name and
 * jasper_name; every later call returns that same object. Each define override builds a fresh
 * array on every call. Fields are named through the Fields constants, so the data fields and the
 * grid columns line up by name.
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

public class InformacionExogenaDianDS extends BaseDataSource {
	
	/**
	 * Field names are taken from these constants through toString, which for an enum returns the
	 * declared constant name. Renaming a constant therefore renames the field it stands for. Some
	 * constants, such as nombre_completo, are not used by either define method.
	 */
	public enum Fields {
		deven,
		direccion,
		id_anhos, 
		id_tipo_doc,
		nombre_apellido, 
		nombre_completo,
		num_doc, reten;} 

	private static InformacionExogenaDianDS instance = null;

	/**
	 * Creates the instance lazily. Because every caller shares the object made on the first call,
	 * any setting applied to it stays visible to later callers.
	 */
	public static InformacionExogenaDianDS getInstance() {
		
		if (instance == null) 
			instance = new InformacionExogenaDianDS(TypeDS.QUERY,"inf_exogena_dian","inf_exogena_dian");
			
		return instance;
	}
	
	public InformacionExogenaDianDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// id_tipo_doc is the only primary key and is also required, so records are told apart by
		// this one integer.
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
		f.setRequired (true);
		
		
		fieldsDS.add(f);				
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.num_doc.toString(), "Documento",80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.direccion.toString(), "Dirección",250);
		fields.add(f);

		
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.deven.toString(), "Total Devengado",110);
		f.setAlign(Alignment.RIGHT);
		// The money columns are right aligned and use a formatter built from the list MONEY then
		// TOKEN_STRONG. The deven and reten columns pass identical lists.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		f = new ListGridField(Fields.reten.toString(), "Total Retefuente",110);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array, so whatever reads this override has to handle null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
