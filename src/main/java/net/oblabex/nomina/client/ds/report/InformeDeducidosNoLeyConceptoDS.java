/*
 * Defines the non-statutory deductions report grouped by concept. It pairs with
 * InformeDeducidosNoLeyFuncionarioDS: both use module inf_dednoley but pass different report
 * names. The grid columns carry group summaries, a count of employees and a sum of balances. The
 * Fields enum lists concept and third-party attributes, and its constant names serve as record
 * keys through toString().
 */
package net.oblabex.nomina.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.CellFormat.Format;

public class InformeDeducidosNoLeyConceptoDS extends BaseDataSource{

	/**
	 * The shared instance is created on the first getInstance() call and returned by every later
	 * call.
	 */
	private static InformeDeducidosNoLeyConceptoDS instance;
	
	/**
	 * Constant names are the record keys read by the fields and columns, so a renamed constant
	 * points at a different attribute.
	 */
	public static enum Fields{
		
		id_ded_noley,id_periodo,id_tipo_doc,
		num_doc,id_concep_nomina,num_cuotas,
		cuotas_desc,valor_cuota,porcentaje_cuota,
		saldo,fecha_crea,fecha_mod,
		id_periodo_ini,id_periodo_fin,
		id_mae_ter,estado,fecha_anu,
		
		//conceptos
		codigo,descripcion,completo,
		id_tipo_concepto,abreviatura,operador,
		operadoropcional,cod2,cod3,
		id_concep_ajuste,id_concep_rein,
		id_acreedor,id_rubro,id_cpo,
		estado_concep,aplica_descuento,
		id_clase_fondo,usa_dias_calen,
		codigo_concepto,descripcion_concepto,
		completo_tipo,
		
		//mae_tercero        
		tipo_documento,primer_nombre,segundo_nombre,primer_apellido,
		segundo_apellido,
		nombre_completo,
		nombre_apellido,fecha_nace,
		email,telefono,
		direccion,pais_nace,
		depto_nace,muni_nace,
		genero,estado_civil,
		tipo_sangre,
		num_doc_int,razon_soc_int,
		beneficiario
	}
	
	public static InformeDeducidosNoLeyConceptoDS getInstance() {
        if (instance == null) {
            // The module name is shared with the per-employee variant. Only the report name
            // inf_dednoley_concep differs, which is what separates the two outputs.
            instance = new InformeDeducidosNoLeyConceptoDS(BaseDataSource.TypeDS.QUERY, "inf_dednoley", "inf_dednoley_concep");
        }
        return instance;
	}
	
	public InformeDeducidosNoLeyConceptoDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_ded_noley is the required primary key.
		f = new DataSourceField(Fields.id_ded_noley.toString(), FieldType.INTEGER, "id_ded_noley");
		f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
		// nombre_apellido is typed TEXT and given the plural title Funcionarios, matching the
		// COUNT summary on the same key in the grid.
		f = new DataSourceField(Fields.nombre_apellido.toString(), FieldType.TEXT,"nombre_apellido");
		f.setPluralTitle("Funcionarios");
		fieldsDS.add(f);
		         
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One formatter factory serves valor_cuota and saldo.
		CellFormat format=new CellFormat();
		
		f = new ListGridField(Fields.completo.toString(), "Concepto",1);
		fields.add(f);  
		
		f= new ListGridField(Fields.num_doc.toString(), "Documento",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		 
		f= new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		// COUNT on Funcionario with showGroupSummary makes each group's summary row show how many
		// employee rows it holds.
		f.setSummaryFunction(SummaryFunctionType.COUNT);
		f.setShowGroupSummary(true);
		fields.add(f);
		
		f= new ListGridField(Fields.num_cuotas.toString(), "No. Cuotas",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		f= new ListGridField(Fields.valor_cuota.toString(), "Valor Cuota",80);
		f.setAlign(Alignment.RIGHT);
		// valor_cuota uses only the MONEY formatter.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f= new ListGridField(Fields.cuotas_desc.toString(), "Cuotas Desc.",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.saldo.toString(), "Saldo",100);
		// saldo is left out of the record summary, but it is summed in the group summary. For
		// example, balances of 100 and 250 within one group give a group total of 350.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		// saldo is built with both MONEY and TOKEN_STRONG, while valor_cuota uses MONEY alone.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		fields.add(f);
		
		f= new ListGridField(Fields.beneficiario.toString(), "Beneficiario",300);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this data source supplies no replacement form items.
		return null;
	}

}
