/*
 * Describes the overtime type catalogue to SmartGWT as a record schema, list grid columns and edit
 * form items that share the Fields names. Each overtime type links to a payroll concept through
 * id_concep_nomina and carries a numeric factor and a holiday flag. getInstance lazily creates one
 * shared CRUD instance, with "no_tipo_hr_extra" as both the module and the report name.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class TipoHoraExtraDS extends BaseDataSource {
	public static enum Fields {
		id_tipo_hr_extra,
		codigo,
		descripcion,
		id_concep_nomina,
		factor,
		festivo,
		completo,
		codigo_concep,
		completo_concep
	}
	
	static private TipoHoraExtraDS instance=null;
	
	/**
	 * Returns the same object on every call after the first.
	 */
	public static TipoHoraExtraDS getInstance(){
		if (instance == null){
			instance = new TipoHoraExtraDS(TypeDS.CRUD, "no_tipo_hr_extra", "no_tipo_hr_extra");
		}
		return instance;
	}

	public TipoHoraExtraDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Builds six fields. The key is hidden. Every field except festivo is required, and factor
		// is a FLOAT, so fractional values are allowed.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;

		f = new DataSourceField(Fields.id_tipo_hr_extra.toString(), FieldType.INTEGER, "Id Tipo Hora Extra");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);
	
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00f3n",500);
		f.setRequired(true);
		fieldsDS.add(f);

		f= new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,"Id Concepto", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
 
		f= new DataSourceField(Fields.factor.toString(), FieldType.FLOAT, "Factor", 150);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.festivo.toString(), FieldType.BOOLEAN, "Festivo", 50);
		// Marked explicitly as not required, so a record can be saved without a festivo value.
		f.setRequired(false);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Builds five columns. The concept column shows completo_concep instead of the
		// id_concep_nomina key, and factor and festivo keep default widths.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 50);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n", 300);
		fields.add(f);
		f = new ListGridField(Fields.completo_concep.toString(), "Concepto Nomina", 300);
		fields.add(f);
		f = new ListGridField(Fields.factor.toString(), "Factor para el C\u00e1lculo");
		fields.add(f);
		f = new ListGridField(Fields.festivo.toString(), "Pago en D\u00eda Festivo");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcConceptoNomina concepto=new CcConceptoNomina();
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
		
		// factor has no key filter, so decimals such as 1.5 can be typed. IsFloatValidator rejects
		// non-numeric text such as "abc" when the form validates, and the value is right-aligned
		// like a number.
		CcTextItem factor=new CcTextItem(Fields.factor.toString(), "Factor");
		factor.setLength(50);
		factor.setWidth(50);
		factor.setValidators(new IsFloatValidator());
		factor.setTextAlign(Alignment.RIGHT);

		// Form order is codigo, descripcion, the payroll concept item, then factor. festivo has no
		// form item here.
		FormItem[] array = {codigo, descripcion, concepto, factor};
		return array;
	}
}
