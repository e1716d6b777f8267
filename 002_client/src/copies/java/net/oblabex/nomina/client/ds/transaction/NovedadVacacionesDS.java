/*
 * Describes a client-side data source for vacation entries: the typed fields declared for its
 * records, the grid columns that list them, and the form items that edit them. When either date
 * picker changes while both hold a value, the start-before-end order is checked and
 * cargarNumeroDias asks DiasHabilesDS for the day counts of that range. The counts are written
 * into two disabled text items kept in instance fields. Those fields are only assigned by
 * defineReplaceFieldItem, so it must run before any date change can fire the fetch. getInstance
 * hands out one shared instance built as a CRUD source on the novedad_vac module.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadVacaciones;

public class NovedadVacacionesDS extends BaseDataSource {

	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static NovedadVacacionesDS instance;

	/**
	 * Assigned in defineReplaceFieldItem and written by the cargarNumeroDias callback; after
	 * repeated defineReplaceFieldItem calls it points at the item from the most recent one.
	 */
	CcTextItem num_dias_vac;
	CcTextItem num_dias_disfrute;

	/**
	 * Each constant's toString is used as a record attribute name, but only some of them are
	 * declared in defineDataSourceFields; nombre_completo and completo_tipvac are used only as
	 * grid columns.
	 */
	public static enum Fields {
		// @formatter:off
		id_novedad_vac,
		id_tipo_doc,
		num_doc,
		id_tipo_nov_vac,
		fecha_per_cau,
		fecha_ini,
		fecha_fin,
		num_dias_disfrute,
		num_dias_vac,
		numero_doc,
		fecha_doc,
		observaciones,
		//Campos Adicionales
		nombre_completo,
		nombre_apellido,
		codigo,
		descripcion,
		completo_tipvac,
		
		id_periodo,
		id_causa_vacac,
		
		fecha_ini_causa,
		fecha_fin_causa,
		dias_disfrutados_causa,
		saldo_dias_causa
		
		// @formatter:on
	}


	/**
	 * A new instance is built only while the field is null.
	 */
	public static NovedadVacacionesDS getInstance() {
		if (instance == null) {
			instance = new NovedadVacacionesDS(TypeDS.CRUD, "novedad_vac", null);
		}
		return instance;
	}

	public NovedadVacacionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// @formatter:off
		f = new DataSourceField(Fields.id_novedad_vac.toString(), FieldType.INTEGER, "Id Novedad Vac.");
		// The key identifies the record for CRUD requests and is hidden from the user.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_nov_vac.toString(), FieldType.INTEGER, "Id Tipo Nov. Vac.");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_per_cau.toString(), FieldType.DATE, "Fecha Periodo Causado");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
			
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The enjoyment-day count is the one day count left optional, while num_dias_vac just
		// below is required.
		f = new DataSourceField(Fields.num_dias_disfrute.toString(), FieldType.INTEGER, "D\u00edas de Disfrute");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_dias_vac.toString(), FieldType.INTEGER, "D\u00edas de Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Documento");
		fieldsDS.add(f);
			
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_causa_vacac.toString(), FieldType.INTEGER, "Causacion de Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
		// @formatter:on
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		CellFormat fmt = new CellFormat();
		
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// nombre_completo is not a declared data source field, so this column shows the record
		// attribute of that name as it arrives.
		ListGridField f = new ListGridField(Fields.nombre_completo.toString(), "Funcionario", 450);
		fields.add(f);
		
		f = new ListGridField(Fields.completo_tipvac.toString(), "Tipo Nov. Vac.");
		fields.add(f);
		f = new ListGridField(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado");
		fields.add(f);
		
		
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial");
		fields.add(f);
		
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final");
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias_vac.toString(), "D\u00edas de Vacaciones");
		fields.add(f);
	
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// @formatter:off
		
		final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial", false);
		final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final", false);
		// Example: if the start is moved five days past the end, compareTo is positive and the
		// confirm dialog opens; otherwise the counts are fetched for the new range.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// compareTo is called on the first date and given the second, so nothing is done
				// until both pickers hold a value.
				if (fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null) {
					return;
				}
				// Equal dates compare as zero, so they skip the dialog and fetch counts for a
				// one-day range.
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					// The callback does not read the Boolean answer, so the start date is reset to
					// the end date whichever button is pressed.
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
							// After the reset both dates are the same day, so this fetch is for a
							// one-day range.
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
							}
					});
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}
			}
		});
		
		fecha_fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				if (fecha_fin.getValueAsDate() == null || fecha_ini.getValueAsDate() == null) {
					return;
				}
				// Mirror of the start-date check: an end earlier than the start is reset to the
				// start before the counts are fetched.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
							}
					});
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}
			}});
			
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(), "Fecha Documento", false);
		CcDateItem fecha_per_cau = new CcDateItem(Fields.fecha_per_cau.toString(), "Fecha Periodo Causado", false);
		CcTipoNovedadVacaciones tipNovVac = new CcTipoNovedadVacaciones();
		// Kept in instance fields rather than locals so the asynchronous callback in
		// cargarNumeroDias can write into them later.
		num_dias_vac = new CcTextItem(Fields.num_dias_vac.toString(), "D\u00edas de Vacaciones");
		num_dias_disfrute = new CcTextItem(Fields.num_dias_disfrute.toString(), "D\u00edas de Disfrute Vac.");
		
		num_dias_vac.setTextAlign(Alignment.RIGHT);
		// Disabled, so these counts are filled only by the day-count fetch.
		num_dias_vac.setDisabled(true);
		num_dias_vac.setWidth(80);
		
		num_dias_disfrute.setTextAlign(Alignment.RIGHT);
		num_dias_disfrute.setWidth(80);
		num_dias_disfrute.setDisabled(true);
		
		TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		
		// The array order is the order in which the items are returned.
		FormItem[] array = { 
				fecha_ini,
				fecha_fin,			
				fecha_per_cau,				
				fecha_doc,
				tipNovVac,
				observ,
				num_dias_vac,
				num_dias_disfrute
				};

		return array;
		// @formatter:on
	}
	
	/**
	 * Sends both formatted dates as criteria to DiasHabilesDS and, when the response arrives,
	 * writes the two counts into num_dias_vac and num_dias_disfrute; the result comes back
	 * asynchronously, after this method has already returned.
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
		
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		
		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				
				// The response is handed to the message window before its status is checked.
				WinModalError.mostrarMensaje(response, rawData, request);
				// On a non-zero status both counts are cleared so that numbers from an earlier
				// date range are not left showing.
				if(response.getStatus() != 0){
					num_dias_vac.clearValue();
					num_dias_disfrute.clearValue();
					return;
				}
				
				Record datos[] = response.getData();
				
				// Only the first returned record is read: num_dias goes to the vacation-day item
				// and num_dias_habiles to the enjoyment-day item.
				String dias = datos[0].getAttributeAsString("num_dias");
				String dias_habiles = datos[0].getAttributeAsString("num_dias_habiles");
				
				num_dias_vac.setValue(dias);
				num_dias_disfrute.setValue(dias_habiles);
			}
		});
	}

}
