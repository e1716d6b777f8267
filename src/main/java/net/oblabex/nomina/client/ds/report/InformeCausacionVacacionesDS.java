/*
 * Defines the data source and grid for vacation accrual rows on top of BaseDataSource. It is the
 * only file here whose jasper_name, no_inf_causa_vacac, differs from its mod_name,
 * inf_causa_vacac. getInstance creates the shared QUERY instance on its first call. Four data
 * fields are declared: the key, a required id_tipo_doc and two DATE fields. The grid shows seven
 * columns, from area and center through the person to the date range and a day count.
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

public class InformeCausacionVacacionesDS extends BaseDataSource {
	
	/**
	 * Field names come from these constants' declared names. Many of them, such as the _tit and
	 * _enc name parts, are never referenced in this file.
	 */
	public enum Fields {
		id_causa_vacac,
		id_tipo_doc,
		num_doc, 
		fecha_ini,
		fecha_fin, 
		num_dias, 
		dias_disfrutados, 
		saldos_dias, 
		nombre_apellido, 
		nom_encarga,
		email_enc, 
		id_nat_em, 
		id_comp_es, 
		id_nat_emp, 
		codigo_nat, 
		naturaleza, 
		componente, 
		asignacion_basica, 
		id_dp, 
		id_mf,
		id_ea, 
		nombre_inst, 
		codigo, 
		titular, 
		encargado, 
		id_den_emp,
		id_sa_nom_tit, 
		id_sa_nom_enc, 
		id_cia, 
		id_cen_op, 
		centro, 
		area, 
		num_doc_tit,
		primer_apellido_tit,
		segundo_apellido_tit, 
		primer_nombre_tit,
		segundo_nombre_tit,
		nombre_apellido_tit,
		nom_titular,
		email_tit, 
		num_doc_enc, 
		primer_apellido_enc, 
		segundo_apellido_enc, 
		primer_nombre_enc, 
		segundo_nombre_enc,
		nombre_apellido_enc;}

	private static InformeCausacionVacacionesDS instance = null;

	public static InformeCausacionVacacionesDS getInstance() {
		
		if (instance == null) 
			instance = new InformeCausacionVacacionesDS(TypeDS.QUERY,"inf_causa_vacac","no_inf_causa_vacac");
			
		return instance;
	}
	
	public InformeCausacionVacacionesDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// id_causa_vacac is the primary key, unique for each accrual record.
		f = new DataSourceField(Fields.id_causa_vacac.toString(), FieldType.INTEGER, "id_causa_vacac");
		// This key is not marked required; the required flag sits on id_tipo_doc below instead.
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setRequired (true);
		fieldsDS.add(f);
		
		// Both dates are typed DATE, so the grid columns with the same names treat them as dates
		// rather than text. Their titles are just the field names, since the grid supplies its own
		// headers.
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "fecha_ini");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "fecha_fin");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		CellFormat format = new CellFormat();

		ListGridField f;
		
		// The grid shows columns in the order they are added, so area comes first and saldos_dias
		// comes last.
		f = new ListGridField(Fields.area.toString(), "Área",1);
		fields.add(f);
		
		f = new ListGridField(Fields.centro.toString(), "Centro de operación",300);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Desde",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Hasta",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The Días column reads saldos_dias, not num_dias or dias_disfrutados.
		f = new ListGridField(Fields.saldos_dias.toString(), "Días",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array, so callers of this override must handle null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
