/*
 * Defines, for the Smart GWT client, the record layout of a novelty typed by id_tipo_proced_rete:
 * ten data source fields, eight grid columns and four form items used for replacement. getInstance
 * lazily creates one shared CRUD instance and passes no_novedad_proced_rete as both the module
 * name and the report name. The define methods override BaseDataSource and each returns a new
 * array. Every field name comes from a Fields constant, apart from the form's observacion item,
 * which uses a literal string of the same value.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoProcedRete;

public class NovedadProcedReteDS extends BaseDataSource {

	/**
	 * Null until getInstance first runs; after that it always holds the same object.
	 */
	private static NovedadProcedReteDS instance;

	/**
	 * Constant names serve as field names through toString. nombre_apellido, abreviatura, id_meses
	 * and id_anhos appear in none of the define methods below.
	 */
	public static enum Fields {
		id_novedad_proced_rete,
		id_tipo_doc,
		num_doc,
		id_tipo_proced_rete,
		id_periodo,
		observacion,
		fecha_inicial,
		fecha_terminacion,
		declara_renta,
		estado,
		nombre_completo,
		nombre_apellido,
		abreviatura,
		descripcion,
		id_meses,
		id_anhos,
		periodo;
	} 

	/**
	 * The first call builds the instance; later calls return it unchanged.
	 */
	public static NovedadProcedReteDS getInstance() {
		if (instance == null) {
			instance = new NovedadProcedReteDS(
					BaseDataSource.TypeDS.CRUD,
					"no_novedad_proced_rete", 
					"no_novedad_proced_rete" 
					);
		}
		return instance;
	}

	/**
	 * Constructor de la clase NovedadProcedReteDS
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public NovedadProcedReteDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		// Fields are added in this order, ten in all, starting with the hidden primary key.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_novedad_proced_rete.toString(), FieldType.INTEGER,"Id Novedad Personal.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER,"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth argument caps num_doc at 20 characters.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,"Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_proced_rete.toString(), FieldType.INTEGER,"Id Tipo Nov.");
		f.setRequired(true);
		fieldsDS.add(f);

		// id_periodo is required but hidden, so the form shown below has no input for it.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER,"Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE,"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		// fecha_terminacion is not required, which fits the form below hiding its date item.
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE,"Fecha Terminación");
		fieldsDS.add(f);

		// The data source caps observacion at 256 characters, the same length the form item allows.
		f = new DataSourceField(Fields.observacion.toString(), FieldType.TEXT,"Observación", 256);
		fieldsDS.add(f);

		// declara_renta is an optional boolean; estado is also a boolean, but it is hidden.
		f = new DataSourceField(Fields.declara_renta.toString(), FieldType.BOOLEAN,"Declara Renta");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		CellFormat cf = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		// nombre_completo, descripcion and periodo are grid columns only and are not declared as
		// data source fields.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		// The third argument is the column width in pixels; Funcionario and Observación pass no
		// width and use the grid's default sizing.
		f = new ListGridField(Fields.descripcion.toString(), "Novedad", 130);
		fields.add(f);

		f = new ListGridField(Fields.periodo.toString(), "Periodo", 150);
		fields.add(f);

		f = new ListGridField(Fields.observacion.toString(), "Observación");
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial", 100);
		// Both date columns, declara_renta and estado are centered.
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.declara_renta.toString(), "Declara Renta", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.estado.toString(), "Estado", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * Returns the form items in display order: type selector, initial date, a hidden final date
	 * and the observation text area.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoProcedRete tipoProcedRete = new CcTipoProcedRete();

		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_inicial.toString(), "Fecha Inicial", false); 
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Final", false);
		// The item stays in the array while hidden, so the form keeps the field without showing
		// it.
		fecha_fin.setVisible(false);

		// The literal name must equal Fields.observacion.toString(); renaming that constant would
		// need this string changed as well.
		TextAreaItem observacion = new TextAreaItem("observacion", "Observación");
		// The span of four columns and width of 700 let the 100-pixel-tall area stretch across the
		// form.
		observacion.setColSpan(4);
		observacion.setLength(256);
		observacion.setWidth(700);
		observacion.setHeight(100);

		FormItem[] array = {
				tipoProcedRete,
				fecha_ini,
				fecha_fin,
				observacion,
		};

		return array;

	}

}
