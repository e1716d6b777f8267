/*
 * Describes a retention-at-source certificate report for a SmartGWT client. A lazily created
 * shared instance passes its type and two names to BaseDataSource, and the three define methods
 * supply the declared data fields, the visible grid columns and the edit items. Data fields and
 * grid columns are both keyed by Fields constant names, so a column and its record value must use
 * the same name.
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

public class InformeCertificacionRetefuenteDS extends BaseDataSource{
	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static InformeCertificacionRetefuenteDS instance = null;

	/**
	 * The default enum toString turns each constant's name into a field name, e.g.
	 * Fields.meses.toString() yields "meses". Renaming a constant therefore renames the record
	 * value it reads.
	 */
	public enum Fields {
		id_certi_retefuente
		,id_periodo
		,id_tipo_doc
		,num_doc
		,id_concep_nomina
		,meses
		,valor_descuento
		,nombre_completo
		,codigo_concepto
		,descripcion_concepto
		,completo_concepto
	    ,estado
	    ,fecha_anu 
	    ,motivo_anu;
	}

	public static InformeCertificacionRetefuenteDS getInstance()
	{
		// Builds the instance on first use and returns the same object afterwards; the public
		// constructor still allows separate instances.
		if(instance == null) {
			instance = new InformeCertificacionRetefuenteDS(TypeDS.SUM,
					"inf_certi_retefuente","inf_certi_retefuente");
		}
		return instance;
	}

	public InformeCertificacionRetefuenteDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
	
	/**
	 * Define los DataSource Fields
	 */
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.id_periodo.toString(),
				FieldType.INTEGER, "Id Periodo");
		// id_periodo is the only field here marked required.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(),FieldType.BOOLEAN,
				"estado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_anu.toString(),FieldType.DATE,
				"fecha_anu");
		fieldsDS.add(f);
		
		// Passing a zero-length array lets toArray allocate one of the right size, here three.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	/**
	 * Define los Grid Field
	 */
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format=new CellFormat();
		
		// No width is given, so the grid sizes this column itself; columns appear in the order
		// they are added.
		ListGridField f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.completo_concepto.toString(),"Concepto Nómina");
		fields.add(f);
		
		f = new ListGridField(Fields.meses.toString(),"Meses",100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.valor_descuento.toString(),"Valor Descuento",150);
		// The formatter is built from the MONEY and TOKEN_STRONG formats of the one CellFormat
		// created above.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",70);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_anu.toString(),"Fecha Anu.",90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}
	
	/**
	 * Define lo FormItems para las ventanas de edicion
	 */
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so no replacement edit items are supplied.
		return null;
	}
}
