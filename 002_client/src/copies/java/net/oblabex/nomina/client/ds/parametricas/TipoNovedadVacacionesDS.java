/*
 * Describes the vacation novelty type catalogue to SmartGWT as a record schema, list grid columns
 * and edit form items, all keyed by the names in Fields. The boolean operador is shown to users as
 * a sign. It appears as "+" or "-" both in a grid cell formatter and in a select item that maps
 * the strings "true" and "false" to those symbols. getInstance lazily creates one shared CRUD
 * instance for "no_tipo_nov_vac".
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoContrato;

public class TipoNovedadVacacionesDS extends BaseDataSource {
	public static enum Fields {
		id_tipo_nov_vac, 
		codigo,
		descripcion,
		id_tipo_contrato,
		operador,
		tiempo_liqui,
		liquida_reint,
		codigo_contra,
		completo,
		completo_contra
	}

	static private TipoNovedadVacacionesDS instance=null;
	
	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static TipoNovedadVacacionesDS getInstance(){
		if (instance == null){
			instance = new TipoNovedadVacacionesDS(TypeDS.CRUD, "no_tipo_nov_vac", "no_tipo_nov_vac");
		}
		return instance;
	}

	public TipoNovedadVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Builds seven fields. The integer key is hidden. codigo, descripcion and id_tipo_contrato
		// are required, while operador, tiempo_liqui and liquida_reint are optional booleans.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField 	f   = null;

		f = new DataSourceField(Fields.id_tipo_nov_vac.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "C\u00f3digo",20);
		f.setRequired(true);
		fieldsDS.add(f);
	
		f= new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripci\u00f3n",500);
		f.setRequired(true);
		fieldsDS.add(f);

		f= new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER,"Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN,"Signo de Operaci\u00f3n", 150);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.tiempo_liqui.toString(), FieldType.BOOLEAN,"Corre Tiempo Liquidacion", 50);
		fieldsDS.add(f);
		
		f= new DataSourceField(Fields.liquida_reint.toString(), FieldType.BOOLEAN, "Liquida Reintegro", 50);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// Builds four columns. descripcion has no width and keeps the default; tiempo_liqui and
		// liquida_reint get no column here.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		ListGridField f = new ListGridField(Fields.codigo.toString(), "C\u00f3digo", 60);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		f = new ListGridField(Fields.completo_contra.toString(), "Tipo de Contrato", 300);
		fields.add(f);
		f = new ListGridField(Fields.operador.toString(), "Signo de Operaci\u00f3n", 200);
		// Turns the boolean into a sign, so true shows "+" and false shows "-". When no record is
		// passed, the cell is empty. For example, a row with operador=true displays "+".
		f.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
					if (record != null) {
						if (record.getAttributeAsBoolean(Fields.operador.toString())) {
							return "+";
						}else {
							return "-";
						}
					}
					return "";
			}
		});
		// Typing the column as TEXT makes the grid render the formatter's string instead of
		// treating the column as a boolean, and the sign is centred.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);

	
		fields.add(f);
	
		
		return fields.toArray(new ListGridField[0]);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineReplaceFieldItem()
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoContrato tipcon=new CcTipoContrato();
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "C\u00f3digo");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripci\u00f3n");
		descripcion.setLength(50);
	
		// LinkedHashMap keeps insertion order, so the select lists "+" before "-". The stored
		// values are the strings "true" and "false", which match the boolean field.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("true", "+");
		valueMap.put("false", "-");
		FormItem	operador=BuilSelectItem.buildSelectItemMap(Fields.operador.toString(), "Signo de Operaci\u00f3n", valueMap, null);
		
		
		// Form order is codigo, descripcion, the contract type item, then the sign select.
		// tiempo_liqui and liquida_reint have no form item.
		FormItem[] array = {codigo, descripcion, tipcon, operador};
		return array;
	}

}
