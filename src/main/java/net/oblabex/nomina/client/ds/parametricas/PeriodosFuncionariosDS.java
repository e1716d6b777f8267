/*
 * Defines a read-only view of the same period records for a SmartGWT data source, registered as
 * TypeDS.QUERY with "periodos_func" as both module and report name. It builds a schema, grid
 * columns and form items keyed by the Fields enum, matching PeriodoDS except that the treasury
 * fields are absent and the payment fields are labelled "Fecha Pago" and "No. Doc Pago".
 * getInstance creates the one shared instance lazily and hands the type and names to
 * BaseDataSource.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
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
 * DS Periodos Funcionarios
 * 
 */
public class PeriodosFuncionariosDS extends BaseDataSource {

	/**
	 * Atributos DS
	 */
	public static enum Fields {

		/**
		 * Same constants as PeriodoDS minus fecha_tesoreria and observ_tesoreria; each toString()
		 * is the record key used for fields, columns and items below.
		 */
		id_periodo, id_anhos, id_meses, fecha_ini, fecha_fin, id_tipo_periodo, estado, fecha_cierre, fecha_cierre_nov, codigo_tipo, descripcion_tipo, completo_tipo, periodo, activo, periodica, max_ded_noley, fecha_pago, num_doc_pago, nom_adicional, definitivo, fecha_definitivo, id_mae_ter_definitivo, num_doc, razon_soc;
	}

	/**
	 * Shared instance, null until getInstance first runs.
	 */
	private static PeriodosFuncionariosDS instance;

	public static PeriodosFuncionariosDS getInstance() {
		 if (instance == null) {
		// QUERY rather than CRUD is the only difference in how this instance is registered
		// compared with PeriodoDS, apart from its names.
		instance = new PeriodosFuncionariosDS(TypeDS.QUERY, "periodos_func", "periodos_func");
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
	public PeriodosFuncionariosDS(TypeDS prtypeDS, String prmod, String prjasperName) {
		super(prtypeDS, prmod, prjasperName);
	}
	@Override
	public DataSourceField[] defineDataSourceFields() {
		/*
		 * Definicion de los campos del DS
		 */

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Hidden integer primary key, with no grid column or form item.
		f = new DataSourceField(Fields.id_periodo.toString(),FieldType.INTEGER, "Id Periodo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_anhos.toString(),FieldType.INTEGER,"Vigencia");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Month is TEXT while year is INTEGER, matching what CcMes and CcAnho supply in the form.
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

		f = new DataSourceField(Fields.fecha_cierre.toString(), FieldType.DATE, "Fecha Cierre");
		fieldsDS.add(f);

		// Required in the schema, while fecha_cierre just above stays optional.
		f = new DataSourceField(Fields.fecha_cierre_nov.toString(), FieldType.DATE, "Fecha Cierre Novedades");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.max_ded_noley.toString(), FieldType.INTEGER, "Max Ded. No Ley");
		fieldsDS.add(f);

		// 20 is the maximum text length, the same limit used for num_doc_pago.
		f = new DataSourceField(Fields.nom_adicional.toString(), FieldType.TEXT, "Nombre Adicional", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_pago.toString(), FieldType.DATE, "Fecha Pago");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc_pago.toString(), FieldType.TEXT, "No. Doc Pago", 20);
		fieldsDS.add(f);


		// The schema ends after num_doc_pago; fields such as definitivo and periodica have no
		// DataSourceField here.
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

		// Without a width this column takes the grid's default sizing.
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo Periodo");
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 130);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.id_meses.toString(), "Mes", 70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
				
		f = new ListGridField(Fields.activo.toString(), "Activo", 130);
		fields.add(f);

		// estado is headed "Abierto", so true means an open period.
		f = new ListGridField(Fields.estado.toString(), "Abierto", 130);
		fields.add(f);

		// periodica is not declared in the schema, so the BOOLEAN type is set on the column itself
		// to render a checkbox.
		f = new ListGridField(Fields.periodica.toString(), "Nomina Periodica", 150);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		f = new ListGridField(Fields.max_ded_noley.toString(), "Max Ded. No Ley", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.nom_adicional.toString(), "Nombre Adicional", 150);
		fields.add(f);

		f = new ListGridField(Fields.fecha_pago.toString(), "Fecha Pago", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_doc_pago.toString(), "No. Doc. Pago", 130);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}
	
	/**
	 * Items del formulario de edicion
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcAnho id_anhos = new CcAnho();
		CcMes id_meses = new CcMes();

		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", true);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", true);
		CcDateItem fecha_cierre = new CcDateItem(Fields.fecha_cierre.toString(), "Fecha Cierre", true);
		CcDateItem fecha_cierre_nov = new CcDateItem(Fields.fecha_cierre_nov.toString(), "Fecha Cierre Novedades", true);
		// Hidden after creation but still returned in the array, so the form carries the item
		// without showing it.
		fecha_cierre.setVisible(false);
		CcTipoPeriodo tipper = new CcTipoPeriodo();
		
		// The literal name must stay equal to Fields.max_ded_noley. Only digits can be typed, the
		// value starts at "0", and the form requires it although the schema does not.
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

	// Item order is display order; this list stops at num_doc_pago, with no treasury items.
	FormItem[] array = { tipper, id_anhos, id_meses, fecha_ini, fecha_fin, fecha_cierre, fecha_cierre_nov, max_ded_noley, nom_adicional, fecha_pago, num_doc_pago};
	return array;
	}
}
