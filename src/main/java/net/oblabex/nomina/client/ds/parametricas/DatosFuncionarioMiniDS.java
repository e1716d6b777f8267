/*
 * Read-only query source for module datos_funcionario_mini that only supplies grid columns: name,
 * document number, phone, address and email. It returns null for both data fields and form items,
 * and its constructor is private, so getInstance is the only way to obtain it.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class DatosFuncionarioMiniDS extends BaseDataSource {
	public  enum Fields {
		id_tipo_doc,
		num_doc,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre_completo,
		nombre_apellido,
		telefono,
		direccion,
		email,
		id_nombramiento,
		tipo_documento
	};
	
	private static DatosFuncionarioMiniDS instance;
	
	public static DatosFuncionarioMiniDS getInstance(){
		if (instance== null){
			// Query type with no report name.
			instance = new DatosFuncionarioMiniDS(TypeDS.QUERY,"datos_funcionario_mini", null);
		}
		return instance;
	}
	
	private DatosFuncionarioMiniDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		// nombre_apellido is read from the fetched records; the enum also lists name parts and
		// other values that are not shown as columns.
		f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre Apellido");
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Num Doc",120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.telefono.toString(), "Tlf.");
		fields.add(f);
		f = new ListGridField(Fields.direccion.toString(), "Direccion");
		fields.add(f);
		f = new ListGridField(Fields.email.toString(), "Correo Electronico");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
