/*
 * Describes a general report of appointments keyed by id_nombramiento. It is reached through one
 * shared instance built with TypeDS.QUERY and the name inf_gen_nombra. Only the key and two dates
 * are typed at the data-source level. The grid columns are built in display order. They show the
 * appointment type, the employee, the position, two day-first dates, a money-formatted salary
 * taken from asigna_basica2, a boolean state and the staff class.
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

public class InformeGenNombramientosDS extends BaseDataSource {
	
	/**
	 * Created lazily by getInstance and shared afterwards.
	 */
	private static InformeGenNombramientosDS instance = null;
	public static enum Fields {id_nombramiento,id_tipo_doc,num_doc,id_dp,contrato,
		doc_nombra,fecha_nombra,fecha_ingreso,fecha_termina,dias_mes,horas_mes,
		estado,asignacion_basica,id_sa_niv2,id_periodo,id_clase_planta,nombre_completo,
		centro,area,naturaleza,componente,asigna_basica2,nombre,id_meses,id_anhos,
		descripcion,codigo_cla,descripcion_cla,completo_cla,codigo}
	
	/**
	 * Builds the instance once with the QUERY type and inf_gen_nombra as both mod_name and
	 * jasper_name.
	 */
	public static InformeGenNombramientosDS getInstance() {
		if (instance == null){
			instance = new InformeGenNombramientosDS(BaseDataSource.TypeDS.QUERY,"inf_gen_nombra","inf_gen_nombra");
		}
		return instance;
	}
	
	public InformeGenNombramientosDS (BaseDataSource.TypeDS typeDS, String mod_name, 
			String jasper_name) { 
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields(){
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// The primary key is hidden, so it identifies rows without showing as a column.
		// fecha_nombra and fecha_ingreso are then typed as dates.
		DataSourceField f = new DataSourceField(Fields.id_nombramiento.toString(),FieldType.INTEGER,"Id Nombramiento");
		f.setPrimaryKey(true); f.setHidden(true); fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_nombra.toString(), FieldType.DATE,""); fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE,""); fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}
	/**
	 * Builds the columns in display order, with one CellFormat used for the salary formatter.
	 */
	public ListGridField[] defineListGridFields(){
		CellFormat cellformat = new CellFormat();
		Collection <ListGridField> fields = new ArrayList<ListGridField>();
		

		
		// The first column, Tipo Nombramiento, reads the nombre attribute. The Funcionario column
		// after it has no width and uses default sizing.
		ListGridField f = new ListGridField(Fields.nombre.toString(),"Tipo Nombramiento",250); 
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.codigo.toString(),"No. Cargo",60);
		f.setAlign(Alignment.CENTER); 
		fields.add(f);
		
		f = new ListGridField(Fields.componente.toString(),"Cargo",230);
		fields.add(f);
		
		// The appointment date and the entry date share width and the day-first short format, such
		// as 01/02/2020.
		f = new ListGridField(Fields.fecha_nombra.toString(),"Fecha Nombra.",100); 
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ingreso.toString(),"Fecha ingreso",100); 
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE); 
		fields.add(f);
		
		// This column reads asigna_basica2, not asignacion_basica, and formats it as money.
		f = new ListGridField(Fields.asigna_basica2.toString(),"Asignación basica",120);
		f.setAlign(Alignment.RIGHT); 
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",70);
		// The BOOLEAN type renders estado as a true/false value instead of text.
		f.setType(ListGridFieldType.BOOLEAN); 
		fields.add(f);
		
		// Clase Planta reads descripcion_cla rather than completo_cla or codigo_cla.
		f = new ListGridField(Fields.descripcion_cla.toString(),"Clase Planta",130); 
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
