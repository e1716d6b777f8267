/*
 * Describes employee pension records for the client: the stored fields, the grid columns and the
 * edit form. Records are keyed by a hidden id_pension_func and identified by document type,
 * document number and period, all three required. The form exposes only the document date, pension
 * date, contributor subtype and document number. The grid adds display names such as periodo,
 * nombre_apellido and descripcion_subtipo, and shows the boolean estado as text. getInstance
 * supplies one shared CRUD instance.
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

	private static PensionFuncionariosDS instance;

	public PensionFuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Builds the shared instance on first use with module name pension_func and no jasper name,
	 * then returns it on every call.
	 */
	public static PensionFuncionariosDS getInstance() {
		if (instance == null) {
			instance = new PensionFuncionariosDS(TypeDS.CRUD, "pension_func", null);
		}
		return instance;
	}
	
	/**
	 * Holds the subtype selector created by the most recent defineReplaceFieldItem call.
	 */
	private CCSupTipoCotizante id_suptipo_cotizante;
	
	/**
	 * The names marked NO EDITABLE have no item in the edit form. The names after fecha_pension
	 * are not declared as data source fields and are used only as grid columns or left unused.
	 */
	public enum Fields {
		id_pension_func,
		id_suptipo_cotizante,
		id_tipo_doc, // NO EDITABLE
		num_doc, // NO EDITABLE
		id_periodo, // NO EDITABLE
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
		codigo_subtipo,
		descripcion_subtipo
	}

	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_pension_func.toString(), FieldType.INTEGER, "id_pension_func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField( Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// estado has no form item; its value appears only through the grid cell formatter.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_pension.toString(), FieldType.DATE, "Fecha Pensión");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_suptipo_cotizante.toString(), FieldType.TEXT, "Subtipo de cotizante");
		fieldsDS.add(f);

		return (DataSourceField[]) fieldsDS.toArray(new DataSourceField[0]);
	}

	public ListGridField[] defineListGridFields() {
		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		
		f = new ListGridField(Fields.periodo.toString(), "Periodo", 180);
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
		
		f = new ListGridField( Fields.descripcion_subtipo.toString(), "Tipo Cotizante", 320 );
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		 // Reads estado from the record rather than from the passed value: true shows Activo and
		 // false shows Inactivo.
		 f.setCellFormatter(new CellFormatter() {  
		            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {  
		            	Boolean estado = record.getAttributeAsBoolean(Fields.estado.toString());
		            	String text = "Inactivo";
		            	if (estado)
		            		text = "Activo";
		                    return "" + text; 		                   
		            }  
		        });
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return (ListGridField[]) fields.toArray(new ListGridField[0]);
	}

	public FormItem[] defineReplaceFieldItem() {
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", true);
		
		CcDateItem fecha_pension = new CcDateItem(Fields.fecha_pension.toString(), "Fecha Pensión", true);
		
		// Built from the literal name numero_doc, which equals Fields.numero_doc, so it binds to
		// the declared TEXT field of length 20.
		CcTextItem numero_doc = new CcTextItem("numero_doc", "No. Documento");
		
		// Creates and stores a new subtype selector on each call, replacing the one from any
		// earlier form.
		id_suptipo_cotizante =  new CCSupTipoCotizante();
		
		FormItem[] array = { fecha_doc, fecha_pension, id_suptipo_cotizante, numero_doc };
		
		return array;
	}
}
