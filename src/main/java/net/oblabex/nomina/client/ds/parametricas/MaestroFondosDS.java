/*
 * Defines the no_mae_fondos records for the base data source: field declarations with required
 * flags, a five-column grid and a thirteen-item edit form. Declared fields, grid columns and form
 * items are three separate lists linked only by the Fields enum names. A new attribute therefore
 * has to be added to each list where it should appear. The form mixes text items with two items
 * from CcTipoCobertura and CcTipoEntidad. Every numeric text input is limited by a digit-only key
 * filter and also checked by an integer validator.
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
import net.oblabex.nomina.client.mod.cc.CcTipoCobertura;
import net.oblabex.nomina.client.mod.cc.CcTipoEntidad;

public class MaestroFondosDS extends BaseDataSource {	

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static MaestroFondosDS instance;

	/**
	 * Constant names are the record attribute names. nit, completo_enti and completo_cober have no
	 * entry in defineDataSourceFields and appear only as grid columns. completo is not used in
	 * this class.
	 */
	public static enum Fields {
		id_mae_fondos,
		codigo,
		razon_social,	
		representante,
		direccion,
		telefono,
		fax,
		id_tipo_entidad,
		id_tipo_cobertura,
		num_doc,
		dv,
		anhos,
		meses,
		dias,		
		completo,
		completo_enti,
		completo_cober,
		nit
	}

	public static MaestroFondosDS getInstance() {
		if (instance == null) {
			// The module name doubles as the report name.
			instance = new MaestroFondosDS(TypeDS.CRUD, "no_mae_fondos", "no_mae_fondos");
		}
		return instance;
	}

	public MaestroFondosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Hidden integer primary key.
		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "Id Maestro Fondos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.razon_social.toString(), FieldType.TEXT, "Razón Social", 500);
		f.setRequired(true);
		fieldsDS.add(f);	

		f = new DataSourceField(Fields.representante.toString(), FieldType.TEXT, "Representante", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "Dirección", 500);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(), FieldType.TEXT, "Telefono", 100);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fax.toString(), FieldType.TEXT, "Fax", 500);
		fieldsDS.add(f);

		// Entity type is required, while coverage type on the next field is optional.
		f = new DataSourceField(Fields.id_tipo_entidad.toString(), FieldType.INTEGER, "Id Tipo Entidad", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_cobertura.toString(), FieldType.INTEGER, "Id Tipo Cobertura", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Numero de Documento", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		// The check digit is a single-digit integer. The form item below matches it with length 1
		// and width 30.
		f = new DataSourceField(Fields.dv.toString(), FieldType.INTEGER, "DV", 1);
		f.setRequired(true);
		fieldsDS.add(f);

		// Years, months and days are separate optional integers, none of them marked required.
		f = new DataSourceField(Fields.anhos.toString(), FieldType.INTEGER, "Años", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.meses.toString(), FieldType.INTEGER, "Meses", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias.toString(), FieldType.INTEGER, "Días", 20);
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
	}
    
    
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();	
		new CellFormat();
		ListGridField f;

		// Code and NIT columns are right-aligned. The remaining columns use default alignment.
		f = new ListGridField(Fields.codigo.toString(), "Código", 50);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// nit is not a declared data source field, so this column shows whatever the fetched
		// record carries under that name.
		f = new ListGridField(Fields.nit.toString(), "NIT", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.razon_social.toString(), "Razon Social");
		fields.add(f);

		f = new ListGridField(Fields.completo_cober.toString(), "Tipo de Cobertura", 200);
		fields.add(f);

		f = new ListGridField(Fields.completo_enti.toString(), "Tipo de Entidad", 200);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Both are built with their default constructors. Nothing here sets their name or title.
		CcTipoCobertura tipcob = new CcTipoCobertura();
		CcTipoEntidad tipent = new CcTipoEntidad();

		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(20);
		codigo.setWidth(50);
		
		CcTextItem razon_social = new CcTextItem(Fields.razon_social.toString(), "Razón Social");
		razon_social.setLength(500);
		
		CcTextItem representante = new CcTextItem(Fields.representante.toString(), "Representante");
		representante.setLength(500);
		
		CcTextItem direccion = new CcTextItem(Fields.direccion.toString(), "Dirección");
		direccion.setLength(500);
		
		CcTextItem telefono = new CcTextItem(Fields.telefono.toString(), "Teléfono");
		telefono.setLength(100);
		telefono.setWidth(100);
		// Only digit keystrokes are admitted, and the integer validator also checks the whole
		// value when the form validates.
		telefono.setKeyPressFilter("[0-9]");
		telefono.setValidators(new IsIntegerValidator());
		
		CcTextItem fax = new CcTextItem(Fields.fax.toString(), "Fax");
		fax.setLength(100);
		fax.setWidth(100);
		fax.setKeyPressFilter("[0-9]");
		fax.setValidators(new IsIntegerValidator());		
		
		CcTextItem num_doc = new CcTextItem(Fields.num_doc.toString(), "Número Documento");
		num_doc.setLength(20);
		num_doc.setWidth(100);
		num_doc.setKeyPressFilter("[0-9]");
		num_doc.setValidators(new IsIntegerValidator());

		// Length 1 keeps the check digit to one character, for example 7.
		CcTextItem dv = new CcTextItem(Fields.dv.toString(), "DV");
		dv.setLength(1);
		dv.setWidth(30);
		dv.setKeyPressFilter("[0-9]");
		dv.setValidators(new IsIntegerValidator());
		
		// The three duration parts share the same numeric setup: length 20, width 100, digit
		// filter and integer validator.
		CcTextItem anhos = new CcTextItem(Fields.anhos.toString(), "Años");
		anhos.setLength(20);
		anhos.setWidth(100);
		anhos.setKeyPressFilter("[0-9]");
		anhos.setValidators(new IsIntegerValidator());

		CcTextItem meses = new CcTextItem(Fields.meses.toString(), "Meses");
		meses.setLength(20);
		meses.setWidth(100);
		meses.setKeyPressFilter("[0-9]");
		meses.setValidators(new IsIntegerValidator());

		CcTextItem dias = new CcTextItem(Fields.dias.toString(), "Dias");
		dias.setLength(20);
		dias.setWidth(100);
		dias.setKeyPressFilter("[0-9]");
		dias.setValidators(new IsIntegerValidator());
	
		// Form order differs from declaration order. num_doc and dv follow razon_social, and the
		// two type items come before the duration parts.
		FormItem[] array = {codigo, razon_social, num_doc, dv, representante, direccion, telefono, fax, 
				            tipcob, tipent, anhos, meses, dias};
		return array;
	}
}
