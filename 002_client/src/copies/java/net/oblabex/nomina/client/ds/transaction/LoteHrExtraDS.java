/*
 * Describes lote_hr_extra records to SmartGWT, using that name as both the module and the report
 * name. Each record has a hidden integer key, a required description and total, a boolean estado
 * and a hidden id_periodo. The grid shows the key itself as "Lote No" together with the
 * description, total and a boolean estado column. The form offers a free-text description, a
 * digits-only total and an estado toggle that starts true. HoraExtraDS records carry the batch key
 * in their id_lote_hr_extra field.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class LoteHrExtraDS extends BaseDataSource {

	private static LoteHrExtraDS instance=null;

	public static LoteHrExtraDS getInstance(){
		if(instance==null){
			instance=new LoteHrExtraDS(TypeDS.CRUD,"lote_hr_extra","lote_hr_extra");
		}
		return instance;
	}

	/**
	 * id_meses, id_anhos and descripcion_periodo have no DataSourceField definitions here; they
	 * are only available as keys.
	 */
	public enum Fields{
		id_lote_hr_extra,
		descripcion,
		total_horas,
		estado,
		id_periodo,

		//Campos requeridos de otros objetos
		id_meses,
		id_anhos,
		descripcion_periodo
	}

	public LoteHrExtraDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField>();
		DataSourceField f;

		//Id primary key
		f=new DataSourceField(Fields.id_lote_hr_extra.toString(), FieldType.INTEGER,"Lote No.");
		// Hidden in forms, yet defineListGridFields adds it explicitly as the first grid column,
		// so users can still see the batch number.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//Descripcion del lote
		f=new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",500);
		f.setRequired(true);
		fieldsDS.add(f);

		//Total de horas extras
		f=new DataSourceField(Fields.total_horas.toString(), FieldType.INTEGER,"Total Horas",20);
		f.setRequired(true);
		fieldsDS.add(f);

		//Estado del registro
		f=new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);

		//Id del periodo
		f=new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER,"Periodo",20);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;

		f=new ListGridField(Fields.id_lote_hr_extra.toString(), "Lote No");
		fields.add(f);

		f=new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f=new ListGridField(Fields.total_horas.toString(), "Total Horas");
		fields.add(f);

		f=new ListGridField(Fields.estado.toString(), "Estado");
		// The type is set explicitly on the grid field so the column renders as a boolean rather
		// than as the raw stored value.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		//Descripcion
		CcTextItem descripcion=new CcTextItem(Fields.descripcion.toString(),"Descipcion");

		//Total Horas
		CcTextItem total_horas=new CcTextItem(Fields.total_horas.toString(),"Total Horas");
		// The length of 20 matches the length declared for total_horas in defineDataSourceFields.
		total_horas.setLength(20);
		total_horas.setWidth(100);
		// Only digit keystrokes are accepted, so signs and decimal points cannot be typed.
		// IsIntegerValidator then checks the field's value itself, which the key filter alone does
		// not do.
		total_horas.setKeyPressFilter("[0-9]");
		total_horas.setValidators(new Validator[]{
			new IsIntegerValidator()
		});

		//Estado del registro
		BooleanItem estado=new BooleanItem(Fields.estado.toString());
		// A new batch starts with estado set to true unless the user unchecks it.
		estado.setDefaultValue(true);

		FormItem[] array={descripcion,total_horas,estado};

		return array;
	}

}
