/*
 * Declares the fields and grid columns for a birthday report. getInstance lazily creates one
 * shared instance with TypeDS.QUERY, passing "informe_cumpleanos" as both name arguments.
 * defineDataSourceFields declares a required primary key and two date fields. defineListGridFields
 * lays out seven columns that start with the birth month name and day. The large Fields enum names
 * many person attributes, but only the constants passed to these two methods become declared
 * fields or columns.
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

public class InformeCumpleanosDS extends BaseDataSource {

	/**
	 * Holds the shared instance and stays null until getInstance first runs.
	 */
	private static InformeCumpleanosDS instance;

	/**
	 * toString() on a constant yields its name, which is used as the field key. Renaming a
	 * constant therefore breaks the match with the backing data.
	 */
	public enum Fields {
		nombre_completo, nombre_apellido, mes_nace_nombre, mes_nace, dia_nace, tipo_sangre, id_tipo_doc,
		num_doc, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, fecha_nace, id_pais_nace,
		id_depto_nace, id_muni_nace, sexo, id_estado_civil, direccion, id_pais_dir, id_depto_dir,
		id_muni_dir, tel, email, id_tipo_sangre, num_cert_judicial, fecha_cert_judicial,
		carrera_admin, tecnico_cientifico, id_area, activo, num_libreta, clase_libreta, distrito_libreta,
		id_titulo_basica, ultimo_grado, foto, certificado, fecha_eb, diploma,
		fecha_doc, lugar_doc, adjunto_doc, nacionalidad, zona_nace, movil, apartado_aereo,
		barrio, tipo_vivienda, adjunto_cert_judicial, adjunto_libreta, numero_pase,
		fecha_pase_ini, fecha_pase_fin, categoria_pase, adjunto_pase, licencia_op_nuclear,
		adjunto_carnet_prot, id_pais_basica, id_depto_basica, id_muni_basica, institucion_basica,
		observaciones_basica, id_tipo_edu_basica, tipo_documento, pais_nace, depto_nace, muni_nace,
		genero, estado_civil, fecha_ingreso, componente
	}

	public static InformeCumpleanosDS getInstance() {
		if (instance == null) {
			instance = new InformeCumpleanosDS(TypeDS.QUERY, "informe_cumpleanos", "informe_cumpleanos");
		}
		return instance;
	}

	public InformeCumpleanosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_tipo_doc is the only primary key and is required, yet it has no grid column. num_doc
		// is shown in the grid but is not declared here.
		DataSourceField f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
	    f.setPrimaryKey(true);
	    f.setRequired(true);
		fieldsDS.add(f);
		
		// fecha_nace and fecha_ingreso are declared as FieldType.DATE. The matching grid columns
		// below set only title, width and alignment.
		f = new DataSourceField(Fields.fecha_nace.toString(), FieldType.DATE, "fecha_nace");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingreso");
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat cellformat = new CellFormat();
		
		// Columns run month name, day, document, name, position, birth date and hire date.
		// mes_nace itself is not displayed.
		ListGridField f = new ListGridField(Fields.mes_nace_nombre.toString(), "Mes", 110);
		fields.add(f);
		
		f = new ListGridField(Fields.dia_nace.toString(), "Día", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Only Funcionario has no width. The other six add up to 110+60+100+300+120+100 = 790
		// pixels.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.componente.toString(), "Cargo", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_nace.toString(), "Fecha Nacimiento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
				
		return fields.toArray(new ListGridField[0]);
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, not an empty array, for the replacement form items.
		return null;
	}
}
