/*
 * Defines a QUERY-type data source for the cierre_contrato_mes module with no report name, created
 * once through getInstance. Its schema holds a hidden, required fecha text field plus the
 * document, entry date, end date and a boolean estado. The grid shows the document, contract
 * number, both dates and estado rendered as Activo or Inactivo. No custom form items are supplied.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class CierreContratoMesDS extends BaseDataSource {

	/**
	 * Constant names double as field names through toString(). contrato appears only as a grid
	 * column, not in the schema.
	 */
	public enum Fields {
		fecha, id_periodo, id_nombramiento, id_tipo_doc, num_doc, contrato, fecha_ingreso,fecha_termina,estado
	}


	/**
	 * Lazily created shared instance.
	 */
	private static CierreContratoMesDS instance;

	/**
	 * The first call builds the QUERY instance with a null report name; later calls reuse it.
	 */
	public static CierreContratoMesDS getInstance() {
		if (instance == null) {
			   instance =  new CierreContratoMesDS(BaseDataSource.TypeDS.QUERY, "cierre_contrato_mes"	, null);
			   
		}
		return instance;
	}
	
	public CierreContratoMesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		 
	}

	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
	
		
		// Text, required and hidden: it never shows as a column, yet required checks still apply
		// to it.
		f = new DataSourceField(CierreContratoMesDS.Fields.fecha.toString(), FieldType.TEXT, "fecha");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(CierreContratoMesDS.Fields.num_doc.toString(),FieldType.TEXT,"Documento");
		fieldsDS.add(f);

		f = new DataSourceField(CierreContratoMesDS.Fields.fecha_ingreso.toString(),FieldType.DATE,"Fecha Ingreso");
		fieldsDS.add(f);
		
		f = new DataSourceField(CierreContratoMesDS.Fields.fecha_termina.toString(),FieldType.DATE,"Fecha Terminación");
		fieldsDS.add(f);
		
			f = new DataSourceField(CierreContratoMesDS.Fields.estado.toString(),FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
		
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
	
		// Document column with no fixed width, right aligned.
		f = new ListGridField(CierreContratoMesDS.Fields.num_doc.toString(), "Documento");
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		
		// No schema entry backs contrato, so each cell shows whatever value the fetched record
		// carries under that name.
		f = new ListGridField(CierreContratoMesDS.Fields.contrato.toString(), "No. Contrato",75);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoMesDS.Fields.fecha_ingreso.toString(), "Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoMesDS.Fields.fecha_termina.toString(), "Fecha Terminación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoMesDS.Fields.estado.toString(), "Estado",65); 
		
		// Muestra el estado como texto
		f.setCellFormatter(new CellFormatter() { 
	        // Reads estado from the record instead of the value argument; true shows Activo and
	        // false shows Inactivo.
	        public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
	        	boolean b = record.getAttributeAsBoolean(CierreContratoMesDS.Fields.estado.toString());
	            if(b) return "Activo"; else return "Inactivo";
	         
	        }
	    });
		
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	
	/**
	 * Returns null, so this source supplies no custom form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
	
}
