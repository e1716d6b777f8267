/*
 * Declares the fields and grid columns for the monthly certificates report. getInstance lazily
 * builds one shared instance with TypeDS.SUM, passing "inf_certif_mensual" as both name arguments.
 * defineDataSourceFields declares three typed fields, and defineListGridFields lays out seven
 * display columns. Both methods key each field by an enum constant's name, so a declared field and
 * a column are linked when they use the same constant, as num_doc and valor_descuento do.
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

@SuppressWarnings("serial")
public class InformeCertificadosMensualDS extends BaseDataSource {

	/**
	 * Holds the shared instance. It stays null until the first getInstance call.
	 */
	private static InformeCertificadosMensualDS instance;
	
	/**
	 * Each constant's toString() returns its own name, and that name becomes the field key, so
	 * renaming a constant renames the field.
	 */
	public enum Fields 
	{
		id_certi_retefuente, id_concep_nomina, id_periodo, id_tipo_doc, num_doc,
		meses, valor_descuento, observaciones, porcentaje, concepto, nombre_apellido, id_anhos, id_meses, periodo
	}
	
	public static InformeCertificadosMensualDS getInstance() {

		if (instance == null) {

			instance = new InformeCertificadosMensualDS(TypeDS.SUM, "inf_certif_mensual", "inf_certif_mensual");
		}

		return instance;
	}

	public InformeCertificadosMensualDS(TypeDS typeDS, String mod_name,	String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() 
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<>();

		// id_periodo is the only field marked required. It is declared here but is not among the
		// grid columns.
		DataSourceField f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.valor_descuento.toString(), FieldType.INTEGER,	"valor_descuento");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() 
	{
		// One CellFormat builds the formatter for both Valor Cuota and Porcentaje.
		final CellFormat cellformat	= new CellFormat();
		Collection<ListGridField> fields = new ArrayList<>();
		
		ListGridField f = new ListGridField(Fields.num_doc.toString(), "Documento",	80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Funcionario and Concepto get no width here. The five sized columns add up to
		// 80+100+70+90+250 = 590 pixels.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.concepto.toString(), "Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.valor_descuento.toString(), "Valor Cuota",	100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
				
		f = new ListGridField(Fields.meses.toString(), "Meses", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje", 90);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones", 250);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() 
	{
		// Returns null, not an empty array, for the replacement form items.
		return null;
	}

}
