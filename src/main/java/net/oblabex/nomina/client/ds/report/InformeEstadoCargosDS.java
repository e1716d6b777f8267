/*
 * Describes a report of employees and their current position. It is reached through one shared
 * instance built with TypeDS.QUERY and the name inf_est_act_cargo. The data-source level types
 * only the hidden key id_estado_func and the date fecha_ingreso. The grid columns are built in
 * display order. Document and name are frozen so they stay visible while the remaining columns,
 * which end with a money-formatted basic salary, scroll sideways.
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

public class InformeEstadoCargosDS extends BaseDataSource {
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static InformeEstadoCargosDS instance = null;
	public static enum Fields {id_estado_func,id_tipo_doc,num_doc,id_dp,id_anhos,id_meses,
		periodo,actual,id_ea,id_cen_op,nombre_apellido,email,tel,direccion,centro,
		area,naturaleza,componente,asignacion_basica,fecha_ingreso,nom_cen_op,
		descr_cen_op,codigo,descripcion,sigla,completo,codigo_cargo}
	/**
	 * Builds the instance once with the QUERY type and inf_est_act_cargo as both mod_name and
	 * jasper_name.
	 */
	public static InformeEstadoCargosDS getInstance() {
		if (instance == null){
			instance = new InformeEstadoCargosDS(BaseDataSource.TypeDS.QUERY,"inf_est_act_cargo","inf_est_act_cargo");
		}
		return instance;
	}
	
	public InformeEstadoCargosDS (BaseDataSource.TypeDS typeDS, String mod_name, 
			String jasper_name) { 
		super(typeDS, mod_name, jasper_name);
	}
	
	/**
	 * id_estado_func is the primary key and is hidden, so it identifies records without appearing
	 * as a column. fecha_ingreso is typed as a date.
	 */
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_estado_func.toString(),FieldType.INTEGER,"Id Estado");
		f.setPrimaryKey(true); f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,""); fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,""); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	/**
	 * Builds the columns in display order, with one CellFormat used for the salary formatter.
	 */
	public ListGridField[] defineListGridFields(){
		CellFormat cellformat= new CellFormat();
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f = new ListGridField(Fields.num_doc.toString(),"Documento",90);
		f.setAlign(Alignment.RIGHT); 
		// Frozen columns stay fixed at the left edge while the rest scroll. Both frozen columns
		// are added before any unfrozen one.
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_apellido.toString(),"Funcionario",250);
		f.setFrozen(true);
		fields.add(f);
		
		f = new ListGridField(Fields.email.toString(),"Email",180);
		fields.add(f);
		
		// The entry date uses the day-first European short format, for example 15/07/2019.
		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha ingreso", 100); 
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		f = new ListGridField(Fields.codigo_cargo.toString(),"No. Cargo",100);
		f.setAlign(Alignment.CENTER); 
		fields.add(f);
	
		// The Cargo Actual column reads the componente attribute.
		f = new ListGridField(Fields.componente.toString(),"Cargo Actual",200);
		fields.add(f);
		
		f = new ListGridField(Fields.descr_cen_op.toString(),"Centro Operación",250);
		fields.add(f);
		
		// The Área column reads the descripcion attribute.
		f = new ListGridField(Fields.descripcion.toString(),"Área",200);
		fields.add(f);
		
		// Basic salary is right-aligned and passed through CellFormat's MONEY formatter.
		f = new ListGridField(Fields.asignacion_basica.toString(),"Asignación basica",120); 
		f.setAlign(Alignment.RIGHT); 
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}
	/**
	 * Returns null instead of an array, so no replacement form items are supplied.
	 */
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
