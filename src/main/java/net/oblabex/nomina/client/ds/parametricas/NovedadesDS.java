/*
 * Defines no_novedades records, with the module name also used as the report name. Each record
 * carries a type, code, description, start and end employment-nature ids, a payment-affecting flag
 * and a maximum time. The grid shows the type label, code and description. The form combines a
 * CcTipoNovedad item, two CcNaturalezaEmpleo items renamed to the start and end id fields, and
 * text items for code, description and maximum time. afecta_pago is declared as a field but has no
 * form item here.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedad;

public class NovedadesDS extends BaseDataSource {	

	private static NovedadesDS instance;

	/**
	 * codigo_tipo, descripcion_tipo and completo_tipo describe the linked type. Only completo_tipo
	 * is used, as the first grid column.
	 */
	public static enum Fields {
		id_novedad,
		id_tipo_novedad,
		codigo,
		descripcion,
		completo,
		id_nat_emp_ini,
		id_nat_emp_fin,
		afecta_pago,
		tiempo_maximo,
		codigo_tipo,
		descripcion_tipo,
		completo_tipo,
	}

	public static NovedadesDS getInstance() {
		if (instance == null) {
			instance = new NovedadesDS(TypeDS.CRUD, "no_novedades", "no_novedades");
		}
		return instance;
	}

	public NovedadesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_novedad.toString(), FieldType.INTEGER, "Id Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_novedad.toString(), FieldType.INTEGER, "Tipo Novedad", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_nat_emp_ini.toString(), FieldType.INTEGER, "Tipo Naturaleza Ini", 500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_nat_emp_fin.toString(), FieldType.INTEGER, "Tipo Naturaleza Fin", 500);
		fieldsDS.add(f);

		// Boolean flag with no required setting.
		f = new DataSourceField(Fields.afecta_pago.toString(), FieldType.BOOLEAN, "Afecta Pago", 500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tiempo_maximo.toString(), FieldType.INTEGER, "Tiempo Maximo", 500);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}
    
    
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();	
		new CellFormat();
		ListGridField f;

		// completo_tipo is not among the declared data source fields, so the column shows what the
		// fetched record carries under that name.
		f = new ListGridField(Fields.completo_tipo.toString(), "Tipo de Novedad", 150);
		fields.add(f);

		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcTipoNovedad tipnov = new CcTipoNovedad();
		// A column span of 4 gives the type item a wide row.
		tipnov.setColSpan(4);

		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		// Two instances of the same item class are needed because each form item binds one field.
		// setName points each one at its own attribute, using string literals that must match the
		// Fields names id_nat_emp_ini and id_nat_emp_fin.
		CcNaturalezaEmpleo nat_ini = new CcNaturalezaEmpleo();
		nat_ini.setName("id_nat_emp_ini");
		nat_ini.setTitle("Naturaleza del Empleo Inicial");
		
		CcNaturalezaEmpleo nat_fin = new CcNaturalezaEmpleo();
		nat_fin.setName("id_nat_emp_fin");
		nat_fin.setTitle("Naturaleza del Empleo Final");
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		// The title gives the unit as months.
		CcTextItem tiempo_maximo = new CcTextItem(Fields.tiempo_maximo.toString(), "Tiempo Maximo (Meses)");
		tiempo_maximo.setWidth(50);
		// The key filter admits digits and a dot, but the integer validator decides whether the
		// whole value passes, so 12 is accepted and 1.5 is not.
		tiempo_maximo.setKeyPressFilter("[0-9.]");
		tiempo_maximo.setValidators(new IsIntegerValidator());
		
		
		

		// Order: type, code, description, start and end nature, then maximum time.
		FormItem[] array = {tipnov, codigo, descripcion, nat_ini, nat_fin, tiempo_maximo};
		
		return array;
	}	

}
