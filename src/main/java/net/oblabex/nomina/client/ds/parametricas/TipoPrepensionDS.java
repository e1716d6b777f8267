/*
 * Defines the prepension type record as data source fields and as list grid columns, each keyed by
 * a Fields constant name. getInstance shares one lazily created instance, and
 * defineReplaceFieldItem returns null instead of an array of form items.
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
import net.oblabex.client.util.tools.CellFormat;

public class TipoPrepensionDS extends BaseDataSource {

	private static TipoPrepensionDS instance = null;

	public static enum Fields {

		// Tipo Pre pension
		id_tipo_prepension,
		codigo,
		descripcion,
		estado,
		cant_fem,
		cant_mas
	}

    /**
     * The first call creates the instance with TypeDS.CRUD and "no_tip_pre" as both module and
     * jasper name. Every later call returns that same object.
     */
    public static TipoPrepensionDS getInstance() {
        if (instance == null) {
             instance = new TipoPrepensionDS(TypeDS.CRUD, "no_tip_pre", "no_tip_pre");
        }
        return instance;
    }

	public TipoPrepensionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField(Fields.id_tipo_prepension.toString(), FieldType.INTEGER, "Id Tipo Prepension");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00F3digo", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00F3n", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// cant_fem and cant_mas are required integers whose labels give a count in weeks or years
		// for each sex.
		f = new DataSourceField(Fields.cant_fem.toString(), FieldType.INTEGER, "Cantidad semanas/a\u00F1os femeninos", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cant_mas.toString(), FieldType.INTEGER, "Cantidad semanas/a\u00F1os masculinos", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// estado is a boolean with length 1 and is not marked required, so it may stay unset.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado", 1);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat formatStrong = new CellFormat();

		ListGridField f;

		//Codigo
		f = new ListGridField(Fields.codigo.toString(), "C\u00F3digo", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//Descripcion
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00F3n");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		//Estado
		f = new ListGridField(Fields.estado.toString(), "Estado", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.cant_fem.toString(), "Cantidad femenina", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.cant_mas.toString(), "Cantidad masculina", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});

	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
