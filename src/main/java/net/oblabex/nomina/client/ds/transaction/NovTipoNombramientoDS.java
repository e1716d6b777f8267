/*
 * Defines the data source for recording a change of appointment type for a person. A record holds
 * the previous and new type ids, the supporting document and its date, and a process date. The
 * grid lists these changes by period, using description columns that are not among the declared
 * fields. The form reuses one picker class twice and renames each copy so the two type choices
 * bind to separate fields. getInstance returns one lazily created shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcSituaAdminNivelDos;

public class NovTipoNombramientoDS extends BaseDataSource {

	private static NovTipoNombramientoDS instance;

	/**
	 * Names in this enum become field keys through toString. tipo_nombra_old, tipo_nombra_new and
	 * descripcion_periodo are used only as grid columns.
	 */
	public static enum Fields {
		id_nov_tip_nombra,
		id_tipo_doc,
		num_doc,
		id_periodo,
		fecha,
		id_sa_niv2_old,
		id_sa_niv2_new,
		numero_doc,
		fecha_doc,
		observaciones,
		id_nombramiento,
		nombre_completo,
		nombre_apellido,
		id_meses,
		id_anhos,
		descripcion_periodo,
		tipo_nombra_old,
		tipo_nombra_new
	}

	public static NovTipoNombramientoDS getInstance() {
		if (instance == null) {
			// "no_nov_tip_nombra" is used both as mod_name and as jasper_name.
			instance = new NovTipoNombramientoDS(TypeDS.CRUD,"no_nov_tip_nombra", "no_nov_tip_nombra");
		}
		return instance;
	}

	public NovTipoNombramientoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_nov_tip_nombra.toString(), FieldType.INTEGER, "Id Novedad Tipo Nombra");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		// Unlike in the other data sources here, id_periodo is neither hidden nor required.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		fieldsDS.add(f);

		// The process date is required, but its form item is disabled, so the user never types it
		// in that form.
		f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha");
		f.setRequired(true);
		fieldsDS.add(f);

		// Both the previous and the new type ids are required, which means every change record
		// names both sides.
		f = new DataSourceField(Fields.id_sa_niv2_old.toString(), FieldType.INTEGER, "Tipo Nombra Ant");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_sa_niv2_new.toString(), FieldType.INTEGER, "Tipo Nombra Nue");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "Numero Doc", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
		fieldsDS.add(f);

		// Optional link to the affected appointment; no form item sets it.
		f = new DataSourceField(Fields.id_nombramiento.toString(), FieldType.INTEGER, "Nombramiento");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}


	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		// Columns are listed with the period first, then the process date, the two type
		// descriptions and the document data. Observaciones has no width, so it takes the
		// remaining space.
		f = new ListGridField(Fields.descripcion_periodo.toString(), "Período", 100);
		fields.add(f);

		f = new ListGridField(Fields.fecha.toString(), "Fecha Proceso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tipo_nombra_old.toString(), "Tipo Nombramiento Anterior", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.tipo_nombra_new.toString(), "Tipo Nombramiento Nuevo", 230);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Documento", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}


	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Disabled so the value can be seen but not edited. A colSpan of 4 makes it span more
		// columns than the items without a set span.
		CcDateItem fecha = new CcDateItem(Fields.fecha.toString(), "Fecha Proceso", false);
		fecha.setDisabled(true);
		fecha.setColSpan(4);


		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Documento", false);

		CcSituaAdminNivelDos tipo_nombra_old = new CcSituaAdminNivelDos();
		// Both pickers are filtered by nombramiento = "1", so the old and new choices come from
		// the same restricted list.
		tipo_nombra_old.addAttributeFilter("nombramiento", "1");
		tipo_nombra_old.setTitle("Tipo Nombramiento Anterior");
		// Renaming is required: without it both copies of CcSituaAdminNivelDos would keep the same
		// name and bind to one field, and the old and new values would overwrite each other.
		tipo_nombra_old.setName("id_sa_niv2_old");

		CcSituaAdminNivelDos tipo_nombra_new = new CcSituaAdminNivelDos();
		tipo_nombra_new.addAttributeFilter("nombramiento", "1");
		tipo_nombra_new.setTitle("Tipo Nombramiento Nuevo");
		tipo_nombra_new.setName("id_sa_niv2_new");

		// The name comes from UltimosValoresDS.Fields.observaciones. An enum constant's toString
		// is its own name, so it binds to observaciones as long as that constant keeps this name.
		CcTextItem observaciones = new CcTextItem(UltimosValoresDS.Fields.observaciones.toString(), "Observaciones");
		// The length of 500 matches the declared length of the observaciones field.
		observaciones.setLength(500);
		observaciones.setWidth(600);
		observaciones.setHeight(50);
		observaciones.setColSpan(4);

		// The form shows the disabled process date, the document date, the two type pickers and
		// the observations. numero_doc, id_tipo_doc and num_doc have no items here.
		FormItem[] array = new FormItem[] {
			fecha,
			fecha_doc,
			tipo_nombra_old,
			tipo_nombra_new,
			observaciones
		};

		return array;
	}

}
