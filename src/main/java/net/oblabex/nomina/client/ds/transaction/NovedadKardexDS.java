/*
 * Describes kardex novelty records: the stored fields, the grid columns, and an edit form whose
 * date range drives a day count. When either date changes and both are filled, an inverted range
 * is corrected after a confirmation. cargarNumeroDias then queries DiasHabilesDS with the two
 * formatted dates and writes the returned count into the disabled num_dias item. num_dias,
 * num_dias_ant and prorroga are instance fields that the asynchronous callback uses, so
 * defineReplaceFieldItem must run before any count is loaded. Each new form replaces the items the
 * callback writes to.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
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
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class NovedadKardexDS extends BaseDataSource {

	public static enum Fields {
		id_novedad_kardex, id_tipo_doc, num_doc, id_tip_nov_ka, fecha_ini, fecha_fin, num_dias, numero_doc, fecha_doc, observaciones, prorroga, num_dias_ant, num_incapacidad, fecha_inc, nombre_completo, nombre_apellido,codigo,descripcion,completo_tipka,id_periodo,estado,id_periodo_base,
		id_anhos_base,
		id_meses_base
	}

	private static NovedadKardexDS instance = null;

	/**
	 * Es un Singleton
	 */
	public static NovedadKardexDS getInstance() {
		if (instance == null) {
			instance = new NovedadKardexDS(TypeDS.CRUD, "novedad_kardex", null);
		}
		return instance;
	}

	public NovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	}
	
	@Override
	
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		f = new DataSourceField(Fields.id_novedad_kardex.toString(),
				FieldType.INTEGER, "Id Novedad Kardex");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tipo_doc.toString(),
				FieldType.INTEGER, "Id Tipo Doc.");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_doc.toString(),
				FieldType.TEXT, "Nit/Cc",20);
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tip_nov_ka.toString(),
				FieldType.INTEGER, "Tipo Nov. Kardex");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE,
				"Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE,
				"Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER,
				"Num. Días");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.numero_doc.toString(),
				FieldType.TEXT, "No. Documento",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE,
				"Fecha Documento");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.prorroga.toString(), FieldType.BOOLEAN,
				"Prorroga");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_dias_ant.toString(),
				FieldType.INTEGER, "No. Días Anterior");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.observaciones.toString(),
				FieldType.TEXT, "Observaciones",500);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.num_incapacidad.toString(),
				FieldType.TEXT, "No. Incapacidad",20);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.fecha_inc.toString(), FieldType.DATE,
				"Fecha Incapacidad");
		fieldsDS.add(f);
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,
				"Estado");
		f.setHidden(false);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_periodo_base.toString(),
				FieldType.INTEGER, "Periodo Base Liquidacion");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}
	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellFormat = new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.completo_tipka.toString(), "Tipo Nov. Kardex",250);
		fields.add(f);
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial");
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final");
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.num_dias.toString(), "Num. Días",80);
		
		fields.add(f);
		f = new ListGridField(Fields.numero_doc.toString(), "No. Documento",90);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Documento",100);
		f.setAlign(Alignment.CENTER);
		f.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		fields.add(f);
		f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
		fields.add(f);
		f = new ListGridField(Fields.prorroga.toString(), "Prorroga",60);
		fields.add(f);
		f = new ListGridField(Fields.num_dias_ant.toString(), "No. Días Anterior",100);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(), "Estado");
		fields.add(f);
		return fields.toArray(new ListGridField[0]);
	}
	/**
	 * These are kept as fields instead of locals so that cargarNumeroDias, which finishes in a
	 * later callback, can reach num_dias. They stay null until defineReplaceFieldItem runs.
	 */
	CcTextItem num_dias;
	CcTextItem num_dias_ant;
	BooleanItem prorroga;
	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),
				"Fecha Inicial", false);
		CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(),
				"Fecha Final", false);
		
		CcPeriodo periodo = new CcPeriodo();
		// Naming the selector id_periodo_base binds it to the required base-period field. The two
		// attribute filters are passed to CcPeriodo exactly as given.
		periodo.setName("id_periodo_base");
		periodo.setTitle("Periodo Base Liquidacion");
		periodo.addAttributeFilter("id_tipo_periodo", "1");
		periodo.addAttributeFilter("activo", "0");
		
		// When fecha_ini is after fecha_fin, the user is told and fecha_ini is reset to fecha_fin,
		// so the range is never inverted before the day count runs. If either date is empty,
		// nothing is checked and no day count runs.
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(fecha_ini.getValueAsDate()==null || fecha_fin.getValueAsDate()==null){
					return;
				}
				if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())>0){
					// The confirm callback ignores the answer, so the reset and recount happen
					// whichever button is pressed. Example: if the start is moved to the 12th
					// while the end is the 10th, the start becomes the 10th and the count runs
					// from the 10th to the 10th.
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a "+fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();

							// The recount sits inside the callback, after the reset, so it uses
							// the corrected start date rather than the inverted one.
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
							
						}
					});
					
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));

				}
			}
		});
		
		// Mirrors the start-date handler: an end date before the start is reset to the start after
		// the confirmation, and otherwise the count runs at once. Equal dates pass both handlers
		// because only strict comparisons trigger a reset.
		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(fecha_ini.getValueAsDate()==null || fecha_fin.getValueAsDate()==null){
					return;
				}
				if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())<0){	
					SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a "+fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							// Example: an end moved to the 3rd with the start on the 5th becomes
							// the 5th, giving a single-day range.
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();

							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));
							
						}
					});
					
				}else{
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()), DateToolSH.formatDate(fecha_fin.getValueAsDate()));

				}
				
			}
		});		
		
		CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(),
				"Fecha Documento", false);

		CcDateItem fecha_inc = new CcDateItem(Fields.fecha_inc.toString(),
				"Fecha Inc.", false);
		// Because num_dias is disabled, only cargarNumeroDias fills it. The key press filter
		// limits num_dias_ant to typed digits.
		num_dias = new CcTextItem(Fields.num_dias.toString(), "Num. Días");
		num_dias_ant = new CcTextItem(Fields.num_dias_ant.toString(),
				"No. Días Anterior");
		num_dias.setTextAlign(Alignment.RIGHT);
		num_dias.setColSpan(4);
		num_dias.setDisabled(true);
		num_dias.setWidth(80);
		num_dias_ant.setTextAlign(Alignment.RIGHT);
		num_dias_ant.setWidth(80);	
		num_dias_ant.setKeyPressFilter("[0-9]");

		CcTipoNovedadKardex tipNovKardex = new CcTipoNovedadKardex();
		tipNovKardex.setColSpan(4);
		TextAreaItem observ = new TextAreaItem(
				Fields.observaciones.toString(), "Observaciones");
		observ.setLength(500);
		observ.setWidth(600);
		observ.setHeight(50);
		observ.setColSpan(4);
		BooleanItem estado = new BooleanItem(Fields.estado.toString(),
				"Estado");
		// New records start with estado true, and here the checkbox stays editable.
		estado.setDefaultValue(true);
		prorroga = new BooleanItem(Fields.prorroga.toString(),
				"Prorroga");
		FormItem[] array = { fecha_ini, fecha_fin, fecha_doc, fecha_inc,
				tipNovKardex, observ, num_dias, num_dias_ant, estado,
				periodo, prorroga};
		return array;
	}
	
	/**
	 * Sends the two preformatted dates as criteria fecha_ini and fecha_fin to DiasHabilesDS. The
	 * fetch is asynchronous, so num_dias changes only when the response arrives. It writes to the
	 * num_dias item created by the most recent defineReplaceFieldItem.
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin){
		Criteria cri=new Criteria();
		cri.setAttribute("fecha_ini",fecha_ini);
		cri.setAttribute("fecha_fin",fecha_fin);

		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData,DSRequest request) {
						// Every response goes to WinModalError.mostrarMensaje first, whether or
						// not it succeeded.
						WinModalError.mostrarMensaje(response, rawData, request);
						if(response.getStatus()!=DSResponse.STATUS_SUCCESS){
							// On failure the count is cleared, so a value from an earlier range is
							// not left next to the new dates.
							num_dias.clearValue();
						}else{
							Record[] datos=response.getData();
							// The count is read as text from the num_dias attribute of the first
							// returned record, and any further records are ignored.
							String dias= datos[0].getAttributeAsString("num_dias");
							num_dias.setValue(dias);
						}
	}
				});
		}
	
}
