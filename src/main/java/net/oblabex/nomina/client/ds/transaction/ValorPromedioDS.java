/*
 * Describes an average value per employee document, payroll concept and period as a CRUD data
 * source with server fields, grid columns and form items. The form shows a concept selector and a
 * money-formatted value. It keeps the period and a second concept selector hidden, and fills the
 * period from the application property "id_periodo". The item fields are rebuilt on each
 * defineReplaceFieldItem call.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ValorPromedioDS extends BaseDataSource {
	
/**
 * tipo_documento, nombre_completo, codigo_concepto, descripcion_concepto and periodo are only grid
 * columns, so their values have to come from fetched records.
 */
public enum Fields{
	id_tipo_doc,
	tipo_documento,
	num_doc,
	nombre_completo,
	id_concep_nomina,
	id_concep_nomina_ant,
	codigo_concepto,
	descripcion_concepto,
	id_periodo,
	periodo,
	valor_promedio
}

	/**
	 * These hold the items from the latest defineReplaceFieldItem call and stay null until it
	 * runs.
	 */
	private CcPeriodo id_periodo;
	private CcConceptoNomina id_concep_nomina;
	private CcConceptoNomina id_concep_nomina_ant;
	
	private static ValorPromedioDS instance;
	/**
	 * The first call creates the shared instance with "no_valor_promedio" as both module and
	 * report name; later calls reuse it.
	 */
	public static ValorPromedioDS getInstance(){
		if(instance == null)
			instance = new ValorPromedioDS(TypeDS.CRUD, "no_valor_promedio", "no_valor_promedio");
		return instance;
	}

	public ValorPromedioDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "Num Doc",20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The period is hidden in grids; in the form its value comes from the hidden item
		// prefilled from application properties.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Id Periodo");
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Not required, and its form item is hidden, so records may be saved without it.
		f = new DataSourceField(Fields.id_concep_nomina_ant.toString(), FieldType.INTEGER, "Concepto Nomina ANt");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_promedio.toString(), FieldType.FLOAT, "Valor Promedio");
		f.setRequired(false);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		

		f = new ListGridField(Fields.tipo_documento.toString(), "Tipo Documento", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento Funcionario", 180);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_concepto.toString(), "Cod. Concepto", 110);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.periodo.toString(), "Periodo", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_concepto.toString(), "Concepto", 230);
		fields.add(f);
		
		
		f = new ListGridField(Fields.valor_promedio.toString(), "Valor Promedio", 200);
		// Values are shown through the MONEY cell format from CellFormat.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		id_concep_nomina = new CcConceptoNomina();
		id_concep_nomina.setOnClickClear(true);
		id_concep_nomina.setName(Fields.id_concep_nomina.toString());
		id_concep_nomina.setTitle("Concepto Nómina");

		id_concep_nomina_ant = new CcConceptoNomina();
		id_concep_nomina_ant.setOnClickClear(true);
		id_concep_nomina_ant.setName(Fields.id_concep_nomina_ant.toString());
		id_concep_nomina_ant.setTitle("Concepto Nómina");
		// Although hidden, the item stays in the returned array, so it remains part of the form.
		id_concep_nomina_ant.setVisible(false);

		FloatRangeValidator dsFloat = new FloatRangeValidator();
        // Values below 1, such as 0, 0.5 or any negative, fail validation even though the key
        // filter lets a minus sign be typed.
        dsFloat.setMin(1f);

        CcTextItem valor_promedio = new CcTextItem(Fields.valor_promedio.toString(), "Valor Promedio");
		valor_promedio.setWidth(150);
		valor_promedio.setMoney(true);
		valor_promedio.setValidators(new Validator[] {dsFloat});
		valor_promedio.setTextAlign(Alignment.RIGHT);
		// Digits, comma, dot and minus are the only keys accepted while typing.
		valor_promedio.setKeyPressFilter("[0-9,.-]");
		valor_promedio.setRequired(true);
		
		
		id_periodo = new CcPeriodo();
		id_periodo.setName(Fields.id_periodo.toString());
		id_periodo.setTitle("Periodo");
		id_periodo.setVisible(false);
		// The period is taken from the application properties each time the form items are built,
		// so it follows the currently configured period.
		id_periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		


		// The hidden items come after the visible ones in the returned order.
		FormItem[] array = {id_concep_nomina, 
				valor_promedio,
				id_periodo,
				id_concep_nomina_ant,
		};
		return array;	
	}
}
