/*
 * Declares the client-side schema for records under the CRUD module "cargo".
 * defineDataSourceFields lists a hidden key, mostly integer reference ids, nombre_inst, codigo,
 * titular and encargado, and none of them is required. defineListGridFields shows a different set
 * of names that are not declared as data source fields, so the grid relies on fetched records
 * carrying those attributes. No custom form items are supplied, and getInstance lazily creates one
 * shared instance.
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

public class CargoDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and reused afterwards. The public constructor can
	 * still create other instances.
	 */
	private static CargoDS instance = null;
	
	public static enum Fields {
		id_dp, id_mf, id_ea, nombre_inst, codigo, 
		titular, encargado, id_den_emp, id_sa_nom_tit, id_sa_nom_enc, id_cia, 
		id_cen_op, centro, area, nom_titular, nom_encarga, naturaleza, componente, asignacion_basica
	}
	
	public static CargoDS getInstance() {
		if (instance == null) {
			instance = new CargoDS(TypeDS.CRUD, "cargo", null);
		}
		return instance;
	}
	
	public CargoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Only this key gets a flag; no field in this method calls setRequired, so each may be
		// left empty.
		DataSourceField f = new DataSourceField(Fields.id_dp.toString(), FieldType.INTEGER, "Id Dp");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_mf.toString(), FieldType.INTEGER, "Id MF");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_ea.toString(), FieldType.INTEGER, "Id Area");
		fieldsDS.add(f);
		
		// The fourth argument, 100, is the maximum length of nombre_inst; titular and encargado
		// below are limited to 20.
		f = new DataSourceField(Fields.nombre_inst.toString(), FieldType.TEXT, "Nombre",100);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "Codigo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.titular.toString(), FieldType.TEXT, "Titular", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.encargado.toString(), FieldType.TEXT, "Encargado", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_den_emp.toString(), FieldType.INTEGER, "Id DenEmp");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_sa_nom_tit.toString(), FieldType.INTEGER, "Id SA NomTit");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_sa_nom_enc.toString(), FieldType.INTEGER, "Id SA NomEnc");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Id Cia");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "Id CenOp");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		// area, centro, naturaleza and componente are display-only names; none of them is declared
		// among the data source fields.
		ListGridField f = new ListGridField(Fields.area.toString(), "Área");
		fields.add(f);
		
		f = new ListGridField(Fields.centro.toString(), "Centro operación");
		fields.add(f);
		
		f = new ListGridField(Fields.naturaleza.toString(), "Naturaleza");
		fields.add(f);
		
		f = new ListGridField(Fields.componente.toString(), "Componente");
		fields.add(f);
		
		f = new ListGridField(Fields.asignacion_basica.toString(), "Asignación Básica");
		// MONEY and TOKEN_STRONG are passed together to build a single formatter for this column.
		// Right alignment is set only on this grid column.
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,
												 	 CellFormat.Format.TOKEN_STRONG));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		// nom_titular and nom_encarga are display columns, distinct from the titular and encargado
		// fields declared above.
		f = new ListGridField(Fields.nom_titular.toString(), "Nombre Titular");
		fields.add(f);
		
		f = new ListGridField(Fields.nom_encarga.toString(), "Nombre Encargado");
		fields.add(f);
		
		
		
		return fields.toArray(new ListGridField[]{});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null, so this class supplies no replacement form items.
		return null;
	}

}
