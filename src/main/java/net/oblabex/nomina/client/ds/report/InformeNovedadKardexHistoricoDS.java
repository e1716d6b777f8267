/*
 * Describes the fields and grid columns for historic kardex records from the "inf_nov_kardex_hist"
 * query. getInstance builds one shared instance on the first call. defineDataSourceFields gives
 * types to the key and the three date fields. defineListGridFields lists the visible columns in
 * display order, each bound to the name of a Fields constant, so the enum names must match the
 * field names in the returned records.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformeNovedadKardexHistoricoDS extends BaseDataSource {

	/**
	 * Holds the shared instance; it stays null until the first call to getInstance.
	 */
	private static InformeNovedadKardexHistoricoDS instance = null;

	/**
	 * The name of each constant is used as a record field name, and the inline comments group the
	 * constants by the table or join they come from. Renaming a constant changes the field name in
	 * both field lists below.
	 */
	public enum Fields {
		//novedad_kardex:
		id_novedad_kardex,
		id_tipo_doc,
		num_doc,
		id_tip_nov_ka,
		fecha_ini,
		fecha_fin,
		num_dias,
		numero_doc,
		fecha_doc,
		observaciones,
		prorroga,
		num_dias_ant,
		num_incapacidad,
		fecha_inc,
		id_periodo,
		//campos_join:
		estado,
		nombre_completo,
		nombre_apellido,
		//tipo_novedad_kardex:
		codigo,
		descripcion,
		completo_tipka,
		//periodo
		id_meses,
		id_anhos,
		descripcion_periodo,
		periodo,
		// liquidacion periodo
		dias_liq,
		valor_liq,
		eps_per,
		// liquidacion estado
		valor_ajuste,
		valor_liq_per
	}

	/**
	 * Creates the instance on the first call, passing the same string as both module name and
	 * report name, then returns that same object on every later call.
	 */
	public static InformeNovedadKardexHistoricoDS getInstance() {
		if(instance == null) {
			instance = new InformeNovedadKardexHistoricoDS(TypeDS.QUERY,
								"inf_nov_kardex_hist",
								"inf_nov_kardex_hist" );
		}
		return instance;
	}


	public InformeNovedadKardexHistoricoDS(TypeDS typeDS, String mod_name, String jasper_name){
		super(typeDS,mod_name,jasper_name);
	}


	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;
		// The integer id is the record key and is hidden, so rows can be identified without a
		// column being shown for it.
		f = new DataSourceField(Fields.id_novedad_kardex .toString(), FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add( f );

		// The date fields get empty titles here because the grid columns below give their own
		// titles.
		f = new DataSourceField(Fields.fecha_ini .toString(), FieldType.DATE,"");
		fieldsDS.add( f );

		f = new DataSourceField(Fields.fecha_fin .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
		
		f = new DataSourceField(Fields.fecha_doc .toString(), FieldType.DATE,"");
		fieldsDS.add( f );
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		

		// Columns appear in the order they are added. The third constructor argument sets the
		// width in pixels; the name column has no width, so the grid sizes it.
		f = new ListGridField(Fields.completo_tipka.toString(), "Tipo Nov. Kardex",230);
		fields.add( f );

		f = new ListGridField(Fields.num_doc.toString(), "Documento", 90);
		f.setAlign(Alignment.RIGHT);
		fields.add( f );
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add( f );

		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 80);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add( f );

		f = new ListGridField(Fields.num_dias.toString(), "D\u00edas Nov.", 60);
		f.setAlign(Alignment.CENTER);
		fields.add( f );

		f = new ListGridField(Fields.prorroga.toString(), "Prorroga", 60);
		// prorroga and estado are typed BOOLEAN, so their values are shown as booleans instead of
		// raw text.
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add( f );

		f = new ListGridField(Fields.estado.toString(), "Estado",60);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add( f );
		
		//periodo liquidación
		
		f = new ListGridField(Fields.periodo.toString(), "Periodo Liq.",120);
		fields.add( f );
		
		f = new ListGridField(Fields.dias_liq.toString(), "D\u00edas Liq.",60);
		f.setAlign(Alignment.CENTER);
		fields.add( f );
		
		// The "Valor Liq." column is bound to valor_liq_per, not valor_liq, and its amounts pass
		// through the MONEY cell formatter.
		f = new ListGridField(Fields.valor_liq_per.toString(), "Valor Liq.",90);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add( f );
		
		f = new ListGridField(Fields.eps_per.toString(), "Eps Periodo Liq.",120);
		fields.add( f );

		
		return fields.toArray(new ListGridField[0]);
	}


	/**
	 * Returns null instead of an empty array, so any caller must check for null before using the
	 * result.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
