/*
 * Declares a query data source keyed "gen_archivos_siif_nacion" and the grid columns that show its
 * rows: document type and number, employee name, payment medium, bank, account type and number,
 * and the accrued, deducted and net amounts. getInstance builds one shared instance on first use,
 * and the base class takes its field definitions from the overridden define methods. Data source
 * fields and grid columns are both named by the Fields constants, so renaming a constant changes
 * the record attribute that each side reads.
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

public class GenArchivosSIIFNacionDS extends BaseDataSource{
	/**
	 * Shared instance, created by the first getInstance call and returned by every later call.
	 */
	private static GenArchivosSIIFNacionDS instance;

	/**
	 * Each constant's name, through toString, is used as a record attribute and column name, so
	 * the spelling must match the attributes the query returns.
	 */
	public static enum Fields {

		id_periodo,
		id_bn,
        tipo_cuenta,
        id_tipo_doc,
        codigo_siif,
        num_doc,
        nombre_apellido,
        medio_pago,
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
	
	/**
	 * Builds the instance lazily with the QUERY type, using the same string as both module name
	 * and report name.
	 */
	public static GenArchivosSIIFNacionDS getInstance() {
        if (instance == null) {
            instance = new GenArchivosSIIFNacionDS(TypeDS.QUERY, "gen_archivos_siif_nacion", "gen_archivos_siif_nacion");
        }
        return instance;
    }
	
	public GenArchivosSIIFNacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = null;
		
        // id_tipo_doc is the hidden primary key, so it identifies each record without being shown
        // to the user.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
		
	    f =  new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		fieldsDS.add(f);
		
		// valor gets an empty title here; the grid shows it under its own column label, "Valor
		// Neto".
		f =  new DataSourceField(Fields.valor.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		// One formatter builder serves all three amount columns, and each of them combines the
		// MONEY and TOKEN_STRONG formats.
		CellFormat format = new CellFormat();
	
			// LISTGRID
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
		
			f = new ListGridField(Fields.banco.toString(), "Banco", 180);
			f.setAlign(Alignment.LEFT);
			fields.add(f);
		
			f = new ListGridField(Fields.nombre_corto.toString(), "Tipo Cuenta", 75);
			f.setAlign(Alignment.CENTER);
			fields.add(f);
		
			f = new ListGridField(Fields.num_cuenta.toString(), "No. Cuenta", 90);
			f.setAlign(Alignment.CENTER);
			fields.add(f);

			f = new ListGridField(Fields.valor_dev.toString(), "Total Devengado", 110);
			f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
			f.setAlign(Alignment.RIGHT);
			fields.add(f);
			
			f = new ListGridField(Fields.valor_ded.toString(), "Total Deducciones", 110);
			f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
			f.setAlign(Alignment.RIGHT);
			fields.add(f);
		
			f = new ListGridField(Fields.valor.toString(), "Valor Neto", 120);
			f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG}));
			f.setAlign(Alignment.RIGHT);
			fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items are supplied for this data source.
		return null;
	}

}
