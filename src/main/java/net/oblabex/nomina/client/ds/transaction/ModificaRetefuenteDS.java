/*
 * Describes the client-side data source for retención en la fuente changes: the stored record
 * fields, the grid columns and the form items. getInstance keeps one shared instance, and the
 * overridden define methods return fixed arrays that are rebuilt on every call. The grid uses
 * names that are not among the declared fields, so those columns only show what records carry
 * under those names.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class ModificaRetefuenteDS extends BaseDataSource {

	/**
	 * Created lazily by getInstance and then reused; the public constructor can still make
	 * separate instances that do not share this one.
	 */
	private static ModificaRetefuenteDS instance;

	/**
	 * Each constant's toString is its own name, so these names are the exact field keys used
	 * below. Some constants are only used as grid column names.
	 */
	public static enum Fields {
		id_modifica_retefuente,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		porcentaje,
		fecha,
		observaciones,
		nombre_completo,
		codigo_concepto,
		descripcion_concepto,
		completo_concepto,
		id_meses,
		id_anhos,
		descripcion_periodo
	}

	public static ModificaRetefuenteDS getInstance() {
		if (instance == null) {
			// Builds the CRUD instance with the name "modificacion_retefuente" and a null
			// jasper_name.
			instance = new ModificaRetefuenteDS(TypeDS.CRUD,"modificacion_retefuente", null);
		}
		return instance;
	}

	public ModificaRetefuenteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Primary key hidden from view. Records are identified by this value, not by the displayed
		// document fields.
		f = new DataSourceField(Fields.id_modifica_retefuente.toString(), FieldType.INTEGER, "Id Modifica Retefuente");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		f.setRequired(true);
		fieldsDS.add(f);

		// Marked not required and hidden, so the creation date is carried on the record but
		// nothing here asks the user for it.
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha Creacion");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		// The 1000 is the declared maximum length for the observations text.
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 1000);
		f.setRequired(false);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}


	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		// The funcionario, concepto and percentage columns show three values, none of which is a
		// declared field here.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);

		// The porcentaje value is rendered with the MONEY cell formatter and right-aligned.
		f = new ListGridField(Fields.porcentaje.toString(), "Valor Cuota");
		f.setCellFormatter(cellformat.buildCellFormatter(Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Returns null instead of an empty array, so no replacement form items are supplied.
		return null;
	}

}
