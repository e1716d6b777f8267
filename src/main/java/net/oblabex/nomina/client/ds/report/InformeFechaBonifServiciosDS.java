/*
 * Describes a report of service bonus dates per employee and period, keyed by
 * id_bonifica_servicios. Its shared instance is built with TypeDS.SUM, where the other report data
 * sources here use QUERY, and with inf_fech_bonif_servicio as both names. defineDataSourceFields
 * types the period, the state and three dates. defineListGridFields shows those three dates side
 * by side in day-first short format, followed by the concept code and description.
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

public class InformeFechaBonifServiciosDS  extends BaseDataSource{
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static InformeFechaBonifServiciosDS instance = null;
	public static enum Fields {id_bonifica_servicios,id_tipo_doc,num_doc,fecha_ingresa,
	fecha_bonifica,estado,id_periodo,nombre_apellido,nombre_completo,periodo,
	codigo,descripcion,fecha_ingreso}
	
	/**
	 * Builds the instance once with the SUM type and then keeps returning the same object.
	 */
	public static InformeFechaBonifServiciosDS getInstance() {
		if (instance == null){
			instance = new InformeFechaBonifServiciosDS(BaseDataSource.TypeDS.SUM,"inf_fech_bonif_servicio","inf_fech_bonif_servicio");
		}
		return instance;
	}
	
	public InformeFechaBonifServiciosDS(BaseDataSource.TypeDS typeDS, String mod_name, 
			String jasper_name) { 
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * id_bonifica_servicios is a required integer primary key. The other declared fields give
	 * types to attributes the grid shows.
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_bonifica_servicios.toString(),FieldType.INTEGER,"id_bonifica_servicios");
		f.setPrimaryKey(true);f.setRequired(true); fieldsDS.add(f);

		// periodo is declared as an integer, and the grid shows it left-aligned as the first
		// column.
		f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER,"periodo"); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN, "Estado"); fieldsDS.add(f);
		
		// fecha_ingreso and fecha_ingresa are two distinct attributes. The grid shows the first as
		// Fecha Antiguedad and the second as Fecha Ingreso.
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,"fecha_ingresa"); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ingresa.toString(),FieldType.DATE,"fecha_ingresa"); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_bonifica.toString(),FieldType.DATE,"fecha_bonifica"); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	
	/**
	 * Builds the columns in display order, starting with the period. Each of the three date
	 * columns uses the same day-first European short format.
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f = new ListGridField(Fields.periodo.toString(),"Periodo",150);
		f.setAlign(Alignment.LEFT);
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc.toString(),"Documento",90);
		f.setAlign(Alignment.RIGHT); 
		fields.add(f);
		
		// Funcionario has no width, so it takes the grid's default sizing.
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		fields.add(f);

		
		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha Antiguedad",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingresa.toString(),"Fecha Ingreso",90);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_bonifica.toString(),"Fecha Bonificación",100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		// The concept code is centered in a narrow column, and its description follows in the
		// Concepto column.
		f = new ListGridField(Fields.codigo.toString(),"Código",70);
		f.setAlign(Alignment.CENTER); 
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(),"Concepto",200);
		fields.add(f);
		
		// estado is typed boolean at the data-source level, and this column sets only width and
		// alignment.
		f = new ListGridField(Fields.estado.toString(),"Estado",80); 
		f.setAlign(Alignment.CENTER);
		fields.add(f);
	
		return fields.toArray(new ListGridField[] {});
	}
	
	/**
	 * Returns null instead of an array, so no replacement form items are supplied.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

	
}
