/*
 * Declares the client-side data source that queries employee personal data, such as document,
 * names, contact details and diversity flags, from the "datos_funcionario" module. getInstance
 * builds one shared instance on first use. defineDataSourceFields declares the typed record
 * schema, keyed by document number plus document type. defineListGridFields picks the grid columns
 * and turns the stored list of remote-work day numbers into day names. The Fields enum names act
 * as record attribute keys throughout.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DatosFuncionariosDS extends BaseDataSource {

	/**
	 * Shared instance, created lazily by getInstance and reused by every later call.
	 */
	private static DatosFuncionariosDS instance = null;

	/**
	 * Constant names are used via toString as record attribute names, so renaming one changes the
	 * attribute it reads. Some constants, such as genero or the *_text flags, are only read in the
	 * grid and get no DataSourceField.
	 */
	public enum Fields {

		tipo_documento, id_tipo_doc, num_doc, primer_nombre, segundo_nombre, primer_apellido, segundo_apellido, nombre_completo, nombre_apellido, fecha_doc, lugar_doc, 
		fecha_nace, muni_nace, telefono, movil, direccion, email, genero, tipo_sangre, estado_civil, comunidad_text, prepension_text, discapacidad_text, horario_text,
		lgbt_text, dias_teletrabajo, teletrabajo_text, adjunto_cab_fam, descripcion_discapacidad, descripcion_prepension, descripcion_comunidad, descripcion_cabeza, descripcion_horario, 
		codigo, grado, denominacion, descripcion_area, nom_cen_op,
		id_dp;
		
	}

	public static DatosFuncionariosDS getInstance() {
		if (DatosFuncionariosDS.instance == null) {
			// QUERY type with no report name: the data source only reads from the
			// "datos_funcionario" module.
			DatosFuncionariosDS.instance = new DatosFuncionariosDS(TypeDS.QUERY, "datos_funcionario", null);
		}
		return DatosFuncionariosDS.instance;
	}

	public DatosFuncionariosDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// num_doc and id_tipo_doc together form the key; only num_doc is marked required.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Num Doc", 64);
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.TEXT, "Tipo Doc", 64);
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.primer_nombre.toString(), FieldType.TEXT, "Primer Nombre", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_nombre.toString(), FieldType.TEXT, "Segundo Nombre", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.primer_apellido.toString(), FieldType.TEXT, "Primer Apellido", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_apellido.toString(), FieldType.TEXT, "Segundo Apellido", 256);
		f.setRequired(true);
		fieldsDS.add(f);

		// No length is given here, unlike the name parts above.
		f = new DataSourceField(Fields.nombre_completo.toString(), FieldType.TEXT, "Nombre Completo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT, "Nombre");
		fieldsDS.add(f);

		// Dates are declared as TEXT, so they are shown as sent, without date parsing or
		// formatting.
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.TEXT, "Fecha Exp");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.lugar_doc.toString(), FieldType.TEXT, "Lugar Exp");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_nace.toString(), FieldType.TEXT, "Fecha Nac.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.muni_nace.toString(), FieldType.TEXT, "Lugar Nac.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(), FieldType.TEXT, "Tlf.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.movil.toString(), FieldType.TEXT, "Tlf celular.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "dir.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.email.toString(), FieldType.TEXT, "email");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tipo_sangre.toString(), FieldType.TEXT, "Tipo RH");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado_civil.toString(), FieldType.TEXT, "Estado Civil");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		
		// Columns appear in the order they are added here.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre Apellido");
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Num Doc", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.telefono.toString(), "Tlf.");
		fields.add(f);
		
		f = new ListGridField(Fields.direccion.toString(), "Direccion");
		fields.add(f);
		
		f = new ListGridField(Fields.email.toString(), "Correo Electronico");
		fields.add(f);
		
		f = new ListGridField(Fields.genero.toString(), "Genero");
		fields.add(f);
		
		f = new ListGridField(Fields.discapacidad_text.toString(), "Aplica discacidad");
		fields.add(f);
		
		f = new ListGridField(Fields.comunidad_text.toString(), "Aplica comunidad");
		fields.add(f);
		
		f = new ListGridField(Fields.prepension_text.toString(), "Aplica prepension");
		fields.add(f);
		
		f = new ListGridField(Fields.horario_text.toString(), "Aplica horario");
		fields.add(f);
		
		f = new ListGridField(Fields.lgbt_text.toString(), "LGBT");
		fields.add(f);
		
		f = new ListGridField(Fields.teletrabajo_text.toString(), "Aplica teletrabajo");
		fields.add(f);
		
		f = new ListGridField(Fields.dias_teletrabajo.toString(), "Dias teletrabajo");
		// Muestra los nombres de los dias a partir de la lista de numeros separados por coma
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				
				String resul = " ";
				
				// The value is read from the record attribute rather than from the value argument.
				resul = record.getAttributeAsString(Fields.dias_teletrabajo.toString());
				
				// A missing attribute shows "Sin dias" instead of an empty cell.
				if (resul == null) {
					return "Sin dias";
				}
				
				resul=resul.trim();
				
				// Split on commas, e.g. "1, 3" gives ["1", " 3"].
				String[] ary = resul.split(",");
				
				String acuma="";
				
				if (ary.length>0 ) {
					// The outer loop runs over the Dias constants, so names come out in Dias
					// order, not input order. For "3, 1", the day numbered 1 is listed first if it
					// precedes day 3 in Dias. A number repeated in the input is listed twice.
					for(NovedadTipoHorarioFuncionarioDS.Dias dia:NovedadTipoHorarioFuncionarioDS.Dias.values()) {
						for(int i=0;i<ary.length;i++) {
							
							String d=String.valueOf(dia.getNumero());

							// The first token needs no trimming because the whole string was
							// trimmed above; later tokens are trimmed so " 3" matches "3".
							if(i==0) {								
								ary[i]=ary[i];							
							}
							else {								
								ary[i]=ary[i].replace(",", "");
								ary[i]=ary[i].trim();
							}
							
							if (ary[i].equals(d)) {
								// Each match appends "name, ", so the result keeps a trailing ",
								// ".
								acuma=acuma+dia.getNombre()+", ";
							}
						}
					}	
				}
				// No match gives "Sin dias", e.g. for "" or a number that no Dias constant has.
				if (!acuma.isEmpty()) {
					return acuma; 
				}else {
					return "Sin dias";
				}
			}

		});
		fields.add(f);
				
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items are defined for this data source.
		return null;
	}
	

}
