/*
 * Describes contractor fund-affiliation records for a SmartGWT screen: typed data source fields
 * with key and required flags, the grid columns that list records, and the form items with the
 * links between them. The form items made in defineReplaceFieldItem are kept in instance fields,
 * so showItems, hideItems, showItemsRetiro and hideItemsRetiro only work after that method has
 * run. Picking a fund class clears the dependent fund, contribution type and risk values and
 * re-filters the contribution types. Picking a contribution type copies its risk number into the
 * risk box.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class AfiliaFondoContratistaDS extends BaseDataSource {
	
	/**
	 * Created lazily by getInstance; the public constructor still lets callers build other
	 * instances, each with its own form items.
	 */
	private static AfiliaFondoContratistaDS instance = null;
	/**
	 * These item fields are assigned only inside defineReplaceFieldItem and stay null until then,
	 * which is why the show and hide methods below must be called after it.
	 */
	private CcDateItem fecha_retiro;
	private CcDateItem fecha_retiro_ant;
	private CanvasItem line;
	private CanvasItem line2;
	private BooleanItem si_fecha_retiro;
	private CcClaseFondo claFondo;
	private CcMaestroFondos maefondos;
	private CcDateItem fecha_ingreso;
	private CcTipoAporte tipAporte;
	private CcTextItem riesgo;

	/**
	 * Each constant's toString() is used as the name of a data source field, grid column or form
	 * item; descripcion_clase, completo_fondo and descripcion_aporte appear only as grid column
	 * names, not as declared data source fields.
	 */
	public static enum Fields {
		id_afilia_fondo, id_tipo_doc, num_doc, id_clase_fondo,
		id_mae_fondos, num_afiliacion, numero_doc, fecha_doc, fecha_ingreso,
		fecha_retiro, id_tipo_aporte,
		riesgo, estado, id_periodo, codigo_fondo, razon_social, completo_fondo, codigo_clase,
		descripcion_clase, completo_clase, codigo_aporte, descripcion_aporte,
		completo_aporte, id_meses, id_anhos, descripcion_periodo, linea, linea2, si_fecha_retiro,
		fecha_retiro_ant
	};

	/**
	 * The first call builds the CRUD instance for module "cont_afilia_fondo" with a null jasper
	 * name, and later calls return that same object.
	 */
	public static AfiliaFondoContratistaDS getInstance() {
		if (instance == null) 
			instance = new AfiliaFondoContratistaDS(BaseDataSource.TypeDS.CRUD, "cont_afilia_fondo", null);
		return instance;
	}

	public AfiliaFondoContratistaDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		// The fields are added in order, and toArray keeps that order in the returned array.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// linea and linea2 are declared as text fields with the same names as the two separator
		// items built in defineReplaceFieldItem.
		final DataSourceField f = new DataSourceField(Fields.linea
				.toString(), FieldType.TEXT, "linea");
		fieldsDS.add(f);
		// The previous retirement date gets the same title "Fecha Retiro" as fecha_retiro; only
		// its form item says "Fecha Retiro Anterior".
		final DataSourceField f2 = new DataSourceField(Fields.fecha_retiro_ant
				.toString(), FieldType.DATE, "Fecha Retiro");
		fieldsDS.add(f2);
		final DataSourceField f3 = new DataSourceField(Fields.id_afilia_fondo
				.toString(), FieldType.INTEGER, "id_afilia_fondo");
		// id_afilia_fondo is the only primary key here, and it stays hidden.
		f3.setPrimaryKey(true);
		f3.setHidden(true);
		fieldsDS.add(f3);
		final DataSourceField f31 = new DataSourceField(Fields.linea2
				.toString(), FieldType.TEXT, "linea2");
		fieldsDS.add(f31);
		
		final DataSourceField f4 = new DataSourceField(Fields.id_tipo_doc
				.toString(), FieldType.INTEGER, "Tipo Documento");
		// Six fields are marked required: document type, document, fund class, fund, contribution
		// type and period.
		f4.setRequired(true);
		fieldsDS.add(f4);

		final DataSourceField f5 = new DataSourceField(Fields.num_doc
				.toString(), FieldType.TEXT, "Documento");
		f5.setRequired(true);
		fieldsDS.add(f5);
		final DataSourceField f6 = new DataSourceField(Fields.id_clase_fondo
				.toString(), FieldType.INTEGER, "Clase Fondo");
		f6.setRequired(true);
		fieldsDS.add(f6);
		final DataSourceField f7 = new DataSourceField(Fields.id_mae_fondos
				.toString(), FieldType.INTEGER, "Fondo");
		f7.setRequired(true);
		fieldsDS.add(f7);
		// The fourth argument gives a length of 20 characters, as it does for numero_doc below.
		final DataSourceField f8 = new DataSourceField(Fields.num_afiliacion
				.toString(), FieldType.TEXT, "No. Afiliación", 20);
		fieldsDS.add(f8);
		final DataSourceField f9 = new DataSourceField(Fields.numero_doc
				.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f9);
		final DataSourceField f91 = new DataSourceField(Fields.fecha_doc
				.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f91);
		final DataSourceField f10 = new DataSourceField(Fields.id_tipo_aporte
				.toString(), FieldType.INTEGER, "Tipo Aporte");
		f10.setRequired(true);
		fieldsDS.add(f10);
		final DataSourceField f11 = new DataSourceField(Fields.fecha_ingreso
				.toString(), FieldType.DATE, "Fecha Ingreso");
		fieldsDS.add(f11);
		final DataSourceField f12 = new DataSourceField(
				Fields.si_fecha_retiro.toString(), FieldType.BOOLEAN, "Retiro de Fondo");
		fieldsDS.add(f12);
		final DataSourceField f13 = new DataSourceField(Fields.fecha_retiro
				.toString(), FieldType.DATE, "Fecha Retiro");
		fieldsDS.add(f13);
		
		// riesgo is declared as an integer, while its form item is a text box that only accepts
		// digit keystrokes.
		final DataSourceField f14 = new DataSourceField(Fields.riesgo
				.toString(), FieldType.INTEGER, "Riesgo");
		fieldsDS.add(f14);
		final DataSourceField f15 = new DataSourceField(Fields.estado
				.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f15);
		final DataSourceField f16 = new DataSourceField(Fields.id_periodo
				.toString(), FieldType.INTEGER, "Periodo");
		f16.setRequired(true);
		fieldsDS.add(f16);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat format = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// The grid shows descriptive columns (class description, full fund name, contribution
		// description) instead of the integer id fields declared above.
		final ListGridField f3 = new ListGridField(
				Fields.descripcion_clase.toString(), "Clase Fondo", 180);
		fields.add(f3);
		final ListGridField f4 = new ListGridField(
				Fields.completo_fondo.toString(), "Fondo");
		fields.add(f4);
		final ListGridField f5 = new ListGridField(
				Fields.num_afiliacion.toString(), "No. Afiliación", 120);
		fields.add(f5);
		final ListGridField f6 = new ListGridField(Fields.numero_doc
				.toString(), "No. Documento", 120);
		fields.add(f6);
		final ListGridField f61 = new ListGridField(Fields.fecha_doc
				.toString(), "Fecha Doc.", 130);
		f61.setAlign(Alignment.CENTER);
		fields.add(f61);
		final ListGridField f7 = new ListGridField(
				Fields.descripcion_aporte.toString(), "Tipo Aporte", 130);
		fields.add(f7);
		final ListGridField f8 = new ListGridField(Fields.fecha_ingreso
				.toString(), "Fecha Ingreso", 130);
		f8.setAlign(Alignment.CENTER);
		fields.add(f8);
		final ListGridField f9 = new ListGridField(Fields.fecha_retiro
				.toString(), "Fecha Retiro", 130);
		f9.setAlign(Alignment.CENTER);
		fields.add(f9);
		
		final ListGridField f10 = new ListGridField(Fields.riesgo
				.toString(), "Riesgo", 80);
		f10.setAlign(Alignment.CENTER);
		fields.add(f10);
		final ListGridField f11 = new ListGridField(Fields.estado
				.toString(), "Estado", 120);
		f11.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// The formatter ignores the value argument and reads estado from the record
				// itself: true shows "Activo", false shows "Inactivo".
				if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				else
					return "Inactivo";
			}
		});
		f11.setAlign(Alignment.CENTER);
		fields.add(f11);
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// id_cen_op is not among Fields; the only use shown here is as a filter item for the fund
		// combo.
		final CcTextItem id_cen_op = new CcTextItem("id_cen_op", "id_cen_op");
		
		// Both separators are built from LineItem and start out visible; the show and hide methods
		// toggle only the first one.
		line = new LineItem(Fields.linea
				.toString(), "Datos Retiro Fondo Anterior").getLine();
		line.setVisible(true);		
		line2 = new LineItem(Fields.linea2
				.toString(), "Datos Afiliación Fondo").getLine();	
		line2.setVisible(true);
		
		fecha_ingreso = new CcDateItem(Fields.fecha_ingreso.toString(), "Fecha Ingreso", true);
		
		final CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", true);
		
		fecha_retiro = new CcDateItem(Fields.fecha_retiro.toString(),
				"Fecha Retiro", false);
		fecha_retiro_ant = new CcDateItem(Fields.fecha_retiro_ant.toString(),
				"Fecha Retiro Anterior", false);
		si_fecha_retiro = new BooleanItem(Fields.si_fecha_retiro.toString(), "Retiro de Fondo");
		// The form redraws whenever the retirement checkbox changes, and the checkbox starts
		// unchecked.
		si_fecha_retiro.setRedrawOnChange(true);
		si_fecha_retiro.setDefaultValue(false);
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();
		
		// The click handler uses tipAporte and riesgo, which are assigned a few lines later, but
		// it only runs on a user click after this method has finished. The handler clears all
		// three dependents so no fund or risk from an earlier class remains.
		claFondo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
				tipAporte.clearValue();
				riesgo.clearValue();
			}
		});
		// The fund list is filtered by the chosen class, by id_cen_op, and by the fixed attribute
		// _filtroNull = "NULL ".
		maefondos.addItemFiltro(claFondo);
		maefondos.addItemFiltro(id_cen_op);
		maefondos.addAttributeFilter("_filtroNull", "NULL ");
		tipAporte = new CcTipoAporte();
		riesgo = new CcTextItem("riesgo", "Riesgo");
		riesgo.setWidth(150);
		riesgo.setKeyPressFilter("[0-9]");
		
		tipAporte.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// When the selection is cleared there is no selected record, so riesgo keeps its
				// current value; otherwise it takes the record's no_riesgo attribute.
				if(tipAporte.getSelectedRecord() != null) {
					riesgo.setValue(tipAporte.getSelectedRecord().getAttribute("no_riesgo"));
				}
			}
		});
		
		claFondo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// The contribution type is cleared before the filter changes. A null class counts
				// as not "3", and the comparison ignores case: "3" gives afecta_riesgo "1", while
				// "2" or no class gives "0".
				tipAporte.clearValue();
				// Only fund class "3" lists contribution types that affect risk
				if(claFondo.getValueAsString() != null && claFondo.getValueAsString().equalsIgnoreCase("3")) {
					tipAporte.addAttributeFilter("afecta_riesgo", "1");
				} else {
					tipAporte.addAttributeFilter("afecta_riesgo", "0");
				}
			}
		});
		
		// The order of this array is the order of the returned items; id_cen_op and both
		// separators are included with the data items.
		FormItem[] array = { id_cen_op, line ,line2,maefondos, claFondo, tipAporte,
				fecha_doc, fecha_ingreso, fecha_retiro, fecha_retiro_ant, si_fecha_retiro, riesgo };
		return array;
	}

	/**
	 * This is the opposite of hideItems: it shows the previous-retirement separator and date,
	 * hides the retirement checkbox, and unlocks class, fund and entry date.
	 */
	public void showItems() {
		line.show();
		si_fecha_retiro.hide();
		fecha_retiro_ant.show();		
		claFondo.enable();
		maefondos.enable();
		fecha_ingreso.enable();
	}

	/**
	 * Besides locking class, fund and entry date and showing the checkbox, this clears the
	 * contribution type and applies the same class-"3" rule as the class changed handler, using
	 * the class value already in the form.
	 */
	public void hideItems() {
		line.hide();
		si_fecha_retiro.show();
		fecha_retiro_ant.hide();
		claFondo.disable();
		maefondos.disable();
		fecha_ingreso.disable();		
		tipAporte.clearValue();
		if(claFondo.getValueAsString() != null && claFondo.getValueAsString().equalsIgnoreCase("3")) {
			tipAporte.addAttributeFilter("afecta_riesgo", "1");
		} else {
			tipAporte.addAttributeFilter("afecta_riesgo", "0");
		}	
	}
	
	/**
	 * This toggles only the separator and the previous retirement date; the checkbox and the
	 * enabled state are left as they are.
	 */
	public void hideItemsRetiro() {
		line.hide();
		fecha_retiro_ant.hide();
	}
	
	/**
	 * This is the counterpart of hideItemsRetiro and touches the same two items.
	 */
	public void showItemsRetiro() {
		line.show();
		fecha_retiro_ant.show();
	}
	
}
