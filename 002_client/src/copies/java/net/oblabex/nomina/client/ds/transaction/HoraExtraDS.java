/*
 * Describes horas_extras records to SmartGWT. getInstance binds the shared instance to module
 * "horas_extras" with no report name. defineDataSourceFields declares the stored fields, with the
 * key and valor_liquidado hidden. defineListGridFields shows joined text such as the employee name
 * and type description instead of raw ids. defineReplaceFieldItem builds the editing items, and
 * its employee picker copies the chosen person's document type into a hidden item, so id_tipo_doc
 * is filled from the selection rather than typed.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoHrExtra;

public class HoraExtraDS extends BaseDataSource {
	/**
	 * Built by the first getInstance call and returned by every later call, so all callers share
	 * one set of field definitions.
	 */
	private static HoraExtraDS instance=null;

	public static HoraExtraDS getInstance(){
		if(instance==null){
			instance=new HoraExtraDS(TypeDS.CRUD,"horas_extras",null);
		}
		return instance;
	}

	private CcDateItem fecha;

	/**
	 * Only the constants up to valor_liquidado get DataSourceField definitions below. The rest,
	 * such as nombre_completo and descripcion_tipo, are used only as grid column names, so their
	 * values have to be present in the fetched records for those columns to show anything.
	 */
	public enum Fields{
		id_hr_extra,
		id_tipo_doc,
		num_doc,
		id_lote_hr_extra,
		id_tipo_hr_extra,
		fecha,
		cantidad,
		valor_liquidado,

		nombre_completo,
		codigo_tipo,
		descripcion_tipo,
		completo_tipo,
		total_horas,
		estado,
		id_meses,
		id_anhos,
		descripcion_periodo
	}

	public HoraExtraDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields go into the list in insertion order, and toArray keeps that order in the returned
		// array.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		//Id primary key
		f=new DataSourceField(Fields.id_hr_extra.toString(),FieldType.INTEGER,"Id Hora Extra");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		//Id Lote Hora Extra
		f=new DataSourceField(Fields.id_lote_hr_extra.toString(),FieldType.INTEGER,"Lote");
		fieldsDS.add(f);

		//Id Tipo de Documento
		f=new DataSourceField(Fields.id_tipo_doc.toString(),FieldType.INTEGER,"Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);

		//Num. Documento
		f=new DataSourceField(Fields.num_doc.toString(),FieldType.TEXT,"Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);

		//Fecha
		f=new DataSourceField(Fields.fecha.toString(),FieldType.DATE,"Fecha Ingreso");
		f.setRequired(true);
		fieldsDS.add(f);

		//Id tipo de hora extra
		f=new DataSourceField(Fields.id_tipo_hr_extra.toString(),FieldType.INTEGER,"Tipo Hora Extra");
		f.setRequired(true);
		fieldsDS.add(f);

		//Cantidad de horas
		f=new DataSourceField(Fields.cantidad.toString(),FieldType.FLOAT,"Cantidad");
		f.setRequired(true);
		fieldsDS.add(f);

		//Valor Liquidado
		f=new DataSourceField(Fields.valor_liquidado.toString(),FieldType.INTEGER,"Valor Liquidado",20);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// One CellFormat instance builds the money formatter for the valor_liquidado column.
		CellFormat cellformat=new CellFormat();
		ListGridField f;
		Collection<ListGridField> fields=new ArrayList<ListGridField>();

		//Nombre completo
		f=new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);

		//Tipo de hora extra
		f=new ListGridField(Fields.descripcion_tipo.toString(), "Tipo de Hora Extra",200);
		fields.add(f);

		//Fecha
		f=new ListGridField(Fields.fecha.toString(), "Fecha",150);
		fields.add(f);

		//Cantidad de horas
		f=new ListGridField(Fields.cantidad.toString(), "Horas",150);
		fields.add(f);

		//Valor Liquidado.
		f=new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado",150);
		// MONEY formatting plus right alignment keeps amounts lined up on their digits.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		//Widget tipo Funcionarios
		CcFuncionarios funcionario=new CcFuncionarios();
		// Declared final because the anonymous handler below reads it; it is hidden and only ever
		// filled from the selected employee record.
		final CcTextItem id_tipo_doc=new CcTextItem(Fields.id_tipo_doc.toString(),"Tipo Doc");
		id_tipo_doc.setVisible(false);
		// The value is copied only when a record is selected. If the selection is null,
		// id_tipo_doc keeps whatever value it had before.
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The anonymous class reads the local funcionario, so that variable must stay
				// effectively final.
				Record rec=funcionario.getSelectedRecord();
				if(rec!=null)
					id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
			}
		});
		funcionario.setOnClickClear(true);

		//Fecha
		CcDateItem fecha=new CcDateItem(Fields.fecha.toString(), "Fecha",false);

		//Cantidad
		CcTextItem cantidad=new CcTextItem(Fields.cantidad.toString(), "Cantidad");

		//Tipo de Hora
		CcTipoHrExtra tipo=new CcTipoHrExtra();

		//return fields
		FormItem[] array={funcionario,fecha,cantidad,tipo,id_tipo_doc};
		return array;
	}

}
