/*
 * Defines a query-type data source that lists, per employee, document data, payment method, bank
 * and account details, and the accrued, deducted and net amounts. The grid shows many more columns
 * than the three declared DataSource fields; the rest are bound only by the name strings of the
 * Fields constants. All three amount columns share one CellFormat instance and combine the MONEY
 * and TOKEN_STRONG formats.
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

public class GenArchivosSIIFNacionDS extends BaseDataSource {	
	/**
	 * Shared instance, created by the first getInstance call and reused after that.
	 */
	private static GenArchivosSIIFNacionDS instance = null;
	
	/**
	 * Builds the instance lazily with TypeDS.QUERY and the same string as both module name and
	 * jasper name.
	 */
	public static GenArchivosSIIFNacionDS getInstance() {
		if(instance==null){
			instance = new GenArchivosSIIFNacionDS(TypeDS.QUERY, "gen_archivos_siif_nacion", "gen_archivos_siif_nacion");				
		}
		return instance;
	}
	
	/**
	 * Record field names; each constant's toString() is the field name in the returned records.
	 */
	public enum Fields {
		id_periodo,
		id_bn,
		tipo_cuenta,
		id_tipo_doc,
		codigo_siif,
		num_doc,
		nombre_apellido,
		medio_pago,
		tipo_iden,
		nit_bn,
		banco,
		codigo_ach,
		descripcion,
		nombre_corto,
		num_cuenta,
		valor_dev,
		valor_ded,
		valor,
		periodo
	}
		
	public GenArchivosSIIFNacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {		
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_tipo_doc is marked as primary key and hidden, and no grid column is built for it; the
		// visible document type column reads codigo_siif instead.
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);	
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		fieldsDS.add(f);	
			
		// valor, the net amount, is the only amount declared here, as an INTEGER with an empty
		// title; valor_dev and valor_ded are bound by name only.
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();		
		CellFormat format = new CellFormat();
		ListGridField f = null;

		// Columns appear in the order added: document, employee, payment method, bank, account,
		// then the three amounts.
		f = new ListGridField(Fields.codigo_siif.toString(), "Tipo Doc.", 60);	
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.medio_pago.toString(), "Medio Pago", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.tipo_iden.toString(), "Tipo Doc. Bn", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.nit_bn.toString(), "Nit Banco", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.banco.toString(), "Banco", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// The "Tipo Cuenta" column reads nombre_corto, not the tipo_cuenta constant.
		f = new ListGridField(Fields.nombre_corto.toString(), "Tipo Cuenta", 75);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_cuenta.toString(), "No. Cuenta", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
				
		// Each amount column is formatted with both MONEY and TOKEN_STRONG from the same
		// CellFormat instance.
		f = new ListGridField(Fields.valor_dev.toString(), "Total Devengado", 110);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);		
		fields.add(f);
		
		f = new ListGridField(Fields.valor_ded.toString(), "Total Deducciones", 110);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY, Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);		
		fields.add(f);
		
		f = new ListGridField(Fields.valor.toString(), "Valor Neto", 120);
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
