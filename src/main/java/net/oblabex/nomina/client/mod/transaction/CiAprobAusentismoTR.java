/*
 * Lists absence requests filtered by date range, boss, employee and state, and lets the user
 * approve or reject the selected request. init runs after the filter items exist and uses them. It
 * decides from the user's profile whether the boss filter is locked to the logged-in user, and it
 * connects the state selector to a hidden id_estado code. Selecting a row enables both buttons.
 * Each button writes the row back through NovedadAusentismoDS with a new id_estado and refilters
 * the grid after a successful update.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.NovedadAusentismoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class CiAprobAusentismoTR extends FiltroGeneralTR {

	private String titulo = "Aprobación Solicitud de Ausentismo";
	private CcTextItem nombre_reporte;
	private CcMaeTer id_jefe;
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	ListGridSH adminGrid;
	private DateItem fecha_ini;
	private DateItem fecha_fin;
	/**
	 * True when the user's id_perfil appears in the comma-separated perfilAdmin list; set once in
	 * init.
	 */
	boolean tag_peril_admin;
	String numero_documento;
	
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	
	/**
	 * Display names shown in the state selector; the changed handler in init maps each one to the
	 * numeric code sent as id_estado.
	 */
	protected enum Estados {
		RECHAZADO("Rechazado"),
		ANULADO("Anulado"), 
		PENDIENTE("Pendiente"),
		APROBADO("Aprobado"), 
		TODOS("Todos");
		
		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return this.nombre;
		}
	}	

	public CiAprobAusentismoTR() {
		super(NovedadAusentismoDS.getInstance());
		init();
	}

	/**
	 * Uses id_jefe, estado_nombre and estadoCompleto, which generarFilterItems creates, so it
	 * depends on that method having run first.
	 */
	private void init() {
		setTitulo(titulo);
		getButton1().setTitle("Aprobado");
		getButton1().setWidth(150);
		getButton1().setDisabled(true);
		getButton1().setVisible(true);
		getButton1().setIcon("./icon/start.png");
		getButton2().setTitle("Rechazado");
		getButton2().setWidth(150);
		getButton2().setDisabled(true);
		getButton2().setVisible(true);
		getButton2().setIcon("./icon/run.png");
		getButton3().setVisible(false);
		getButton4().setVisible(false);		
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
		//buscar perfil en rol admin
		tag_peril_admin = false;
		numero_documento =  AppPropertiesHolder.getInstance().getProperty("nitocc");
		String id_perfil = AppPropertiesHolder.getInstance().getProperty("id_perfil");
		String peril_admin = AppPropertiesHolder.getInstance().getPropiedadAplicacion("perfilAdmin").getValue();	
		// Entries are compared whole and without trimming, ignoring only case: with perfilAdmin
		// "1,5" and id_perfil "5" the user is admin, but with "1, 5" the user is not.
		String[] parts = peril_admin.split(",");
        for(String perfil : parts) {
            if(id_perfil.equalsIgnoreCase(perfil)){        	
            	tag_peril_admin=true;
            	break;
            }
        }

		// A user who is not admin sees the boss filter fixed to their own id_username and cannot
		// change it.
		if(!tag_peril_admin){
			id_jefe.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_username"));
			id_jefe.setDisabled(true);
		}
		
		estado_nombre.setVisible(false);
		
		estadoCompleto.setRedrawOnChange(true);//refresca el fomulario
		
        // Fails when nothing is selected, which happens after the click handler clears the
        // selector and the user picks nothing.
        CustomValidator val= new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                if (estadoCompleto.getValues().length == 0) 
                    return false; 
                return true;
            }
        };
        
        estadoCompleto.setValidators(new Validator[]{val});
		
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				String seleccion = estadoCompleto.getValueAsString();
				if (seleccion.contains(Estados.ANULADO.getNombre())) {					
					estado.setValue("0");
					estado_nombre.setValue("Anulado");
				} else if (seleccion.contains(Estados.RECHAZADO.getNombre())) {	
					estado.setValue("3");
					estado_nombre.setValue("Rechazado");
				}else if (seleccion.contains(Estados.PENDIENTE.getNombre())) {
					estado.setValue("1");
					estado_nombre.setValue("Pendiente");
				}else if (seleccion.contains(Estados.APROBADO.getNombre())) {
					estado.setValue("2");
					estado_nombre.setValue("Aprobado");
				}else if(seleccion.contains(Estados.TODOS.getNombre())) {
					estado.setValue("0,1,2,3");					
					estado_nombre.setValue("Todos");
				}else{
					estado.setValue("");
				}
			}
		});
		
		estadoCompleto.setValues(new String[]{Estados.TODOS.getNombre()});//estado por defecto: Todos
	}

	
		@Override
		protected void eventoBoton2() {
			super.eventoBoton2();
			// The base handling runs first; the update then sends id_estado 3 for the selected
			// row.
			eventoRechazado();
		}
		
		@Override
		protected void eventoBoton1() {
			super.eventoBoton1();
			// The base handling runs first; the update then sends id_estado 2 for the selected
			// row.
			eventoAprobado();
		}
	
	
	/**
	 * Both buttons follow the selection: they are disabled when it clears and enabled for any row,
	 * so the approve and reject updates run only with a record selected.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
			return;
		}		
		
		getButton1().enable();
		getButton2().enable();
		
	}

	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		nombre_reporte.setVisible(false);		
		
		// The two date items differ in their third constructor argument; both are then made
		// required, and filterFechas returns this same pair.
		fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		id_jefe=new CcMaeTer();
		id_jefe.setOnClickClear(true);
		id_jefe.setName("id_jefe");
		id_jefe.setTitle("Jefe");
		id_jefe.setDisabled(false);
		id_jefe.setRequired(false);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		
			
		estado_nombre = new CcTextItem("estado_nombre","estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		
		//construye el select con los valores predefinidos
		final String[] estados = {Estados.ANULADO.getNombre(), Estados.RECHAZADO.getNombre(),Estados.PENDIENTE.getNombre(),Estados.APROBADO.getNombre(),Estados.TODOS.getNombre()};
		// The selector is named estadoLiq; the numeric code goes separately in the hidden
		// id_estado item built below.
		estadoCompleto = BuilSelectItem.buildSelectItem("estadoLiq", "Estado", estados, null);
		
		//limpia la selección al hacer clic
		estadoCompleto.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				// Clearing on click makes each pick start from empty; the validator set in init
				// then blocks filtering with nothing chosen.
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		//valor por defecto
		estado = new CcTextItem("id_estado", "Estado");
		estado.setDefaultValue("0,1,2,3");
		estado.setVisible(false);
		
		FormItem[] array = { nombre_reporte,fecha_ini,fecha_fin,id_jefe,funcionario,estado,estadoCompleto,estado_nombre};
		return array;
	}	
			
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}	
	
	protected void eventoAprobado() {
		// Copies the selected row's fields into a new record so the update sends the whole request
		// with only id_estado changed, here to 2 for approved.
		Record data = new Record();
		data.setAttribute("id", record.getAttributeAsString("id"));
		data.setAttribute("id_tipo_doc", record.getAttributeAsString("id_tipo_doc"));
		data.setAttribute("num_doc", record.getAttributeAsString("num_doc"));
		data.setAttribute("id_tipo_ausentismo", record.getAttributeAsString("id_tipo_ausentismo"));
		data.setAttribute("id_jefe", record.getAttributeAsString("id_jefe"));
		data.setAttribute("fecha_inicio", record.getAttributeAsDate("fecha_inicio"));
		data.setAttribute("fecha_final", record.getAttributeAsDate("fecha_final"));
		data.setAttribute("hora_inicio", record.getAttributeAsString("hora_inicio"));
		data.setAttribute("hora_final", record.getAttributeAsString("hora_final"));
		data.setAttribute("motivo_ausentismo", record.getAttributeAsString("motivo_ausentismo"));
		data.setAttribute("adjunto", record.getAttributeAsString("adjunto"));
		data.setAttribute("id_estado", "2");	
		NovedadAusentismoDS.getInstance().updateData(data, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// The error helper receives every response; on failure the method returns there,
				// so the success message and refilter happen only after a successful update.
				WinModalError.mostrarMensaje(response, rawData, request);
				if(response.getStatus() != DSResponse.STATUS_SUCCESS ){
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Aprobado");
				eventoFiltrarTransaction();		
			}
		});
	}	
	
	
	protected void eventoRechazado() {
		// Same steps as eventoAprobado, except that id_estado is 3 for rejected and the success
		// message differs.
		Record data = new Record();
		data.setAttribute("id", record.getAttributeAsString("id"));
		data.setAttribute("id_tipo_doc", record.getAttributeAsString("id_tipo_doc"));
		data.setAttribute("num_doc", record.getAttributeAsString("num_doc"));
		data.setAttribute("id_tipo_ausentismo", record.getAttributeAsString("id_tipo_ausentismo"));
		data.setAttribute("id_jefe", record.getAttributeAsString("id_jefe"));
		data.setAttribute("fecha_inicio", record.getAttributeAsDate("fecha_inicio"));
		data.setAttribute("fecha_final", record.getAttributeAsDate("fecha_final"));
		data.setAttribute("hora_inicio", record.getAttributeAsString("hora_inicio"));
		data.setAttribute("hora_final", record.getAttributeAsString("hora_final"));		
		data.setAttribute("motivo_ausentismo", record.getAttributeAsString("motivo_ausentismo"));
		data.setAttribute("adjunto", record.getAttributeAsString("adjunto"));
		data.setAttribute("id_estado", "3");
		NovedadAusentismoDS.getInstance().updateData(data, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				if(response.getStatus() != DSResponse.STATUS_SUCCESS ){
					return;
				}
				AlertMessagePanel.getInstance().successfulMessage("Rechazado");
				eventoFiltrarTransaction();		
			}
		});
	}
	
}
