/*
 * Describes the kardex novelty type catalogue to SmartGWT in three views that share the names in
 * Fields: the data source schema for records, the list grid columns, and the edit form items. Each
 * define method builds a fresh array on every call and hands it back to BaseDataSource.
 * getInstance keeps one lazily created object, opened as CRUD with "no_tip_nov_ka" as both the
 * module and the report name.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoContrato;

public class TipoNovedadKardexDS extends BaseDataSource {
	/**
	 * Each constant's toString is used as the record attribute name, so renaming a constant
	 * changes which attribute every view reads and writes.
	 */
	public static enum Fields {
		id_tip_nov_ka, 
		codigo,
		descripcion,
		completo_contra,
		id_tipo_contrato,
		afecta_antiguedad,
		afecta_alimentacion,
		afecta_antigu,
		afecta_alimen,
		causa_liquidacion,
		dias_patrono,
		suspension,
		codigo_contra,
		completo
	}
	
	static private TipoNovedadKardexDS instance=null;
	
	/**
	 * The instance is built on the first call and the same object is returned afterwards, so all
	 * callers share one data source and its field definitions.
	 */
	public static TipoNovedadKardexDS getInstance(){
		if (instance == null){
			instance = new TipoNovedadKardexDS(TypeDS.CRUD, "no_tip_nov_ka", "no_tip_nov_ka");
		}
		return instance;
	}

	public TipoNovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Builds nine fields. The integer key is hidden from views. codigo, descripcion,
		// id_tipo_contrato and dias_patrono are required, and the four boolean flags may be left
		// empty.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;

		f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The fourth constructor argument is the maximum length: 20 characters for codigo here and
		// 500 for descripcion below.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);
	
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00f3n",500);
		f.setRequired(true);
		fieldsDS.add(f);

		f= new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER,"Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.afecta_antigu.toString(), FieldType.BOOLEAN,"Afecta Fecha Antiguedad", 150);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.afecta_alimen.toString(), FieldType.BOOLEAN,"Subsidio Alimentaci\u00f3n", 50);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.causa_liquidacion.toString(), FieldType.BOOLEAN, "Causa Liquidaci\u00f3n", 50);
		fieldsDS.add(f);

		f= new DataSourceField(Fields.suspension.toString(), FieldType.BOOLEAN, "Suspensi\u00f3n", 50);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.dias_patrono.toString(), FieldType.INTEGER, "D\u00edas a Pagar Patrono", 50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Builds eight columns. Only codigo and descripcion get fixed widths, 50 and 300 pixels;
		// the others keep the grid's default width. The contract column shows completo_contra
		// rather than the id_tipo_contrato key.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 50);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n", 300);
		fields.add(f);
		f = new ListGridField(Fields.completo_contra.toString(), "Tipo de Contrato", 300);
		fields.add(f);
		f = new ListGridField(Fields.afecta_antigu.toString(), "Afecta Antiguedad");
		fields.add(f);
		f = new ListGridField(Fields.afecta_alimen.toString(), "Subsidio Alimentaci\u00f3n");
		fields.add(f);
		f = new ListGridField(Fields.causa_liquidacion.toString(), "Causa Liquidaci\u00f3n");
		fields.add(f);
		f = new ListGridField(Fields.suspension.toString(), "Suspensi\u00f3n");
		fields.add(f);
		f = new ListGridField(Fields.dias_patrono.toString(), "D\u00edas Patrono");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Form order follows the returned array: codigo, descripcion, the contract type item, then
		// dias_patrono. The boolean flags get no form item here.
		CcTipoContrato tipcon=new CcTipoContrato();
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
	
		CcTextItem dias_patrono=new CcTextItem(Fields.dias_patrono.toString(), "D\u00edas Patrono");
		dias_patrono.setLength(50);
		dias_patrono.setWidth(50);
		// The key filter blocks every keystroke that is not a digit. The integer validator still
		// checks the value when the form validates, so text that arrives another way, such as a
		// paste, is caught: "12" passes and "1.5" fails.
		dias_patrono.setKeyPressFilter("[0-9]");
		dias_patrono.setValidators(new IsIntegerValidator());
		dias_patrono.setTextAlign(Alignment.RIGHT);
	
		FormItem[] array = {codigo, descripcion, tipcon, dias_patrono};
		return array;
	}
}
