/*
 * Builds the client-side field definitions for a data source created as TypeDS.QUERY under the
 * module name estado_planta_func_col, with null passed as the report name. A single instance is
 * created lazily and shared. The Fields enum supplies the exact column names.
 * defineDataSourceFields declares only the hidden key id_dp. defineListGridFields lays out ten
 * display columns in the order they are added, using a money formatter for the basic assignment
 * and day-first dates for the call date. No replacement form items are supplied.
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class EstadoPlantaFuncionalCOLDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call; after that, every caller gets the same object.
	 */
	private static EstadoPlantaFuncionalCOLDS instance = null;
	/**
	 * toString on a constant yields its name unchanged, so each constant is the field name it
	 * binds to; for example, Fields.codigo becomes "codigo". Renaming a constant therefore renames
	 * the column it reads.
	 */
	public enum Fields {
		id_dp,id_mf,id_ea,nombre_inst,codigo,titular,encargado,id_den_emp,id_sa_nom_tit,id_sa_nom_enc,
		id_cia,id_cen_op,centro,area,num_doc_tit,primer_apellido_tit,segundo_apellido_tit,primer_nombre_tit,
		segundo_nombre_tit,nombre_apellido_tit,nom_titular,email_tit,num_doc_enc,primer_apellido_enc,
		segundo_apellido_enc,primer_nombre_enc,segundo_nombre_enc,nombre_apellido_enc,nom_encarga,
		email_enc,id_nat_em,id_comp_es,id_nat_emp,codigo_nat,naturaleza,componente,asignacion_basica,
		no_opec,fecha_convocatoria,tipo_modalidad,tipo_vacante		
	}

	/**
	 * Creates the instance on the first call and returns it on later calls. The constructor is
	 * public, so instances built directly are separate from this one.
	 */
	public static EstadoPlantaFuncionalCOLDS getInstance() {
		if(instance == null) { instance = new EstadoPlantaFuncionalCOLDS(TypeDS.QUERY,"estado_planta_func_col",null); }
		return instance;
	}

	/**
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public EstadoPlantaFuncionalCOLDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * @return DataSourceField[]
	 */
	@Override
	public DataSourceField[] defineDataSourceFields()  {
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField> ();
		DataSourceField f;
		// id_dp is the only declared DataSourceField; it is the primary key and is hidden so it
		// never appears as a column.
		f=new DataSourceField(Fields.id_dp.toString(),FieldType.INTEGER,"Id DP");
			f.setPrimaryKey(true);
			f.setHidden(true);
		fieldsDS.add(f);
		// Passing a zero-length array lets toArray allocate an array of the right size, in
		// insertion order.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * @return ListGridField[]
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat=new CellFormat();
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;
		
		f=new ListGridField(Fields.codigo.toString(),"Código",60);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		f=new ListGridField(Fields.componente.toString(),"Cargo",180);
		fields.add(f);
		f=new ListGridField(Fields.naturaleza.toString(),"Naturaleza",160);
		fields.add(f);
		f=new ListGridField(Fields.centro.toString(),"Centro de Operación",180);
		fields.add(f);
		// This is the only column here without an explicit width.
		f=new ListGridField(Fields.area.toString(),"Area");
		fields.add(f);
		f=new ListGridField(Fields.tipo_vacante.toString(),"Tipo Vacante",150);
		fields.add(f);
		f=new ListGridField(Fields.asignacion_basica.toString(),"Asignación",100);
			// The cell text comes from the formatter built for Format.MONEY; right alignment keeps
			// the amounts lined up.
			f.setCellFormatter(cellformat.buildCellFormatter(Format.MONEY));
			f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f=new ListGridField(Fields.no_opec.toString(),"No. Opec",100);
 			f.setAlign(Alignment.CENTER);
		fields.add(f);
		f=new ListGridField(Fields.tipo_modalidad.toString(),"Tipo Modalidad",150);
		fields.add(f);
		f=new ListGridField(Fields.fecha_convocatoria.toString(),"Fecha Convocatoria",120);
 			f.setAlign(Alignment.CENTER);
 			// Dates render in European short form, with the day before the month.
 			f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		
		// Grid column order follows the order of the add calls above.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so iterating the result without a null check
		// would throw.
		return null;
	}
}
