/*
 * Describes payroll novelty records for module "novedad_devengado" in three views: the typed data
 * source fields with key and required flags, the grid columns, and the edit form items.
 * getInstance lazily builds one shared instance of CRUD type. In the form, the start and end date
 * items are linked through DateToolSH. The end date may be left empty, the closing-document items
 * are hidden, and estado starts true and cannot be changed.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadAdicional;

public class NovedadDevengadosDS extends BaseDataSource {

	public static enum Fields {
		id_nov_dec_adic, id_tipo_doc, num_doc, id_tipo_nov_ded_adic, fecha_ini, fecha_fin, tipo_doc_sop, num_doc_sop, fecha_doc_sop, tipo_doc_cierre, num_doc_cierre, fecha_doc_cierre, observaciones_cierre, id_periodo, estado,codigo_novedad,descripcion_novedad,completo_novedad,nombre_completo,id_meses,id_anhos,periodo 
	}

	/**
	 * Holds the shared instance; it stays null until the first getInstance call.
	 */
	private static NovedadDevengadosDS instance = null;

	/**
	 * Es un Singleton
	 */
	public static NovedadDevengadosDS getInstance() {
		if (instance == null) {
			instance = new NovedadDevengadosDS(TypeDS.CRUD,
					"novedad_devengado", null);
		}
		return instance;
	}

	/**
	 * Passes all three arguments straight to BaseDataSource and keeps no state of its own.
	 */
	public NovedadDevengadosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}
	
	@Override
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_nov_dec_adic.toString(),
				FieldType.INTEGER, "Id Novedad Devengado.");
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT, "Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_nov_ded_adic.toString(),
				FieldType.INTEGER, "Id Tipo Nov.");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE,
				"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"Fecha Terminación");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo_doc_sop.toString(),
				FieldType.INTEGER, "Tipo Doc. Soporte");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc_sop.toString(),
				FieldType.TEXT, "Documento Soporte",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_doc_sop.toString(),
				FieldType.DATE, "Fecha Soporte");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.tipo_doc_cierre.toString(),
				FieldType.INTEGER, "Tipo Doc. Cierre");
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc_cierre.toString(),
				FieldType.TEXT, "Documento Soporte Cierre",50);
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc_cierre.toString(),
				FieldType.DATE, "Fecha Cierre");
		f.setRequired(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.observaciones_cierre.toString(),
				FieldType.TEXT, "Observaciones Cierre",50);
		f.setRequired(false);
		fieldsDS.add(f);
		// The period is marked both required and hidden, so it counts as required without
		// appearing as a visible field.
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		f.setHidden(false);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellFormat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		f = new ListGridField(Fields.completo_novedad.toString(), "Novedad", 260);
		fields.add(f);
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial",
				120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Terminación",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.num_doc_sop.toString(), "No. Doc. soporte",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.estado.toString(), "Estado",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.periodo.toString(), "Periodo Liq.",180);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}
	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcTipoNovedadAdicional novedad = new CcTipoNovedadAdicional();
		// The novelty selector spans four form columns.
		novedad.setColSpan(4);
		
		
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),
				"Fecha Inicial", false);
		
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(),
				"Fecha Terminación", false);
		
		CcDateItem fecha_doc_sop = new CcDateItem(
				Fields.fecha_doc_sop.toString(), "Fecha  Soporte", false);

		CcTextItem num_doc_sop = new CcTextItem(
				Fields.num_doc_sop.toString(), "Documento Soporte");
		CCTsTd tipo_doc_sop = new CCTsTd();
		tipo_doc_sop.setTitle("Tipo Documento Soporte");
		tipo_doc_sop.setName(Fields.tipo_doc_sop.toString());
		
		num_doc_sop.setWidth(150);

		fecha_fin.setVisible(true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		// A text-entry end date with date enforcement off and no starting value can be left blank,
		// which matches fecha_fin not being required in the data source.
		fecha_fin.setUseTextField(true);
		fecha_fin.setEnforceDate(false);	
		fecha_fin.setValue((String)null);
		// Every click on the end date erases its current value, so the user enters it again from
		// empty.
		fecha_fin.addClickHandler(new ClickHandler(){
						public void onClick(ClickEvent event) {			
		fecha_fin.clearValue();
			}
			});
		
		CcDateItem fecha_doc_cierre = new CcDateItem(
				Fields.fecha_doc_cierre.toString(), "Fecha  Soporte Cierre",
				false);

		CcTextItem num_doc_cierre = new CcTextItem(
				Fields.num_doc_cierre.toString(), "Documento Soporte Cierre");

		CcTextItem tipo_doc_cierre = new CcTextItem(
				Fields.tipo_doc_cierre.toString(), "Tipo Documento Soporte Cierre");
		CcTextItem observaciones_cierre = new CcTextItem(
				Fields.observaciones_cierre.toString(), "Observaciones Soporte Cierre");
		// The four closing items are included but hidden, so this form never shows them for
		// editing; all four are optional in the data source.
		fecha_doc_cierre.setVisible(false);
		num_doc_cierre.setVisible(false);

		tipo_doc_cierre.setVisible(false);
		observaciones_cierre.setVisible(false);

		BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
		// New records start with estado true, and disabling the checkbox keeps the user from
		// changing it here.
		estado.setDefaultValue(true);
		estado.setDisabled(true);


		FormItem[] array = { novedad, fecha_ini, fecha_fin, fecha_doc_sop,
				num_doc_sop, tipo_doc_sop, fecha_doc_cierre,
				num_doc_cierre, tipo_doc_cierre, observaciones_cierre, estado };
		return array;
	}
}
