package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * CRUD data source for projects. ano_fiscal is shown to the user under the label "Vigencia".
 */
public class ProyectoDS extends BaseDataSource {

	private static ProyectoDS instance = null;

	/**
	 * Devuelve la instancia única del DataSource, creándola la primera vez.
	 * @return la instancia de ProyectoDS
	 */
	public static ProyectoDS getInstance(){
		if (instance == null){
			// The module and the report share the name "proyectos", so this data source can also
			// produce a JasperReport.
			instance = new ProyectoDS(TypeDS.CRUD,"proyectos","proyectos");
		}
		return instance;
	}

	/**
	 * ENUMERADO
	 * CONSTANTES DE LOS CAMPOS DE LA TABLA EN GENERAL
	 *
	 */
	public static enum Fields {
		id_proyecto,
		codigo,
		ano_fiscal,
		descripcion,
		completo
	}

	/**
	 * Consciente de su entity y cuál es su JasperReport asociado
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public ProyectoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * MÉTODO: defineDataSourceFields()
	 * Método que se encarga de definir los campos o atributos que existen dentro de la tabla
	 * y sus validaciones.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// La colección para generar un arreglo con la información de los campos.
		Collection <DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		//DataSourceField
		DataSourceField f;
		//INTEGER

		f = new DataSourceField(Fields.id_proyecto.toString(), FieldType.INTEGER, "Id Proyecto");
		// Hidden primary key, used only to identify the record on update and delete.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//TEXT
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		// The fiscal year is kept as text limited to 4 characters, not as an integer. Sorting and
		// filtering therefore work on strings.
		f = new DataSourceField(Fields.ano_fiscal.toString(), FieldType.TEXT, "Vigencia", 4);
		f.setRequired(true);
		fieldsDS.add(f);

		// Description length is capped at 500 characters.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * MÉTODO: defineListGridFields()
	 * Método que se encarga de definir los campos que se mostrarán en el Listado/Grid (SmartClient: ListGrid)
	 *
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// La colección para generar un arreglo con la información de los campos.
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;

		// Widths are in pixels. The description column has no width and takes the grid's default.
		f = new ListGridField(Fields.codigo.toString(), "Código", 150);
		fields.add(f);

		f = new ListGridField(Fields.ano_fiscal.toString(), "Vigencia", 150);
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		
		return fields.toArray(new ListGridField [] {});
	}

	/**
	 * Funcion dedicada a definir los valores cambiantes de los campos de replace dentro del apply
	 * recibira directamente el r_value_set del objeto referente
	 * @return FormItem[] que contiene la lista de items que se mostraran en el Form de la tabla en el UIComponent
	 */
	@Override
	public FormItem[] defineReplaceFieldItem(){

		// No replace items are defined. Callers receive null, not an empty array.
		return null;
	}

 

}
