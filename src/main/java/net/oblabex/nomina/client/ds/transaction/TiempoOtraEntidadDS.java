/*
 * Describes records of a time span backed by a supporting document, with start and end dates and a
 * day count, as a CRUD data source: server fields, grid columns and replacement form items. When
 * either date item changes and both hold values, the handlers check that start is not after end
 * and then call cargarNumeroDias. That method fetches from DiasHabilesDS and writes the result
 * into the shared num_dias item. Because of that shared item, defineReplaceFieldItem must run
 * before any day-count fetch can complete.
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

public class TiempoOtraEntidadDS extends BaseDataSource{

	/**
	 * Each constant's name is used as a record attribute name; nombre_completo is only a grid
	 * column and has no DataSourceField here.
	 */
	public enum Fields{
		id_certif_otra_entidad,
		id_tipo_doc,
		num_doc,
		num_doc_sop,
		fecha_soporte,
		observaciones,
		fecha_desde,
		fecha_hasta,
		num_dias,
		aplica_liquidacion,
		nombre_completo
	}
	
	private static TiempoOtraEntidadDS instance;
	/**
	 * The first call builds the shared instance as CRUD with module name "no_certif_otra_entidad"
	 * and no report name; later calls return that same object.
	 */
	public static TiempoOtraEntidadDS getInstance(){
		if(instance == null)
			instance = new TiempoOtraEntidadDS(TypeDS.CRUD, "no_certif_otra_entidad", null);
		return instance;
	}

	/**
	 * Holds the day-count item from the latest defineReplaceFieldItem call; the fetch callback in
	 * cargarNumeroDias writes to it, so it is null before the form items exist.
	 */
	CcTextItem num_dias;
	
	public TiempoOtraEntidadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name,jasper_name);
		
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Hidden primary key: it identifies the record for update and delete but is never shown.
		f = new DataSourceField(Fields.id_certif_otra_entidad.toString(), FieldType.INTEGER, "id_certif_otra_entidad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "num_doc", 20);
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc_sop.toString(), FieldType.TEXT, "No. Doc Soporte", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_soporte.toString(), FieldType.DATE, "Fecha Soporte");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "observaciones", 500);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_desde.toString(), FieldType.DATE, "fecha_desde");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_hasta.toString(), FieldType.DATE, "fecha_hasta");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "num_dias");
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.aplica_liquidacion.toString(), FieldType.BOOLEAN, "Aplica Liquidación");
		f.setRequired(false);
		fieldsDS.add(f);

		// The array keeps insertion order, so fields appear in the order they were added above.
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// Its value has to arrive in fetched records, since no DataSourceField of this class
		// declares it.
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		
		f = new ListGridField(Fields.num_doc_sop.toString(), "No. Doc Soporte", 120);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_soporte.toString(), "Fecha Soporte", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.observaciones.toString(),"Observaciones");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_desde.toString(), "Fecha Desde", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_hasta.toString(), "Fecha Hasta", 90);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.num_dias.toString(), "No. Días", 80);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.aplica_liquidacion.toString(), "Aplica Liquidación", 100);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		final CcTextItem num_doc_sop = new CcTextItem(Fields.num_doc_sop.toString(), "No. Doc. Soporte");
		num_doc_sop.setLength(20);
		num_doc_sop.setWidth(150);
		num_doc_sop.setTextAlign(Alignment.RIGHT);
		
		CcTextItem observaciones = new CcTextItem(Fields.observaciones.toString(), "Observaciones");
		observaciones.setLength(1000);
		observaciones.setWidth(300);
		observaciones.setHeight(100);
		observaciones.setColSpan(4);
		
		final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_desde.toString(), "Fecha Desde", false);
		final CcDateItem  fecha_fin = new CcDateItem(Fields.fecha_hasta.toString(), "Fecha Hasta", false);
		fecha_ini.setRequired(false);
		fecha_fin.setRequired(false);
		
		// Example: start is changed to a day after end; the user is warned, start is reset to end,
		// making a one-day range, and the count is fetched again.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(final ChangedEvent event) {
				
				// Nothing is compared or computed while either date is empty.
				if(fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null)
					return;
				// A positive result means the start date is later than the end date.
				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0){
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							// The callback ignores the Boolean answer, so the start date is reset
							// whichever button is pressed.
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate( fecha_ini.getValueAsDate() ),DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );
						}
					});
				}else{
					
					cargarNumeroDias(DateToolSH.formatDate( fecha_ini.getValueAsDate() ),DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );
				}
				
			}
		});
		
		// Mirrors the start-date handler: an end date earlier than the start is reset to the start
		// date before the count is fetched.
		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				if(fecha_fin.getValueAsDate() == null || fecha_ini.getValueAsDate() == null)
					return;
				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0){
					SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate( fecha_ini.getValueAsDate() ),DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );
						}
					});
				}else{
					cargarNumeroDias(DateToolSH.formatDate( fecha_ini.getValueAsDate() ),DateToolSH.formatDate( fecha_fin.getValueAsDate() ) );
				}
			}
		});
		
		num_dias = new CcTextItem(Fields.num_dias.toString(), "No. Días");
		num_dias.setTextAlign(Alignment.RIGHT);
		num_dias.setWidth(80);
		num_dias.setRequired(false);
		// Only digit keys are accepted, so the count cannot be typed as negative or fractional.
		num_dias.setKeyPressFilter("[0-9]");
		// Default of one day, shown until a fetch result replaces it or a failed fetch clears it.
		num_dias.setValue(1);
		
		FormItem[] array = {num_doc_sop, 
				observaciones,
				fecha_ini,
				fecha_fin,
				num_dias};
		return array;
	}

	/**
	 * Sends both dates, as strings formatted by DateToolSH, as criteria fecha_ini and fecha_fin;
	 * the fetch is asynchronous, so num_dias changes only when the response arrives.
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		
		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {
			
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Any error reporting is delegated here before the status is checked.
				WinModalError.mostrarMensaje(response, rawData, request);
				// On failure the count is cleared so an outdated value from a previous range is
				// not saved.
				if(response.getStatus() != DSResponse.STATUS_SUCCESS){
					num_dias.clearValue();
					return;
				}
				Record[] datos = response.getData();
				// Only the first returned record is read; a successful response is expected to
				// carry at least one record.
				String dias = datos[0].getAttributeAsString("num_dias");
				num_dias.setValue(dias);
			}
		});
	}

}
