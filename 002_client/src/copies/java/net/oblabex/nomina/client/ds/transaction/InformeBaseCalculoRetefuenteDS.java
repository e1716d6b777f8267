/*
 * Describes inf_base_calc_rete records to SmartGWT, using that name as both the module and the
 * report name. Only two stored fields are declared. The grid, however, reads eight keys from the
 * much wider Fields list: period, document number, employee name, entry date, total days and three
 * money columns. defineReplaceFieldItem supplies no editing items and returns null.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class InformeBaseCalculoRetefuenteDS extends BaseDataSource {
	private static InformeBaseCalculoRetefuenteDS instance=null;

	public static InformeBaseCalculoRetefuenteDS getInstance(){
		if(instance==null){
			instance=new InformeBaseCalculoRetefuenteDS(TypeDS.CRUD,"inf_base_calc_rete","inf_base_calc_rete");
		}
		return instance;
	}

	/**
	 * Only id_calc_retefuente and fecha_ingreso get DataSourceField definitions. Every other
	 * constant serves as a key that the grid reads directly from the fetched records, or is not
	 * referenced in this class at all.
	 */
	public enum Fields{
		id_calc_retefuente,
		id_periodo,
		id_tipo_doc,
		num_doc,
		fecha_ingreso,
		diastot,
		totdev,
		apopen,
		apofsp,
		apovol,
		subtot1,
		c25_exec,
		subtot2,
		dividido13,
		aposal_obl,
		diasal_obl,
		des_salobl,
		cer_saledu,
		max_saledu,
		des_saledu,
		cer_intere,
		max_intere,
		des_intere,
		ingr_prome,
		prom_uvts,
		tar_margi,
		men_prouvt,
		maspuntos,
		reten_uvts,
		reten,
		reten_ante,

		//Campos requeridos de otros objetos
		descripcion,
		abreviacion,
		primer_nombre,
		segundo_nombre,
		primer_apellido,
		segundo_apellido,
		nombre,
		nombre_completo,
		nombre_apellido,
		id_anhos,
		id_meses,
		periodo_mes,
		id_tipo_periodo,
		periodo
	}

	public InformeBaseCalculoRetefuenteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		//Id calculo de retefuente
		f=new DataSourceField(Fields.id_calc_retefuente.toString(),FieldType.INTEGER,"Id Calculo ReteFuente");
		f.setRequired(true);
		fieldsDS.add(f);

		//Fecha de ingreso
		f=new DataSourceField(Fields.fecha_ingreso.toString(),FieldType.DATE,"");
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields=new ArrayList<ListGridField>();
		ListGridField f;
		// One CellFormat instance builds the formatter for each of the three money columns.
		CellFormat format=new CellFormat();

		f=new ListGridField(Fields.periodo.toString(), "Período",150);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f=new ListGridField(Fields.num_doc.toString(), "No. Documento",100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f=new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);

		f=new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f=new ListGridField(Fields.diastot.toString(), "Días Tot.",60);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f=new ListGridField(Fields.totdev.toString(), "Total Dev.",130);
		// Each money column combines MONEY with TOKEN_STRONG, and the same pair is used for
		// totdev, reten and reten_ante, so the three columns render alike.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f=new ListGridField(Fields.reten.toString(), "ReteFuente",100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f=new ListGridField(Fields.reten_ante.toString(), "Rete Ant.",100);
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	/**
	 * Returns null rather than an empty array, so this source provides no replacement form items
	 * at all.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
