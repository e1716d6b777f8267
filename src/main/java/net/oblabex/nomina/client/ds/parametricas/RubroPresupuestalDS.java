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
 * CRUD data source for budget items, tied to the "rubro_presup" module and a report of the same
 * name.
 */
public class RubroPresupuestalDS extends BaseDataSource {

	private static RubroPresupuestalDS instance = null;

	/**
	 * Devuelve la instancia única del DataSource, creándola la primera vez.
	 * @return la instancia de RubroPresupuestalDS
	 */
	public static RubroPresupuestalDS getInstance(){
		if (instance == null){
			// Created once on first use, then reused by every caller.
			instance = new RubroPresupuestalDS(TypeDS.CRUD,"rubro_presup","rubro_presup");
		}
		return instance;
	}

	/**
	 * ENUMERADO
	 * CONSTANTES DE LOS CAMPOS DE LA TABLA EN GENERAL
	 *
	 */
	public static enum Fields {
		id_rubro,
		rubro,
		descripcion,
		completo,
		id_anhos,
		id_agrup_rec
	}

	/**
	 * Consciente de su entity y cuál es su JasperReport asociado
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public RubroPresupuestalDS(TypeDS typeDS, String mod_name, String jasper_name) {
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

		f = new DataSourceField(Fields.id_rubro.toString(), FieldType.INTEGER, "Id Rubro");
		// Hidden primary key, used to identify the record on update and delete.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//TEXT
		f = new DataSourceField(Fields.rubro.toString(), FieldType.TEXT, "Rubro");
		f.setRequired(true);
		fieldsDS.add(f);

		// id_anhos is TEXT limited to 4 characters in this data source, while other data sources
		// declare it as INTEGER.
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.TEXT, "Vigencia", 4);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		// id_agrup_rec is required but has no grid column. It must be supplied when the record is
		// saved, even though it is not listed.
		f = new DataSourceField(Fields.id_agrup_rec.toString(), FieldType.INTEGER, "id_agrup_rec");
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

		f = new ListGridField(Fields.rubro.toString(), "Rubro", 150);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 150);
		fields.add(f);

		// The description column has no width, so it takes the grid's default.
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
