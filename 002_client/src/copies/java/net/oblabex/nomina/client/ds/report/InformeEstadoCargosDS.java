/*
 * Defines the report data source for employees' current position status. A single shared instance
 * is created on first request with a QUERY type and one name used as both module and report. The
 * grid shows contact data, entry date, current position and base salary. Each key comes from the
 * Fields enum's constant names.
 */
package net.oblabex.nomina.client.ds.report;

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

public class InformeEstadoCargosDS extends BaseDataSource {

	/**
	 * The instance is created lazily by getInstance() and reused by every later call.
	 */
	private static InformeEstadoCargosDS instance;

	public static InformeEstadoCargosDS getInstance() {
		if (instance == null) {
			// Module and report both use inf_est_act_cargo.
			instance = new InformeEstadoCargosDS(TypeDS.QUERY,"inf_est_act_cargo", "inf_est_act_cargo");
		}
		return instance;
	}

	/**
	 * The constants' declared names are the attribute keys read by the fields and columns below.
	 */
	public static enum Fields {
		id_estado_func,id_tipo_doc,num_doc,id_dp,
		id_anhos,id_meses,periodo,actual,id_ea,
		id_cen_op,nombre_apellido,email,tel,
		direccion,centro,area,naturaleza,
		componente,asignacion_basica,fecha_ingreso,
	}

	public InformeEstadoCargosDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		// id_estado_func is the primary key but is hidden, so it identifies records without
		// appearing as a visible field.
		f = new DataSourceField(Fields.id_estado_func.toString(), FieldType.INTEGER, "Id Estado");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// fecha_ingreso is typed DATE, which the centered Fecha ingreso column relies on.
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,"");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,"");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		// The formatter factory is used once, for the base salary column.
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		f = new ListGridField(Fields.num_doc.toString(), "Documento",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.email.toString(), "Email");
		fields.add(f);

		f = new ListGridField(Fields.tel.toString(), "Teléfono",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.direccion.toString(), "Dirección");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha ingreso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.componente.toString(), "Cargo Actual",200);
		fields.add(f);
		
		f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación basica",120);
		f.setAlign(Alignment.RIGHT);
		// asignacion_basica is right-aligned and shown through the MONEY formatter.
		f.setCellFormatter(cellformat.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are supplied.
		return null;
	}

}
