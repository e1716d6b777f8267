/*
 * Declares the fields and grid columns for a listing of employees' payment accounts. getInstance
 * lazily creates one shared instance with TypeDS.QUERY, the name "inf_datos_pago" and a different
 * second name, "no_datos_pago". defineDataSourceFields declares a hidden integer key and two date
 * fields. defineListGridFields shows eight columns covering document, employee, account type,
 * bank, account number, status and the activation and termination dates.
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

@SuppressWarnings("serial")
public class InformeDatosPagoDS extends BaseDataSource {

	/**
	 * Shared instance. It is null until getInstance first runs.
	 */
	private static InformeDatosPagoDS instance;
	
	/**
	 * Each constant's name, returned by toString(), is the field key.
	 */
	public enum Fields {
		id_pago_func, id_tipo_doc, num_doc, id_bn, tipo_cuenta, num_cuenta, estado, fecha_activacion, 
		fecha_terminacion,	nombre_completo, nombre_apellido, banco, descripcion
	}
	
	public static InformeDatosPagoDS getInstance() {
		if (instance == null) {
			instance = new InformeDatosPagoDS(TypeDS.QUERY, "inf_datos_pago",
					"no_datos_pago");
		}
		return instance;
	}

	public InformeDatosPagoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_pago_func is the primary key and is hidden. No grid column uses it.
		DataSourceField f = new DataSourceField(Fields.id_pago_func.toString(),FieldType.INTEGER, "Id Pago func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Both date fields are declared with an empty title. The grid columns below supply their
		// visible titles.
		f = new DataSourceField(Fields.fecha_activacion.toString(),FieldType.DATE,"");
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE,"");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
				
		ListGridField 	f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// Funcionario has no width. The seven sized columns total 90+160+200+120+70+100+100 = 840
		// pixels.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Tipo de Cuenta", 160);
		fields.add(f);
		
		f = new ListGridField(Fields.banco.toString(), "Banco", 200);
		fields.add(f);
		
		f = new ListGridField(Fields.num_cuenta.toString(), "Cuenta", 120);
		fields.add(f);
	
		// estado is typed BOOLEAN on the column itself, since no data source field is declared for
		// it.
		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_activacion.toString(), "Fecha Activación", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Terminación",100);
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
