/*
 * Defines the client data source behind a grid of fund affiliation rows: a hidden integer key and
 * three date fields for the data layer, plus seven display columns. getInstance makes one shared
 * instance on its first call, built with TypeDS.QUERY and inf_afilia_fondo as both mod_name and
 * jasper_name. Grid columns are matched to data fields by the Fields constant names. A column such
 * as fecha_ingreso therefore picks up its DATE type from the data source, while columns such as
 * completo_fondo or estado have no matching data field.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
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
	 * toString on each constant yields its declared name, and that name is the record attribute
	 * read by the field. Constants that are not referenced below declare nothing here.
	 */
	public enum Fields {
		id_afilia_fondo,
		id_tipo_doc,
		num_doc, 
		id_clase_fondo,
		id_mae_fondos, 
		num_afiliacion, 
		numero_doc, 
		fecha_doc,
		fecha_ingreso,
		fecha_retiro,
		id_tipo_aporte, 
		centro_trabajo, 
		riesgo, 
		estado, 
		id_periodo, 
		traslado,
		codigo, 
		maestro, 
		codido_cla, 
		clase, 
		nombre, 
		nombre_apellido,
		completo_cla,
		completo_fondo,
		email,
		envio,periodo,codigo_aporte,descripcion_aporte,completo_aporte,completo_cen,tarifa;}

	private static InformeAfiliacionFondosDS instance = null;

	public static InformeAfiliacionFondosDS getInstance() {
		
		if (instance == null) 
			instance = new InformeAfiliacionFondosDS(TypeDS.QUERY,"inf_afilia_fondo","inf_afilia_fondo");
			
		return instance;
	}
	
	public InformeAfiliacionFondosDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The key is hidden, so bound components leave it out by default, yet it still identifies
		// each record.
		f = new DataSourceField(Fields.id_afilia_fondo.toString(), FieldType.INTEGER, "Id Nombramiento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The three dates get empty titles because the visible headers come from the ListGridField
		// titles. Typing them as DATE here means fecha_ingreso is treated as a date in the grid
		// rather than as text.
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_retiro.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}	

	@Override
	public ListGridField[] defineListGridFields() {
				
		CellFormat format = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		ListGridField f;
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_cla.toString(), "Clase Fondo",200);
		fields.add(f);

		f = new ListGridField(Fields.completo_fondo.toString(), "Maestro de Fondos",250);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// BOOLEAN is set on the grid column itself, because no estado field is declared in
		// defineDataSourceFields for the grid to take a type from.
		f = new ListGridField(Fields.estado.toString(), "Estado",80);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		f = new ListGridField(Fields.envio.toString(), "Envío",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Returns null rather than an empty array, so callers of this override receive null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
