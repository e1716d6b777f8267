/*
 * Describes employee personal data for the query module "datos_funcionario" through a single
 * instance, which only getInstance can create because the constructor is private. The schema, the
 * grid columns and the Fields enum share attribute names. A record is keyed by the document number
 * together with the document type. The source is of type QUERY and defineReplaceFieldItem returns
 * null, so only the schema and the grid are defined here.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class FuncionariosDS extends BaseDataSource {

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static FuncionariosDS instance = null;
	
	public static FuncionariosDS getInstance() {
		if (instance == null) {
			instance = new FuncionariosDS(
					BaseDataSource.TypeDS.QUERY,
					"datos_funcionario",
					null);
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only place that builds the object.
	 */
	private FuncionariosDS(TypeDS typeDS,
			String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Constant names double as record attribute names; the field order on screen follows the add
	 * calls below, not the order of this enum.
	 */
	public enum Fields {
		id_tipo_doc,
		num_doc,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre_completo,
		nombre_apellido,
		fecha_doc,
		lugar_doc,
		fecha_nace,
		muni_nace,
		telefono,
		movil,
		direccion,
		email,
		genero,
		tipo_sangre,
		estado_civil,
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// num_doc and id_tipo_doc are both flagged as primary key, so the two together identify a
		// record; the same number under two document types gives two distinct keys.
		f = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT,"Num Doc",64);
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);

		// Document type code, stored as text of up to 64 characters; unlike num_doc it is not
		// marked required.
		f = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.TEXT,"Tipo Doc",64);
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		// Each of the four name parts is required text of up to 256 characters.
		f = new DataSourceField(Fields.primer_nombre.toString(),
				FieldType.TEXT,"Primer Nombre",256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_nombre.toString(),
				FieldType.TEXT,"Primer Nombre",256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.primer_apellido.toString(),
				FieldType.TEXT,"Primer Nombre",256);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.segundo_apellido.toString(),
				FieldType.TEXT,"Primer Nombre",256);
		f.setRequired(true);
		fieldsDS.add(f);

		// nombre_completo and nombre_apellido set no length and no required flag.
		f = new DataSourceField(Fields.nombre_completo.toString(),
				FieldType.TEXT,"Nombre Completo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_apellido.toString(),
				FieldType.TEXT,"Nombre");
		fieldsDS.add(f);

		// The dates are declared as TEXT, so values are handled as strings and no date type or
		// date editor comes from the field type.
		f = new DataSourceField(Fields.fecha_doc.toString(),
				FieldType.TEXT,"Fecha Exp");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.lugar_doc.toString(),
				FieldType.TEXT,"Lugar Exp");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_nace.toString(),
				FieldType.TEXT,"Fecha Nac.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.muni_nace.toString(),
				FieldType.TEXT,"Lugar Nac.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.telefono.toString(),
				FieldType.TEXT,"Tlf.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.movil.toString(),
				FieldType.TEXT,"Tlf celular.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.direccion.toString(),
				FieldType.TEXT,"dir.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.email.toString(),
				FieldType.TEXT,"email");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tipo_sangre.toString(),
				FieldType.TEXT,"Tipo RH");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado_civil.toString(),
				FieldType.TEXT,"Estado Civil");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// The grid shows the combined name first, then the document number right-aligned at 120
		// px; every other column takes the default width.
		f = new ListGridField(Fields.nombre_apellido.toString(),"Nombre Apellido");
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(),"Num Doc",120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_doc.toString(),"Fecha Exp.");
		fields.add(f);

		f = new ListGridField(Fields.lugar_doc.toString(),"Lugar Exp.");
		fields.add(f);

		f = new ListGridField(Fields.fecha_nace.toString(),"Fecha Nac.");
		fields.add(f);

		f = new ListGridField(Fields.muni_nace.toString(),"Lugar Nac.");
		fields.add(f);

		f = new ListGridField(Fields.telefono.toString(),"Tlf.");
		fields.add(f);

		f = new ListGridField(Fields.movil.toString(),"Tlf. Celular");
		fields.add(f);

		f = new ListGridField(Fields.direccion.toString(),"Direccion");
		fields.add(f);

		f = new ListGridField(Fields.email.toString(),"Correo Electronico");
		fields.add(f);

		f = new ListGridField(Fields.genero.toString(),"Genero");
		fields.add(f);

		f = new ListGridField(Fields.tipo_sangre.toString(),"Tipo RH");
		fields.add(f);

		f = new ListGridField(Fields.estado_civil.toString(),"Estado Civil");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null; this query source defines no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
