/*
 * Defines a query-type data source for per-fund totals of employer and employee contributions,
 * along with a row number, document type, identifier, account type and fund name. No DataSource
 * fields are declared, so every grid column is bound only by the name string of its Fields
 * constant. The two totals share the MONEY and TOKEN_STRONG formatting from one CellFormat
 * instance.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class INFGenArchivosSIIFNacionDS extends BaseDataSource {	
	/**
	 * Shared instance, created by the first getInstance call.
	 */
	private static INFGenArchivosSIIFNacionDS instance = null;
	
	/**
	 * Creates the instance lazily with TypeDS.QUERY and the same string as both module name and
	 * jasper name; later calls return that object.
	 */
	public static INFGenArchivosSIIFNacionDS getInstance() {
		if(instance==null){
			instance = new INFGenArchivosSIIFNacionDS(TypeDS.QUERY, "inf_gen_archivos_siif_nacion", "inf_gen_archivos_siif_nacion");				
		}
		return instance;
	}
	
	/**
	 * Names must match the record fields exactly; rownum_ keeps its trailing underscore as part of
	 * the name.
	 */
	public enum Fields {
		rownum_,
		id_mae_fondos,
		tipo_documento,
		nit,
		tipo_cuenta,
		fondo,
		total_aporte_patronal,
		total_aporte_func
	}
		
	public INFGenArchivosSIIFNacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {		
		// The list stays empty, so this returns a zero-length array, not null.
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		CellFormat format = new CellFormat();
		ListGridField f = null;

		// "Consecutivo" shows the rownum_ value, centred.
		f = new ListGridField(Fields.rownum_.toString(), "Consecutivo", 80);	
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_documento.toString(), "Tipo de documento", 100);	
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nit.toString(), "NIT", 150);	
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_cuenta.toString(), "Tipo Cuenta", 75);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fondo.toString(), "Fondo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.total_aporte_patronal.toString(), "Valor Total Aporte patronal", 150);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);		
		fields.add(f);
		
		// Although titled as deductions, this column shows total_aporte_func.
		f = new ListGridField(Fields.total_aporte_func.toString(), "Total Aporte Deducciones", 150);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);		
		fields.add(f);		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are defined.
		return null;
	}
}
