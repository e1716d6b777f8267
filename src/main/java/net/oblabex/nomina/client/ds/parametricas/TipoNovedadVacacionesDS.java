/*
 * Defines a shared, lazily created CRUD data source for vacation novelty types, bound to
 * "no_tipo_nov_vac" for both module and report. The operador attribute is a boolean that is shown
 * to users as a sign: the grid formats true as "+" and false as "-", and the form picks it from a
 * select that maps "true" and "false" to the same two signs. The grid also shows completo_contra
 * and descripcion_certif, which are named in Fields but not declared in the schema. The form pairs
 * text items with lookup items for the contract type and the vacation resolution type.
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
import net.oblabex.nomina.client.mod.cc.CcCertificacionId;
import net.oblabex.nomina.client.mod.cc.CcTipoContrato;

public class TipoNovedadVacacionesDS extends BaseDataSource {
	private static TipoNovedadVacacionesDS instance;
	
	public static enum Fields {
		id_tipo_nov_vac, codigo, descripcion, id_tipo_contrato, operador, tiempo_liqui, liquida_reint, codigo_contra, completo, completo_contra, id_certificacion, op_tipo_certificacion, descripcion_certif
	};
	
	public static TipoNovedadVacacionesDS getInstance() {
		if (instance == null)
			instance = new TipoNovedadVacacionesDS(TypeDS.CRUD, "no_tipo_nov_vac", "no_tipo_nov_vac");
		return instance;
	}
	
	public TipoNovedadVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The key is hidden; code, description and contract type id are the required fields.
		DataSourceField f = new DataSourceField(Fields.id_tipo_nov_vac.toString(), FieldType.INTEGER, "Id Tipo Novedad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.TEXT, "Código", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 500);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_contrato.toString(), FieldType.INTEGER, "Id Tipo Contrato", 10);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Stores the operation sign as a boolean: true is shown as "+" and false as "-" in both
		// the grid and the form.
		f = new DataSourceField(Fields.operador.toString(), FieldType.BOOLEAN, "Signo de Operación", 150);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tiempo_liqui.toString(), FieldType.BOOLEAN, "Corre Tiempo Liquidacion", 50);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.liquida_reint.toString(), FieldType.BOOLEAN, "Liquida Reintegro", 50);
		fieldsDS.add(f);
		
		// This field is not required, so a novelty type may have no vacation resolution type; the
		// form item below is also set as not required.
		f = new DataSourceField(Fields.id_certificacion.toString(), FieldType.INTEGER, "Tipo Resolución Vacaciones", 20);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		new CellFormat();
		ListGridField f;
		
		f = new ListGridField(Fields.codigo.toString(), "Código", 60);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);
		
		f = new ListGridField(Fields.completo_contra.toString(), "Tipo de Contrato", 300);
		fields.add(f);
		
		f = new ListGridField(Fields.operador.toString(), "Signo de Operación", 130);
		// The formatter reads operador from the record rather than from the value argument, and
		// returns an empty string when there is no record. For example, a record with operador
		// true shows "+", and one with false shows "-".
		f.setCellFormatter(new CellFormatter() {
			
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if ( record != null  ) {
					boolean ope = record.getAttributeAsBoolean(Fields.operador.toString());
					if(ope)
						return "+";
					else
						return "-";
				}
				return "";
			}
		});
		// Setting the column type to text makes the grid display the formatter's "+" or "-" string
		// instead of its default rendering for a boolean column.
		f.setType(ListGridFieldType.TEXT);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The two boolean columns below keep the default boolean rendering and have no formatter.
		f = new ListGridField(Fields.tiempo_liqui.toString(), "Corre Tiempo Liquidacion", 120);
		fields.add(f);
		
		f = new ListGridField(Fields.liquida_reint.toString(), "Liquida Reintegro", 80);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_certif.toString(), "Tipo Resolución de Vacaciones");
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}
	
	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTipoContrato tipcon = new CcTipoContrato();
		
		CcTextItem codigo = new CcTextItem(Fields.codigo.toString(), "Código");
		codigo.setLength(50);
		codigo.setWidth(50);
		
		CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(), "Descripción");
		descripcion.setLength(50);
		
		// LinkedHashMap keeps insertion order, so the select lists "+" before "-". The keys are
		// the strings "true" and "false", which stand for the boolean stored in operador.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("true", "+");
		valueMap.put("false", "-");
		FormItem operador = BuilSelectItem.buildSelectItemMap(Fields.operador.toString(), "Signo de Operación", valueMap, null);
		
		// The lookup gets the schema's title and is made optional. It is narrowed by the attribute
		// filters tipo_certificacion "2" and estado "1".
		CcCertificacionId tipo_certif = new CcCertificacionId();
		tipo_certif.setTitle("Tipo Resolución Vacaciones");
		tipo_certif.setRequired(false);
		tipo_certif.addAttributeFilter("tipo_certificacion", "2");
		tipo_certif.addAttributeFilter("estado", "1");
		
		FormItem[] array = { codigo, descripcion, tipcon, operador, tipo_certif };
		return array;
	}
}
