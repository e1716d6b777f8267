package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * 	Tabla: deducidos_noley
 * 
 *
 */
public class DeducidoNoleyDS extends BaseDataSource {
	
	
	/**
	 * 	Enum con los nombres de los campos del DS.
	 */
	public static enum Fields
	{
		/**
		 * The enum constant names are the field names; the entries after fecha_anu have no
		 * DataSourceField and are only read by the grid.
		 */
		id_ded_noley,
		id_periodo,
		id_tipo_doc,
		num_doc,
		id_concep_nomina,
		num_cuotas,
		cuotas_desc,
		valor_cuota,
		porcentaje_cuota,
		saldo,
		fecha_crea,
		fecha_mod,
		id_periodo_ini,
		id_periodo_fin,
		id_mae_ter,
		estado,
		fecha_anu,
		periodo_ini,
		periodo_fin,
		nombre_completo,
		codigo_concepto,
		descripcion_concepto,
		completo_concepto,
		id_meses,
		id_anhos,
		descripcion_periodo,
		documento_acree,
		nombre_acree
	}
	
	/**
	 * 	Instancia. Sigue el patron Singleton.
	 */
	private static DeducidoNoleyDS instance;
	
	/**
	 * 	Retorna la instancia del DS.
	 * @return	Instancia del DS.
	 */
	public static DeducidoNoleyDS getInstance()
	{
		// Lazy singleton for the "deducidos_noley" model, with no report template (null).
		if( instance == null )
			instance = new DeducidoNoleyDS(TypeDS.CRUD, "deducidos_noley", null );

		return instance;
	}
	
	
	/**
	 * 	Constructor del DS. Recibe y delega en el padre 3 parametros con las configs del DS.
     * @param typeDS		Tipo de DS (CRUD)
     * @param mod_name		Nombre del modelo
     * @param jasper_name	Plantilla de reporte.
	 * 
	 */
	public DeducidoNoleyDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/**
	 * 	Definicion de los DataSourceFields usados en este DS.
	 * 
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		//	id_ded_noley
		f = new DataSourceField(Fields.id_ded_noley.toString(), FieldType.INTEGER, "Id Deducido No Ley");
		// id_ded_noley is the primary key and stays hidden.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_periodo
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "linea2");
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_tipo_doc
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	num_doc
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	id_concep_nomina
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Concepto Nomina");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	numero_cuotas
		f = new DataSourceField(Fields.num_cuotas.toString(), FieldType.INTEGER, "Numero Cuotas");
		f.setRequired(true);
		fieldsDS.add(f);
		
		//	cuotas_descontadas
		f = new DataSourceField(Fields.cuotas_desc.toString(), FieldType.INTEGER, "Cuotas Descontadas");
		f.setRequired(false);
		fieldsDS.add(f);
		
		//	valor_cuota
		f = new DataSourceField(Fields.valor_cuota.toString(), FieldType.FLOAT, "Valor Cuota");
		f.setRequired(false);
		fieldsDS.add(f);
		
		//	porcentaje_cuota
		f = new DataSourceField(Fields.porcentaje_cuota.toString(), FieldType.FLOAT, "Porcentaje");
		f.setRequired(false);
		fieldsDS.add(f);
		
		//	saldo
		f = new DataSourceField(Fields.saldo.toString(), FieldType.FLOAT, "Saldo");
		f.setRequired(false);
		fieldsDS.add(f);

		//	fecha_crea
		f = new DataSourceField(Fields.fecha_crea.toString(), FieldType.DATE, "Fecha Creacion");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		//	fecha_mod
		f = new DataSourceField(Fields.fecha_mod.toString(), FieldType.DATE, "Fecha Modificación");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_periodo_ini
		f = new DataSourceField(Fields.id_periodo_ini.toString(), FieldType.INTEGER, "Periodo Inicial", 20);
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);
		
		//	id_periodo_fin
		f = new DataSourceField(Fields.id_periodo_fin.toString(), FieldType.INTEGER, "Periodo Final");
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);

		//	id_mae_ter
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Beneficiario", 20);
		f.setRequired(false);
		fieldsDS.add(f);
		
		//	estado
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		f.setRequired(false);
		fieldsDS.add(f);

		//	fecha_anu
		f = new DataSourceField(Fields.fecha_anu.toString(), FieldType.DATE, "Fecha Anulación", 250);
		f.setRequired(false);
		f.setHidden(true);
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * 	Definicion de los GridFields usados en este DS.
	 * 
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		
		CellFormat cellformat = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		//	Nombre funcionario
		f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario");
		fields.add(f);
		
		//	COMPLETO_CONCEPTO
		f = new ListGridField(Fields.completo_concepto.toString(), "Concepto");
		fields.add(f);
		
		//	DOCUMENTO ACREEDOR
		f = new ListGridField(Fields.documento_acree.toString(), "Documento Acreedor", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		//	ACREEDOR
		f = new ListGridField(Fields.nombre_acree.toString(), "Acreedor");
		fields.add(f);

		//	Numero cuotas
		f = new ListGridField(Fields.num_cuotas.toString(), "No. Cuotas", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//	Valor cuota
		f = new ListGridField(Fields.valor_cuota.toString(), "Valor Cuota", 120);
		// Only the installment value gets the money formatter; the percentage is just
		// right-aligned.
		f.setCellFormatter(cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		//	Cuotas descontadas
		f = new ListGridField(Fields.cuotas_desc.toString(), "Cuotas Desc.", 80);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		//	Porcentaje Cuota
		f = new ListGridField(Fields.porcentaje_cuota.toString(), "Porcentaje",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
				
		//	Estado
		f=new ListGridField(Fields.estado.toString(),"Estado",60);
		// The formatter reads estado from the record, not from the value argument: true shows
		// "Activo" and anything else shows "Anulado".
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else
					return "Anulado";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		
		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * 	Definicion de los Items usados en este DS. Estos Items son usados en la 
	 * 	ventana de 'reemplazar todos' (toma el campo y le cambia el valor)
	 * 
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// This DS defines no items for the replace-all window.
		return null;
	}
}
