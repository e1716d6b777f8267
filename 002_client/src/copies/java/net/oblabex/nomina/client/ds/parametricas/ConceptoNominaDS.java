/*
 * Describes the payroll concept record for the no_concep_nomina service in three views: the data
 * source fields with their types, lengths and required flags, the grid columns, and the edit form
 * items. getInstance lazily creates one shared instance, while each define method builds a fresh
 * array on every call. In the form, a hidden boolean operador item is kept in step with a visible
 * +/- selector by a changed handler, a blur handler and a show-if hook. The fund class selector is
 * shown only while the social security flag is on, and is cleared when that flag is off.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.RequiredIfFunction;
import com.smartgwt.client.widgets.form.validator.RequiredIfValidator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcProyecto;
import net.oblabex.nomina.client.mod.cc.CcRubroPresupuestal;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

/**
 * ConceptoNomina DataSource
 */
public class ConceptoNominaDS extends BaseDataSource {

	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	private static ConceptoNominaDS instance;
	
	/**
	 * Record attribute names; toString gives the constant's own name, which every view uses as the
	 * field name. The grid reads codigo_concepto, cod2, cod3 and completo_clase, which are not
	 * declared among the data source fields below.
	 */
	public enum Fields {
		id_concep_nomina,
		id_tipo_concepto,
		codigo,
		descripcion,
		abreviatura,
		operador,
		operadoropcional,
		id_concep_ajuste,
		id_concep_rein,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado,
		aplica_descuento,
		id_clase_fondo,
		usa_dias_calen,
		completo,
		cod2,
		cod3,
		codigo_concepto,
		completo_clase,
		aplica_vacac,
		pago_func,
		id_tipo_concepto_org;
	}
	
	/**
	 * Creates the CRUD instance on the first call and hands back that same object afterwards;
	 * calling the public constructor directly yields a separate instance.
	 */
	public static ConceptoNominaDS getInstance() {
		if (instance==null)
			instance = new ConceptoNominaDS(TypeDS.CRUD, "no_concep_nomina", "no_concep_nomina");
		return instance;
	}
	
