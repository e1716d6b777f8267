/*
 * Defines the concept records served by module no_concep_nomina in the three shapes the
 * BaseDataSource contract asks for: typed data fields with key and required flags, grid columns,
 * and edit form items. The form items are wired to each other. The budget-item picker fills the
 * resource picker, and a plus/minus selector mirrors the hidden boolean operador. The fund-class
 * picker appears only while social security applies, and the extra vacation discount flag appears
 * only for concept type 3. Budget items and projects are filtered by the current fiscal year,
 * which is read once each time the form items are built.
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
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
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
import net.oblabex.nomina.client.mod.cc.CcAgrupRec;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcListaConceptosSIIF;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcProyecto;
import net.oblabex.nomina.client.mod.cc.CcRubroPresupuestal;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class ConceptoNominaDS extends BaseDataSource {

	/**
	 * Picker bound to id_acreedor; it is built anew by each defineReplaceFieldItem call and offers
	 * only records whose estado is 1.
	 */
	private CcMaeTer acree;
	
	/**
	 * Budget item picker; its handlers read this field when they fire, so after another
	 * defineReplaceFieldItem call they act on the newest picker.
	 */
	private CcRubroPresupuestal rubro;

	/**
	 * Resource picker that is filled from the selected budget item's id_agrup_rec attribute and
	 * cleared together with it.
	 */
	private CcAgrupRec id_agrup_rec;
	
	/**
	 * Names shared by data fields, grid columns and form items; codigo_concepto, com_cod2,
	 * com_cod3 and completo_clase appear only as grid columns and have no data field here.
	 */
	public  enum Fields {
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
		cod2,cod3,
		abre2,abre3,
		com_cod2,com_cod3,
		codigo_concepto,
		completo_clase,
		id_com_esc,
		aplica_vacac,
		pago_func,
		id_tipo_concepto_org,
		id_lista_conceptos_siif,
		aplica_novka,
		aplica_asig_basica,
		aplica_desc_adic_vac,
		factor_salarial,
		id_concepto_patronal,
		id_agrup_rec
	};

	private static ConceptoNominaDS instance;
	
	/**
	 * Lazily creates one shared CRUD instance whose module and report name are both
	 * no_concep_nomina; the constructor stays public, so callers that build their own get a
	 * separate instance.
	 */
	public static ConceptoNominaDS getInstance(){
		if (instance== null){
			instance = new ConceptoNominaDS(TypeDS.CRUD,"no_concep_nomina", "no_concep_nomina");
		}
		return instance;
	}
	
	public ConceptoNominaDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields are collected in declaration order; id_concep_nomina is the hidden primary key,
		// and codigo, descripcion, id_tipo_concepto, abreviatura and id_tipo_concepto_org are
		// required.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER,"Id Concepto Nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"Código",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripcion",500);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_concepto.toString(), FieldType.INTEGER,"Tipo Concepto",500);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.abreviatura.toString(), FieldType.TEXT,"Abreviatura",20);
		f.setRequired(true);
		fieldsDS.add(f);
		// operador is stored as a boolean; the grid and the form show it as + for true and - for
		// false.
		f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN,"Operador");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.operadoropcional.toString(), FieldType.TEXT,"OperadorOpcional");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_acreedor.toString(), FieldType.INTEGER,"Id Acreedor",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_ajuste.toString(), FieldType.INTEGER,"Id Concepto de Ajuste", 500);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_rein.toString(), FieldType.INTEGER,"Id Concepto de Reintegro",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER,"Rubro Presupuestal",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_lista_conceptos_siif.toString(), FieldType.INTEGER,"Tipo Concepto SIIF");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_rec.toString(), FieldType.INTEGER,"Recurso", 20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concepto_patronal.toString(), FieldType.INTEGER,"Concepto patronal", 20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_cpo.toString(), FieldType.INTEGER,"CPO",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_concepto_org.toString(), FieldType.INTEGER,"Tipo Concepto Origen");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.usa_dias_calen.toString(), FieldType.BOOLEAN,"Usa Dias Calendario");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_asig_basica.toString(), FieldType.BOOLEAN,"Aplica Asignación Basica");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.pago_func.toString(), FieldType.BOOLEAN,"Aplica Pago Funcionario");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_vacac.toString(), FieldType.BOOLEAN,"Aplica Vacaciones");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_novka.toString(), FieldType.BOOLEAN,"Aplica Novedad Kardex");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_descuento.toString(), FieldType.BOOLEAN,"Aplica Seguridad Social");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.aplica_desc_adic_vac.toString(), FieldType.BOOLEAN,"Aplica Descuento Vacaciones");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.factor_salarial.toString(), FieldType.BOOLEAN,"Factor Salarial");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER,"Clase de Fondo",20);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);		
	}

	/**
	 * Builds the grid columns; the boolean operador is shown as a sign and several columns show
	 * values that have no data field of their own.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		@SuppressWarnings("unused")
		CellFormat cf = new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.codigo.toString(), "Código",50);
	    f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		f = new ListGridField(Fields.abreviatura.toString(), "Abreviatura",90);
		fields.add(f);
		f = new ListGridField(Fields.codigo_concepto.toString(), "Tipo de Concepto",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.operador.toString(), "Operador",60);
		// Shows the boolean operador as a sign: a record with operador true shows +, and one with
		// false shows -.
		f.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.operador.toString())){
					return "+";
				} else {
					return "-";
				}
			}
		});
		// Text type stops the grid from applying its boolean rendering to this column, so the sign
		// returned above is what appears.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Hidden by default; its formatter also reads operador, so when shown it displays the same
		// sign as the column above.
		f = new ListGridField(Fields.operadoropcional.toString(), "OperadorOpcional",60);
		f.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.operador.toString())){
					return "+";
				} else {
					return "-";
				}
			}
		});
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		f.setHidden(true);
		fields.add(f);
		
		// These names have no data field above, so the grid shows whatever the fetched records
		// carry under them.
		f = new ListGridField(Fields.com_cod2.toString(), "Concepto de Ajuste",120);
		fields.add(f);
		f = new ListGridField(Fields.com_cod3.toString(), "Concepto de Reintegro",120);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado",70);
		fields.add(f);
		f = new ListGridField(Fields.aplica_descuento.toString(), "Aplica Seguridad Social",100);
		fields.add(f);
		f = new ListGridField(Fields.completo_clase.toString(), "Clase de Fondo", 180);
		fields.add(f);
		f = new ListGridField(Fields.aplica_vacac.toString(), "Aplica Vacaciones", 100);
		fields.add(f);
		f = new ListGridField(Fields.aplica_novka.toString(), "Aplica Nov. Kardex", 100);
		fields.add(f);
		f = new ListGridField(Fields.pago_func.toString(), "Pago Func.", 80);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);		
	}

	/**
	 * Builds the edit form items and wires their interactions; it also replaces the acree, rubro
	 * and id_agrup_rec fields, so handlers from earlier calls now point at these new items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		BooleanItem aplica_desc_adic_vac = new BooleanItem(Fields.aplica_desc_adic_vac.toString(),"Aplica Descuento Adic. Vacaciones");
		final CcTipoConcepto tipcon = new CcTipoConcepto();
		// Redrawing on change re-runs the show-if check of aplica_desc_adic_vac, which depends on
		// this item's value.
		tipcon.setRedrawOnChange(true);
		final CcClaseFondo clasefon = new CcClaseFondo();
		acree = new CcMaeTer();
		acree.setName("id_acreedor");
		acree.addAttributeFilter("estado", "1");
		acree.setOnClickClear(true); 
		rubro = new CcRubroPresupuestal();
		rubro.setOnClickClear(true);
		// The current fiscal year, as text, limits both budget items (id_anhos) and projects
		// (ano_fiscal); it is read once per form build, so a later change of year needs the items
		// rebuilt.
		String val = String.valueOf(ServicesPropertiesHandler.getInstance().getVigencia());
		rubro.addAttributeFilter("id_anhos",val);
		id_agrup_rec = new CcAgrupRec();
		id_agrup_rec.setOnClickClear(true);
		// Choosing a budget item copies its id_agrup_rec into the resource picker; with no
		// selected record, the resource keeps its previous value.
		rubro.addChangedHandler((new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if (rubro.getSelectedRecord() !=null) {
					id_agrup_rec.setValue(rubro.getSelectedRecord().getAttribute("id_agrup_rec"));
				}
				
			}
		}));
		// Clicking the budget picker clears it and the resource together, so the resource is not
		// left over from the previously chosen item.
		rubro.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				rubro.clearValue();
				id_agrup_rec.clearValue();
			}});
		
		CcProyecto cpo = new CcProyecto();
		cpo.setName("id_cpo");
		cpo.setOnClickClear(true);
		cpo.addAttributeFilter("ano_fiscal", val);
		
		
		// Both pickers list the same kind of concept record but bind to different fields,
		// id_concep_ajuste and id_concep_rein.
		CcConceptoNomina ajuste = new CcConceptoNomina();
		ajuste.setName("id_concep_ajuste");
		ajuste.setTitle("Concepto de Ajuste");
		ajuste.setOnClickClear(true); 
		
		CcConceptoNomina rein = new CcConceptoNomina();
		rein.setName("id_concep_rein");
		rein.setTitle("Concepto de Reintegro");
		rein.setOnClickClear(true);
		
		final CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		// Codigo's length of 20 and descripcion's length of 500 match the sizes of their data
		// fields.
		codigo.setLength(20);
		codigo.setWidth(50);
		final CcTextItem descripcion =  new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(500);
		final CcTextItem abreviatura =  new CcTextItem(Fields.abreviatura.toString(), "Abreviatura");
		abreviatura.setLength(50);
		abreviatura.setWidth(100);
		// Selector values; + maps to operador true and - maps to false.
		String[] valoresOp = {"+","-"};
		final FormItem operadorOpcional = BuilSelectItem.buildSelectItem(Fields.operadoropcional.toString(),"OperadorOpcional", valoresOp, null);
		operadorOpcional.setWidth(100);
		// Hidden holder of the stored operador value as text; the user edits the sign through
		// operadorOpcional instead.
		final CcTextItem operador =  new CcTextItem(Fields.operador.toString(), "Operador");
		operador.setVisible(false);
		// Copies the hidden value into the selector: "true" gives +, "false" gives -, and any
		// other text clears the selector.
		operador.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				if (operador.getValue().toString().equalsIgnoreCase("true")) {
					operadorOpcional.setValue("+");
				} else if (operador.getValue().toString().equalsIgnoreCase("false")) {
					operadorOpcional.setValue("-");
				} else {
					operadorOpcional.clearValue();
				}				
			}
		});
		// Reverse mapping: picking - sets operador to "false", so the saved record later shows -
		// in the grid; any other value clears operador.
		operadorOpcional.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if (operadorOpcional.getValue().toString().equalsIgnoreCase("+")) {
					operador.setValue("true");
				} else if (operadorOpcional.getValue().toString().equalsIgnoreCase("-")) {
					operador.setValue("false");
				} else {
					operador.clearValue();
				}				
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
				// Always returns true, so the selector stays visible; the check is used only to
				// resync its value on each draw.
				return true;
			}
		});
		
		
		// Bound to aplica_descuento; it defaults to false and redraws the form on change, so the
		// fund-class picker's show-if check runs again.
		final BooleanItem aplica_concepto =  new BooleanItem(Fields.aplica_descuento.toString(),"Aplica Seguridad Social");
		aplica_concepto.setRedrawOnChange(true);
		aplica_concepto.setDefaultValue(false);
		RequiredIfValidator descuentoValidator = new RequiredIfValidator(); 
		descuentoValidator.setExpression(new RequiredIfFunction() {
              public boolean execute(FormItem formItem, Object value) {
		           return (Boolean) aplica_concepto.getValue();
	              } });
		// The fund class shows only while aplica_descuento is checked; when unchecked, its value
		// is cleared first, so a hidden fund class is not kept in the form.
		clasefon.setShowIfCondition(new FormItemIfFunction() {
            @Override
            public boolean execute(FormItem item, Object value,
            		DynamicForm form) {
            	if (!(Boolean) aplica_concepto.getValue()){
            		item.clearValue();	
            	}
            	
              return (Boolean) aplica_concepto.getValue();
                
            }
        });
		
		// A second concept-type picker, renamed so its choice binds to the required
		// id_tipo_concepto_org field.
		final CcTipoConcepto tipcon_org = new CcTipoConcepto();
		tipcon_org.setName("id_tipo_concepto_org");
		tipcon_org.setTitle("Tipo Concepto Origen");
		
		final CcListaConceptosSIIF lista_conceptos_siif = new CcListaConceptosSIIF();
		// Same list class as lista_conceptos_siif, renamed so its choice is stored in
		// id_concepto_patronal.
		final CcListaConceptosSIIF id_concepto_patronal = new CcListaConceptosSIIF();
		id_concepto_patronal.setTitle("Concepto Patronal");
		id_concepto_patronal.setName(Fields.id_concepto_patronal.toString());
		
		aplica_desc_adic_vac.setDefaultValue(false);
		// Shown only when the concept type is "3". For example, with type 3 and the box checked,
		// switching the type to 2 redraws the form, and this check resets the flag to false before
		// hiding it.
		aplica_desc_adic_vac.setShowIfCondition(new FormItemIfFunction() {
			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if (tipcon.getValue() != null && tipcon.getValueAsString().equalsIgnoreCase("3")) {
					return true;
				} else {
					aplica_desc_adic_vac.setValue(false);
					return false;
				}
				
			}
		});
		
		// The items are returned in this order, and the pickers are included even when their
		// show-if checks hide them.
		FormItem[] array = new FormItem[]{ codigo,descripcion,
									abreviatura,tipcon,
									acree,
									rubro,
									cpo,
									ajuste,
									rein,
									operador,
									operadorOpcional,
									aplica_concepto,
									clasefon,
									tipcon_org,
									lista_conceptos_siif,
									id_agrup_rec,
									id_concepto_patronal,
									aplica_desc_adic_vac
									};
		return array;
	}

}
