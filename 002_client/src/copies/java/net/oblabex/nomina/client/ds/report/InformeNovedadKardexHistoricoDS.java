/*
 * Defines the historic kardex novelty report data source. It has the same key and date
 * declarations as InformeNovedadKardexDS, but getInstance binds it to inf_nov_kardex_hist.
 * defineListGridFields adds the liquidation period, liquidated days, liquidated value and the
 * period's EPS column to the novelty columns. Column keys come from the Fields enum names.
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

public class InformeNovedadKardexHistoricoDS extends BaseDataSource {

	/**
	 * Null until the first getInstance call.
	 */
	private static InformeNovedadKardexHistoricoDS instance = null;

	/**
	 * The same constants as InformeNovedadKardexDS.Fields in the same order, followed by periodo,
	 * dias_liq, valor_liq and eps_per. Each name is a column key via toString().
	 */
	public enum Fields
	{
		id_novedad_kardex, id_tipo_doc, num_doc, id_tip_nov_ka, fecha_ini, fecha_fin,
		num_dias, numero_doc, fecha_doc, observaciones, prorroga, num_dias_ant, num_incapacidad, 
		fecha_inc, id_periodo, estado, nombre_completo, nombre_apellido, codigo, descripcion, 
		completo_tipka, id_meses, id_anhos, descripcion_periodo, periodo,  dias_liq, valor_liq, eps_per
	};

	/**
	 * The name here differs from the one InformeNovedadKardexDS uses, and each class holds its own
	 * singleton, so the two reports never share an instance.
	 */
	public static InformeNovedadKardexHistoricoDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadKardexHistoricoDS(TypeDS.QUERY,
					"inf_nov_kardex_hist", "inf_nov_kardex_hist");
		}
		return instance;
	}

	public InformeNovedadKardexHistoricoDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The key is primary and hidden, as in the non-historic source.
		f = new DataSourceField(InformeNovedadKardexHistoricoDS.Fields.id_novedad_kardex.toString(),
				FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// The dates are typed DATE with empty titles; the visible labels come from the grid
		// fields.
		f = new DataSourceField(InformeNovedadKardexHistoricoDS.Fields.fecha_ini.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
			
		f = new DataSourceField(InformeNovedadKardexHistoricoDS.Fields.fecha_fin.toString(), FieldType.DATE, "");
		fieldsDS.add(f);	
		
		f = new DataSourceField(InformeNovedadKardexHistoricoDS.Fields.fecha_doc.toString(), FieldType.DATE, "");
		fieldsDS.add(f);	
					
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Fixed widths total 220+90+80+80+60+60+120+60+100+120 = 990 pixels, which is narrower per
	 * column than the non-historic layout. Funcionario gets no width.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.completo_tipka.toString(),
				"Tipo Nov. Kardex", 220);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.num_doc.toString(), "Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.nombre_apellido.toString(),
				"Funcionario");
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.fecha_ini.toString(),
				"Fecha Inicial", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.fecha_fin.toString(),
				"Fecha Final", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Novelty days are centred here, while InformeNovedadKardexDS right-aligns the same field.
		// dias_liq below uses the same 60-pixel centred style.
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.num_dias.toString(), "Días Nov.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Shown as a BOOLEAN column. Unlike the non-historic layout, prorroga, numero_doc and
		// fecha_doc are not displayed here.
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.estado.toString(), "Estado", 60);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
				
		// From here on come the columns that only this historic source defines.
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.periodo.toString(), "Periodo Liq.", 120);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.dias_liq.toString(), "Días Liq.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.valor_liq.toString(), "Valor Liq.", 100);
		f.setAlign(Alignment.RIGHT);
		// The liquidated value is passed through CellFormat's MONEY format and right-aligned.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);
		
		f = new ListGridField(InformeNovedadKardexHistoricoDS.Fields.eps_per.toString(), "Eps Periodo Liq.", 120);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Null means this report supplies no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
