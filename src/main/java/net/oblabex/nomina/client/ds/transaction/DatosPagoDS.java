package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

/**
 * DS for payment data: bank, account type and account number.
 */
public class DatosPagoDS extends BaseDataSource {


	/**
	 * 	Enum con los nombres de los campos del DS.
	 */
	public static enum Fields
	{
		id_pago_func,
		id_tipo_doc,
		num_doc,
		id_bn,
		tipo_cuenta,
		num_cuenta,
		estado,
		fecha_activacion,
		fecha_terminacion,
		
		// Fields aux
		nombre_completo,
		codigo_banco,
		descripcion_banco,
		completo_banco,
		descripcion_tc
	}
	
	/**
	 * 	Instancia. Sigue el patron Singleton.
	 */
	private static DatosPagoDS instance;

	/**
	 * 	Retorna la instancia del DS.
	 * @return	Instancia del DS.
	 */
	public static DatosPagoDS getInstance()
	{
		// Lazy singleton; unlike other DS, it passes "datos_pago" as both the model and the report
		// template.
		if( instance == null )
			instance = new DatosPagoDS(TypeDS.CRUD, "datos_pago", "datos_pago" );

		return instance;
	}


	/**
	 * 	Constructor del DS. Recibe y delega en el padre 3 parametros con las configs del DS.
     * @param typeDS		Tipo de DS (CRUD)
     * @param mod_name		Nombre del modelo
     * @param jasper_name	Plantilla de reporte.
	 * 
	 */
	public DatosPagoDS(TypeDS typeDS, String mod_name, String jasper_name) {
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

		//	id_pago_func
		f = new DataSourceField(Fields.id_pago_func.toString(), FieldType.INTEGER, "Id Pago");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//	num_doc;
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Número de Documento", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	id_tipo_doc (nit o cedula)
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Doc");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	id_bn (Banco)
		f = new DataSourceField(Fields.id_bn.toString(), FieldType.INTEGER, "Banco", 20);
		f.setRequired(true);
		fieldsDS.add(f);

		//tipo_cuenta
		f = new DataSourceField(Fields.tipo_cuenta.toString(), FieldType.INTEGER, "Tipo de Cuenta", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	num_cuenta (numero de cuenta)
		f = new DataSourceField(Fields.num_cuenta.toString(), FieldType.TEXT, "Numero de Cuenta", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		// estado is hidden in the form but still shown in the grid as a boolean column.
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	fecha_activacion
		f = new DataSourceField(Fields.fecha_activacion.toString(), FieldType.DATE, "Fecha Activación");
		// The activation date is required, while the termination date stays hidden and optional.
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	fecha_terminacion
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE, "Fecha Terminación");
		f.setHidden(true);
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

		// nombre_completo
		f = new ListGridField(Fields.nombre_completo.toString(), "Nombre Completo");
		fields.add(f);

		// completo_banco
		f = new ListGridField(Fields.completo_banco.toString(), "Banco");
		fields.add(f);

		// descripcion_tc
		f = new ListGridField(Fields.descripcion_tc.toString(), "Tipo Cuenta", 200);
		fields.add(f);

		// num_cuenta
		f = new ListGridField(Fields.num_cuenta.toString(), "Número de Cuenta", 150);
		fields.add(f);

		// The status column is forced to BOOLEAN so the grid shows it as a checkbox-style value.
		f = new ListGridField(Fields.estado.toString(),"Estado",100);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		//	fecha_terminacion
		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación", 120);
		// The termination date column is typed as DATE so the grid formats and sorts it as a date.
		f.setType(ListGridFieldType.DATE);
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

		CcTextItem numero_cuenta = new CcTextItem("num_cuenta", "Número Cuenta");
		// Only digits can be typed into the account number.
		numero_cuenta.setKeyPressFilter("[0-9]");

		CcFuncionarios funcionario = new CcFuncionarios();

		CcDateItem fecha_activacion = new CcDateItem(Fields.fecha_activacion.toString(), "Fecha Activación", false);
		// In the replace-all window the activation date is shown but cannot be edited.
		fecha_activacion.setDisabled(true);

		CcBanco banco = new CcBanco();

		CcTipoCuenta tipo_cuenta = new CcTipoCuenta();
		// The name is set explicitly so the item binds to the tipo_cuenta field.
		tipo_cuenta.setName("tipo_cuenta");

		FormItem items[] = { 
				funcionario,
				fecha_activacion,
				banco,
				tipo_cuenta
		};

		return items;
	}
}
