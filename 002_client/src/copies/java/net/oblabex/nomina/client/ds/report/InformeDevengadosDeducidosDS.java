/*
 * Describes the earned-and-deducted report for the client side. A lazily created shared instance
 * hands the base data source a QUERY type plus module and report names. It then supplies a short
 * list of typed data-source fields and the grid columns shown to the user. Every field and column
 * takes its name from a Fields constant through toString(), which for a Java enum returns the
 * constant's declared name.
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
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformeDevengadosDeducidosDS extends BaseDataSource{

	/**
	 * The shared instance is built on the first getInstance() call, and every later call returns
	 * the same object.
	 */
	private static InformeDevengadosDeducidosDS instance;
	
	/**
	 * Constant names double as record attribute names, so renaming a constant changes which
	 * attribute the matching field or column reads.
	 */
	public static enum Fields{
		id_concep_func,id_tipo_doc,
		num_doc,id_concep_nomina,
		valor,porcentaje,
		estado,actual,
		fecha_desde,fecha_hasta,
		
		//conceptos
		codigo,descripcion,completo,
		id_tipo_concepto,abreviatura,operador,
		operadoropcional,cod2,cod3,
		id_concep_ajuste,id_concep_rein,
		id_acreedor,id_rubro,id_cpo,
		estado_concep,aplica_descuento,
		id_clase_fondo,usa_dias_calen,aplica_certif,
		cant_uvt,
		codigo_concepto,descripcion_concepto,
		completo_tipo,
		
		//mae_tercero
		nombre_apellido,nombre_completo,fecha_nombra        
	}
	
	public static InformeDevengadosDeducidosDS getInstance() {
        if (instance == null) {
            // The module name and the report name are the same string here, but the base
            // constructor receives them as separate arguments.
            instance = new InformeDevengadosDeducidosDS(BaseDataSource.TypeDS.QUERY, "inf_deven_deduc", "inf_deven_deduc");
        }
        return instance;
	}
	
	public InformeDevengadosDeducidosDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
		f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_desde.toString(), FieldType.DATE,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_hasta.toString(), FieldType.DATE,"");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"");
		fieldsDS.add(f);
		         
		// Passing a zero-length array lets toArray allocate a result array of the right size.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat instance builds the formatters for both money columns.
		CellFormat format=new CellFormat();
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento",10);
		
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario",1);
		fields.add(f);  
		
		f = new ListGridField(Fields.completo_tipo.toString(), "Tipo Concepto",180);
		fields.add(f);  
		
		f= new ListGridField(Fields.completo.toString(), "Concepto");
		fields.add(f);
		 
		f= new ListGridField(Fields.valor.toString(), "Valor",120);
		f.setAlign(Alignment.RIGHT);
		// Right alignment together with the MONEY formatter gives valor the same look as
		// porcentaje below.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f= new ListGridField(Fields.porcentaje.toString(), "Porcentaje",80);
		f.setAlign(Alignment.RIGHT);
		// porcentaje is rendered through the same MONEY formatter as valor.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f= new ListGridField(Fields.fecha_desde.toString(), "Fecha Desde",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.fecha_hasta.toString(), "Fecha Hasta",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.estado.toString(), "Estado",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null, so this data source provides no replacement form items.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
