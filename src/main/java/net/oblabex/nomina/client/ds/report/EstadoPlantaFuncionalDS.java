/*
 * Describes a query-type SmartGWT report whose two BaseDataSource identifiers are both
 * "estado_planta_func". A lazily created singleton serves the instance; defineDataSourceFields
 * declares only the hidden key id_dp, while defineListGridFields lays out eight visible columns,
 * from code and position data to holder, acting holder and salary. All names come from the Fields
 * enum.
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

public class EstadoPlantaFuncionalDS extends BaseDataSource{

	/**
	 * Constant names are the exact attribute names bound below; the _tit and _enc suffixes
	 * separate the holder's values from the acting holder's.
	 */
	public enum Fields {

		id_dp,
		id_mf,
		id_ea,

		nombre_inst,
		codigo,
		titular,
		encargado,
		id_den_emp,
		id_sa_nom_tit,
		id_sa_nom_enc,
		id_cia,
		id_cen_op,
		centro,
		area,

		num_doc_tit,
		primer_apellido_tit,
		segundo_apellido_tit,
		primer_nombre_tit,
		segundo_nombre_tit,
		nombre_apellido_tit,
		nom_titular,
		email_tit,

		num_doc_enc,
		primer_apellido_enc,
		segundo_apellido_enc,
		primer_nombre_enc,
		segundo_nombre_enc,
		nombre_apellido_enc,
		nom_encarga,
		email_enc,

		id_nat_em,
		id_comp_es,

		//Campos obtenidos en la consulta
		id_nat_emp,
		codigo_nat,
		naturaleza,
		componente,
		asignacion_basica
	}

	private static EstadoPlantaFuncionalDS instance = null;

	/**
	 * getInstance builds the object on the first call only and hands back the cached one
	 * afterwards.
	 */
	public static EstadoPlantaFuncionalDS getInstance() {
		if (instance == null) {
			instance = new EstadoPlantaFuncionalDS(TypeDS.QUERY,"estado_planta_func","estado_planta_func");
		}
		return instance;
	}

	public EstadoPlantaFuncionalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// id_dp is the only declared data-source field, a hidden primary key; every visible value
		// is bound only through the grid columns.
		f = new DataSourceField(Fields.id_dp.toString(),FieldType.INTEGER,"Id DP");
		f.setPrimaryKey(true);
		f.setHidden(true);
				
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		// The CellFormat instance is used just once, for the salary column.
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		
		// The short code column is centered; the four descriptive columns that follow share a
		// width of 150.
		f = new ListGridField(Fields.codigo.toString(),"Código",60);
		f.setAlign(Alignment.CENTER);
		fields.add(f);				
		f = new ListGridField(Fields.componente.toString(),"Cargo",150);
		fields.add(f);	
		f = new ListGridField(Fields.naturaleza.toString(),"Naturaleza",150);
		fields.add(f);	
		f = new ListGridField(Fields.centro.toString(),"Centro de Operación",150);
		fields.add(f);
		f = new ListGridField(Fields.area.toString(),"Area",150);
		fields.add(f);
		
		// Holder and acting holder columns have no width argument, unlike the other columns, which
		// use fixed widths.
		f = new ListGridField(Fields.nom_titular.toString(),"Titular");
		fields.add(f);
		f = new ListGridField(Fields.nom_encarga.toString(),"Encargado");
		fields.add(f);
		
		// asignacion_basica uses the MONEY formatter and right alignment, matching the money
		// columns of the other reports in this package.
		f = new ListGridField(Fields.asignacion_basica.toString(),"Asignación",100);
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * Returns null rather than an empty array, so no replacement form items are defined.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
