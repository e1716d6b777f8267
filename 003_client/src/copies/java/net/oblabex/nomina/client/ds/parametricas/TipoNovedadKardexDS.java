/*
 * Defines a SmartGWT CRUD data source for kardex novelty types. It declares which record fields
 * exist and which are required, which columns a list grid shows, and which form items stand in for
 * some fields in the edit form. getInstance lazily creates one shared instance, using
 * "no_tip_nov_ka" as both module and report name. Every attribute key comes from the Fields enum,
 * so the three define methods stay in step only while they use the same constant names.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoContrato;

public class TipoNovedadKardexDS extends BaseDataSource {

	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static TipoNovedadKardexDS instance = null;

	/**
	 * Each constant's name is used as a record attribute name through toString(), so renaming a
	 * constant changes the key written to and read from the data source. Several constants are not
	 * used by any of the define methods here.
	 */
	public enum Fields {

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
		tope_dias_anual,
		codigo_contra,
		completo}
	

	
	/**
	 * Builds the instance on the first call and returns that same object on later calls. Because
	 * the constructor is public, other code can still create separate instances with different
	 * settings.
	 */
	public static TipoNovedadKardexDS getInstance() {

		if (instance == null)
			instance = new TipoNovedadKardexDS( BaseDataSource.TypeDS.CRUD, "no_tip_nov_ka", "no_tip_nov_ka");

		return instance;
	}

	public TipoNovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Adds fields to a list and converts it with toArray, so the array keeps the order of the add
	 * calls. The hidden integer primary key comes first. codigo, descripcion, id_tipo_contrato,
	 * dias_patrono, tope_dias and tope_dias_anual are marked required, while the boolean flags are
	 * left optional.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The fourth constructor argument is the field length, here 20 characters for the code.
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.afecta_antigu.toString(), FieldType.BOOLEAN, "Afecta Fecha Antiguedad",150);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.afecta_alimen.toString(), FieldType.BOOLEAN, "Subsidio Alimentaci\u00f3n",50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.causa_liquidacion.toString(), FieldType.BOOLEAN, "Causa Liquidaci\u00f3n",50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.suspension.toString(), FieldType.BOOLEAN,"Suspensi\u00f3n", 50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.afecta_riesgo.toString(), FieldType.BOOLEAN, "Afecta Riesgo",50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.dias_patrono.toString(), FieldType.INTEGER, "D\u00edas a Pagar Patrono",50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tope_dias.toString(), FieldType.INTEGER, "tope_dias",50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.control_pago.toString(), FieldType.BOOLEAN, "Control de Pago",50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tope_dias_anual.toString(), FieldType.INTEGER, "tope_dias_anual",50);
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	
	/**
	 * Columns appear left to right in the order they are added, and the boolean flag columns get
	 * no width argument. completo_contra is shown here but has no field in defineDataSourceFields,
	 * so its value has to arrive with the fetched records.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		ListGridField f;
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		 
			new CellFormat();
			
		
			f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 50);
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
			
			f = new ListGridField(Fields.afecta_riesgo.toString(), "Afecta Riesgo");
			fields.add(f);
		
		
			
			
			
			f = new ListGridField(Fields.dias_patrono.toString(), "D\u00edas Patrono", 80);
			fields.add(f);

			f = new ListGridField(Fields.tope_dias.toString(), "Tope D\u00edas", 80);
			fields.add(f);
			
			f = new ListGridField(Fields.tope_dias_anual.toString(), "Tope D\u00edas Anual", 80);
			fields.add(f);
			
			f = new ListGridField(Fields.control_pago.toString(), "Control de Pago");
			fields.add(f);
			
			return fields.toArray(new ListGridField[0]);
		
	}

	
	
	/**
	 * Creates a new set of form items on every call. Each of the three day-count items pairs a
	 * "[0-9]" key press filter, which blocks non-digit keystrokes, with an IsIntegerValidator that
	 * checks the whole value when the form is validated. Their text is right-aligned like a
	 * number.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		CcTipoContrato tipcon = new CcTipoContrato();
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
		
		CcTextItem dias_patrono = new CcTextItem(Fields.dias_patrono.toString(), "D\u00edas Patrono");
		dias_patrono.setLength(50);
		dias_patrono.setWidth(50);
		dias_patrono.setKeyPressFilter("[0-9]");
		dias_patrono.setValidators(new Validator[]{new IsIntegerValidator()});
		dias_patrono.setTextAlign(Alignment.RIGHT);
		
		CcTextItem tope_dias  = new CcTextItem(Fields.tope_dias.toString(), "Tope D\u00edas");
		tope_dias.setLength(50);
		tope_dias.setWidth(50);
		tope_dias.setKeyPressFilter("[0-9]");
		tope_dias.setValidators(new Validator[]{new IsIntegerValidator()});
		tope_dias.setTextAlign(Alignment.RIGHT);
		
		CcTextItem tope_dias_anual  = new CcTextItem(Fields.tope_dias_anual.toString(), "Tope D\u00edas Anual");
		tope_dias_anual.setLength(50);
		tope_dias_anual.setWidth(100);
		tope_dias_anual.setKeyPressFilter("[0-9]");
		tope_dias_anual.setValidators(new Validator[]{new IsIntegerValidator()});
		tope_dias_anual.setTextAlign(Alignment.RIGHT);
		tope_dias_anual.setVisible(true);
		
		// Items are returned in this order: code, description, the contract-type item, then the
		// three day counts.
		final FormItem[] array = {codigo, descripcion, tipcon, dias_patrono, tope_dias, tope_dias_anual};
		
		return array;
		
	}
		

}
