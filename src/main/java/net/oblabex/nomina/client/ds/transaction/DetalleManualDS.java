package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * 	Tabla: no_detalle_manual
 * 
 * 
 *
 */
public class DetalleManualDS extends BaseDataSource {
	
	
	/**
	 * 	Enum con los nombres de los campos del DS.
	 */

	public static enum Fields
	
	{
		/**
		 * The enum constant names are the field names; num_doc has no DataSourceField here.
		 */
		id_detalle_manual,
		id_manual_coordina,
		orden,
		num_doc,
		funcion
	}
	
	/**
	 * 	Instancia. Sigue el patron Singleton.
	 */
	private static DetalleManualDS instance;
	
	/**
	 * 	Retorna la instancia del DS.
	 * @return	Instancia del DS.
	 */
	public static DetalleManualDS getInstance()
	{
		// Lazy singleton for "no_detalle_manual", with no report template.
		if( instance == null )
			instance = new DetalleManualDS(TypeDS.CRUD, "no_detalle_manual", null );

		return instance;
	}
	
	
	/**
	 * 	Constructor del DS. Recibe y delega en el padre 3 parametros con las configs del DS.
     * @param typeDS		Tipo de DS (CRUD)
     * @param mod_name		Nombre del modelo
     * @param jasper_name	Plantilla de reporte.
	 * 
	 */
	public DetalleManualDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * 	Definicion de los DataSourceFields usados en este DS.
	 * 
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		//	id_detalle_manual
		f = new DataSourceField(Fields.id_detalle_manual.toString(), FieldType.INTEGER, "Id Detalle Manual");
		// id_detalle_manual is the primary key and stays hidden.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_manual_coordina
		f = new DataSourceField(Fields.id_manual_coordina.toString(), FieldType.INTEGER, "Manual Coordina");
		// Every detail row must point to its id_manual_coordina and have an order and a function.
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	orden
		f = new DataSourceField(Fields.orden.toString(), FieldType.INTEGER, "Orden",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	funcion
		f = new DataSourceField(Fields.funcion.toString(), FieldType.TEXT, "Función", 500);
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	
	/**
	 * 	Definicion de los GridFields usados en este DS.
	 * 
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		

		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		
		// Orden
		f= new ListGridField(Fields.orden.toString(),"Orden",250);
		fields.add(f);
		
		// Función
		f= new ListGridField(Fields.funcion.toString(),"Función");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * 	Definicion de los Items usados en este DS. Estos Items son usados en la 
	 * 	ventana de 'reemplazar todos' (toma el campo y le cambia el valor)
	 * 
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		CcTextItem orden = new CcTextItem(Fields.orden.toString(),"Orden");
		
		// The function is a text area spanning 4 columns at full width so long text stays
		// readable.
		TextAreaItem funcion= new TextAreaItem(Fields.funcion.toString(), "Funcion");
		funcion.setColSpan(4);
		funcion.setWidth("100%");
		
		orden.setWidth(50);
		orden.setWidth(100);
		// The key filter allows only digits, and the integer validator also checks the final value
		// of the order.
		orden.setKeyPressFilter("[0-9]");
		orden.setValidators(new Validator[]{new IsIntegerValidator()});
		FormItem items[]={
							orden,
							funcion};
		return items;
	}
}
