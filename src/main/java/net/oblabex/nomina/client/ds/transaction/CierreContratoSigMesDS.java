/*
 * Defines a QUERY-type data source for the cierre_contrato_sig_mes module with no report name,
 * created once through getInstance. It uses the same field set as the current-month closing
 * source. A hidden, required fecha text field sits beside the document, the entry and end dates,
 * and a boolean estado. The grid adds the contract number and shows estado as Activo or Inactivo.
 * It supplies no custom form items.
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

public class CierreContratoSigMesDS extends BaseDataSource {

	/**
	 * Each constant's name is used as the field name through toString(). contrato is only a grid
	 * column and has no schema entry.
	 */
	public enum Fields {
		fecha, id_periodo, id_nombramiento, id_tipo_doc, num_doc, contrato, fecha_ingreso,fecha_termina,estado
	}


	/**
	 * Lazily created shared instance.
	 */
	private static CierreContratoSigMesDS instance;

	/**
	 * Builds the instance for cierre_contrato_sig_mes on the first call with a null report name;
	 * every later call returns the same object.
	 */
	public static CierreContratoSigMesDS getInstance() {
		if (instance == null) {
			   instance =  new CierreContratoSigMesDS(BaseDataSource.TypeDS.QUERY, "cierre_contrato_sig_mes"	, null);
			   
		}
		return instance;
	}
	
	public CierreContratoSigMesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		 
	}

	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
	
		// fecha is a required, hidden text field, so it is never a visible column but still goes
		// through the required check.
		f = new DataSourceField(CierreContratoSigMesDS.Fields.fecha.toString(), FieldType.TEXT, "fecha");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(CierreContratoSigMesDS.Fields.num_doc.toString(),FieldType.TEXT,"Documento");
		fieldsDS.add(f);

		f = new DataSourceField(CierreContratoSigMesDS.Fields.fecha_ingreso.toString(),FieldType.DATE,"Fecha Ingreso");
		fieldsDS.add(f);
		
		f = new DataSourceField(CierreContratoSigMesDS.Fields.fecha_termina.toString(),FieldType.DATE,"Fecha Terminación");
		fieldsDS.add(f);
		
			f = new DataSourceField(CierreContratoSigMesDS.Fields.estado.toString(),FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
		
	
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// Right-aligned document column without a fixed width.
		f = new ListGridField(CierreContratoSigMesDS.Fields.num_doc.toString(), "Documento");
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		
		// This column has no schema field, so it displays the value each fetched record carries
		// under contrato.
		f = new ListGridField(CierreContratoSigMesDS.Fields.contrato.toString(), "No. Contrato",75);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoSigMesDS.Fields.fecha_ingreso.toString(), "Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoSigMesDS.Fields.fecha_termina.toString(), "Fecha Terminación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(CierreContratoSigMesDS.Fields.estado.toString(), "Estado",65); 
		
		// Muestra el estado como texto
		f.setCellFormatter(new CellFormatter() { 
	        // Ignores the value argument and reads estado from the record; true renders as Activo
	        // and false as Inactivo.
	        public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
	        	boolean b = record.getAttributeAsBoolean(CierreContratoSigMesDS.Fields.estado.toString());
	            if(b) return "Activo"; else return "Inactivo";
	         
	        }
	    });
		
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	
	/**
	 * Returns null, so no custom form items come from this source.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
	
}
