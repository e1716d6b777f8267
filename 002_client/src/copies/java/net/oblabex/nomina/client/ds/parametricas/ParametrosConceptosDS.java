/*
 * Describes, for a SmartGWT client, the one parameter record that links payroll roles to specific
 * records. These roles are base salary, withholding, vacation and service bonus concepts, sixteen
 * concept groupings and two kardex novelty types. The three define methods each build a different
 * view of the same record from the shared Fields enum. The data source stores the numeric id_*
 * keys. The grid shows the matching nom_* name columns. The form swaps each editable id_* field
 * for a picker item that carries the same name. Renaming an enum constant therefore changes the
 * key used by all three views at once.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class ParametrosConceptosDS extends BaseDataSource {
	/**
	 * Lazily created shared instance returned by getInstance; it stays null until the first call.
	 */
	private static ParametrosConceptosDS instance;
	
	public static ParametrosConceptosDS getInstance() {
	   // The first call builds a CRUD data source for module "parametros_conceptos" with a null
	   // report name, and later calls return that same object.
	   if (instance == null) 
		   instance = new ParametrosConceptosDS(TypeDS.CRUD, "parametros_conceptos", null);
	   return instance;
	}
	
	/**
	 * Constructor 
	 * @param typeDS tipo de datasource
	 * @param mod_name nombre del modulo
	 * @param jasper_name nombre del reporte
	 */
	public ParametrosConceptosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		// Adds nothing of its own; the type, module and report name go straight to BaseDataSource.
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * Each constant's toString() is used as a field name, so the spelling must match the record
	 * keys. The id_* constants are stored integer keys and the nom_* constants are display names
	 * used only by the grid, with id_param_concep the one key that has no nom_ partner.
	 */
	public static enum Fields {
		id_param_concep, id_concep_basica, id_concep_rete, id_concep_vacac, id_concep_bonif, id_agrup_deven
		, id_agrup_salud, id_agrup_fsp, id_agrup_vol, id_agrup_rete, id_agrup_gasrep, id_nov_ka_enfcom
		, id_nov_ka_licmat, id_agrup_liqpro, id_agrup_calpro, id_agrup_cesdef, id_agrup_cesmen, id_agrup_cesanu
		
		,nom_concep_basica, nom_concep_rete, nom_concep_vacac, nom_concep_bonif, nom_agrup_deven
		, nom_agrup_salud, nom_agrup_fsp, nom_agrup_vol, nom_agrup_rete, nom_agrup_gasrep, nom_nov_ka_enfcom
		, nom_nov_ka_licmat, nom_agrup_liqpro, nom_agrup_calpro, nom_agrup_cesdef, nom_agrup_cesmen, nom_agrup_cesanu
	}
	
	/**
	 * Define los campos del DataSource 
	 */
	public DataSourceField[] defineDataSourceFields() {
		// Fields are added in enum order, and toArray keeps that order in the returned array.
		final Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		DataSourceField f;
		
		// id_param_concep
		f = new DataSourceField(Fields.id_param_concep.toString(), FieldType.INTEGER, "id_param_concep");
		// id_param_concep is the record key; it is hidden because a user never edits it.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// id_concep_basica
		f = new DataSourceField(Fields.id_concep_basica.toString(), FieldType.INTEGER, "Concepto Asig. Basica");
		// Six fields are required: the four payroll concepts and the two kardex novelty types.
		// Every grouping field (id_agrup_*) can be left empty.
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_concep_rete
		f = new DataSourceField(Fields.id_concep_rete.toString(), FieldType.INTEGER, "Concepto ReteFuente");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_concep_vacac
		f = new DataSourceField(Fields.id_concep_vacac.toString(), FieldType.INTEGER, "Concepto Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_concep_bonif
		f = new DataSourceField(Fields.id_concep_bonif.toString(), FieldType.INTEGER, "Concepto Bonif. Serv.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_agrup_deven
		f = new DataSourceField(Fields.id_agrup_deven.toString(), FieldType.INTEGER, "Agrupación Deven.");
		// First of the optional grouping keys; no setRequired call, so a record can be saved
		// without it.
		fieldsDS.add(f);
		
		// id_agrup_salud
		f = new DataSourceField(Fields.id_agrup_salud.toString(), FieldType.INTEGER, "Agrupación Salud");
		fieldsDS.add(f);
		
		// id_agrup_fsp
		f = new DataSourceField(Fields.id_agrup_fsp.toString(), FieldType.INTEGER, "Agrupación FSP");
		fieldsDS.add(f);
		
		// id_agrup_vol
		f = new DataSourceField(Fields.id_agrup_vol.toString(), FieldType.INTEGER, "Agrupación Vol.");
		fieldsDS.add(f);
		
		// id_agrup_rete
		f = new DataSourceField(Fields.id_agrup_rete.toString(), FieldType.INTEGER, "Agrupación ReteFuente");
		fieldsDS.add(f);
		
		// id_agrup_gasrep
		f = new DataSourceField(Fields.id_agrup_gasrep.toString(), FieldType.INTEGER, "Agrupación Gastos Repre.");
		fieldsDS.add(f);
		
		// id_nov_ka_enfcom
		f = new DataSourceField(Fields.id_nov_ka_enfcom.toString(), FieldType.INTEGER, "Nov. Kardex EnfCom");
		// The kardex novelty for EnfCom is required, like the one for LicMat below it.
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_nov_ka_licmat
		f = new DataSourceField(Fields.id_nov_ka_licmat.toString(), FieldType.INTEGER, "Nov. Kardex LicMat");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		// id_agrup_liqpro
		f = new DataSourceField(Fields.id_agrup_liqpro.toString(), FieldType.INTEGER, "Agrupación LiqProv");
		fieldsDS.add(f);
		
		// id_agrup_calpro
		f = new DataSourceField(Fields.id_agrup_calpro.toString(), FieldType.INTEGER, "Agrupación CalProv");
		fieldsDS.add(f);
		
		// id_agrup_cesdef
		f = new DataSourceField(Fields.id_agrup_cesdef.toString(), FieldType.INTEGER, "Agrupación CesDef");
		fieldsDS.add(f);
		
		// id_agrup_cesmen
		f = new DataSourceField(Fields.id_agrup_cesmen.toString(), FieldType.INTEGER, "Agrupación CesMen");
		fieldsDS.add(f);
		
		// id_agrup_cesanu
		f = new DataSourceField(Fields.id_agrup_cesanu.toString(), FieldType.INTEGER, "Agrupación CesAnu");
		fieldsDS.add(f);		
		
		// Returns 18 fields: the hidden key plus 17 editable ids.
		return fieldsDS.toArray(new DataSourceField[] {});	
	}
	/**
	 * Define los campos de formateo de la grilla
	 */
	public ListGridField[] defineListGridFields() {
		// Builds the 17 grid columns, one per nom_* constant, in the same order as the id_* fields
		// they label.
		final Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;
		
		// nom_concep_basica
		f = new ListGridField(Fields.nom_concep_basica.toString(), "Concepto Asig. Basica", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// nom_concep_rete
		f = new ListGridField(Fields.nom_concep_rete.toString(), "Concepto ReteFuente", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// nom_concep_vacac
		f = new ListGridField(Fields.nom_concep_vacac.toString(), "Concepto Vacaciones", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// nom_concep_bonif
		f = new ListGridField(Fields.nom_concep_bonif.toString(), "Concepto Bonif. Serv.", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		// id_agrup_deven
		f = new ListGridField(Fields.nom_agrup_deven.toString(), "Agrupación Deven.", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_salud
		f = new ListGridField(Fields.nom_agrup_salud.toString(), "Agrupación Salud", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_fsp
		f = new ListGridField(Fields.nom_agrup_fsp.toString(), "Agrupación FSP", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_vol
		f = new ListGridField(Fields.nom_agrup_vol.toString(), "Agrupación Vol.", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_rete
		f = new ListGridField(Fields.nom_agrup_rete.toString(), "Agrupación ReteFuente", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_gasrep
		f = new ListGridField(Fields.nom_agrup_gasrep.toString(), "Agrupación Gastos Repre.", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_nov_ka_enfcom
		f = new ListGridField(Fields.nom_nov_ka_enfcom.toString(), "Nov. Kardex EnfCom", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_nov_ka_licmat
		f = new ListGridField(Fields.nom_nov_ka_licmat.toString(), "Nov. Kardex LicMat", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_liqpro
		f = new ListGridField(Fields.nom_agrup_liqpro.toString(), "Agrupación LiqProv", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_calpro
		f = new ListGridField(Fields.nom_agrup_calpro.toString(), "Agrupación CalProv", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_cesdef
		f = new ListGridField(Fields.nom_agrup_cesdef.toString(), "Agrupación CesDef", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_cesmen
		f = new ListGridField(Fields.nom_agrup_cesmen.toString(), "Agrupación CesMen", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
		// id_agrup_cesanu
		f = new ListGridField(Fields.nom_agrup_cesanu.toString(), "Agrupación CesAnu", 180);
		f.setAlign(Alignment.LEFT);      // mostrar a la izquierda
		fields.add(f);
		
					
	    // Returns 17 columns; the key id_param_concep has no column.
	    return fields.toArray(new ListGridField[] {});	
	}
	
	/**
	 * Define los campos que se reemplazan en el formulario 
	 * para agregar parametros adicionales 
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Each item's setName must equal the matching data source field name, or the form cannot
		// link the picker to that field. This picker is the only one of the 17 that leaves
		// setOnClickClear unset.
		final CcConceptoNomina id_concep_basica = new CcConceptoNomina();
		id_concep_basica.setTitle("Concepto Asig. Basica");
		id_concep_basica.setName(Fields.id_concep_basica.toString());
		
		// Concept fields use CcConceptoNomina. Grouping fields use CcAgrupacionConcepto and kardex
		// novelty fields use CcTipoNovedadKardex.
		final CcConceptoNomina id_concep_rete = new CcConceptoNomina();
		id_concep_rete.setTitle("Concepto ReteFuente");
		// setOnClickClear(true) is applied here and to every item below it.
		id_concep_rete.setOnClickClear(true);
		id_concep_rete.setName(Fields.id_concep_rete.toString());
		
		final CcConceptoNomina id_concep_vacac = new CcConceptoNomina();
		id_concep_vacac.setTitle("Concepto Vacaciones");
		id_concep_vacac.setOnClickClear(true);
		id_concep_vacac.setName(Fields.id_concep_vacac.toString());
		
		final CcConceptoNomina id_concep_bonif = new CcConceptoNomina();
		id_concep_bonif.setTitle("Concepto Bonif. Serv.");
		id_concep_bonif.setOnClickClear(true);
		id_concep_bonif.setName(Fields.id_concep_bonif.toString());
		
		// id_agrup_deven
		final CcAgrupacionConcepto id_agrup_deven = new CcAgrupacionConcepto();
		id_agrup_deven.setTitle("Agrupación Deven.");
		id_agrup_deven.setOnClickClear(true);
		id_agrup_deven.setName(Fields.id_agrup_deven.toString());
		
		// id_agrup_salud
		final CcAgrupacionConcepto id_agrup_salud = new CcAgrupacionConcepto();
		id_agrup_salud.setTitle("Agrupación Salud");
		id_agrup_salud.setOnClickClear(true);
		id_agrup_salud.setName(Fields.id_agrup_salud.toString());
		
		// id_agrup_fsp
		final CcAgrupacionConcepto id_agrup_fsp = new CcAgrupacionConcepto();
		id_agrup_fsp.setTitle("Agrupación FSP");
		id_agrup_fsp.setOnClickClear(true);
		id_agrup_fsp.setName(Fields.id_agrup_fsp.toString());
		
		// id_agrup_vol
		final CcAgrupacionConcepto id_agrup_vol = new CcAgrupacionConcepto();
		id_agrup_vol.setTitle("Agrupación Vol.");
		id_agrup_vol.setOnClickClear(true);
		id_agrup_vol.setName(Fields.id_agrup_vol.toString());
		
		// id_agrup_rete
		final CcAgrupacionConcepto id_agrup_rete = new CcAgrupacionConcepto();
		id_agrup_rete.setTitle("Agrupación ReteFuente");
		id_agrup_rete.setOnClickClear(true);
		id_agrup_rete.setName(Fields.id_agrup_rete.toString());
		
		// id_agrup_gasrep
		final CcAgrupacionConcepto id_agrup_gasrep = new CcAgrupacionConcepto();
		id_agrup_gasrep.setTitle("Agrupación Gastos Repre.");
		id_agrup_gasrep.setOnClickClear(true);
		id_agrup_gasrep.setName(Fields.id_agrup_gasrep.toString());
		
		// id_nov_ka_enfcom
		final CcTipoNovedadKardex id_nov_ka_enfcom = new CcTipoNovedadKardex();
		id_nov_ka_enfcom.setTitle("Nov. Kardex EnfCom");
		id_nov_ka_enfcom.setOnClickClear(true);
		id_nov_ka_enfcom.setName(Fields.id_nov_ka_enfcom.toString());
		
		// id_nov_ka_licmat
		final CcTipoNovedadKardex id_nov_ka_licmat = new CcTipoNovedadKardex();
		id_nov_ka_licmat.setTitle("Nov. Kardex LicMat");
		id_nov_ka_licmat.setOnClickClear(true);
		id_nov_ka_licmat.setName(Fields.id_nov_ka_licmat.toString());
		
		// id_agrup_liqpro
		final CcAgrupacionConcepto id_agrup_liqpro = new CcAgrupacionConcepto();
		id_agrup_liqpro.setTitle("Agrupación LiqProv");
		id_agrup_liqpro.setOnClickClear(true);
		id_agrup_liqpro.setName(Fields.id_agrup_liqpro.toString());
		
		// id_agrup_calpro
		final CcAgrupacionConcepto id_agrup_calpro = new CcAgrupacionConcepto();
		id_agrup_calpro.setTitle("Agrupación CalProv");
		id_agrup_calpro.setOnClickClear(true);
		id_agrup_calpro.setName(Fields.id_agrup_calpro.toString());
		
		// id_agrup_cesdef
		final CcAgrupacionConcepto id_agrup_cesdef = new CcAgrupacionConcepto();
		id_agrup_cesdef.setTitle("Agrupación CesDef");
		id_agrup_cesdef.setOnClickClear(true);
		id_agrup_cesdef.setName(Fields.id_agrup_cesdef.toString());
		
		// id_agrup_cesmen
		final CcAgrupacionConcepto id_agrup_cesmen = new CcAgrupacionConcepto();
		id_agrup_cesmen.setTitle("Agrupación CesMen");
		id_agrup_cesmen.setOnClickClear(true);
		id_agrup_cesmen.setName(Fields.id_agrup_cesmen.toString());
		
		// id_agrup_cesanu
		final CcAgrupacionConcepto id_agrup_cesanu = new CcAgrupacionConcepto();
		id_agrup_cesanu.setTitle("Agrupación CesAnu");
		id_agrup_cesanu.setOnClickClear(true);
		id_agrup_cesanu.setName(Fields.id_agrup_cesanu.toString());
		
		// Returns 17 items in Fields enum order. The hidden key id_param_concep gets no
		// replacement item, so any new id_* field must also be added to this array to get a
		// picker.
		return new FormItem[] {id_concep_basica, id_concep_rete, id_concep_vacac, id_concep_bonif
				, id_agrup_deven, id_agrup_salud, id_agrup_fsp, id_agrup_vol, id_agrup_rete
				, id_agrup_gasrep, id_nov_ka_enfcom, id_nov_ka_licmat

				, id_agrup_liqpro, id_agrup_calpro, id_agrup_cesdef, id_agrup_cesmen, id_agrup_cesanu };
	}
}
