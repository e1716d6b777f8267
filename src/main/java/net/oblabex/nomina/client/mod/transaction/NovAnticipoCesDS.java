/*
 * Describes the no_novedad_anticipo_ces module as a CRUD data source with no report name. It
 * defines the stored fields, the grid columns used to list records, and custom form items for four
 * fields. getInstance creates one instance lazily and shares it. The key id_novedad_anticipo_ces
 * is hidden. Periodo, document type, document number, consolidado and valor_anticipo are required,
 * while the supporting document, its date and observaciones are optional.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class NovAnticipoCesDS extends BaseDataSource {

	/**
	 * fields tabla.
	 */
	public static enum Fields {
		/**
		 * Names used as field keys. nombre_completo and periodo are not declared among the data
		 * source fields, although periodo appears as a grid column.
		 */
		id_novedad_anticipo_ces, id_periodo, id_tipo_doc, num_doc, consolidado, doc_soporte, fecha_soporte, observaciones, valor_anticipo, nombre_completo, periodo
	};

	private static NovAnticipoCesDS instance;

	/**
	 * getInstance.
	 * 
	 * @return NovAnticipoCesDS
	 */
	public static NovAnticipoCesDS getInstance() {
		// The first call builds the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new NovAnticipoCesDS(TypeDS.CRUD,
					"no_novedad_anticipo_ces", null);
		}
		return instance;
	}

	/**
	 * NovAnticipoCesDS.
	 * 
	 * @param typeDS
	 *            ds
	 * @param mod_name
	 *            mod_name
	 * @param jasper_name
	 *            jasper_name
	 */
	public NovAnticipoCesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		DataSourceField datasourcufld;

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		datasourcufld = new DataSourceField(
				Fields.id_novedad_anticipo_ces.toString(),
				FieldType.INTEGER, "id_novedad_anticipo_ces");
		datasourcufld.setPrimaryKey(true);
		datasourcufld.setHidden(true);
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "Periodo");
		datasourcufld.setRequired(true);
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.INTEGER, "Id Tipo Doc.");
		datasourcufld.setRequired(true);
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT, "Nit/Cc", 20);
		datasourcufld.setRequired(true);
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.consolidado.toString(),
				FieldType.INTEGER, "consolidado");
		datasourcufld.setRequired(true);
		fieldsDS.add(datasourcufld);
		
		datasourcufld = new DataSourceField(Fields.valor_anticipo.toString(),
				FieldType.INTEGER, "valor_anticipo");
		datasourcufld.setRequired(true);
		fieldsDS.add(datasourcufld);
		

		// Length 20 matches the limit set on the doc_soporte form item, just as observaciones uses
		// 500 both here and in its form item.
		datasourcufld = new DataSourceField(Fields.doc_soporte.toString(),
				FieldType.TEXT, "Doc. Soporte",  20);
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.fecha_soporte.toString(),
				FieldType.DATE, "Fecha Doc");
		fieldsDS.add(datasourcufld);

		datasourcufld = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones", 500);
		fieldsDS.add(datasourcufld);


		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
    public ListGridField[] defineListGridFields() {

        CellFormat cellformat = new CellFormat();
		ListGridField listgfld;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		listgfld = new ListGridField(Fields.periodo.toString(), "Per\u00edodo", 120);
		fields.add(listgfld);
		
		listgfld = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		listgfld.setAlign(Alignment.RIGHT);
		fields.add(listgfld);
		
		listgfld = new ListGridField(Fields.valor_anticipo.toString(), "Valor Anticipo", 180);
        // Valor Anticipo cells combine the MONEY and TOKEN_STRONG formats from CellFormat and are
        // right-aligned.
        listgfld.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] {
                CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		listgfld.setAlign(Alignment.RIGHT);
		fields.add(listgfld);
		
		listgfld = new ListGridField(Fields.doc_soporte.toString(), "No. Documento", 100);
		listgfld.setAlign(Alignment.RIGHT);
		fields.add(listgfld);
		
		listgfld = new ListGridField(Fields.fecha_soporte.toString(), "Fecha Documento", 120);
		listgfld.setAlign(Alignment.CENTER);
		fields.add(listgfld);
		
		listgfld = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		fields.add(listgfld);
		
		return fields.toArray(new ListGridField[0]);
    }
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Optional date typed as text without date enforcement. It starts empty, so no date is
		// proposed for a new record.
		CcDateItem fechaSoporteItem = new CcDateItem(Fields.fecha_soporte.toString(), "Fecha Soporte", false);
		fechaSoporteItem.setRequired(false);
		fechaSoporteItem.setUseTextField(true);
		fechaSoporteItem.setEnforceDate(false);
		fechaSoporteItem.setValue((String) null);
		
		CcTextItem docSoporteItem = new CcTextItem (Fields.doc_soporte.toString(), "Doc. Soporte");
		docSoporteItem.setLength(20);
		docSoporteItem.setWidth(150);
		
		CcTextItem observacionesItem = new CcTextItem(Fields.observaciones.toString(), "Observaciones");
		observacionesItem.setLength(500);
		observacionesItem.setWidth(600);
		observacionesItem.setHeight(50);
		observacionesItem.setColSpan(4);
		
		// Amount editor: keystrokes are limited to digits, comma, dot and minus, the content is
		// checked as a float, and the field is required with a default of 0.
		CcTextItem valor_anticipo = new CcTextItem("valor_anticipo","Valor Anticipo");
		valor_anticipo.setColSpan(4);
		valor_anticipo.setTextAlign(Alignment.RIGHT);
		valor_anticipo.setWidth(150);
		valor_anticipo.setMoney(true);
		valor_anticipo.setValidators(new Validator[]{new IsFloatValidator()});
		valor_anticipo.setKeyPressFilter("[0-9,.-]");
		valor_anticipo.setDefaultValue(Integer.valueOf(0));
		valor_anticipo.setRequired(true);
		
		// Items are matched to fields by name; valor_anticipo uses a literal name equal to
		// Fields.valor_anticipo.
		FormItem itemp[] = {valor_anticipo, fechaSoporteItem, docSoporteItem ,observacionesItem};
		return itemp;

	}

}
