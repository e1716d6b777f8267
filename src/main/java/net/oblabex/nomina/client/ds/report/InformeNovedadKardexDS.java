/*
 * Defines a query data source for kardex records. getInstance returns one shared instance,
 * defineDataSourceFields types the key and date fields, and defineListGridFields builds a grid of
 * kardex type, document, employee, start and end dates, day count, status, document number,
 * document date and prorroga columns. Column names are the names of the Fields enum constants, so
 * record keys must match them exactly. No replacement form items are returned.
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

public class InformeNovedadKardexDS extends BaseDataSource {

	/**
	 * Holds the object returned by getInstance; it stays null until the first call.
	 */
	private static InformeNovedadKardexDS instance;

	/**
	 * The constant names serve as field names, so renaming a constant changes which record
	 * attribute is read.
	 */
	public enum Fields {
		// ----- from kardex ----- //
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
		estado,
		
		// ----- concepto ----- //
		nombre_completo, nombre_apellido,
		codigo, descripcion,completo_tipka,
		
		// ----- from periodo ----- //
		id_meses,
		id_anhos,
		descripcion_periodo
	}

	/**
	 * Builds the single instance on the first call, with inf_nov_kardex for both name arguments,
	 * and returns that same object on every later call.
	 */
	public static InformeNovedadKardexDS getInstance() {
		if (instance == null) {

			instance = new InformeNovedadKardexDS(TypeDS.QUERY,
					"inf_nov_kardex", "inf_nov_kardex");

		}
		return instance;
	}

	public InformeNovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * Types the integer primary key, hidden from display, and fecha_ini, fecha_fin and fecha_doc
	 * as DATE fields with empty titles.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_novedad_kardex.toString(), FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Columns appear in the order they are added to the collection.
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;
		
		f = new ListGridField(Fields.completo_tipka.toString(), "Tipo Nov. Kardex", 230);
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(),
				"Funcionario");
		fields.add(f);
		
		// fecha_ini and fecha_fin are centred and shown as European short dates.
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial", 100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final", 100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias.toString(), "No. Días", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// estado and prorroga are rendered as boolean columns.
		f = new ListGridField(Fields.estado.toString(), "Estado", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);
		
		f = new ListGridField(Fields.numero_doc.toString(), "Número Doc.", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// fecha_doc is declared DATE but gets no date formatter here, so the grid's default date
		// display applies to it.
		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);	
		
		f = new ListGridField(Fields.prorroga.toString(), "Prorroga", 70);
		f.setType(ListGridFieldType.BOOLEAN);
		fields.add(f);	
		
		// The array keeps insertion order, and that order is the column order.
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Supplies no replacement form items; callers of this method receive null.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
