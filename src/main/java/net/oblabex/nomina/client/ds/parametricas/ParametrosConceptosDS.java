/*
 * Defines the fields of one parameter record keyed by id_param_concep, in which each remaining
 * value is an integer reference edited through a CcConceptoNomina, CcAgrupacionConcepto or
 * CcTipoNovedadKardex form item. Every field key comes from the Fields enum, so the data source
 * fields, grid columns and form items all address the same record keys. defineDataSourceFields
 * declares the stored fields in display order, with five line_ text fields marking where each
 * section starts. defineListGridFields picks the grid columns, and defineReplaceFieldItem builds
 * one form item per declared field except the key. getInstance hands out one shared instance built
 * for CRUD use under the module name parametros_conceptos.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.nomina.client.mod.cc.CcAgrupacionConcepto;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

/**
 * Only supplies field definitions through three overrides of BaseDataSource. None of the three
 * reads anything another one sets, so they can be called in any order and more than once.
 */
public class ParametrosConceptosDS extends BaseDataSource {

	/**
	 * Each constant's name is used, through toString(), as the record key for a field, a grid
	 * column or a form item, so renaming a constant changes that key everywhere in this class at
	 * once. The id_ constants hold integer references, the nom_ constants name display columns,
	 * and the line_ constants name the five section separators.
	 */
	public static enum Fields {
		/**
		 * Primary key of the parameter record; it is declared hidden, so it is never edited in the
		 * form.
		 */
		id_param_concep, 

		/**
		 * References edited through CcConceptoNomina items; the first three of them are required
		 * fields.
		 */
		id_concep_basica, id_concep_rete, id_concep_vacac, id_concep_bonif,

		/**
		 * The id_agrup_ keys are edited through CcAgrupacionConcepto items, and the id_nov_ka_
		 * keys through CcTipoNovedadKardex items.
		 */
		id_agrup_deven, id_agrup_salud, id_agrup_fsp, id_agrup_vol,
		id_agrup_rete, id_agrup_gasrep, id_nov_ka_enfcom, id_nov_ka_licmat,
		id_agrup_liqpro, id_agrup_calpro, id_agrup_cesdef, id_agrup_cesmen, id_agrup_cesanu,
		id_concep_viatico, id_nov_ka_susinc, id_agrup_deven_iyr,

		/**
		 * Display counterparts of the id_ keys above. None of them is declared in
		 * defineDataSourceFields; they appear only as grid column names.
		 */
		nom_concep_basica, nom_concep_rete, nom_concep_vacac, nom_concep_bonif,

		nom_agrup_deven, nom_agrup_salud, nom_agrup_fsp, nom_agrup_vol,
		nom_agrup_rete, nom_agrup_gasrep, nom_nov_ka_enfcom, nom_nov_ka_licmat,
		nom_agrup_liqpro, nom_agrup_calpro, nom_agrup_cesdef, nom_agrup_cesmen, nom_agrup_cesanu,
		nom_concep_viatico, nom_nov_ka_susinc, nom_agrup_deven_iyr,
		
		/**
		 * Section separators: declared as TEXT data source fields so they take a place in the
		 * field order, then given LineItem canvases in defineReplaceFieldItem.
		 */
		line_con, line_agrup, line_nov, line_agrup_otra, line_costos_cgn, 

		/**
		 * The seventeen references of the "Informe Costos - CGN" block. The enum holds no nom_
		 * counterpart for any of them, so the grid shows these columns under their id_ keys.
		 */
		id_concep_gasto_repre, id_concep_primtec_sal, id_concep_primtec_nosal,
		id_concep_primgest, id_concep_primloc, id_concep_primcoor, id_concep_primries,
		id_concep_primaextra, id_concep_primalt, id_concep_subalim, id_concep_auxtrans, 
		id_concep_primant, id_concep_primserv, id_concep_primnav, id_concep_bonfrec, 
		id_concep_primvac, id_concep_primact,

		/**
		 * References added to the general groupings section, each with a matching nom_ key below.
		 */
		id_agrup_aporte_vol, id_agrup_aporte_afc, id_agrup_pagos_prestsoc,
		id_agrup_cespag, id_agrup_otros_ingre,

		nom_agrup_aporte_vol, nom_agrup_aporte_afc, nom_agrup_pagos_prestsoc, 
		nom_agrup_cespag, nom_agrup_otros_ingre,

		/**
		 * These three follow the costos block in the data source order and share its separator,
		 * because no line_ field comes between them.
		 */
		id_concep_intcesant, id_concep_cesanual, id_concep_bonifdirec,
		nom_concep_intcesant, nom_concep_cesanual, nom_concep_bonifdirec,

		/**
		 * id_agrup_plan_consces sits under the "Otras Agrupaciones" separator, while the two covid
		 * references sit in the general concepts section.
		 */
		id_agrup_plan_consces, nom_agrup_plan_consces, id_concep_covid_vol, 
		nom_concep_covid_vol, id_concep_covid_obl, nom_concep_covid_obl,

		id_concep_aux_conect, nom_concep_aux_conect, id_agrup_cesanticipo,
		nom_agrup_cesanticipo, 

