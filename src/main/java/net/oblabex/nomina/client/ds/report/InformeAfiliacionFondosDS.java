/*
 * Builds the field definitions of the fund-affiliation report, a TypeDS.QUERY data source named
 * inf_afilia_fondo for both module and report. It is kept as one lazily created instance.
 * defineDataSourceFields declares the hidden key id_afilia_fondo and three DATE fields.
 * defineListGridFields shows the document, the name, the fund class and fund descriptions, the
 * entry date, a boolean estado column and envio.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeAfiliacionFondosDS extends BaseDataSource {

	/**
	 * Null until getInstance first runs.
	 */
	private static InformeAfiliacionFondosDS instance = null;
	/**
	 * The constant names are the field names as toString returns them; for example,
	 * Fields.completo_fondo gives "completo_fondo".
	 */
	public enum Fields {
		id_afilia_fondo,id_tipo_doc,num_doc,id_clase_fondo,id_mae_fondos,num_afiliacion,numero_doc,fecha_doc,
		fecha_ingreso,fecha_retiro,id_tipo_aporte,centro_trabajo,riesgo,estado,id_periodo,traslado,
		codigo,maestro,codido_cla,clase,
		nombre,nombre_apellido,
		completo_cla,completo_fondo,email,envio,periodo,
		codigo_aporte,descripcion_aporte,completo_aporte,completo_cen,tarifa		
	}

	public static InformeAfiliacionFondosDS getInstance() {
		// Created on the first call and shared afterwards; module and report name are the same
		// string.
		if(instance == null) { instance = new InformeAfiliacionFondosDS(TypeDS.QUERY,"inf_afilia_fondo","inf_afilia_fondo"); }
		
		return instance;
	}

	/**
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public InformeAfiliacionFondosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * @return DataSourceField[]
	 */
	@Override
	public DataSourceField[] defineDataSourceFields()  {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField> ();
		DataSourceField f;
		// id_afilia_fondo is the primary key and is hidden from view.
		f=new DataSourceField(Fields.id_afilia_fondo.toString(),FieldType.INTEGER,"Id Nombramiento");
			f.setPrimaryKey(true);
			f.setHidden(true);
		fieldsDS.add(f);
		// fecha_doc, fecha_ingreso and fecha_retiro are typed DATE; only fecha_ingreso has a grid
		// column.
		f=new DataSourceField(Fields.fecha_doc.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		f=new DataSourceField(Fields.fecha_retiro.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * @return ListGridField[]
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;

		f=new ListGridField(Fields.num_doc.toString(),"Documento",100);
 			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);
		// The class and fund appear through their completo_cla and completo_fondo text fields, 200
		// and 250 pixels wide.
		f=new ListGridField(Fields.completo_cla.toString(),"Clase Fondo",200);
		fields.add(f);
		f=new ListGridField(Fields.completo_fondo.toString(),"Maestro de Fondos",250);
		fields.add(f);
		f=new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Ingreso",100);
 			f.setAlign(Alignment.CENTER);
 			// The entry date shows day before month in European short form.
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f=new ListGridField(Fields.estado.toString(),"Estado",80);
  			// As a BOOLEAN field type, estado is shown as a true or false value rather than as raw
  			// text.
  			f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		f=new ListGridField(Fields.envio.toString(),"Envío",100);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The columns appear in the order they were added.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array, so a caller must check for null before looping.
		return null;
	}
}
