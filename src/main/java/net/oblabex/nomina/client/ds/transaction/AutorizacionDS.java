/*
 * Defines the client-side schema for records under the CRUD module "autori_desc": key, document
 * type and number, period, process date, fund class, authorization number, amount, days and two
 * contribution amounts. defineDataSourceFields declares these typed columns with their required
 * flags, defineListGridFields chooses the grid columns and money-formats the three amounts, and
 * defineReplaceFieldItem builds the custom editors. Names come from the Fields enum via
 * toString(), so a column, editor and data source field line up only when they use the same
 * constant. getInstance lazily creates one shared instance.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;

public class AutorizacionDS extends BaseDataSource {
	/**
	 * Created on the first getInstance call and reused afterwards. The public constructor can
	 * still create other instances.
	 */
	private static AutorizacionDS instance = null;
	/**
	 * periodo and completo_cla appear only as grid columns; they are not among the declared data
	 * source fields.
	 */
	public static enum Fields {
		id_autorizacion, id_tipo_doc, num_doc, id_periodo ,
		fecha_proceso, num_autorizacion, valor, dias, periodo,
		id_clase_fondo, aporte_eps, aporte_afp, completo_cla}
	public static AutorizacionDS getInstance() {
		if (instance == null) {
			instance = new AutorizacionDS(TypeDS.CRUD, "autori_desc", null);
		}
		return instance;
	}

	public AutorizacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_autorizacion.toString(),
												FieldType.INTEGER,
												"id_autorizacion");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.INTEGER,
				"Id Tipo Doc.");		
		f.setRequired(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.num_doc.toString(),
								FieldType.TEXT,
								"Nit/Cc", 20);		
		f.setRequired(true);
		fieldsDS.add(f);
		
		// id_periodo and fecha_proceso carry no required flag, unlike the identifying and amount
		// fields around them.
		f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER,
				"id_periodo");		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_proceso.toString(),
				FieldType.DATE,
				"fecha_proceso");		
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.id_clase_fondo.toString(),
				FieldType.INTEGER,
				"id_clase_fondo");
		f.setRequired(true);
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.num_autorizacion.toString(),
				FieldType.TEXT,
				"No. Autorización", 20);
		f.setRequired(true);
		fieldsDS.add(f);		
		
		// valor and both contributions are FLOAT, which matches the IsFloatValidator attached to
		// their editors. dias is INTEGER, and its editor accepts only digit keys.
		f = new DataSourceField(Fields.valor.toString(),
				FieldType.FLOAT,
				"Valor");
		f.setRequired(true);	
		fieldsDS.add(f);		
		
		f = new DataSourceField(Fields.dias.toString(),
				FieldType.INTEGER,
				"Días");
		f.setRequired(true);	
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_eps.toString(),
				FieldType.FLOAT,
				"Aporte EPS");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aporte_afp.toString(),
				FieldType.FLOAT,
				"Aporte AFP");
		fieldsDS.add(f);		
		
	
		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.periodo.toString(),"Periodo");
		fields.add(f);
		f = new ListGridField(Fields.completo_cla.toString(),"Tipo Fondo");
		fields.add(f);
		// The third constructor argument is the column width in pixels; the later columns use it
		// the same way.
		f = new ListGridField(Fields.fecha_proceso.toString(),"Fecha Proceso", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.num_autorizacion.toString(),"No. Autorización",150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(),"Valor", 100);
		// One CellFormat instance builds a separate MONEY formatter for each amount column. Only
		// the displayed text changes; the record value does not.
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		f = new ListGridField(Fields.dias.toString(),"Días",80);
		fields.add(f);
		f = new ListGridField(Fields.aporte_eps.toString(),"Aporte EPS", 100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		f = new ListGridField(Fields.aporte_afp.toString(),"Aporte AFP", 100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		return fields.toArray(new ListGridField[]{});		
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The fund-class selector gets its title and the tipo_fondo_ss filter here, before it is
		// placed in the returned array.
		CcClaseFondo clafon = new CcClaseFondo();
		clafon.setTitle("Tipo Fondo");
		clafon.addAttributeFilter("tipo_fondo_ss","1");
		CcTextItem num_autorizacion = new CcTextItem(Fields.num_autorizacion.toString(), "No. Autorización");
		num_autorizacion.setWidth(150);
		// The editor is named after the dias field, not num_dias, so it edits the dias column. The
		// key-press filter [0-9] rejects every non-digit key, which also blocks minus signs and
		// decimal points.
		CcTextItem num_dias = new CcTextItem(Fields.dias.toString(), "Número de Dias");
		num_dias.setWidth(50);
		num_dias.setKeyPressFilter("[0-9]");
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		// valor, aporte_eps and aporte_afp get the same setup: money mode, a float validator and
		// right alignment. A new validator object is created for each item.
		valor.setMoney(true);
		valor.setValidators(new IsFloatValidator());
		valor.setTextAlign(Alignment.RIGHT);
		CcTextItem aporte_eps = new CcTextItem(Fields.aporte_eps.toString(), "Aporte EPS");
		aporte_eps.setWidth(150);
		aporte_eps.setMoney(true);
		aporte_eps.setValidators(new IsFloatValidator());
		aporte_eps.setTextAlign(Alignment.RIGHT);
		CcTextItem aporte_afp = new CcTextItem(Fields.aporte_afp.toString(), "Aporte AFP");
		aporte_afp.setWidth(150);
		aporte_afp.setMoney(true);
		aporte_afp.setValidators(new IsFloatValidator());
		aporte_afp.setTextAlign(Alignment.RIGHT);		
		FormItem[] array = {clafon,num_autorizacion,valor,num_dias,aporte_eps,aporte_afp};
		return array;
	}
}
