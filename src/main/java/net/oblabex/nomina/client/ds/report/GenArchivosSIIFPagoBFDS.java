/*
 * Declares the fields for a TypeDS.QUERY data source named gen_archivos_siif_pago_bf, used as both
 * module and report name. A single lazily built instance is reached through getInstance. Each
 * record pairs a person with bank payment data. defineDataSourceFields makes id_tipo_doc and
 * num_doc a composite key and types valor_remuneracion as INTEGER. defineListGridFields shows the
 * consecutive number, the SIIF code, the document, the name, the bank identification, the bank,
 * the account type and number, and the remuneration in money format.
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

public class GenArchivosSIIFPagoBFDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call creates the shared instance.
	 */
	private static GenArchivosSIIFPagoBFDS instance = null;
	/**
	 * toString on each constant gives its exact name, which is the field name; for example,
	 * Fields.nit_bn reads "nit_bn".
	 */
	public enum Fields {
		id_periodo,periodo,consecutivo,codigo_siif,tipo_nomina,id_tipo_doc,num_doc,nombre_apellido,tipo_iden,nit_bn,
		banco,tipo_cuenta,nombre_corto,num_cuenta,valor_dev,valor_ded,valor_remuneracion	
	}

	public static GenArchivosSIIFPagoBFDS getInstance() {
		// Lazily created on the first call, then returned unchanged on every later call.
		if(instance == null) { instance = new GenArchivosSIIFPagoBFDS(TypeDS.QUERY,"gen_archivos_siif_pago_bf","gen_archivos_siif_pago_bf"); }
		
		return instance;
	}

	/**
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public GenArchivosSIIFPagoBFDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * @return DataSourceField[]
	 */
	@Override
	public DataSourceField[] defineDataSourceFields()  {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField> ();
		DataSourceField f;
		// id_tipo_doc and num_doc together are declared as the primary key. A record's identity
		// therefore rests on both the document type and num_doc.
		f=new DataSourceField(Fields.id_tipo_doc.toString(),FieldType.INTEGER,"id_tipo_doc");
			// id_tipo_doc is hidden, but it still counts as part of the key.
			f.setPrimaryKey(true);
			f.setHidden(true);
		fieldsDS.add(f);
		// num_doc is also flagged as primary key and stays visible.
		f=new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"num_doc");
			f.setPrimaryKey(true);
		fieldsDS.add(f);
		f=new DataSourceField(Fields.valor_remuneracion.toString(),FieldType.INTEGER,"");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * @return ListGridField[]
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;
		// This one CellFormat builds the remuneration formatter.
		CellFormat format=new CellFormat();
		
		f=new ListGridField(Fields.consecutivo.toString(),"Consecutivo",90);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The column titled Tipo Doc. reads codigo_siif, not id_tipo_doc.
		f=new ListGridField(Fields.codigo_siif.toString(),"Tipo Doc.",60);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f=new ListGridField(Fields.num_doc.toString(),"No. Documento",100);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
	 		f.setAlign(Alignment.LEFT);
		fields.add(f);
		// tipo_iden is shown under Tipo Doc. Bn, separate from the person's codigo_siif column
		// above.
		f=new ListGridField(Fields.tipo_iden.toString(),"Tipo Doc. Bn",80);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		f=new ListGridField(Fields.nit_bn.toString(),"Nit Banco",100);
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.banco.toString(),"Banco",200);
			f.setAlign(Alignment.LEFT);
		fields.add(f);
		// The column titled Tipo Cuenta shows nombre_corto, not the tipo_cuenta field.
		f=new ListGridField(Fields.nombre_corto.toString(),"Tipo Cuenta",75);
			f.setAlign(Alignment.CENTER);
		fields.add(f);
		f=new ListGridField(Fields.num_cuenta.toString(),"No. Cuenta",90);
			f.setAlign(Alignment.CENTER);
		fields.add(f);
		// valor_remuneracion is the only amount shown; it is right-aligned and formatted with
		// MONEY plus TOKEN_STRONG.
		f=new ListGridField(Fields.valor_remuneracion.toString(),"Remuneración",120);
			f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		// Column order follows the add calls.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Null rather than an empty array; iterating it without a null check throws.
		return null;
	}
}