	public ConceptoNominaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// Primary key, marked hidden so it is neither edited nor shown by bound components.
		DataSourceField  f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,"Id Concepto Nomina");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Codigo, descripcion, id_tipo_concepto, abreviatura and id_tipo_concepto_org are the only
        // required fields; every other reference and flag may be left empty.
        f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo", 20);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripcion", 500);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_tipo_concepto.toString(), FieldType.INTEGER, "Tipo Concepto", 500);
        f.setRequired(true);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT, "Abreviatura", 20);
        f.setRequired(true);
        fieldsDS.add(f);
        
        // Stored as a boolean; the grid and the form present true as + and false as -.
        f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN, "Operador");
        fieldsDS.add(f);
        
        // Text companion of operador that holds the +/- symbol chosen in the form.
        f = new DataSourceField(Fields.operadoropcional.toString(), FieldType.TEXT, "OperadorOpcional");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_acreedor.toString(), FieldType.INTEGER, "Id Acreedor", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_concep_ajuste.toString(), FieldType.INTEGER, "Id Concepto de Ajuste", 500);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_concep_rein.toString(), FieldType.INTEGER, "Id Concepto de Reintegro", 20);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER, "Rubro Presupuestal", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.id_cpo.toString(), FieldType.INTEGER, "CPO", 20);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.usa_dias_calen.toString(), FieldType.BOOLEAN, "Usa Dias Calendario");
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aplica_descuento.toString(), FieldType.BOOLEAN, "Aplica Seguridad Social");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Clase de Fondo", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.aplica_vacac.toString(), FieldType.BOOLEAN, "Aplica Vacaciones");
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.id_tipo_concepto_org.toString(), FieldType.INTEGER, "Tipo Concepto Origen");
        f.setRequired(true);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.pago_func.toString(), FieldType.BOOLEAN, "Aplica Pago Funcionario");
        fieldsDS.add(f);
        
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Builds the grid columns in display order; the tipo, ajuste, reintegro and fund class columns
	 * show descriptive attributes instead of the id fields.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = null;
		CellFormat cf = new CellFormat();
		
		f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 50);
	    f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
	    fields.add(f);

	    f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura", 100);
	    fields.add(f);
	    
	    f = new ListGridField(Fields.codigo_concepto.toString(), "Tipo de Concepto", 100);
	    f.setAlign(Alignment.CENTER);
		fields.add(f);
		
	    f = new ListGridField(Fields.operador.toString(), "Operador", 60);
	    f.setCellFormatter(new CellFormatter() {
			
			// Maps the boolean operador to a sign, so true gives + and false gives -; the cell's
			// own value argument is ignored.
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				final String operador = record.getAttributeAsBoolean(Fields.operador.toString()) ? "+" : "-";
				return operador;
			}
		});
	    // Typed as text so the column shows the formatter's sign rather than a boolean rendering.
	    f.setType(ListGridFieldType.TEXT);
	    f.setAlign(Alignment.CENTER);
	    fields.add(f);

	    f = new ListGridField(Fields.operadoropcional.toString(), "OperadorOpcional", 60);
	    f.setCellFormatter(new CellFormatter() {
			
			// Reads operador rather than this column's own attribute, so this hidden column shows
			// the same sign as the Operador column.
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				final String operador = record.getAttributeAsBoolean(Fields.operador.toString()) ? "+" : "-";
				return operador;
			}
		});
	    f.setType(ListGridFieldType.TEXT);
	    f.setAlign(Alignment.CENTER);
	    f.setHidden(true);
	    fields.add(f);
	    
	    f = new ListGridField(Fields.cod2.toString(), "Concepto de Ajuste", 120);
	    fields.add(f);

	    f = new ListGridField(Fields.cod3.toString(), "Concepto de Reintegro", 120);
	    fields.add(f);

	    f = new ListGridField(Fields.aplica_descuento.toString(), "Aplica Seguridad Social", 100);
	    fields.add(f);
	    
	    f = new ListGridField(Fields.completo_clase.toString(), "Clase de Fondo", 180);
	    fields.add(f);
	    
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Builds the form editors; lookups that share a class, such as the two CcConceptoNomina and
	 * the two CcTipoConcepto items, are given distinct names so each binds to its own field.
	 */
	public FormItem[] defineReplaceFieldItem() {
		CcTipoConcepto tipcon = new CcTipoConcepto();
		CcClaseFondo clasefon = new CcClaseFondo();
		
		CcMaeTer acree = new CcMaeTer();
		acree.setName("id_acreedor");
		acree.setOnClickClear(true);
		
		CcRubroPresupuestal rubro = new CcRubroPresupuestal();
		rubro.setOnClickClear(true);
		
		// Restricts the budget item lookup to the current vigencia by filtering id_anhos with its
		// string form.
		String val = String.valueOf(ServicesPropertiesHandler.getInstance().getVigencia());
		rubro.addAttributeFilter("id_anhos", val);
		
		CcProyecto cpo = new CcProyecto();
		cpo.setName("id_cpo");
		cpo.setOnClickClear(true);
		
		// Adjustment and reintegration both pick another payroll concept; their distinct names and
		// titles bind them to id_concep_ajuste and id_concep_rein.
		CcConceptoNomina ajuste = new CcConceptoNomina();
		ajuste.setName("id_concep_ajuste");
		ajuste.setTitle("Concepto de Ajuste");
		ajuste.setOnClickClear(true);
		
		CcConceptoNomina rein = new CcConceptoNomina();
		rein.setName("id_concep_rein");
		rein.setTitle("Concepto de Reintegro");
		rein.setOnClickClear(true);
		
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(20);
		codigo.setWidth(50);

		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(500);

		CcTextItem abreviatura =  new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
		abreviatura.setLength(50);
		abreviatura.setWidth(100);
		
	    // Selector options; the handlers below translate + to true and - to false for the hidden
	    // operador item.
	    String[] valoresOp = {"+", "-"};
	    
		FormItem operadorOpcional = BuilSelectItem.buildSelectItem(Fields.operadoropcional.toString(), "OperadorOpcional", valoresOp, null);
		operadorOpcional.setWidth(100);

		// Hidden text item holding operador as the text true or false; its blur handler pushes
		// that value into the selector.
		CcTextItem operador = new CcTextItem(Fields.operador.toString(), "Operador");
		operador.setVisible(false);
		operador.addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				// Case-insensitive mapping: true sets +, false sets -, and any other text clears
				// the selector.
				if (operador.getValue().toString().equalsIgnoreCase("true"))
					operadorOpcional.setValue("+");
				else if (operador.getValue().toString().equalsIgnoreCase("false"))
					operadorOpcional.setValue("-");
				else
					operadorOpcional.clearValue();				
			}
		});
		
		operadorOpcional.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Reverse mapping: choosing + stores true and - stores false in operador, so the
				// boolean field receives the user's choice; anything else clears it.
				if (operadorOpcional.getValue().toString().equalsIgnoreCase("+"))
					operador.setValue("true");
				else if (operadorOpcional.getValue().toString().equalsIgnoreCase("-"))
					operador.setValue("false");
				else
					operador.clearValue();				
				}
		});
		
		// The hidden item never blurs, so the selector is filled from the stored operador value
		// each time the form draws.
		operadorOpcional.setShowIfCondition(new FormItemIfFunction() {
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				Object op = form.getValue(Fields.operador.toString());
				if (op != null && op.toString().equalsIgnoreCase("true"))
					item.setValue("+");
				else if (op != null && op.toString().equalsIgnoreCase("false"))
					item.setValue("-");
				else
					item.clearValue();
				// Always returns true, so the selector stays visible; the call only refreshes its
				// value, e.g. a loaded record with operador false shows -.
				return true;
			}
		});
		
		final BooleanItem aplica_concepto = new BooleanItem(Fields.aplica_descuento.toString(),"Aplica Seguridad Social");
		// Redrawing on change re-runs the show-if check on clasefon, so the fund selector appears
		// or hides as soon as the box is toggled.
		aplica_concepto.setRedrawOnChange(true);
		// Starts as false so the Boolean casts below find a value before the user touches the box.
		aplica_concepto.setDefaultValue(false);
		
		RequiredIfValidator descuentoValidator = new RequiredIfValidator();
		descuentoValidator.setExpression(new RequiredIfFunction() {
			
			@Override
            public boolean execute(FormItem formItem, Object value) {
                return (Boolean)aplica_concepto.getValue();
            }
		});

		clasefon.setShowIfCondition(new FormItemIfFunction() 
        {
		public boolean execute(FormItem item, Object value, DynamicForm form) 		
		
		{
			// When social security is off, the fund class is cleared before being hidden, so an
			// earlier choice does not remain in the form unseen.
			if (((Boolean)aplica_concepto.getValue())== false)
			{
				item.clearValue();
			}
			return (Boolean) aplica_concepto.getValue();
		}

		});
		
		// Second tipo concepto selector, renamed so it binds to the required id_tipo_concepto_org
		// field and stays distinct from tipcon.
		CcTipoConcepto tipcon_org = new CcTipoConcepto();
		tipcon_org.setName("id_tipo_concepto_org");
		tipcon_org.setTitle("Tipo Concepto Origen");

			    
		// Form items in display order; operador is included though hidden so form.getValue can
		// read it and feed the +/- selector.
		FormItem[] array ={codigo, descripcion, abreviatura, tipcon, acree, rubro, cpo, ajuste, rein, 
				operador, operadorOpcional, aplica_concepto, clasefon, tipcon_org};
		
		return array;
	}

	
}
