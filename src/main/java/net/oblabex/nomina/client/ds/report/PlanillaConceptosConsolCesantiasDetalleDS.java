/*
 * Declares the fields and grid columns of a consolidated severance-pay detail sheet for a SmartGWT
 * client. getInstance lazily builds one shared instance and passes its query type, module name and
 * a null report name to BaseDataSource. The Fields enum supplies the keys used both by the
 * data-source fields and by the grid columns, and the class supplies no replacement form items.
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
import net.oblabex.client.util.tools.CellFormat.Format;

/**
 *
 * <p>Clase con la información de la planilla de detalle del consolidado de cesantías.</p>
 *
 */
public class PlanillaConceptosConsolCesantiasDetalleDS extends BaseDataSource {

	/**
	 * Instancia nueva.
	 */
	private static PlanillaConceptosConsolCesantiasDetalleDS instance = null;

	/**
	 * toString() on each constant returns the constant's own name, so renaming a constant renames
	 * the field key it maps to. Only id_concep_nomina, codigo, descripcion and valor are used in
	 * this class.
	 */
	public enum Fields {
		id_agrup_concepto,
		orden,
		tipo_valor,
		id_concep_nomina,
		id_tipo_concepto,
		codigo,
		descripcion,
		abreviatura,
		operador,
		id_concep_ajuste,
		id_concep_rein,
		id_acreedor,
		id_rubro,
		id_cpo,
		estado,
		aplica_descuento,
		id_clase_fondo,
		usa_dias_calen,
		aplica_certif,
		cant_uvt,
		valor;
	}

	/**
	 * The first call creates the instance and every later call returns that same object. The
	 * constructor is public, so other code can still build separate instances with other
	 * arguments.
	 */
	public static PlanillaConceptosConsolCesantiasDetalleDS getInstance() {
		if( instance == null ) {
			instance = new PlanillaConceptosConsolCesantiasDetalleDS(
					TypeDS.QUERY, "planilla_consol_ces_detalle", null);
		}
		return instance;
	}

	public PlanillaConceptosConsolCesantiasDetalleDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineDataSourceFields()
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		// id_concep_nomina is the hidden integer primary key, and codigo is declared as an integer
		// with an empty title. No other field is declared.
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "id_concep_nomina");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.codigo.toString(), FieldType.INTEGER, "");
		fieldsDS.add(f);

		// toArray with an empty array allocates a new array sized to the collection, so the two
		// fields above come back as an array of length 2 in the order they were added.
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/* (non-Javadoc)
	 * @see net.oblabex.client.util.ds.BaseDataSource#defineListGridFields()
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		CellFormat format = new CellFormat();
		ListGridField f;

		// Columns appear in the order they are added: Código at 100 pixels, Concepto with no width
		// given, then Valor at 120.
		f = new ListGridField(Fields.codigo.toString(), "Código", 100);
		fields.add(f);
		f = new ListGridField(Fields.descripcion.toString(), "Concepto");
		fields.add(f);
		f = new ListGridField(Fields.valor.toString(), "Valor", 120);
		// A single formatter combines both formats, MONEY and TOKEN_STRONG, for the value cell.
		f.setCellFormatter(format.buildCellFormatter(
				new Format[] { Format.MONEY, Format.TOKEN_STRONG }));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than an empty array, so callers receive no items.
		return null;
	}

}
