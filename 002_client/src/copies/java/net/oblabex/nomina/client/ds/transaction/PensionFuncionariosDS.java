/*
 * Describes a client-side data source for employee pension records: the typed fields declared for
 * them, the grid columns that list them, and three form items that edit them. getInstance hands
 * out one shared instance built as a CRUD source on the pension_func module. The define methods
 * build new arrays on each call and share no state with each other.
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

public class PensionFuncionariosDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static PensionFuncionariosDS instance;

	/**
	 * Each constant's toString is used as a record attribute name; periodo and nombre_apellido
	 * appear as grid columns without being declared as data source fields.
	 */
	public static enum Fields {
		// @formatter:off
		id_pension_func,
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
		periodo
		// @formatter:on
	}

	public static PensionFuncionariosDS getInstance() {
		if (instance == null) {
			instance = new PensionFuncionariosDS(TypeDS.CRUD, "pension_func", null);
		}
		return instance;
	}

	public PensionFuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// @formatter:off
		f = new DataSourceField(Fields.id_pension_func.toString(), FieldType.INTEGER, "id_pension_func");
		// The key identifies the record for CRUD requests and is hidden from the user.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(),FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		// Declared as a boolean; the grid shows it as text through the formatter in
		// defineListGridFields.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_pension.toString(), FieldType.DATE, "Fecha Pensi\u00f3n");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
		// @formatter:on
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// @formatter:off
		
		CellFormat fmt = new CellFormat();
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		// periodo is not a declared data source field, so this column shows the record attribute
		// of that name as it arrives.
		ListGridField f = new ListGridField(Fields.periodo.toString(), "Periodo" , 180);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento" , 120);
		// Document numbers are right-aligned in their 120-pixel column.
		f.setAlign(Alignment.RIGHT);
		
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		f = new ListGridField(Fields.fecha_pension.toString(), "Fecha Pensi\u00f3n", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 120);
		fields.add(f);
		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		// The formatter reads estado from the record rather than from the value argument: true
		// shows Activo and false shows Inactivo.
		f.setCellFormatter(new CellFormatter() {		
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else 
					return "Inactivo";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
		// @formatter:on
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// @formatter:off
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", true);
		CcDateItem fecha_pension = new CcDateItem(Fields.fecha_pension.toString(), "Fecha Pensi\u00f3n", true);
		// The pension date spans four form columns.
		fecha_pension.setColSpan(4);
		// The name is given as a literal that matches Fields.numero_doc, so renaming that constant
		// will not change this item's name.
		CcTextItem numero_doc = new CcTextItem("numero_doc", "No. Documento");
		
		FormItem[] array = { 
				fecha_doc, 
				fecha_pension,
				numero_doc
				};

		return array;
		// @formatter:on
	}

}
