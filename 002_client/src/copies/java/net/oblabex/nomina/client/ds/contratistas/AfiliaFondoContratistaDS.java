/*
 * Describes a contractor's fund enrollment records for client grids and forms under the
 * "cont_afilia_fondo" module: the stored fields, the grid columns and the custom form editors.
 * defineReplaceFieldItem builds the editors and keeps most of them in instance fields. showItems,
 * hideItems and the retiro pair then toggle their visibility and enablement, so they need
 * defineReplaceFieldItem to have run first on the same object. The fund picker is filtered by the
 * chosen fund class and an id_cen_op item. Choosing a class clears the fund and the contribution
 * type and sets an afecta_riesgo filter on the contribution type.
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
	 * Builds one shared instance on first call, bound to the CRUD type and the "cont_afilia_fondo"
	 * module with no report name; later calls return the same object, so the form-item fields of
	 * that object are the ones the show/hide methods act on.
	 */
	public static AfiliaFondoContratistaDS getInstance() {
		if (instance == null) {
			instance = new AfiliaFondoContratistaDS(TypeDS.CRUD, "cont_afilia_fondo", null);
		}
		return instance;
	}

	private static AfiliaFondoContratistaDS instance = null;

	public AfiliaFondoContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	// Fields
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// Fields are returned in the order they are added; linea, linea2 and fecha_retiro_ant
		// share their names with form items built in defineReplaceFieldItem.
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f = new DataSourceField(Fields.linea.toString(), FieldType.TEXT, "linea");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_retiro_ant.toString(), FieldType.DATE, "Fecha Retiro");
		fieldsDS.add(f);
		// The numeric record key is marked as primary key and kept out of view.
		f = new DataSourceField(Fields.id_afilia_fondo.toString(), FieldType.INTEGER, "id_afilia_fondo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.linea2.toString(), FieldType.TEXT, "linea2");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Clase Fondo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "Fondo");
		f.setRequired(true);
		fieldsDS.add(f);

		// The fourth argument caps the text at 20 characters; numero_doc below uses the same
		// limit.
		f = new DataSourceField(Fields.num_afiliacion.toString(), FieldType.TEXT, "No. Afiliación", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Doc.");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_aporte.toString(), FieldType.INTEGER, "Tipo Aporte");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_ingreso.toString(), FieldType.DATE, "Fecha Ingreso");
		fieldsDS.add(f);	
		
		// Backs the "Retiro de Fondo" checkbox, which hideItems shows and showItems hides.
		f = new DataSourceField(Fields.si_fecha_retiro.toString(), FieldType.BOOLEAN, "Retiro de Fondo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.fecha_retiro.toString(), FieldType.DATE, "Fecha Retiro");
		fieldsDS.add(f);


		f = new DataSourceField(Fields.riesgo.toString(), FieldType.INTEGER, "Riesgo");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);

		// The period is required, like the document, class, fund and contribution type ids above.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[] {});
	}

	@Override
	public ListGridField[] defineListGridFields() {
		@SuppressWarnings("unused")
		CellFormat cf = new CellFormat();

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// The class, fund and contribution-type columns use descripcion_clase, completo_fondo and
		// descripcion_aporte, names listed in Fields but not declared as data source fields above,
		// instead of the required id fields.
		ListGridField f = new ListGridField(Fields.descripcion_clase.toString(), "Clase Fondo", 150);
		fields.add(f);

		f = new ListGridField(Fields.completo_fondo.toString(), "Fondo");
		fields.add(f);

		f = new ListGridField(Fields.num_afiliacion.toString(), "No. Afiliación", 100);
		fields.add(f);

		f = new ListGridField(Fields.numero_doc.toString(), "No. Documento", 100);
		fields.add(f);

		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Doc.");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.descripcion_aporte.toString(), "Tipo Aporte", 130);
		fields.add(f);

		f = new ListGridField(Fields.fecha_ingreso.toString(), "Fecha Ingreso");
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_retiro.toString(), "Fecha Retiro");
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.riesgo.toString(), "Riesgo", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		// Renders "Activo" when the record's estado attribute is true and "Inactivo" otherwise; it
		// reads the record attribute rather than the value argument.
		f = new ListGridField(Fields.estado.toString(), "Estado", 80);
		f.setCellFormatter(new CellFormatter() {
			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (record.getAttributeAsBoolean(Fields.estado.toString()))
					return "Activo";
				return "Inactivo";
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		return fields.toArray(new ListGridField[] {});
	}

	/**
	 * Kept as fields so the show/hide methods can reach the editors; each stays null until
	 * defineReplaceFieldItem runs.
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

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// The id_cen_op item goes into the form and is also passed to the fund picker as a filter
		// item.
		CcTextItem id_cen_op = new CcTextItem("id_cen_op", "id_cen_op");
		
		// Both divider lines start visible; only line is later hidden or shown by the methods
		// below, while line2 is never toggled.
		line = new LineItem(Fields.linea.toString(), "Datos Retiro Fondo Anterior").getLine();
		line.setVisible(true);
		line2 = new LineItem(Fields.linea2.toString(), "Datos Afiliación Fondo").getLine();
		line2.setVisible(true);
		fecha_ingreso = new CcDateItem(Fields.fecha_ingreso.toString(), "Fecha Ingreso", true);
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Doc.", true);
		fecha_retiro = new CcDateItem(Fields.fecha_retiro.toString(), "Fecha Retiro", false);
		fecha_retiro_ant = new CcDateItem(Fields.fecha_retiro_ant.toString(), "Fecha Retiro Anterior", false);
		si_fecha_retiro = new BooleanItem(Fields.si_fecha_retiro.toString(), "Retiro de Fondo");
		// Redraws the form whenever the checkbox changes; it starts unchecked.
		si_fecha_retiro.setRedrawOnChange(true);
		si_fecha_retiro.setDefaultValue(false);
		
		claFondo = new CcClaseFondo();
		maefondos = new CcMaestroFondos();

		// A click on the class picker clears the chosen fund, so a fund picked under another class
		// is not left selected.
		claFondo.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				maefondos.clearValue();
			}
		});
		
		// The fund list is filtered by the current values of the class picker and id_cen_op, plus
		// a fixed "_filtroNull" attribute of "NULL ".
		maefondos.addItemFiltro(claFondo);
		maefondos.addItemFiltro(id_cen_op);
		maefondos.addAttributeFilter("_filtroNull", "NULL ");

		tipAporte = new CcTipoAporte();

		// On a class change the contribution type is cleared and its afecta_riesgo filter is
		// reset: class value "3" gives "1", any other value, or no class at all, gives "0".
		claFondo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				tipAporte.clearValue();
				if(claFondo.getValueAsString() != null && claFondo.getValueAsString().equalsIgnoreCase("3")){
					tipAporte.addAttributeFilter("afecta_riesgo", "1");
				}else{
					tipAporte.addAttributeFilter("afecta_riesgo", "0");
				}
			}
		});

		FormItem[] array = { id_cen_op, line, line2, maefondos, claFondo, tipAporte,
		fecha_doc, fecha_ingreso, fecha_retiro, fecha_retiro_ant, si_fecha_retiro};
		return array;
	}

	/**
	 * Edit state with the previous-withdrawal section shown: the divider and earlier retirement
	 * date appear, the retiro checkbox is hidden, and class, fund and entry date become editable.
	 */
	public void showItems(){
		line.show();
		si_fecha_retiro.hide();
		fecha_retiro_ant.show();
		claFondo.enable();
		maefondos.enable();
		fecha_ingreso.enable();
	}

	/**
	 * Opposite of showItems. It also clears the contribution type and reapplies the afecta_riesgo
	 * rule from the current class, the same rule the change handler applies; hiding and disabling
	 * the class picker fires no change event, so the filter is reset here.
	 */
	public void hideItems(){
		line.hide();
		si_fecha_retiro.show();
		fecha_retiro_ant.hide();
		claFondo.disable();
		maefondos.disable();
		fecha_ingreso.disable();
		tipAporte.clearValue();
		if(claFondo.getValueAsString() != null && claFondo.getValueAsString().equalsIgnoreCase("3")){
			tipAporte.addAttributeFilter("afecta_riesgo", "1");
		}else{
			tipAporte.addAttributeFilter("afecta_riesgo", "0");
		}
	}
	/**
	 * Toggles only the withdrawal divider and earlier retirement date, leaving enablement and the
	 * checkbox as they are; showItemsRetiro below reverses it.
	 */
	public void hideItemsRetiro(){
		line.hide();
		fecha_retiro_ant.hide();
	}
	public void showItemsRetiro(){
		line.show();
		fecha_retiro_ant.show();
	}

	/**
	 * Each constant's toString() is used as a record attribute name; several names here appear
	 * only as grid columns or form item names and are not declared as data source fields.
	 */
	public enum Fields {
		id_afilia_fondo, id_tipo_doc, num_doc, id_clase_fondo, id_mae_fondos, num_afiliacion, numero_doc, fecha_doc, fecha_ingreso, fecha_retiro,
		id_tipo_aporte, riesgo, estado, id_periodo, codigo_fondo, razon_social, completo_fondo, codigo_clase, descripcion_clase, completo_clase,codigo_aporte,
		descripcion_aporte,completo_aporte, id_meses, id_anhos, descripcion_periodo, linea, linea2, si_fecha_retiro, fecha_retiro_ant
	}

}
