/*
 * Defines the non-statutory deductions report grouped by employee, mirroring
 * InformeDeducidosNoLeyConceptoDS. Both share module inf_dednoley, and this one passes the report
 * name inf_dednoley_func. The summaries switch roles: concepts are counted per group and balances
 * are summed. Keys come from the Fields enum constant names, so the two enums must stay aligned
 * for the shared module's records.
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

public class InformeDeducidosNoLeyFuncionarioDS extends BaseDataSource{

	/**
	 * The instance is built lazily on the first getInstance() call and reused afterwards.
	 */
	private static InformeDeducidosNoLeyFuncionarioDS instance;
	
	/**
	 * The constant list matches the concept-grouped variant one for one, since both read records
	 * from the same module.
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
	
	public static InformeDeducidosNoLeyFuncionarioDS getInstance() {
        if (instance == null) {
            // Only the report name inf_dednoley_func differs from the concept-grouped variant,
            // which passes inf_dednoley_concep.
            instance = new InformeDeducidosNoLeyFuncionarioDS(BaseDataSource.TypeDS.QUERY, "inf_dednoley", "inf_dednoley_func");
        }
        return instance;
	}
	
	public InformeDeducidosNoLeyFuncionarioDS(TypeDS typeDS,String mod_name,String jasper_name) {
		super(typeDS,mod_name,jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		DataSourceField f;
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// id_ded_noley is the required primary key, as in the sibling class.
		f = new DataSourceField(Fields.id_ded_noley.toString(), FieldType.INTEGER, "id_ded_noley");
		f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
		// descripcion is typed TEXT with plural title Conceptos, matching the COUNT summary on the
		// Concepto column below.
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"descripcion");
		f.setPluralTitle("Conceptos");
		fieldsDS.add(f);
		         
		return fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {

		ListGridField f;
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One formatter factory serves valor_cuota and saldo.
		CellFormat format=new CellFormat();
		
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario",1);
		fields.add(f);  
		
		f= new ListGridField(Fields.codigo.toString(), "Código",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		 
		f= new ListGridField(Fields.descripcion.toString(), "Concepto");
		// COUNT on descripcion with showGroupSummary makes each group's summary row show how many
		// concept rows that employee has.
		f.setSummaryFunction(SummaryFunctionType.COUNT);
		f.setShowGroupSummary(true);
		fields.add(f);
		
		f= new ListGridField(Fields.num_cuotas.toString(), "No. Cuotas",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		f= new ListGridField(Fields.valor_cuota.toString(), "Valor Cuota",80);
		f.setAlign(Alignment.RIGHT);
		// valor_cuota is shown through the MONEY formatter only.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY));
		fields.add(f);
		
		f= new ListGridField(Fields.cuotas_desc.toString(), "Cuotas Desc.",80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f= new ListGridField(Fields.saldo.toString(), "Saldo",100);
		// saldo is excluded from the record summary but summed per group. For example, balances of
		// 40, 60 and 0 for one employee give 100 in that group's summary.
		f.setIncludeInRecordSummary(false);
		f.setSummaryFunction(SummaryFunctionType.SUM);
		f.setShowGroupSummary(true);
		f.setAlign(Alignment.RIGHT);
		// saldo combines the MONEY and TOKEN_STRONG formats, unlike valor_cuota.
		f.setCellFormatter(format.buildCellFormatter(Format.MONEY,Format.TOKEN_STRONG));
		fields.add(f);
		
		f= new ListGridField(Fields.beneficiario.toString(), "Beneficiario",300);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so no replacement form items are supplied.
		return null;
	}

}
