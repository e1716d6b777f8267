/*
 * Defines the kardex novelty report data source for the grid. getInstance creates one query source
 * named inf_nov_kardex on first use. defineDataSourceFields declares the hidden integer key and
 * three date columns, and defineListGridFields arranges ten display columns, including two boolean
 * ones. InformeNovedadKardexHistoricoDS repeats this layout with narrower widths and adds
 * liquidation columns.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeNovedadKardexDS extends BaseDataSource {

	/**
	 * Stays null until getInstance is first called.
	 */
	private static InformeNovedadKardexDS instance = null;

	/**
	 * The constant names are the column keys via toString(). The historic source keeps these same
	 * constants in the same order and appends four more.
	 */
	public enum Fields
	{
		id_novedad_kardex, id_tipo_doc, num_doc, id_tip_nov_ka, fecha_ini, fecha_fin,
		num_dias, numero_doc, fecha_doc, observaciones, prorroga, num_dias_ant, num_incapacidad, 
		fecha_inc, id_periodo, estado, nombre_completo, nombre_apellido, codigo, descripcion, 
		completo_tipka, id_meses, id_anhos, descripcion_periodo
	};

	/**
	 * Returns one lazily created instance; later calls reuse it.
	 */
	public static InformeNovedadKardexDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadKardexDS(TypeDS.QUERY,
					"inf_nov_kardex", "inf_nov_kardex");
		}
		return instance;
	}

	public InformeNovedadKardexDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The key is primary and hidden, so rows are identified by it without a visible column.
		f = new DataSourceField(InformeNovedadKardexDS.Fields.id_novedad_kardex.toString(),
				FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The three dates get the DATE type with empty titles; the grid gives its own labels for
		// fecha_ini, fecha_fin and fecha_doc.
		f = new DataSourceField(InformeNovedadKardexDS.Fields.fecha_ini.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
			
		f = new DataSourceField(InformeNovedadKardexDS.Fields.fecha_fin.toString(), FieldType.DATE, "");
		fieldsDS.add(f);	
		
		f = new DataSourceField(InformeNovedadKardexDS.Fields.fecha_doc.toString(), FieldType.DATE, "");
		fieldsDS.add(f);	
					
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Columns follow the order in which they are added. Fixed widths total
	 * 230+100+100+100+70+70+100+100+70 = 940 pixels; Funcionario has no width and is left to
	 * SmartGWT sizing.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.completo_tipka.toString(),
				"Tipo Nov. Kardex", 230);
		fields.add(f);
		
		// num_doc and numero_doc are distinct columns: the first is labelled Documento and the
		// second Número Doc.
		f = new ListGridField(InformeNovedadKardexDS.Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.nombre_apellido.toString(),
				"Funcionario");
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.fecha_ini.toString(),
				"Fecha Inicial", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.fecha_fin.toString(),
				"Fecha Final", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.num_dias.toString(), "No. Días", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.estado.toString(), "Estado", 70);
		// Typed BOOLEAN only in the grid, like prorroga below; the data source declares no type
		// for either field.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.numero_doc.toString(), "Número Doc.", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.fecha_doc.toString(), "Fecha Doc.", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexDS.Fields.prorroga.toString(), "Prorroga", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
