package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

/**
 * 	Tabla: nov_deven_concepto
 * 
 *
 */
public class ConceptosAdicionalesDS extends BaseDataSource {
	
	
	/**
	 * 	Enum con los nombres de los campos del DS.
	 */
	public static enum Fields
	{
		/**
		 * The enum constant names are used through toString() as the field names, so renaming a
		 * constant renames the field it binds to.
		 */
		id_nov_concepto,
		id_nov_ded_adic,
		id_concep_nomina,
		valor,
		porcentaje,
		fecha_ini,
		/**
		 * codigo_concepto, descripcion_concepto and completo_concepto have no DataSourceField
		 * here; completo_concepto is read by the grid only.
		 */
		codigo_concepto,
		descripcion_concepto,
		completo_concepto,
		id_tipo_doc,
		num_doc
	}
	
	/**
	 * 	Instancia. Sigue el patron Singleton.
	 */
	private static ConceptosAdicionalesDS instance;
	
	/**
	 * 	Retorna la instancia del DS.
	 * @return	Instancia del DS.
	 */
	public static ConceptosAdicionalesDS getInstance()
	{
		// The instance is created lazily on first call and then reused, so every caller shares the
		// same DS for "nov_deven_concepto".
		if( instance == null )
			instance = new ConceptosAdicionalesDS(TypeDS.CRUD, "nov_deven_concepto", null );

		return instance;
	}
	
	
	/**
	 * 	Constructor del DS. Recibe y delega en el padre 3 parametros con las configs del DS.
     * @param typeDS		Tipo de DS (CRUD)
     * @param mod_name		Nombre del modelo
     * @param jasper_name	Plantilla de reporte.
	 * 
	 */
	public ConceptosAdicionalesDS(TypeDS typeDS, String mod_name, String jasper_name) {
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

		//	id_nov_concepto
		f = new DataSourceField(Fields.id_nov_concepto.toString(), FieldType.INTEGER, "Id Novedad Concepto");
		// id_nov_concepto is the only primary key; it is hidden so it never shows as an editable
		// column.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_nov_ded_adic
		f = new DataSourceField(Fields.id_nov_ded_adic.toString(), FieldType.INTEGER, "Id Novedad");
		fieldsDS.add(f);
		
		//	id_tipo_doc
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.TEXT, "id_tipo_doc");
		fieldsDS.add(f);
		
		//	num_doc
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "num_doc");
		fieldsDS.add(f);
		
		//	id_concep_nomina
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		// The payroll concept is the only required field; valor and porcentaje may both be left
		// empty.
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	valor
		f = new DataSourceField(Fields.valor.toString(), FieldType.FLOAT, "Valor");
		f.setRequired(false);
		fieldsDS.add(f);
		
		//	porcentaje
		f = new DataSourceField(Fields.porcentaje.toString(), FieldType.FLOAT, "Porcentaje");
		f.setRequired(false);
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

		//	COMPLETO_CONCEPTO
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		
		//	VALOR
		f = new ListGridField(Fields.valor.toString(), "Valor");
		// The value column is formatted as money and right-aligned like other amounts.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		//	PORCENTAJE
		f = new ListGridField(Fields.porcentaje.toString(), "Porcentaje");
		// The percentage column also uses the MONEY format, so it is shown with the same number
		// formatting as the value.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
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
		
		// The concept selector comes first in the replace-all form, ahead of value and percentage.
		CcConceptoNomina concepto = new CcConceptoNomina();
		
		CcTextItem valor = new CcTextItem(Fields.valor.toString(), "Valor");
		valor.setWidth(150);
		valor.setLength(20);
		valor.setMoney(true);
		// Only digits can be typed in the value, so it takes no decimal separator or sign.
		valor.setKeyPressFilter("[0-9]");
		
		CcTextItem porcentaje = new CcTextItem(Fields.porcentaje.toString(), "Porcentaje");
		porcentaje.setWidth(150);
		// The percentage is capped at 5 characters, for example "12,50".
		porcentaje.setLength(5);
		porcentaje.setMoney(true);
		// Unlike the value, the percentage also accepts comma and dot so decimals can be typed.
		porcentaje.setKeyPressFilter("[0-9,.]");
		
		
		FormItem items[] = {
							concepto,
							valor,
							porcentaje
							};
		
		return items;
	}
}
