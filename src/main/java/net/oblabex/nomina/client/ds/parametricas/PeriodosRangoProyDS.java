package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * =========================================
 * Clase para considerar el DataSource
 * Esta clase representa la consulta 'periodos_rango_proy' (DataSource de solo consulta).
 * ===========================================
 */
public class PeriodosRangoProyDS extends BaseDataSource {

	/**
	 * Created lazily by getInstance(). There is one instance per client.
	 */
	private static PeriodosRangoProyDS instance = null;

	/**
	 * Devuelve la instancia única del DataSource, creándola la primera vez.
	 * @return la instancia de PeriodosRangoProyDS
	 */
	public static PeriodosRangoProyDS getInstance(){
		if (instance == null){
			// QUERY type: a read-only view over the "periodos_rango_proy" query, with no report
			// attached.
			instance = new PeriodosRangoProyDS(TypeDS.QUERY,"periodos_rango_proy", null);
		}
		return instance;
	}

	/**
	 * ENUMERADO
	 * CONSTANTES DE LOS CAMPOS DE LA TABLA EN GENERAL
	 *
	 */
	public static enum Fields {
		/**
		 * Constant names must match the column names returned by the query, because toString()
		 * supplies the field name.
		 */
		id_anhos,
		id_meses,
		mes,
		estado,
		activo,
		confirmar,
		rownum_
	}
	
	/**
	 * Consciente de su entity y cuál es su JasperReport asociado
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public PeriodosRangoProyDS(TypeDS typeDS, String mod_name, String jasper_name) {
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
		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Vigencia");
		f.setRequired(true);
		fieldsDS.add(f);

		//TEXT
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.TEXT, "id_meses");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.mes.toString(), FieldType.TEXT, "Mes");
		f.setRequired(true);
		fieldsDS.add(f);

		 
		//BOOLEAN
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Activo");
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
		ListGridField f = null;
		
		// Only year, month name, active flag and the confirmar column are shown. id_meses and
		// estado stay in the record without a column.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		 
		f = new ListGridField(Fields.mes.toString(), "Mes");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		 

		f = new ListGridField(Fields.activo.toString(), "Activo", 70);
		fields.add(f);
		 
		f = new ListGridField(Fields.confirmar.toString(), "Confirmar", 70);
		f.setAlign(Alignment.CENTER);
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

				// This data source defines no replace items. Callers receive null, not an empty
				// array.
				return null;
	}

  
 
}
