/*
 * Defines the client-side shape of a kardex novelty type record in three views: data source fields
 * with types, lengths and required flags, list grid columns, and the form items returned for
 * editing. Every view names its attributes through the Fields enum, so a data source field, a grid
 * column and a form item with the same constant meet on the same record value. The three define
 * methods are overrides of BaseDataSource, and each builds a new array on every call. getInstance
 * hands out one shared instance that is created on its first call.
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

	private static TipoNovedadKardexDS instance = null;

	/**
	 * Each constant's toString() is used as a record attribute name, so renaming a constant
	 * changes the attribute that the data source, grid and form read and write.
	 */
	public static enum Fields {
		// Tipo Novedad Kardex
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
		afecta_riesgo,
		tope_dias,
		control_pago,
		codigo_contra,
		completo
	}

    /**
     * The first call builds the instance with TypeDS.CRUD and "no_tip_nov_ka" as both module and
     * jasper name. Later calls return that same object, while the public constructor still allows
     * separate instances.
     */
    public static TipoNovedadKardexDS getInstance() {
        if (instance == null) {
             instance = new TipoNovedadKardexDS(TypeDS.CRUD, "no_tip_nov_ka", "no_tip_nov_ka");
        }
        return instance;
    }

	public TipoNovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The primary key is hidden, so it identifies the record without being shown as a field.
		f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The fourth constructor argument is the field length: 20 for codigo here and 500 for
		// descripcion below.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00F3digo", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00F3n", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// ID_TIPO_CONTRATO
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);

		// AFECTA_ANTIGUEDAD
		f = new DataSourceField(Fields.afecta_antigu.toString(), FieldType.BOOLEAN, "Afecta Fecha Antiguedad", 150);
		fieldsDS.add(f);

		// afecta_alimentacion
		f = new DataSourceField(Fields.afecta_alimen.toString(), FieldType.BOOLEAN, "Subsidio Alimentaci\u00F3n", 50);
		fieldsDS.add(f);
		
		// causa_liquidacion
		f = new DataSourceField(Fields.causa_liquidacion.toString(), FieldType.BOOLEAN, "Causa Liquidaci\u00F3n", 50);
		fieldsDS.add(f);
		
		// suspension
		f = new DataSourceField(Fields.suspension.toString(), FieldType.BOOLEAN, "Suspensi\u00F3n", 50);
		fieldsDS.add(f);
		
		// Afecta riesgos
		f = new DataSourceField(Fields.afecta_riesgo.toString(), FieldType.BOOLEAN, "Afecta Riesgo", 50);
		fieldsDS.add(f);
		
		// dias_patrono and tope_dias are both required integers, and the form below restricts
		// their input to digits.
		f = new DataSourceField(Fields.dias_patrono.toString(), FieldType.INTEGER, "D\u00EDas a Pagar Patrono", 50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tope_dias.toString(), FieldType.INTEGER, "tope_dias", 50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Control de Pago
		f = new DataSourceField(Fields.control_pago.toString(), FieldType.BOOLEAN, "Control de Pago", 50);
		fieldsDS.add(f);

		// The array order follows the order of the add calls above, which sets the field order.
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat formatStrong = new CellFormat();

		ListGridField f;

		//Codigo
		f = new ListGridField(Fields.codigo.toString(), "C\u00F3digo", 50);
		fields.add(f);

		//Descripcion
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00F3n", 300);
		fields.add(f);
		
		//completo_contra
		f = new ListGridField(Fields.completo_contra.toString(), "Tipo de Contrato", 300);
		fields.add(f);

		// AFECTA_ANTIGUEDAD
		f = new ListGridField(Fields.afecta_antigu.toString(), "Afecta Antiguedad");
		fields.add(f);
		
		// afecta_alimentacion
		f = new ListGridField(Fields.afecta_alimen.toString(), "Subsidio Alimentaci\u00F3n");
		fields.add(f);
		
		// causa_liquidacion
		f = new ListGridField(Fields.causa_liquidacion.toString(), "Causa Liquidaci\u00F3n");
		fields.add(f);
		
		// suspension
		f = new ListGridField(Fields.suspension.toString(), "Suspensi\u00F3n");
		fields.add(f);
		
		// Afecta riesgos
		f = new ListGridField(Fields.afecta_riesgo.toString(), "Afecta Riesgo");
		fields.add(f);
		
		//Dias Patrono
		f = new ListGridField(Fields.dias_patrono.toString(), "D\u00EDas Patrono", 80);
		fields.add(f);
		
		//Tope Dias
		f = new ListGridField(Fields.tope_dias.toString(), "Tope D\u00EDas", 80);
		fields.add(f);

		// Control de Pago
		f = new ListGridField(Fields.control_pago.toString(), "Control de Pago");
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoContrato tipcon = new CcTipoContrato();
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), 	"C\u00F3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00F3n");
		descripcion.setLength(50);
		
		CcTextItem dias_patrono = new CcTextItem(Fields.dias_patrono.toString(), "D\u00EDas Patrono");
		dias_patrono.setLength(50);
		dias_patrono.setWidth(50);
		// The key filter only lets digits be typed, and IsIntegerValidator then checks the whole
		// value when the form validates.
		dias_patrono.setKeyPressFilter("[0-9]");
		dias_patrono.setValidators(new IsIntegerValidator());
		dias_patrono.setTextAlign(Alignment.RIGHT);
		
		CcTextItem tope_dias = new CcTextItem(Fields.tope_dias.toString(), "Tope D\u00EDas");
		tope_dias.setLength(50);
		tope_dias.setWidth(50);
		tope_dias.setKeyPressFilter("[0-9]");
		tope_dias.setValidators(new IsIntegerValidator());
		tope_dias.setTextAlign(Alignment.RIGHT);
		
		FormItem[] array = {codigo, descripcion, tipcon, dias_patrono, tope_dias};

		return array;
	}

}
