/*
 * Defines the general appointments report for the SmartGWT client. getInstance builds one shared
 * query data source bound to the name inf_gen_nombra. defineDataSourceFields declares its typed
 * columns, and defineListGridFields lays out the grid columns shown to the user. Both definition
 * methods take column keys from the Fields enum, so the enum constant names are the field names
 * the grid reads.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeGenNombramientosDS extends BaseDataSource {
	
	/**
	 * Set lazily by getInstance; it stays null until the first call.
	 */
	private static InformeGenNombramientosDS instance = null;

	/**
	 * Each constant's toString() returns its exact name, which is the key both define methods pass
	 * to their fields, so renaming a constant changes the column it reads.
	 */
	public enum Fields {
		id_nombramiento, id_tipo_doc, num_doc, id_dp, contrato, doc_nombra, 
		fecha_nombra, fecha_ingreso, fecha_termina, dias_mes, horas_mes, estado, 
		asignacion_basica, id_sa_niv2, id_periodo, id_clase_planta, nombre_completo,
		centro, area, naturaleza, componente, asigna_basica2, nombre, id_meses, id_anhos, descripcion
	};
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * constructor is public, so separate instances can still be built outside this method.
	 */
	public static InformeGenNombramientosDS getInstance() {
		if (instance == null) {
			// The same string is passed as both the module name and the report name.
			instance = new InformeGenNombramientosDS(TypeDS.QUERY, 
					"inf_gen_nombra", "inf_gen_nombra");
		}		
		return instance;
	}

	public InformeGenNombramientosDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
				
		// Only the key and the two date columns get declared types here; every other column the
		// grid shows is named only in defineListGridFields.
		f = new DataSourceField(Fields.id_nombramiento.toString(), FieldType.INTEGER, "Id Nombramiento");
		// Marked as primary key but hidden, so it identifies records without showing a column.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		// Demas campos
		f = new DataSourceField(InformeGenNombramientosDS.Fields.fecha_nombra.toString(), FieldType.DATE, "");
		fieldsDS.add(f);		
		f = new DataSourceField(InformeGenNombramientosDS.Fields.fecha_ingreso.toString(), FieldType.DATE, "");
		fieldsDS.add(f);	
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Columns appear in the order they are added. Fixed widths total 250+250+100+100+120 = 820
	 * pixels; Funcionario gets no width, so SmartGWT sizing decides it.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		ListGridField f;
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();						

		f = new ListGridField(InformeGenNombramientosDS.Fields.nombre.toString(), "Tipo Nombramiento", 250);
		fields.add(f);
		
		f = new ListGridField(InformeGenNombramientosDS.Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		f = new ListGridField(InformeGenNombramientosDS.Fields.componente.toString(), "Cargo", 250);
		fields.add(f);
		
		f = new ListGridField(InformeGenNombramientosDS.Fields.fecha_nombra.toString(), "Fecha Nombra.", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeGenNombramientosDS.Fields.fecha_ingreso.toString(), "Fecha ingreso", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(InformeGenNombramientosDS.Fields.asigna_basica2.toString(), "Asignación basica", 120);
		f.setAlign(Alignment.RIGHT);
		// The formatter is built from the CellFormat created at the start of this call and applies
		// its MONEY format to the amount.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[] { CellFormat.Format.MONEY }));
		fields.add(f);	
		
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null rather than an empty array, so callers get no replacement form items for this
	 * report.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
	
}
