/*
 * Defines the report data source for service-bonus dates. Unlike the other report sources, which
 * use QUERY, this one is built with TypeDS.SUM, and one name serves as both module and report.
 * defineDataSourceFields types the key, period, status and three date fields. defineListGridFields
 * lays out the period, employee, dates, concept and status columns. All keys come from Fields
 * constant names.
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

public class InformeFechaBonifServiciosDS extends BaseDataSource{
	
	/**
	 * The instance is built lazily on the first getInstance() call and shared afterwards.
	 */
	private static InformeFechaBonifServiciosDS instance;
	
	/**
	 * fecha_ingreso and fecha_ingresa differ by one letter and are separate attributes, so both
	 * must be kept distinct when editing.
	 */
	public static enum Fields{
		id_bonifica_servicios,id_tipo_doc,num_doc,fecha_ingresa,fecha_bonifica,
		estado,id_periodo,nombre_apellido,nombre_completo,
		periodo,codigo,descripcion,
		fecha_ingreso
		
	}
	
	public static InformeFechaBonifServiciosDS getInstance() {
        if (instance == null) {
            // TypeDS.SUM is passed here, where sibling report sources pass QUERY.
            instance = new InformeFechaBonifServiciosDS(BaseDataSource.TypeDS.SUM, "inf_fech_bonif_servicio",  "inf_fech_bonif_servicio");
        }
        return instance;
	}
	
	public InformeFechaBonifServiciosDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_bonifica_servicios is the required primary key.
		f = new DataSourceField(Fields.id_bonifica_servicios.toString(), FieldType.INTEGER, "id_bonifica_servicios");
		f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
		// periodo is typed INTEGER, and its column below is left-aligned at width 150.
		f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER, "periodo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado");
		fieldsDS.add(f);
        
        // Both fecha_ingreso and fecha_ingresa carry the title fecha_ingresa at the data-source
        // level. In the grid they are told apart as Fecha Antiguedad and Fecha Ingreso.
        f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "fecha_ingresa");
		fieldsDS.add(f);
		
        f = new DataSourceField(Fields.fecha_ingresa.toString(), FieldType.DATE, "fecha_ingresa");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_bonifica.toString(), FieldType.DATE, "fecha_bonifica");
		fieldsDS.add(f);
		         
		// The zero-length array argument lets toArray size the result.
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		f = new ListGridField(Fields.periodo.toString(), "Periodo",150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(), "Documento",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		
		// This column reads fecha_ingreso but is titled Fecha Antiguedad.
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Antiguedad",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// This column reads fecha_ingresa and is titled Fecha Ingreso.
		f= new ListGridField(Fields.fecha_ingresa.toString(), "Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.fecha_bonifica.toString(), "Fecha Bonificación",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.codigo.toString(), "Código",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.descripcion.toString(), "Concepto",200);
		fields.add(f);
		
		f= new ListGridField(Fields.estado.toString(), "Estado",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are provided.
		return null;
	}

}
