/*
 * Describes, for a SmartGWT client, the record fields and grid columns of a query-type report
 * identified by the strings "generar_aportes" and "autoliquidacion_aportes". A lazily built
 * singleton passes those identifiers to BaseDataSource, and the overridden define methods return
 * the data-source fields, the list-grid columns and the replacement form items, which are null
 * here. Every field and column name comes from the Fields enum, so a data-source field and a grid
 * column built from the same constant refer to the same record attribute.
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

public class AutoliquidacionAportesDS extends BaseDataSource{

	/**
	 * Each constant's name, returned by the default Enum.toString, is the exact attribute name the
	 * data source and grid read, so renaming a constant changes which record value a field or
	 * column binds to.
	 */
	public enum Fields {

		num_doc,
		clase_fondo, 
		fondo,
		concepto,
		aporte_func,
		aporte_patrono,
		tarifa,
		
		nombre_apellido,
		nombre_completo,

		valor_base,

		num_dias
	}

	private static AutoliquidacionAportesDS instance = null;

	/**
	 * The first call builds the instance and every later call returns that same object, so the
	 * fields below are defined once for all users of this report.
	 */
	public static AutoliquidacionAportesDS getInstance() {
		if (instance == null) {
			instance = new AutoliquidacionAportesDS(TypeDS.QUERY,"generar_aportes","autoliquidacion_aportes");
		}
		return instance;
	}

	private AutoliquidacionAportesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// num_doc is the primary key but hidden, so it identifies each record without appearing as
		// a visible field.
		f = new DataSourceField(Fields.num_doc.toString(),FieldType.INTEGER,"Documento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.clase_fondo.toString(),FieldType.TEXT, "Clase Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre_apellido.toString(),FieldType.TEXT, "Nombre");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fondo.toString(),FieldType.TEXT, "Fondo");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.concepto.toString(),FieldType.TEXT, "Concepto de Nomina");
		fieldsDS.add(f);

		// Contribution amounts and the rate are FLOAT, so fractional values keep their decimals
		// instead of being truncated as INTEGER would.
		f = new DataSourceField(Fields.aporte_func.toString(),FieldType.FLOAT, "Aporte Funcionario");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.aporte_patrono.toString(),FieldType.FLOAT, "Aporte Patrono");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tarifa.toString(),FieldType.FLOAT, "Tarifa");
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[fieldsDS.size()]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;

		// The name column reads nombre_completo, while defineDataSourceFields declares
		// nombre_apellido; valor_base and num_dias likewise appear only as grid columns and are
		// not declared as data-source fields.
		f = new ListGridField(Fields.nombre_completo.toString(),"Nombre",1);
		fields.add(f);
		f = new ListGridField(Fields.clase_fondo.toString(),"Clase Fondo",180);
		fields.add(f);

		f = new ListGridField(Fields.fondo.toString(),"Fondo");
		fields.add(f);
		f = new ListGridField(Fields.concepto.toString(),"Concepto");
		fields.add(f);
		
		// Both contribution columns and valor_base share the same shape: a fixed width, the MONEY
		// formatter from one CellFormat instance, and right alignment so digits line up.
		f = new ListGridField(Fields.aporte_func.toString(),"Aporte Funcionario",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aporte_patrono.toString(),"Aporte Patrono",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.tarifa.toString(),"Tarifa (%)",60);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		fields.add(f);

		f = new ListGridField(Fields.valor_base.toString(),"Valor Base",100);
		f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.num_dias.toString(),"No D\u00edas",60);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[fields.size()]);
	}

	/**
	 * No replacement form items are supplied; the method returns null rather than an empty array.
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
