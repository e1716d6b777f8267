/*
 * Describes period records for a SmartGWT data source through three overrides: the record schema,
 * the grid columns and the edit-form items. All three take their names from the Fields enum, so a
 * grid column or form item lines up with the schema field of the same name. getInstance builds one
 * shared instance on first use, as TypeDS.CRUD with "periodo" as both module and report name, and
 * hands those to BaseDataSource. The schema makes id_periodo a hidden integer primary key. It
 * requires year, month, start and end dates, period type and the novelty closing date.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

/**
 * DS para REMUNERACIONES
 * 
 */
public class PeriodoDS extends BaseDataSource {

	/**
	 * Atributos DS
	 */
	public static enum Fields {

		/**
		 * Each constant's toString() is its own identifier, so these spellings are the exact
		 * record keys used below; renaming a constant renames the field, column and form item
		 * built from it.
		 */
		id_periodo, id_anhos, id_meses, fecha_ini, fecha_fin, id_tipo_periodo, estado, fecha_cierre, fecha_cierre_nov, codigo_tipo, descripcion_tipo, completo_tipo, periodo, activo, periodica, max_ded_noley, fecha_pago, num_doc_pago, nom_adicional, definitivo, fecha_definitivo, id_mae_ter_definitivo, num_doc, razon_soc, fecha_tesoreria, observ_tesoreria;
	}

	/**
	 * Shared instance; null until the first getInstance call creates it.
	 */
	private static PeriodoDS instance;

	/**
	 * Every call after the first returns the same object, while the public constructor still lets
	 * other code build separate instances with other arguments.
	 */
	public static PeriodoDS getInstance() {
		if (instance == null) {
			instance = new PeriodoDS(TypeDS.CRUD, "periodo", "periodo");
		}
		return instance;
	}
	
	/**
	 * Constructor de la clase, crea el nuevo DataSource
	 * 
	 * @param prtypeDS
	 * @param prmod
	 * @param prjasperName
	 */
	public PeriodoDS(TypeDS prtypeDS, String prmod, String prjasperName) {
		super(prtypeDS, prmod, prjasperName);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		/*
		 * Definicion de los campos del DS
		 */

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The key stays hidden in the schema and has no grid column or form item, so users never
		// see or type it.
		f = new DataSourceField(Fields.id_periodo.toString(),FieldType.INTEGER, "Id Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(),FieldType.INTEGER,"Vigencia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Month is TEXT while the year above is INTEGER; the form fills both through CcMes and
		// CcAnho rather than plain items.
		f = new DataSourceField(Fields.id_meses.toString(),FieldType.TEXT,"Mes");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicio");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Fin");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_periodo.toString(), FieldType.INTEGER, "Tipo Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Activo");
		fieldsDS.add(f);

		// The general closing date is optional here, whereas the novelty closing date below is
		// required.
		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE, "Fecha Cierre");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_cierre_nov.toString(), FieldType.DATE, "Fecha Cierre Novedades");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.max_ded_noley.toString(), FieldType.INTEGER, "Max Ded. No Ley");
		fieldsDS.add(f);

		// The fourth argument, 20, is the maximum length of the text value; num_doc_pago and
		// observ_tesoreria use the same limit.
		f = new DataSourceField(Fields.nom_adicional.toString(), FieldType.TEXT, "Nombre Adicional", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_pago.toString(), FieldType.DATE, "Fecha Proceso");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc_pago.toString(), FieldType.TEXT, "No. Proceso", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.definitivo.toString(), FieldType.BOOLEAN, "Definitivo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_tesoreria.toString(), FieldType.DATE, "Fecha Tesorería");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observ_tesoreria.toString(), FieldType.TEXT, "Observ. Tesorería", 20);
		fieldsDS.add(f);

		// The array keeps the insertion order of the fields added above.
		return fieldsDS.toArray(new DataSourceField[] {});
	}
 
	@Override
	public ListGridField[] defineListGridFields() {
		/*
		 * Definicion de los campos de la tabla
		 */
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellformat = new CellFormat();

		ListGridField f;

		// No width argument, so this column falls back to the grid's default sizing, unlike the
		// fixed pixel widths that follow.
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Periodo");
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_meses.toString(), "Mes", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
				
		f = new ListGridField(Fields.activo.toString(), "Activo", 100);
		fields.add(f);

		// The estado boolean is shown under the heading "Abierto", so a true value reads as an
		// open period.
		f = new ListGridField(Fields.estado.toString(), "Abierto", 100);
		fields.add(f);

		// periodica has no DataSourceField above to supply a type, so the column is set to BOOLEAN
		// here to render as a checkbox.
		f = new ListGridField(Fields.periodica.toString(), "Nomina Periodica", 150);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		f = new ListGridField(Fields.max_ded_noley.toString(), "Max Ded. No Ley", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nom_adicional.toString(), "Nombre Adicional", 150);
		fields.add(f);

		f = new ListGridField(Fields.fecha_pago.toString(), "Fecha Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc_pago.toString(), "No. Proceso", 130);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.definitivo.toString(), "Definitivo", 100);
		fields.add(f);

		f = new ListGridField(Fields.fecha_tesoreria.toString(), "Fecha Tesorería", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}
	
	/**
	 * Items del formulario de edicion
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Both are built without arguments, so their field names and choices come from CcAnho and
		// CcMes.
		CcAnho id_anhos = new CcAnho();
		CcMes id_meses = new CcMes();

		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", true);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", true);
		CcDateItem fecha_cierre = new CcDateItem(Fields.fecha_cierre.toString(), "Fecha Cierre", true);
		CcDateItem fecha_cierre_nov = new CcDateItem(Fields.fecha_cierre_nov.toString(), "Fecha Cierre Novedades", true);
		// fecha_cierre is hidden but stays in the item array, so the form still holds the item
		// without showing it.
		fecha_cierre.setVisible(false);
		CcTipoPeriodo tipper = new CcTipoPeriodo();
		
		// The name is a literal that must match Fields.max_ded_noley. Only digits can be typed, it
		// starts at "0", and the form requires it although the schema field is optional.
		CcTextItem max_ded_noley = new CcTextItem("max_ded_noley", "Max Ded. No Ley");
		max_ded_noley.setKeyPressFilter("[0-9]");
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(150);
		max_ded_noley.setRequired(true);

		CcTextItem nom_adicional = new CcTextItem("nom_adicional", "Nombre Adicional");
		
		CcDateItem fecha_pago = new CcDateItem("fecha_pago", "Fecha Pago", false);

		CcTextItem num_doc_pago = new CcTextItem("num_doc_pago", "No. Doc Pago");
		num_doc_pago.setWidth(200);

		CcDateItem fecha_tesoreria = new CcDateItem("fecha_tesoreria", "Fecha Tesorería", false);
		// Hidden like fecha_cierre; together with observ_tesoreria below, the treasury items are
		// part of the form but not displayed.
		fecha_tesoreria.setVisible(false);

		TextAreaItem observ_tesoreria = new TextAreaItem("observ_tesoreria", "Observ. Tesorería");
		observ_tesoreria.setHeight(45);
		observ_tesoreria.setWidth(300);
		// Caps typed input at 2000 characters in the form item.
		observ_tesoreria.setLength(2000);
		observ_tesoreria.setVisible(false);

	// Array order is display order, so the period type comes before year and month, unlike the
	// schema order.
	FormItem[] array = { tipper, id_anhos, id_meses, fecha_ini, fecha_fin, fecha_cierre, fecha_cierre_nov, max_ded_noley, nom_adicional, fecha_pago, num_doc_pago, fecha_tesoreria, observ_tesoreria };
	return array;
	}
}
