/*
 * Describes, for the SmartGWT client, a query-type data source for a report on additional payroll
 * novelties, together with the grid columns that display its rows. Callers obtain the one shared
 * object through getInstance, which hands the module and report names to BaseDataSource. The base
 * class then asks for the data source fields, grid fields and replacement form items through the
 * three overridden define methods. Every field name comes from a Fields constant's toString, so a
 * constant's spelling is the exact attribute name the records must carry.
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

public class InformeNovedadesDeducAdicDS extends BaseDataSource{
	
	/**
	 * Stays null until the first getInstance call creates the shared object, and the same object
	 * is returned from then on.
	 */
	private static InformeNovedadesDeducAdicDS instance = null;
	/**
	 * Each constant name is used as a record attribute name, so renaming one changes which column
	 * or grid field it binds to.
	 */
	public static enum Fields { 
		id_nov_dec_adic, 
		id_tipo_nov_ded_adic,
		id_tipo_doc,
		num_doc,
		fecha_ini,
		fecha_fin,
		estado,
		tipo_doc_sop,
		num_doc_sop,
		fecha_doc_sop,
		tipo_doc_cierre,
		num_doc_cierre,
		fecha_doc_cierre,
		observaciones_cierre,
		id_periodo,
		codigo_tipnov,
		descripcion_tipnov,
		completo_tipnov,
		id_concep_nomina,
		valor,
		porcentaje, 
		codigo, 
		descripcion,
		completo, 
		id_tipo_concepto,
		abreviatura,
		operador,
		operadoropcional,
		cod2,
		cod3,
		id_concep_ajuste,
		id_concep_rein ,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado_concep,
		aplica_descuento,
		id_clase_fondo,
		usa_dias_calen,
		tipo_documento,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre_completo,
		nombre_apellido,
		fecha_nace,
		email,
		telefono,
		direccion,
		pais_nace,
		depto_nace,
		muni_nace,
		genero,
		estado_civil,
		tipo_sangre,
		periodo,
	}
	
	/**
	 * Creates the instance on first use only, passing "inf_nove_deven_adi" as both the module name
	 * and the report name; later calls reuse it.
	 */
	public static InformeNovedadesDeducAdicDS getInstance() {
		if (instance == null) {
			instance = new InformeNovedadesDeducAdicDS(
					BaseDataSource.TypeDS.QUERY, "inf_nove_deven_adi","inf_nove_deven_adi");
		}
		return instance;
	}

	/**
	 * Declares only four of the enumerated names as typed data source fields; the other grid
	 * columns still read attributes of the same names straight from the returned records.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_nov_dec_adic.toString(),FieldType.INTEGER,
				"Id Novedad Devengado.");
		// Marks id_nov_dec_adic as the key by which the data source tells records apart.
		f.setPrimaryKey(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ini.toString(),FieldType.DATE,"fecha_ini");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(),FieldType.DATE,"fecha_fin");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * Builds the columns in display order; widths are in pixels, and columns given no width, such
	 * as Funcionario, are sized by the grid.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.completo_tipnov.toString(), "Tipo Nov. Adic", 1);
		fields.add(f);
		
		f = new ListGridField(Fields.periodo.toString(),"Periodo", 180);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(),"Fecha Inicial",100);
		f.setAlign(Alignment.CENTER);
		// Shows the date in European short form, day before month, for example 31/01/2024 rather
		// than 01/31/2024.
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(),"Fecha Terminación",120);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(),"Documento",80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(),"Código",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(),"Concepto",250);
		fields.add(f);
		
		// The value is right-aligned and rendered through the shared MONEY cell formatter built
		// from the CellFormat instance above.
		f = new ListGridField(Fields.valor.toString(),"Valor",120);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.porcentaje.toString(),"Porcentaje",80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Returns null, so no replacement form items are supplied for this data source.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	/**
	 * Forwards the query type and both names to BaseDataSource; getInstance is the path that
	 * supplies the report's fixed names.
	 */
	public InformeNovedadesDeducAdicDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

}
