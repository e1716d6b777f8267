/*
 * Query data source for the payroll compensation format, using formato_nomina_compensacion as both
 * module name and report name. It defines grid columns only: the data-source fields and the
 * replacement form items are returned as null. The columns therefore read whatever record
 * attributes carry the matching Fields names.
 */
package net.oblabex.nomina.client.ds.transaction.liquidacion;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class FormatoNominaCompensacionDS extends BaseDataSource {

	/**
	 * Constant names must match the record attribute names. The grid below uses only some of them,
	 * leaving no_meses and the five novedades_ flags without a column.
	 */
	public enum Fields {

		tipo_documento, documento, nombre_completo, cargo, anho, mes, no_meses, 
		novedades_incapacidad, novedades_mater_pater, novedades_licen_remu, novedades_suspension, novedades_vacaciones,
		num_dias_novedades_incapacidad, num_dias_novedades_mater_pater, num_dias_novedades_licen_remu,
		num_dias_novedades_suspension, num_dias_novedades_vacaciones
		
,
	}

	private static FormatoNominaCompensacionDS instance;

	/**
	 * Lazily created on the first call; later calls return the same object.
	 */
	public static FormatoNominaCompensacionDS getInstance() {
		if (instance == null) {
			instance = new FormatoNominaCompensacionDS(TypeDS.QUERY, "formato_nomina_compensacion", "formato_nomina_compensacion");
		}
		return instance;
	}

	public FormatoNominaCompensacionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// Columns are added in display order. First come the identity columns (document type,
		// number, full name, position), then year and month. Last is one centered 100-pixel day
		// count for each kind of novelty.
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		CellFormat format = new CellFormat();

		ListGridField f = new ListGridField(Fields.tipo_documento.toString(), "Tipo Documento", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.documento.toString(), "Documento", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.nombre_completo.toString(), "Nombre Completo");
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.cargo.toString(), "Cargo",100);
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.anho.toString(), "Año",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.mes.toString(), "Mes",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_dias_novedades_incapacidad.toString(), "Dias Incapacidad",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias_novedades_licen_remu.toString(), "Dias Licencia Remunerada",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// The maternity/paternity days column sits between paid leave and suspension, which is not
		// the order the constants appear in the enum.
		f = new ListGridField(Fields.num_dias_novedades_mater_pater.toString(), "Dias Licencia Maternidad",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_dias_novedades_suspension.toString(), "Dias en Suspension",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.num_dias_novedades_vacaciones.toString(), "Dias de Vacaciones",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
				
		// The typed empty array only fixes the element type; toArray returns a new array holding
		// the 11 columns in the order added.
		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
