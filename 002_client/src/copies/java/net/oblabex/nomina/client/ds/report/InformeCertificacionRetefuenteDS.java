/*
 * Defines a Smart GWT data source built with TypeDS.SUM, unlike the QUERY sources beside it, and
 * passes inf_certi_retefuente as both mod_name and jasper_name. Its only declared data field is a
 * required integer id_periodo, and no primary key is set. The grid shows four columns, one of them
 * a money-formatted deduction value. getInstance keeps a single instance, created on its first
 * call.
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

public class InformeCertificacionRetefuenteDS extends BaseDataSource {
	
	/**
	 * Each constant's name, obtained through toString, is the attribute name used by the fields
	 * below. Only id_periodo, nombre_completo, completo_concepto, meses and valor_descuento are
	 * referenced.
	 */
	public enum Fields {
		id_certi_retefuente,
		id_periodo,
		id_tipo_doc,
		num_doc, 
		id_concep_nomina,
		meses, 
		valor_descuento,
		nombre_completo,
		codigo_concepto,
		descripcion_concepto,
		completo_concepto;}

	private static InformeCertificacionRetefuenteDS instance = null;

	public static InformeCertificacionRetefuenteDS getInstance() {
		
		if (instance == null) 
			instance = new InformeCertificacionRetefuenteDS(TypeDS.SUM,"inf_certi_retefuente","inf_certi_retefuente");
			
		return instance;
	}
	
	public InformeCertificacionRetefuenteDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// id_periodo is required but is not a key, so nothing declared here uniquely identifies a
		// row.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setRequired(true);
		
		fieldsDS.add(f);				
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();

		ListGridField f;
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto Nómina");
		fields.add(f);

		f = new ListGridField(Fields.meses.toString(), "Meses",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// The formatter is set before the alignment. Swapping the two calls changes nothing,
		// because each sets a different property of the field.
		f = new ListGridField(Fields.valor_descuento.toString(), "Valor Descuento",150);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,
				CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		

		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array, so callers get null from this override.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
