/*
 * Defines, for the Smart GWT client, the record layout of a personnel novelty: its typed and
 * validated data source fields, four grid columns and the form items used for replacement.
 * getInstance creates one shared CRUD instance for the module no_novedad_personal on first use.
 * The three define methods override BaseDataSource and each builds and returns a new array. Field
 * names come from Fields constants, so a change to the enum has to be matched in each method that
 * uses the constant.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

public class NovedadPersonalDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call; after that the same object is returned every time.
	 */
	private static NovedadPersonalDS instance;

	/**
	 * Each constant's toString is its own name, and that string is the field name. cargo1, cargo2,
	 * codigo_novedad and descripcion_novedad are not referenced by any define method below.
	 */
	public static enum Fields {
		id_novedad_personal,
		id_tipo_doc ,
		num_doc,
		id_novedad,
		fecha_inicial,
		fecha_terminacion,
		doc_soporte,
		fecha_soporte,
		id_dp_ini,
		id_dp_fin,
		id_periodo,
		estado,
		cargo1,
		cargo2,
		codigo_novedad,
		descripcion_novedad,
		completo_novedad,
		nombre_completo,
		id_novedad_ajuste;
	} 

	/**
	 * The first call constructs a CRUD data source with module name no_novedad_personal and a null
	 * report name; later calls return the stored object.
	 */
	public static NovedadPersonalDS getInstance() {
		if (instance == null) {
			instance = new NovedadPersonalDS(
					BaseDataSource.TypeDS.CRUD,
					"no_novedad_personal", 
					null 
					);
		}
		return instance;
	}

	/**
	 * Constructor de la clase NovedadPersonalDS
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public NovedadPersonalDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		// Fields are added in declaration order, thirteen in all, from id_novedad_personal to
		// id_novedad_ajuste.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The key is hidden but stays in each record, so an update or delete can identify the row
		// by it.
		f = new DataSourceField(Fields.id_novedad_personal.toString(), FieldType.INTEGER,"Id Novedad Personal.");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER,"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth argument limits num_doc to 20 characters; doc_soporte below is limited to 50.
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT,"Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_novedad.toString(), FieldType.INTEGER,"Id Tipo Nov.");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_inicial.toString(), FieldType.DATE,"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		// fecha_terminacion, fecha_soporte, id_dp_fin and id_novedad_ajuste carry no required flag
		// and may be left empty.
		f = new DataSourceField(Fields.fecha_terminacion.toString(), FieldType.DATE,"Fecha Final");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.doc_soporte.toString(), FieldType.TEXT,"Documento Soporte",50);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_soporte.toString(), FieldType.DATE,"Fecha Soporte");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_dp_ini.toString(), FieldType.INTEGER,"Cargo Inicial");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_dp_fin.toString(), FieldType.INTEGER,"Cargo Final");
		fieldsDS.add(f);

		// Required yet hidden, so id_periodo has to be set without a visible input for it.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER,"Periodo");
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_novedad_ajuste.toString(), FieldType.INTEGER,"id_novedad_ajuste");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		CellFormat cf = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		// nombre_completo and completo_novedad appear only as grid columns; no data source field
		// declares them.
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		f = new ListGridField(Fields.completo_novedad.toString(), "Novedad");
		fields.add(f);

		f = new ListGridField(Fields.fecha_inicial.toString(), "Fecha Inicial");
		fields.add(f);

		f = new ListGridField(Fields.fecha_terminacion.toString(), "Fecha Final");
		fields.add(f);

		// The resulting order is Funcionario, Novedad, Fecha Inicial and Fecha Final.
		return fields.toArray(new ListGridField[fields.size()]);
	}
	
	/**
	 * Builds the form items in display order: novelty selector, both dates, the supporting
	 * document and its date. The text item is held in num_doc but is bound to the doc_soporte
	 * field.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcNovedades novedad = new CcNovedades();
		
		
		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_inicial.toString(), "Fecha Inicial", false); 
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_terminacion.toString(), "Fecha Final", false); 
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_soporte.toString(), "Fecha  Soporte", false);
		CcTextItem num_doc=new CcTextItem(Fields.doc_soporte.toString(), "Documento Soporte");
		
		 // The trailing comma is legal Java and adds no element, so the array has five items.
		 FormItem[] array = { 
				 novedad,
				 fecha_ini,
				 fecha_fin,
				 num_doc,
				 fecha_doc,
                 };
		
		return array;
		
	}

}
