/*
 * Compares payroll between two periods, one row per employee and concept. The grid shows six
 * frozen identifying columns first, followed by day and value pairs for period one, period two and
 * their difference. Only num_doc_dif is declared as a data field, and every other column reads its
 * record value by the name of a Fields constant. The instance is built lazily and shared through
 * getInstance.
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

public class InformeComparativoPrenominaDS extends BaseDataSource{
	/**
	 * Shared instance; it is null until getInstance creates it.
	 */
	private static InformeComparativoPrenominaDS instance = null;

	public enum Fields 
	{
		/**
		 * Each constant name is a record key via toString. Many constants are not referenced in
		 * this class.
		 */
		num_doc_dif, id_con, id_tipo_doc, num_doc, nombre_completo, nombre_apellido, componente, area, asignacion_basica	
		,banco, cuenta, id_cen_op, centro, codigo, descripcion, tipcon_cod, tipcon_desc, id_concep_nomina, id_periodo, periodo	
		,num_dias, valor_liquidado, con, per, periodo_comp, num, val, retefuente, num_dias_dif, valor_liquidado_dif, marca;	
	}	
	 
	public static InformeComparativoPrenominaDS getInstance(){
		// With no braces, the if guards only the assignment; the return runs on every call.
		if(instance == null)
			instance = new InformeComparativoPrenominaDS(TypeDS.QUERY,"inf_compara_prenomina",
					"inf_compara_prenomina");
		return instance;
	}
	
	public InformeComparativoPrenominaDS(TypeDS typeDS, String mod_name,
			String jasper_name)
	{
		super(typeDS, mod_name, jasper_name);
	}
	
	public DataSourceField[] defineDataSourceFields()
	{
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Declared without a value; each branch below assigns it before use.
		DataSourceField f;

		/* Campos de la base de datos */	
		f = new DataSourceField(Fields.num_doc_dif.toString(),FieldType.INTEGER,"num_doc_dif");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat serves all three value columns.
		CellFormat format = new CellFormat();
		
		/*Campos Visibles*/
		ListGridField f = new ListGridField(Fields.centro.toString(),"Centro de Operación",190);
		f.setFrozen(true);
		fields.add(f);
		
		// The Documento column reads num_doc_dif, not num_doc.
		f= new ListGridField(Fields.num_doc_dif.toString(),"Documento",80);
		f.setFrozen(true);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f= new ListGridField(Fields.nombre_apellido.toString(),"Funcionario");
		f.setFrozen(true);
		fields.add(f);
		
		f= new ListGridField(Fields.tipcon_desc.toString(),"Tipo Concepto",130);
		f.setFrozen(true);
		fields.add(f);
				
		f= new ListGridField(Fields.codigo.toString(),"No. Concep",80);
		f.setFrozen(true);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.descripcion.toString(),"Concepto",220);
		f.setFrozen(true);
		fields.add(f);	
		
		// Period one shows num_dias and valor_liquidado.
		f= new ListGridField(Fields.num_dias.toString(),"Días Per1",70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	
		
		f = new ListGridField(Fields.valor_liquidado.toString(),"Valor Per1",80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		// Period two shows the num and val fields, per the Per2 labels.
		f= new ListGridField(Fields.num.toString(),"Días Per2",70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	
		
		f = new ListGridField(Fields.val.toString(),"Valor Per2",80);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		// The difference pair reads num_dias_dif and valor_liquidado_dif; all day columns are
		// right-aligned.
		f= new ListGridField(Fields.num_dias_dif.toString(),"Días Dif.",70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	
		
		f = new ListGridField(Fields.valor_liquidado_dif.toString(),"Valor Dif.",90);
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
	public FormItem[] defineReplaceFieldItem() {
		// Returns null; no replacement edit items are defined.
		return null;
	}
	
}
