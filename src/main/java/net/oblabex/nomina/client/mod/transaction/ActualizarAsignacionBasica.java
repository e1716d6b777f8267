/*
 * Runs a basic-salary update for the period and start date chosen in a filter form, then shows the
 * affected rows in a detail panel. The filter items are built in generarFilterItems and then
 * configured in inicializar, which the constructor calls; inicializar dereferences those items, so
 * they must already exist. When the selected employee changes, their document type is copied into
 * a hidden field so it travels with the filter values. Button 1 validates the form, asks for
 * confirmation and adds a record to ActualizarAsignacionBasicaDS. On success it re-runs the
 * filter.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.MemCacheHandlerDS;
import net.oblabex.nomina.client.ds.transaction.ActualizarAsignacionBasicaDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ActualizarAsignacionBasica extends ConsultaTR {
	
	/**
	 * Used both as the window title and as the default value of the hidden nombre_reporte filter.
	 * Both therefore carry the same text.
	 */
	private String titulo="Actualizaci\u00f3n de Asignaci\u00f3n B\u00e1sica";
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	
	public ActualizarAsignacionBasica(){
		inicializar();
	}

	/*
	 * Inicializa el componente
	 */
	private void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Actualizar Salario");	
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/start.png".toString());
		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		
		fecha_ini.updateYearFirstDay();
		nombre_reporte.setVisible(false);
		
		fecha_ini.setRequired(true);
		periodo.setRequired(true);
		// The period is required but disabled. Its value comes from the session's id_periodo
		// default set in generarFilterItems, and the user cannot change it.
		periodo.setDisabled(true);
	
		funcionario_tipdoc.setVisible(false);
	}

	

	public Canvas visualizarComponent() {

		
		// The local variable shadows the employee field. It is a detail grid over the same data
		// source, filtered with the current filter criteria.
		DetailHolder funcionario=new DetailHolder(ActualizarAsignacionBasicaDS.getInstance(),null,ActualizarAsignacionBasicaDS.getInstance().defineListGridFields());
		funcionario.setCriteria(getCriteriaFilter());
		funcionario.setAutoExpand(false);
		return funcionario;
	}

	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		// Filtro Fecha
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde",true,true);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Defaults to the period stored in the application properties for the session.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Reads the record picked in the employee selector. With no selection the hidden
				// document-type field is cleared, so no stale type is sent for a different
				// employee.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		
		// Created after the handler above is registered. This works because the handler only runs
		// on a later user change, by which time the field exists.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");

		FormItem[] array = new FormItem[5];
		array[0] = nombre_reporte;
		array[1] = periodo;
		array[2] = fecha_ini;
		array[3] = funcionario;
		array[4] = funcionario_tipdoc;
		
		return array;
	}

	protected FormItem[] filterFechas() {

		FormItem[] array = new FormItem[1];
		// Only the start date is treated as a date filter.
		array[0] = fecha_ini;
		
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}
	
	
	protected void eventoBoton1() {
		// Nothing is sent unless every required filter passes validation, including the date and
		// period.
		if (getFilterForm().validate()) {
			SC.confirm("Este proceso puede tardar varios minutos.",new BooleanCallback() {
				@Override
				public void execute(Boolean value) {
					if(value){
						ListGrid fantasma= new ListGrid();
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
						Record cri=new Record();
						// Form values pass through mapDateToRecord before being sent. The result
						// replaces the empty Record created on the previous line.
						cri=ServicesPropertiesHandler.getInstance().mapDateToRecord(getFilterForm().getValuesAsRecord());
						ActualizarAsignacionBasicaDS.getInstance().addData(cri, new DSCallback() {
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// The response message is shown for every outcome. The success
								// alert and the refresh of the result grid happen only for
								// STATUS_SUCCESS.
								WinModalError.mostrarMensaje(response, rawData, request);
								if (response.getStatus() != DSResponse.STATUS_SUCCESS){
									return;
								}
								AlertMessagePanel.getInstance().successfulMessage("Actualizaci\u00f3n exitosa.");
								eventoFiltrarTransaction();
							}
						});
					}
				}
			});
			
		}
	}

}
