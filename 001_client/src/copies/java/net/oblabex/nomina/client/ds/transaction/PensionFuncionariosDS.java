/*
 * Describes employee pension records to the client as a CRUD data source on the "pension_func"
 * module, built on BaseDataSource. It defines three views of the same record: data source fields
 * that carry type, key and required rules, grid columns for listing, and form items for editing.
 * The grid shows periodo and nombre_apellido, which are not declared as data source fields, so
 * their values come only from fetched records. Field names come from the Fields enum, so each
 * constant's text is the attribute key that is read and sent.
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

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CCSupTipoCotizante;

public class PensionFuncionariosDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and reused after that, so every caller shares one
	 * configured data source.
	 */
	private static PensionFuncionariosDS instance = null;
	/**
	 * Reassigned on every call to defineReplaceFieldItem, so it always holds the picker from the
	 * most recent form build.
	 */
	private CCSupTipoCotizante id_suptipo_cotizante;
        
	/**
	 * toString() of each constant is used as the record attribute name, so renaming a constant
	 * changes the key exchanged with the module.
	 */
	public enum Fields {
		id_pension_func,
		id_suptipo_cotizante,
		id_tipo_doc,
                num_doc,
                id_periodo,
		estado,
                fecha_doc,
                numero_doc,
                fecha_pension,
		nombre_completo,
		nombre_apellido,
		id_meses,
		id_anhos,
		descripcion_periodo,
		periodo,
	}
	
	public static PensionFuncionariosDS getInstance() {
		if (instance == null) {
			// No report name is passed, unlike the retention data sources, which pass one equal to
			// their module name.
			instance = new PensionFuncionariosDS(TypeDS.CRUD, "pension_func", null);
		}
		return instance;
	}
	
	public PensionFuncionariosDS(final TypeDS typeDS, final String mod_name, final String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The hidden integer key is what identifies a row when it is updated or removed.
		DataSourceField f = new DataSourceField(Fields.id_pension_func.toString(), FieldType.INTEGER, "id_pension_func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Document type, document number and period are the only required fields, so a record
		// cannot be saved without all three.
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);
	
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);
                
                f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

                f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
                
                f = new DataSourceField(Fields.fecha_pension.toString(), FieldType.DATE, "Fecha Pensión");
		fieldsDS.add(f);
                
                // The fourth argument caps numero_doc at 20 characters.
                f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento",20);

		fieldsDS.add(f);
                
                f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f);
                
                // Declared as text and edited through the CCSupTipoCotizante picker built in
                // defineReplaceFieldItem.
                f = new DataSourceField(Fields.id_suptipo_cotizante.toString(), FieldType.TEXT, "Subtipo de cotizante");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat format = new CellFormat();
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// periodo is a display-only column with a width of 180 pixels, filled from whatever the
		// fetched record carries under that key.
		ListGridField f = new ListGridField(Fields.periodo.toString(), "Periodo", 180);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
                
                f = new ListGridField(Fields.fecha_pension.toString(), "Fecha Pensión", 120);
                f.setAlign(Alignment.CENTER);
                fields.add(f);
                
                f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 120);
                fields.add(f);
                
                f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.", 120);
                f.setAlign(Alignment.CENTER);
                fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		// The formatter ignores the value argument and reads estado from the record, so a stored
		// true shows "Activo" and a stored false shows "Inactivo".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsBoolean(Fields.estado.toString()) == true){
					return "Activo";
				}else{
					return "Inactivo";
				}
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
            
              	// Each item's name matches a data source field (fecha_doc, fecha_pension,
              	// numero_doc, id_suptipo_cotizante), so what is entered is stored under those
              	// attributes.
              	CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", true);
		CcDateItem fecha_pension = new CcDateItem(Fields.fecha_pension.toString(), "Fecha Pensión", true);
                // The name is a literal rather than Fields.numero_doc, so it has to be kept equal
                // to the enum constant by hand.
                CcTextItem numero_doc = new CcTextItem("numero_doc","No. Documento");
               id_suptipo_cotizante = new CCSupTipoCotizante();
		final FormItem [] items = {fecha_doc, fecha_pension,id_suptipo_cotizante,numero_doc};
		return items;
	}
}