		/**
		 * Both are declared without a readable data source title, so only their form items give
		 * them one.
		 */
		id_concep_adicional_ab,
		id_concep_indem_vac,

		/**
		 * The display key paired with id_nov_ka_licnorem is spelled nom_nov_licnorem, without the
		 * ka part, so a search for one name will not find the other.
		 */
		id_nov_ka_licnorem, id_agrup_apoyoedu, 

		nom_concep_adicional_ab,
		nom_concep_indem_vac,
		nom_nov_licnorem, nom_agrup_apoyoedu, 
	}

	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static ParametrosConceptosDS instance = null;

	/**
	 * Lazily creates the shared instance on first use and returns the same object afterwards.
	 * There is no locking, which is acceptable because GWT client code runs on a single thread.
	 */
	public static ParametrosConceptosDS getInstance() {
		if (instance == null) {
			// CRUD type, module name parametros_conceptos and a null report name: these three
			// values fix how the shared instance is set up by BaseDataSource.
			instance = new ParametrosConceptosDS(TypeDS.CRUD, "parametros_conceptos", null);
		}
		return instance;
	}

	/**
	 * Public, so callers can build separate instances with other settings, but such an instance is
	 * distinct from the one getInstance returns.
	 */
	public ParametrosConceptosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// ArrayList keeps insertion order, so the order of the add calls below is the order of the
		// returned array and the order in which the fields are laid out.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Integer primary key; setHidden keeps it out of the form and grid, so its raw title is
		// never displayed.
		f = new DataSourceField(Fields.id_param_concep.toString(), FieldType.INTEGER, "id_param_concep");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);


		// Text field with no data of its own; it marks the start of the concepts section. Moving a
		// field above or below a line_ field moves it into a different section.
		f = new DataSourceField(Fields.line_con.toString(), FieldType.TEXT, "Conceptos Generales");
		fieldsDS.add(f);
		// Required, so the form will not pass validation while this reference is empty. The same
		// applies to the ReteFuente and Vacaciones references and to the four novedad references,
		// seven required fields in all.
		f = new DataSourceField(Fields.id_concep_basica.toString(), FieldType.INTEGER, "Concepto Asig. Basica");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_rete.toString(), FieldType.INTEGER, "Concepto ReteFuente");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_vacac.toString(), FieldType.INTEGER, "Concepto Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		// From here to the next separator, every reference is optional.
		f = new DataSourceField(Fields.id_concep_bonif.toString(), FieldType.INTEGER, "Concepto Bonif. Serv.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_covid_vol.toString(), FieldType.INTEGER, "Concepto COVID Voluntario");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_covid_obl.toString(), FieldType.INTEGER, "Concepto COVID Obligatorio");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_viatico.toString(), FieldType.INTEGER, "Concepto Viatico");
		fieldsDS.add(f);
		
		// The data source title is the raw key; the readable title "Concepto Adicional AB" comes
		// only from the form item built in defineReplaceFieldItem.
		f = new DataSourceField(Fields.id_concep_adicional_ab.toString(), FieldType.INTEGER, "id_concep_adicional_ab");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_indem_vac.toString(), FieldType.INTEGER, "id_concep_indem_vac");
		fieldsDS.add(f);
		
		// The separator's form item shows "Agrupaciones Generales - Certificado IYC", a longer
		// text than this title, so the displayed heading is set in defineReplaceFieldItem.
		f = new DataSourceField(Fields.line_agrup.toString(), FieldType.TEXT, "Agrupaciones Generales");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_deven.toString(), FieldType.INTEGER, "Agrupación Total Devengados");
		fieldsDS.add(f);
		// The same key is titled "Agrupación Pagos al Empleado" here, "Agrupación Devengado IYR"
		// in the grid and "Agrupación Devengados Certif. IYR" in the form, so changing the label
		// means editing all three strings.
		f = new DataSourceField(Fields.id_agrup_deven_iyr.toString(), FieldType.INTEGER, "Agrupación Pagos al Empleado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_agrup_cespag.toString(), FieldType.INTEGER, "Agrupación Cesantías Pagadas");
		fieldsDS.add(f);

		// Within this section, the fields appear in the order they are added here, not in the
		// order of the Fields enum.
		f = new DataSourceField(Fields.id_agrup_salud.toString(), FieldType.INTEGER, "Agrupación Salud");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_agrup_pagos_prestsoc.toString(), FieldType.INTEGER, "Agrupación Prestaciones Sociales");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_agrup_fsp.toString(), FieldType.INTEGER, "Agrupación Pensión - FSP");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_gasrep.toString(), FieldType.INTEGER, "Agrupación Gastos Repre.");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_agrup_vol.toString(), FieldType.INTEGER, "Agrupación Vol. y AFC");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_agrup_otros_ingre.toString(), FieldType.INTEGER, "Agrupación Otros Ingresos");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_agrup_aporte_vol.toString(), FieldType.INTEGER, "Agrupación Aportes Voluntarios");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_agrup_rete.toString(), FieldType.INTEGER, "Agrupación ReteFuente");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_aporte_afc.toString(), FieldType.INTEGER, "Agrupación Aportes a cuentas AFC");
		fieldsDS.add(f);

		// Unlike the neighbouring groupings, this one has a raw key as its data source title; the
		// form item gives it the title "Agrupación Apoyo Educativo".
		f = new DataSourceField(Fields.id_agrup_apoyoedu.toString(), FieldType.INTEGER, "id_agrup_apoyoedu");
		fieldsDS.add(f);
		
		// Every reference in this section is required, so a record cannot be saved from the form
		// until all four novedad references are chosen.
		f = new DataSourceField(Fields.line_nov.toString(), FieldType.TEXT, "Novedades Generales");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_nov_ka_enfcom.toString(), FieldType.INTEGER, "Nov. Kardex EnfCom");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_nov_ka_licmat.toString(), FieldType.INTEGER, "Nov. Kardex LicMat");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_nov_ka_susinc.toString(), FieldType.INTEGER, "Nov. Kardex SusInc");
		f.setRequired(true);
		fieldsDS.add(f);

		// Required like the other three novedad references, but titled only with its raw key; the
		// form item supplies "Nov. Kardex Lic. No Remunerada".
		f = new DataSourceField(Fields.id_nov_ka_licnorem.toString(), FieldType.INTEGER, "id_nov_ka_licnorem");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// References in this section are all optional groupings, listed in the order cesmen,
		// cesanu, cesdef, which is not the enum order.
		f = new DataSourceField(Fields.line_agrup_otra.toString(), FieldType.TEXT, "Otras Agrupaciones");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_liqpro.toString(), FieldType.INTEGER, "Agrupación LiqProv");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_calpro.toString(), FieldType.INTEGER, "Agrupación CalProv");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_cesmen.toString(), FieldType.INTEGER, "Agrupación CesMen");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_cesanu.toString(), FieldType.INTEGER, "Agrupación CesAnu");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_cesdef.toString(), FieldType.INTEGER, "Agrupación CesDef");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_plan_consces.toString(), FieldType.INTEGER, "Agrupación ConsCes");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_agrup_cesanticipo.toString(), FieldType.INTEGER, "Agrupación AnticipoCes");
		fieldsDS.add(f);

		// Starts the block of seventeen monthly and annual concept references. Their grid columns
		// use these same id_ keys, because the enum has no nom_ counterparts for them.
		f = new DataSourceField(Fields.line_costos_cgn.toString(), FieldType.TEXT, "Informe Costos - CGN");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_gasto_repre.toString(), FieldType.INTEGER, "Gastos Representacion Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primtec_sal.toString(), FieldType.INTEGER, "Prima Tecnica Mensual Salarial");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primtec_nosal.toString(), FieldType.INTEGER, "Prima Tecnica Mensual No Salarial");
		fieldsDS.add(f);		
		f = new DataSourceField(Fields.id_concep_primgest.toString(), FieldType.INTEGER, "Prima Gestion Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primloc.toString(), FieldType.INTEGER, "Prima Localizacion Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primcoor.toString(), FieldType.INTEGER, "Prima Coordinacion Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primries.toString(), FieldType.INTEGER, "Prima Riesgo Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primaextra.toString(), FieldType.INTEGER, "Prima Extraordinaria Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primalt.toString(), FieldType.INTEGER, "Prima Alto Mando Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_subalim.toString(), FieldType.INTEGER, "Prima o Subsidio Alimentacion Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_auxtrans.toString(), FieldType.INTEGER, "Auxilio de Transporte Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primant.toString(), FieldType.INTEGER, "Prima Antiguedad Mensual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primserv.toString(), FieldType.INTEGER, "Prima de Servicios Anual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primnav.toString(), FieldType.INTEGER, "Prima Navidad Anual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_bonfrec.toString(), FieldType.INTEGER, "Bonificacion Recreacion Anual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primvac.toString(), FieldType.INTEGER, "Prima Vacaciones Anual");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_primact.toString(), FieldType.INTEGER, "Prima Actividad Anual");
		fieldsDS.add(f);
		
		// These three and the conectividad reference below follow with no separator of their own,
		// so they appear under the costos heading.
		f = new DataSourceField(Fields.id_concep_bonifdirec.toString(), FieldType.INTEGER, "Bonificación Dirección");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_cesanual.toString(), FieldType.INTEGER, "Cesantias Anual Liquidación");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_concep_intcesant.toString(), FieldType.INTEGER, "Intereses Cesantias");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_aux_conect.toString(), FieldType.INTEGER, "Auxilio de Conectividad");
		fieldsDS.add(f);
		
		// Passing an empty array makes toArray allocate a new one of the right size. Counting the
		// adds gives 60 fields: the key, five separators and 54 references.
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Grid columns, kept in insertion order like the data source fields. The set differs from
		// the form: nom_ display keys are used where the enum has them, and id_ keys are used for
		// the costos block.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		new CellFormat();
		
		// Every column is 180 pixels wide and left aligned, so text names and raw ids line up the
		// same way.
		f = new ListGridField(Fields.nom_concep_basica.toString(), "Concepto Asig. Basica", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_rete.toString(), "Concepto ReteFuente", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_vacac.toString(), "Concepto Vacaciones", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_bonif.toString(), "Concepto Bonif. Serv.", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_viatico.toString(), "Concepto Viaticos", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		
		// Grid titles here are shorter than the form titles for the same references, e.g.
		// "Agrupación Deven." against "Agrupación Total Devengados".
		f = new ListGridField(Fields.nom_agrup_deven.toString(), "Agrupación Deven.", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_salud.toString(), "Agrupación Salud", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_fsp.toString(), "Agrupación FSP", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_vol.toString(), "Agrupación Vol.", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_rete.toString(), "Agrupación ReteFuente", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_gasrep.toString(), "Agrupación Gastos Repre.", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);

		f = new ListGridField(Fields.nom_agrup_aporte_vol.toString(), "Agrupación Aportes Voluntarios", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);		
		f = new ListGridField(Fields.nom_agrup_aporte_afc.toString(), "Agrupación Aportes a cuentas AFC", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);		
		f = new ListGridField(Fields.nom_agrup_pagos_prestsoc.toString(), "Agrupación Prestaciones Sociales", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		
		// The licnorem reference has no grid column, so only three novedad columns are shown here.
		f = new ListGridField(Fields.nom_nov_ka_enfcom.toString(), "Nov. Kardex EnfCom", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_nov_ka_licmat.toString(), "Nov. Kardex LicMat", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_nov_ka_susinc.toString(), "Nov. Kardex SusInc", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);

		f = new ListGridField(Fields.nom_agrup_liqpro.toString(), "Agrupación LiqProv", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_calpro.toString(), "Agrupación CalProv", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_cesdef.toString(), "Agrupación CesDef", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_cesmen.toString(), "Agrupación CesMen", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_agrup_cesanu.toString(), "Agrupación CesAnu", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);

		// Placed after the cesantías groupings in the grid, while its form item is listed after
		// the kardex novedades; grid and form orders are independent.
		f = new ListGridField(Fields.nom_agrup_deven_iyr.toString(), "Agrupación Devengado IYR", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		
		// These seventeen columns read the id_ keys directly, so each cell shows whatever value
		// the record holds under that key, which for these references is the integer itself.
		f = new ListGridField(Fields.id_concep_gasto_repre.toString(), "Gastos Representacion Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);	
		f = new ListGridField(Fields.id_concep_primtec_sal.toString(), "Prima Tecnica Mensual Salarial", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primtec_nosal.toString(), "Prima Tecnica Mensual No Salarial", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);		
		f = new ListGridField(Fields.id_concep_primgest.toString(), "Prima Gestion Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primloc.toString(), "Prima Localizacion Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primcoor.toString(), "Prima Coordinacion Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primries.toString(), "Prima Riesgo Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primaextra.toString(), "Prima Extraordinaria Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primalt.toString(), "Prima Alto Mando Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_subalim.toString(), "Prima o Subsidio Alimentacion Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_auxtrans.toString(), "Auxilio de Transporte Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primant.toString(), "Prima Antiguedad Mensual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primserv.toString(), "Prima de Servicios Anual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primnav.toString(), "Prima Navidad Anual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_bonfrec.toString(), "Bonificacion Recreacion Anual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primvac.toString(), "Prima Vacaciones Anual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.id_concep_primact.toString(), "Prima Actividad Anual", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		
		// Back to nom_ display keys for the last three columns, whose id_ values are declared in
		// the data source.
		f = new ListGridField(Fields.nom_concep_bonifdirec.toString(), "Bonificación Dirección", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_cesanual.toString(), "Cesantias Anual Liquidación", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);
		f = new ListGridField(Fields.nom_concep_intcesant.toString(), "Intereses Cesantias", 180);
		f.setAlign(Alignment.LEFT);  
		fields.add(f);

		// 43 columns at 180 pixels each give a total width of 43 × 180 = 7740 pixels before any
		// grid chrome.
		return fields.toArray(new ListGridField[] {});
	}

	
	/**
	 * Holders for the five separator canvases. Each call to defineReplaceFieldItem overwrites
	 * them, so they always refer to the items from the latest call.
	 */
	private CanvasItem line_con;
	private CanvasItem line_agrup;
	private CanvasItem line_nov;
	private CanvasItem line_agrup_otra;
	private CanvasItem line_costos_cgn;
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// getLine returns the CanvasItem drawn for the separator; its name is the line_con key,
		// matching the TEXT field declared for this section.
		line_con = new LineItem(Fields.line_con.toString(), "Conceptos Generales").getLine();
		// Spans four form columns, the width of two title and value pairs, so the separator is not
		// squeezed into a single field slot.
		line_con.setColSpan(4);
		// Made visible explicitly, the same way as the other four separators.
		line_con.setVisible(true);
		
		// The form heading adds "Certificado IYC" to the "Agrupaciones Generales" title used in
		// the data source.
		line_agrup = new LineItem(Fields.line_agrup.toString(), "Agrupaciones Generales - Certificado IYC").getLine();
		line_agrup.setColSpan(4);
		line_agrup.setVisible(true);
		
		line_nov = new LineItem(Fields.line_nov.toString(), "Novedades Generales").getLine();
		line_nov.setColSpan(4);
		line_nov.setVisible(true);
		
		line_agrup_otra = new LineItem(Fields.line_agrup_otra.toString(), "Otras Agrupaciones").getLine();
		line_agrup_otra.setColSpan(4);
		line_agrup_otra.setVisible(true);
		
		// Last separator; it heads both the seventeen costos references and the four references
		// declared after them.
		line_costos_cgn = new LineItem(Fields.line_costos_cgn.toString(), "Informe Costos - CGN").getLine();
		line_costos_cgn.setColSpan(4);
		line_costos_cgn.setVisible(true);
		
		// This is the only one of the 54 reference items that is built without a
		// setOnClickClear(true) call; the other 53 all make that call.
		CcConceptoNomina id_concep_basica = new CcConceptoNomina();
		id_concep_basica.setTitle("Concepto Asig. Basica");
		id_concep_basica.setName(Fields.id_concep_basica.toString());
		
		CcConceptoNomina id_concep_rete = new CcConceptoNomina();
		id_concep_rete.setTitle("Concepto ReteFuente");
		// The title set here can differ from the data source title for the same key, as with
		// "Concepto Bonif. Servicios" below.
		id_concep_rete.setOnClickClear(true);
		id_concep_rete.setName(Fields.id_concep_rete.toString());
		
		CcConceptoNomina id_concep_vacac = new CcConceptoNomina();
		id_concep_vacac.setTitle("Concepto Vacaciones");
		id_concep_vacac.setOnClickClear(true);
		id_concep_vacac.setName(Fields.id_concep_vacac.toString());
		
		CcConceptoNomina id_concep_bonif = new CcConceptoNomina();
		id_concep_bonif.setTitle("Concepto Bonif. Servicios");
		id_concep_bonif.setOnClickClear(true);
		id_concep_bonif.setName(Fields.id_concep_bonif.toString());
				
		CcConceptoNomina id_concep_viatico = new CcConceptoNomina();
		id_concep_viatico.setTitle("Concepto Viaticos");
		id_concep_viatico.setOnClickClear(true);
		id_concep_viatico.setName(Fields.id_concep_viatico.toString());
		
		// Grouping references use CcAgrupacionConcepto items instead of CcConceptoNomina ones; the
		// item type must match the id_ prefix so that the right kind of record is offered.
		CcAgrupacionConcepto id_agrup_deven = new CcAgrupacionConcepto();
		id_agrup_deven.setTitle("Agrupación Total Devengados");
		id_agrup_deven.setOnClickClear(true);
		id_agrup_deven.setName(Fields.id_agrup_deven.toString());
		
		CcAgrupacionConcepto id_agrup_salud = new CcAgrupacionConcepto();
		id_agrup_salud.setTitle("Agrupación Fondo Salud");
		id_agrup_salud.setOnClickClear(true);
		id_agrup_salud.setName(Fields.id_agrup_salud.toString());
		
		CcAgrupacionConcepto id_agrup_fsp = new CcAgrupacionConcepto();
		id_agrup_fsp.setTitle("Agrupación Fondo Pensión - FSP");
		id_agrup_fsp.setOnClickClear(true);
		id_agrup_fsp.setName(Fields.id_agrup_fsp.toString());
		
		CcAgrupacionConcepto id_agrup_vol = new CcAgrupacionConcepto();
		id_agrup_vol.setTitle("Agrupación Aportes Voluntarios y AFC");
		id_agrup_vol.setOnClickClear(true);
		id_agrup_vol.setName(Fields.id_agrup_vol.toString());

		CcAgrupacionConcepto id_agrup_rete = new CcAgrupacionConcepto();
		id_agrup_rete.setTitle("Agrupación ReteFuente");
		id_agrup_rete.setOnClickClear(true);
		id_agrup_rete.setName(Fields.id_agrup_rete.toString());
		
		CcAgrupacionConcepto id_agrup_gasrep = new CcAgrupacionConcepto();
		id_agrup_gasrep.setTitle("Agrupación Gastos Representación");
		id_agrup_gasrep.setOnClickClear(true);
		id_agrup_gasrep.setName(Fields.id_agrup_gasrep.toString());
		
		// Kardex novedad references use CcTipoNovedadKardex items; all four of them are required
		// by the data source definition.
		CcTipoNovedadKardex id_nov_ka_enfcom = new CcTipoNovedadKardex();
		id_nov_ka_enfcom.setTitle("Nov. Kardex Enfer. Comun");
		id_nov_ka_enfcom.setOnClickClear(true);
		id_nov_ka_enfcom.setName(Fields.id_nov_ka_enfcom.toString());
		
		CcTipoNovedadKardex id_nov_ka_licmat = new CcTipoNovedadKardex();
		id_nov_ka_licmat.setTitle("Nov. Kardex Lic. Maternidad");
		id_nov_ka_licmat.setOnClickClear(true);
		id_nov_ka_licmat.setName(Fields.id_nov_ka_licmat.toString());
		
		CcTipoNovedadKardex id_nov_ka_susinc = new CcTipoNovedadKardex();
		id_nov_ka_susinc.setTitle("Nov. Kardex Suspensión Inc.");
		id_nov_ka_susinc.setOnClickClear(true);
		id_nov_ka_susinc.setName(Fields.id_nov_ka_susinc.toString());
		
		CcAgrupacionConcepto id_agrup_liqpro = new CcAgrupacionConcepto();
		id_agrup_liqpro.setTitle("Agrupación Liquidación Provisiones");
		id_agrup_liqpro.setOnClickClear(true);
		id_agrup_liqpro.setName(Fields.id_agrup_liqpro.toString());
		
		CcAgrupacionConcepto id_agrup_calpro = new CcAgrupacionConcepto();
		id_agrup_calpro.setTitle("Agrupación Calculo Provisiones");
		id_agrup_calpro.setOnClickClear(true);
		id_agrup_calpro.setName(Fields.id_agrup_calpro.toString());
		
		CcAgrupacionConcepto id_agrup_cesdef = new CcAgrupacionConcepto();
		id_agrup_cesdef.setTitle("Agrupación Cesantías Definitiva");
		id_agrup_cesdef.setOnClickClear(true);
		id_agrup_cesdef.setName(Fields.id_agrup_cesdef.toString());
		
		CcAgrupacionConcepto id_agrup_cesmen = new CcAgrupacionConcepto();
		id_agrup_cesmen.setTitle("Agrupación Cesantías Mensual");
		id_agrup_cesmen.setOnClickClear(true);
		id_agrup_cesmen.setName(Fields.id_agrup_cesmen.toString());
		
		CcAgrupacionConcepto id_agrup_cesanu = new CcAgrupacionConcepto();
		id_agrup_cesanu.setTitle("Agrupación Cesantías Anual");
		id_agrup_cesanu.setOnClickClear(true);
		id_agrup_cesanu.setName(Fields.id_agrup_cesanu.toString());
		
		// The third distinct label for this key, after "Agrupación Pagos al Empleado" in the data
		// source and "Agrupación Devengado IYR" in the grid.
		CcAgrupacionConcepto id_agrup_deven_iyr = new CcAgrupacionConcepto();
		id_agrup_deven_iyr.setTitle("Agrupación Devengados Certif. IYR");
		id_agrup_deven_iyr.setOnClickClear(true);
		id_agrup_deven_iyr.setName(Fields.id_agrup_deven_iyr.toString());
		
		// Start of the costos items; their titles repeat the data source titles, except for the
		// abbreviated "Prima Tec." pair.
		CcConceptoNomina id_concep_gasto_repre = new CcConceptoNomina();
		id_concep_gasto_repre.setTitle("Gastos Representacion Mensual");
		id_concep_gasto_repre.setOnClickClear(true);
		id_concep_gasto_repre.setName(Fields.id_concep_gasto_repre.toString());
		
		CcConceptoNomina id_concep_primtec_sal = new CcConceptoNomina();
		id_concep_primtec_sal.setTitle("Prima Tec. Mensual Salarial");
		id_concep_primtec_sal.setOnClickClear(true);
		id_concep_primtec_sal.setName(Fields.id_concep_primtec_sal.toString());
		
		CcConceptoNomina id_concep_primtec_nosal = new CcConceptoNomina();
		id_concep_primtec_nosal.setTitle("Prima Tec. Mensual No Salarial");
		id_concep_primtec_nosal.setOnClickClear(true);
		id_concep_primtec_nosal.setName(Fields.id_concep_primtec_nosal.toString());
		
		CcConceptoNomina id_concep_primgest = new CcConceptoNomina();
		id_concep_primgest.setTitle("Prima Gestion Mensual");
		id_concep_primgest.setOnClickClear(true);
		id_concep_primgest.setName(Fields.id_concep_primgest.toString());
		
		CcConceptoNomina id_concep_primloc = new CcConceptoNomina();
		id_concep_primloc.setTitle("Prima Localizacion Mensual");
		id_concep_primloc.setOnClickClear(true);
		id_concep_primloc.setName(Fields.id_concep_primloc.toString());
		
		CcConceptoNomina id_concep_primcoor = new CcConceptoNomina();
		id_concep_primcoor.setTitle("Prima Coordinacion Mensual");
		id_concep_primcoor.setOnClickClear(true);
		id_concep_primcoor.setName(Fields.id_concep_primcoor.toString());
		
		CcConceptoNomina id_concep_primries = new CcConceptoNomina();
		id_concep_primries.setTitle("Prima Riesgo Mensual");
		id_concep_primries.setOnClickClear(true);
		id_concep_primries.setName(Fields.id_concep_primries.toString());
		
		CcConceptoNomina id_concep_primaextra = new CcConceptoNomina();
		id_concep_primaextra.setTitle("Prima Extraordinaria Mensual");
		id_concep_primaextra.setOnClickClear(true);
		id_concep_primaextra.setName(Fields.id_concep_primaextra.toString());
		
		CcConceptoNomina id_concep_primalt = new CcConceptoNomina();
		id_concep_primalt.setTitle("Prima Alto Mando Mensual");
		id_concep_primalt.setOnClickClear(true);
		id_concep_primalt.setName(Fields.id_concep_primalt.toString());
		
		CcConceptoNomina id_concep_subalim = new CcConceptoNomina();
		id_concep_subalim.setTitle("Prima o Subsidio Alimentacion Mensual");
		id_concep_subalim.setOnClickClear(true);
		id_concep_subalim.setName(Fields.id_concep_subalim.toString());
		
		CcConceptoNomina id_concep_auxtrans = new CcConceptoNomina();
		id_concep_auxtrans.setTitle("Auxilio de Transporte Mensual");
		id_concep_auxtrans.setOnClickClear(true);
		id_concep_auxtrans.setName(Fields.id_concep_auxtrans.toString());
		
		CcConceptoNomina id_concep_primant = new CcConceptoNomina();
		id_concep_primant.setTitle("Prima Antiguedad Mensual");
		id_concep_primant.setOnClickClear(true);
		id_concep_primant.setName(Fields.id_concep_primant.toString());
		
		CcConceptoNomina id_concep_primserv = new CcConceptoNomina();
		id_concep_primserv.setTitle("Prima de Servicios Anual");
		id_concep_primserv.setOnClickClear(true);
		id_concep_primserv.setName(Fields.id_concep_primserv.toString());
		
		CcConceptoNomina id_concep_primnav = new CcConceptoNomina();
		id_concep_primnav.setTitle("Prima Navidad Anual");
		id_concep_primnav.setOnClickClear(true);
		id_concep_primnav.setName(Fields.id_concep_primnav.toString());
		
		CcConceptoNomina id_concep_bonfrec = new CcConceptoNomina();
		id_concep_bonfrec.setTitle("Bonificacion Recreacion Anual");
		id_concep_bonfrec.setOnClickClear(true);
		id_concep_bonfrec.setName(Fields.id_concep_bonfrec.toString());
		
		CcConceptoNomina id_concep_primvac = new CcConceptoNomina();
		id_concep_primvac.setTitle("Prima Vacaciones Anual");
		id_concep_primvac.setOnClickClear(true);
		id_concep_primvac.setName(Fields.id_concep_primvac.toString());

		CcConceptoNomina id_concep_primact = new CcConceptoNomina();
		id_concep_primact.setTitle("Prima Actividad Anual");
		id_concep_primact.setOnClickClear(true);
		id_concep_primact.setName(Fields.id_concep_primact.toString());

		// Grouping items added to the general groupings section; they are named after the keys
		// declared there, so they appear under that separator.
		CcAgrupacionConcepto id_agrup_aporte_vol = new CcAgrupacionConcepto();
		id_agrup_aporte_vol.setTitle("Agrupación Aportes Voluntarios");
		id_agrup_aporte_vol.setOnClickClear(true);
		id_agrup_aporte_vol.setName(Fields.id_agrup_aporte_vol.toString());		

		CcAgrupacionConcepto id_agrup_aporte_afc = new CcAgrupacionConcepto();
		id_agrup_aporte_afc.setTitle("Agrupación Aportes a cuentas AFC");
		id_agrup_aporte_afc.setOnClickClear(true);
		id_agrup_aporte_afc.setName(Fields.id_agrup_aporte_afc.toString());		

		CcAgrupacionConcepto id_agrup_pagos_prestsoc = new CcAgrupacionConcepto();
		id_agrup_pagos_prestsoc.setTitle("Agrupación Prestaciones Sociales");
		id_agrup_pagos_prestsoc.setOnClickClear(true);
		id_agrup_pagos_prestsoc.setName(Fields.id_agrup_pagos_prestsoc.toString());		

		CcAgrupacionConcepto id_agrup_cespag = new CcAgrupacionConcepto();
		id_agrup_cespag.setTitle("Agrupacion de Cesantías Pagadas");
		id_agrup_cespag.setOnClickClear(true);
		id_agrup_cespag.setName(Fields.id_agrup_cespag.toString());		

		CcAgrupacionConcepto id_agrup_otros_ingre = new CcAgrupacionConcepto();
		id_agrup_otros_ingre.setTitle("Agrupacion de Otros Ingresos");
		id_agrup_otros_ingre.setOnClickClear(true);
		id_agrup_otros_ingre.setName(Fields.id_agrup_otros_ingre.toString());		

		CcConceptoNomina id_concep_intcesant = new CcConceptoNomina();
		id_concep_intcesant.setTitle("Intereses Cesantias");
		id_concep_intcesant.setOnClickClear(true);
		id_concep_intcesant.setName(Fields.id_concep_intcesant.toString());

		CcConceptoNomina id_concep_cesanual = new CcConceptoNomina();
		id_concep_cesanual.setTitle("Cesantias Anual Liquidación");
		id_concep_cesanual.setOnClickClear(true);
		id_concep_cesanual.setName(Fields.id_concep_cesanual.toString());
		
		CcConceptoNomina id_concep_bonifdirec = new CcConceptoNomina();
		id_concep_bonifdirec.setTitle("Bonificación Dirección");
		id_concep_bonifdirec.setOnClickClear(true);
		id_concep_bonifdirec.setName(Fields.id_concep_bonifdirec.toString());

		CcAgrupacionConcepto id_agrup_plan_consces = new CcAgrupacionConcepto();
		id_agrup_plan_consces.setTitle("Agrupación Planilla Consolidado Cesantias");
		id_agrup_plan_consces.setOnClickClear(true);
		id_agrup_plan_consces.setName(Fields.id_agrup_plan_consces.toString());
		
		// The form calls these "Aporte COVID", while the data source titles say "Concepto COVID";
		// both are the same keys.
		CcConceptoNomina id_concep_covid_vol = new CcConceptoNomina();
		id_concep_covid_vol.setTitle("Aporte COVID Voluntario");
		id_concep_covid_vol.setOnClickClear(true);
		id_concep_covid_vol.setName(Fields.id_concep_covid_vol.toString());
		
		CcConceptoNomina id_concep_covid_obl = new CcConceptoNomina();
		id_concep_covid_obl.setTitle("Aporte COVID Obligatorio");
		id_concep_covid_obl.setOnClickClear(true);
		id_concep_covid_obl.setName(Fields.id_concep_covid_obl.toString());

		CcConceptoNomina id_concep_aux_conect = new CcConceptoNomina();
		id_concep_aux_conect.setTitle("Auxilio de Conectividad");
		id_concep_aux_conect.setOnClickClear(true);
		id_concep_aux_conect.setName(Fields.id_concep_aux_conect.toString());

		CcAgrupacionConcepto id_agrup_cesanticipo = new CcAgrupacionConcepto();
		id_agrup_cesanticipo.setTitle("Agrupación Anticipo Cesantias");
		id_agrup_cesanticipo.setOnClickClear(true);
		id_agrup_cesanticipo.setName(Fields.id_agrup_cesanticipo.toString());
		
		CcConceptoNomina id_concep_adicional_ab = new CcConceptoNomina();
		id_concep_adicional_ab.setTitle("Concepto Adicional AB");
		id_concep_adicional_ab.setOnClickClear(true);
		id_concep_adicional_ab.setName(Fields.id_concep_adicional_ab.toString());

		CcConceptoNomina id_concep_indem_vac = new CcConceptoNomina();
		id_concep_indem_vac.setTitle("Concepto Indem. Vacaciones");
		id_concep_indem_vac.setOnClickClear(true);
		id_concep_indem_vac.setName(Fields.id_concep_indem_vac.toString());
		
		// Its name is the id_nov_ka_licnorem key, which is required in the data source, so the
		// form cannot be saved until it is filled in.
		CcTipoNovedadKardex id_nov_ka_licnorem = new CcTipoNovedadKardex();
		id_nov_ka_licnorem.setTitle("Nov. Kardex Lic. No Remunerada");
		id_nov_ka_licnorem.setOnClickClear(true);
		id_nov_ka_licnorem.setName(Fields.id_nov_ka_licnorem.toString());

		CcAgrupacionConcepto id_agrup_apoyoedu = new CcAgrupacionConcepto();
		id_agrup_apoyoedu.setTitle("Agrupación Apoyo Educativo");
		id_agrup_apoyoedu.setOnClickClear(true);
		id_agrup_apoyoedu.setName(Fields.id_agrup_apoyoedu.toString());
		
		// The 59 items are the five separators followed by the 54 references. Each one is named
		// after a field declared in defineDataSourceFields, which covers every declared field
		// except the hidden key. A new reference therefore needs an enum constant, a data source
		// field and an entry here.
		FormItem[] fi = { 
				line_con,
				line_agrup,
				line_nov,
				line_agrup_otra,
				line_costos_cgn,
				id_concep_basica,
				id_concep_rete,
				id_concep_vacac,
				id_concep_bonif,
				id_agrup_deven,

				id_agrup_salud,
				id_agrup_fsp,
				id_agrup_vol,

				id_agrup_rete,

				id_agrup_gasrep,
				
				id_nov_ka_enfcom,
				id_nov_ka_licmat,
				
				id_agrup_liqpro,
				id_agrup_calpro,
				id_agrup_cesdef,
				id_agrup_cesmen,
				id_agrup_cesanu,
				
				id_concep_viatico,

				id_nov_ka_susinc,
				id_agrup_deven_iyr,

				id_concep_gasto_repre,
				
				id_concep_primtec_sal,
				id_concep_primtec_nosal,
				id_concep_primgest,
				id_concep_primloc,
				id_concep_primcoor,
				id_concep_primries,
				id_concep_primaextra,
				id_concep_primalt,
				id_concep_subalim,
				id_concep_auxtrans,
				id_concep_primant,
				id_concep_primserv,
				id_concep_primnav,
				id_concep_bonfrec,
				id_concep_primvac,
				id_concep_primact,

				id_agrup_aporte_vol,
				id_agrup_aporte_afc,
				id_agrup_pagos_prestsoc,
				id_agrup_cespag,
				id_agrup_otros_ingre,

				id_concep_intcesant,
				id_concep_cesanual,
				id_concep_bonifdirec,
				id_agrup_plan_consces,				

				id_concep_covid_vol,
				id_concep_covid_obl,
				id_concep_aux_conect,
				id_agrup_cesanticipo,
				
				id_concep_adicional_ab,
				id_concep_indem_vac,
				
				id_nov_ka_licnorem,
				id_agrup_apoyoedu,
		};
		// A fresh array of new items is returned on each call, so no two callers share form items.
		return fi;
	}
}
