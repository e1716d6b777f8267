/*
 * Builds the filter form for the Planilla Control de Ausentismos report over NovedadAusentismoDS.
 * The form has a required date range, optional Jefe and funcionario pickers, and a required state
 * select. A change handler turns the selected state into two hidden items that travel with the
 * other filter values: id_estado, holding numeric state codes, and estado_nombre, holding the
 * state label. PDF and Excel export use the inf_control_ausentismos report service, and the create
 * buttons are hidden. init uses items created in generarFilterItems, so that method must run
 * first.
 */
package net.oblabex.nomina.client.mod.transaction;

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
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NovedadAusentismoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class InfControlAusentismosTR extends FiltroGeneralTR {

	private static final String titulo = "Planilla Control de Ausentismos";
	
	private CcTextItem nombre_reporte;
	private CcMaeTer id_jefe;
	private CcFuncionarios funcionario;
	private ListGridRecord record;
    ListGridSH adminGrid;
    private DateItem fecha_ini;
    private DateItem fecha_fin;
    
    private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;

    /**
     * Display labels for the state select. The change handler matches them against the select's
     * value text, so renaming a label changes the code mapping.
     */
    protected enum Estados {
        RECHAZADO("Rechazado"), ANULADO("Anulado"), PENDIENTE("Pendiente"),
		APROBADO("Aprobado"), TODOS("Todos");

        private String nombre;

        Estados(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }
    }
    
	public InfControlAusentismosTR() {
		super(NovedadAusentismoDS.getInstance());
		init();
	}

	private void init() {
		setTitulo(titulo);

		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getPdfButton().setVisible(true);
		getExcelButton().setVisible(true);
		getFiltrarButton().setVisible(true);
		
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				// Fails only when no value is selected, so a cleared select does not validate.
				if(estadoCompleto.getValues().length == 0)
					return false;
				return true;
			}
		};
		estadoCompleto.setValidators(new Validator[]{val});
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				final String valor = estadoCompleto.getValueAsString();
				final String s = valor == null ? "" : valor;
				if(s.contains(Estados.ANULADO.getNombre())){
					estado.setValue("0");
					estado_nombre.setValue("Anulado");
				}else if(s.contains(Estados.RECHAZADO.getNombre())){
					estado.setValue("3");
					estado_nombre.setValue("Rechazado");
				}else if(s.contains(Estados.PENDIENTE.getNombre())){
					estado.setValue("1");
					estado_nombre.setValue("Pendiente");
				}else if(s.contains(Estados.APROBADO.getNombre())){
					estado.setValue("2");
					estado_nombre.setValue("Aprobado");
				}else if(s.contains(Estados.TODOS.getNombre())){
					estado.setValue("0,1,2,3");
					estado_nombre.setValue(Estados.TODOS.getNombre());
				}else{
					// In this branch only the code is cleared; estado_nombre keeps its previous
					// label.
					estado.setValue("");
				}
			}
		});
		estadoCompleto.setValues(new String[]{Estados.TODOS.getNombre()});

	}


	protected void cambiaSelectedRecord(ListGridRecord record) {
	this.record = record;
		// Buttons 1 and 2 follow the selection even though init hides them.
		if (record == null) {
			getButton1().disable();
			getButton2().disable();
		} else {
			getButton1().enable();
			getButton2().enable();
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {

		// Hidden item that carries the report title along with the other filter values.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		nombre_reporte.setVisible(false);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);
		
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		id_jefe = new CcMaeTer();
		id_jefe.setOnClickClear(true);
		id_jefe.setName("id_jefe");
		id_jefe.setTitle("Jefe");
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		
		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue(Estados.TODOS.getNombre());
		
		String[] estados = new String[]{Estados.ANULADO.getNombre(), Estados.RECHAZADO.getNombre(), Estados.PENDIENTE.getNombre(), Estados.APROBADO.getNombre(), Estados.TODOS.getNombre()};
		
		estadoCompleto = BuilSelectItem.buildSelectItem("estadoLiq", "Estado", estados, null);
		
		estadoCompleto.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Each click empties the select so a state is picked afresh; until one is picked,
				// the validator in init fails.
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		estado = new CcTextItem("id_estado", "Estado");
		estado.setDefaultValue("0,1,2,3");
		estado.setVisible(false);
		
		FormItem[] items = { nombre_reporte,fecha_ini, fecha_fin, id_jefe, funcionario, estado, estadoCompleto, estado_nombre };
		return items;
	}

	/**
	 * Supplies the two date range items, so the shared filter logic can treat them as dates when
	 * building criteria.
	 */
	protected FormItem[] filterFechas() {
		FormItem[] items = {fecha_ini, fecha_fin};
		 return items;
	}
	
	@Override
	protected String defineServicioJasper() {
		return "inf_control_ausentismos";
	}

}
