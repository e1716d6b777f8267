/*
 * Describes a query data source for a definitive settlement report. It has a lazily created shared
 * instance, the record fields it declares and the grid columns shown for it. The Fields enum
 * supplies every name, so a data source field and a grid column built from the same constant share
 * one name. The three define methods override BaseDataSource hooks, and the constructor passes the
 * type and names to BaseDataSource unchanged.
 */
package net.oblabex.nomina.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InfLiquidacionDefinitivaDS extends BaseDataSource {

	// Declare a static variable
	private static InfLiquidacionDefinitivaDS instance;

	/**
	 * Field names used by both the data source fields and the grid columns; only some of these
	 * constants are referenced in this class.
	 */
	public enum Fields {

		id_liquida_nomina, id_tipo_doc, num_doc,
		id_concep_nomina, id_periodo, valor_liquidado, fecha_desde,
		fecha_hasta, num_dias, codigo, descripcion, completo,
		id_tipo_concepto, abreviatura, operador, operadoropcional, cod2, cod3,
		id_concep_ajuste, id_concep_rein, id_acreedor, id_rubro, id_cpo,
		estado, aplica_descuento, id_clase_fondo, usa_dias_calen,
		id_anhos, id_meses, fecha_ini, fecha_fin, id_tipo_periodo,
		estado_per, activo, fecha_cierre, fecha_cierre_nov, periodo, descripcion_mes, tipo_documento,
		primer_nombre, segundo_nombre, nombre, primer_apellido, segundo_apellido, nombre_completo,
		nombre_apellido, fecha_nace, email, telefono, direccion, pais_nace, depto_nace, muni_nace,
		genero, estado_civil, tipo_sangre
	}

	/**
	 * @return the instance
	 */
	public static InfLiquidacionDefinitivaDS getInstance() {
		// Creates the shared instance on the first call, with query type and the same name for
		// module and report; later calls return that same object.
		if (instance == null) {
			instance = new InfLiquidacionDefinitivaDS(TypeDS.QUERY,
					"inf_liquid_definitiva", "inf_liquid_definitiva");
		}
		return instance;
	}

	/**
	 * Constructor
	 * 
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public InfLiquidacionDefinitivaDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Method defineDataSourceFields
	 * 
	 * @return
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// The only primary key is id_liquida_nomina, an integer kept hidden so it is not
		// displayed.
		f = new DataSourceField(Fields.id_liquida_nomina.toString(),
				FieldType.INTEGER, "Id Cesantia");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT, "");
		// valor_liquidado is declared as an integer, while the grid renders it through a money
		// formatter.
		f = new DataSourceField(Fields.valor_liquidado.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_dias.toString(),
				FieldType.INTEGER, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_desde.toString(),
				FieldType.DATE, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_hasta.toString(),
				FieldType.DATE, "");
		fieldsDS.add(f);
		
		// The zero-length array argument lets toArray allocate an array of the right size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Method defineListGridFields
	 * 
	 * @return
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// One CellFormat instance builds the formatter used by the value column.
		CellFormat format = new CellFormat();

		// Columns appear in the order they are added; widths are in pixels, and Nombre is given
		// none, so the grid decides its width.
		f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.primer_apellido.toString(), "Primer Apellido", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.segundo_apellido.toString(), "Segundo Apellido", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_desde.toString(), "Fecha Ingreso", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.fecha_hasta.toString(), "Fecha Retiro", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// The Concepto column shows the completo field.
		f = new ListGridField(Fields.completo.toString(), "Concepto", 200);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias
				.toString(), "No. Días", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_liquidado
				.toString(), "Valor Aporte", 120);
		// The formatter combines the MONEY and TOKEN_STRONG formats and is applied to
		// valor_liquidado under the title Valor Aporte.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] {
				CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		// Convert the Collection into an array of ListGridField objects
		// and return it.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// No replacement form items are supplied for this data source.
		return null;
	}
}
