/*
 * Builds the filter form for the general staff seniority report: document type, employee, and a
 * required multi-select of states. The employee lookup is filtered by document type and is cleared
 * when that type changes. A change handler on the state picker turns the selection into a hidden
 * state code and a hidden label, estado and estado_nombre. The report template name comes from
 * InformeGeneralAntiguedadFuncionariosDS.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeGeneralAntiguedadFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

public class InformeGeneralAntiguedadFuncionariosTR extends FiltroGeneralTR {
	private static final String 	titulo		=	"Informe General Antiguedad Funcionarios";
	private		CcTextItem	nombre_reporte;
	
	private 	CcTipoDocumento			id_tipo_doc;
	private 	CcFuncionarios			funcionario;
	private 	CcTextItem 					estado;
	private		SelectItem				estadoCompleto;
	private 	CcTextItem		    	estado_nombre;
	/**
	 * Pairs each state with the label shown in the picker; the change handler looks for these
	 * labels inside the picker's value string.
	 */
	protected enum Estados{
	    ACTIVO("Activo"),
	    ANULADO("Inactivo");
	    private String nombre;
	    Estados (String estado) {
	        this.nombre = estado;
	    }
	    public String getNombre(){return this.nombre;}
	}
	
	public InformeGeneralAntiguedadFuncionariosTR() {
		super(InformeGeneralAntiguedadFuncionariosDS.getInstance());
		inicializar();
	}
	
	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		estado_nombre.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		
		CustomValidator val = new CustomValidator(){

            @Override
            protected boolean condition(Object value) {
                // Passes only when at least one state is selected, and ignores the value it is
                // given.
                return estadoCompleto.getValues().length !=0; 
            }
            
        };
        estadoCompleto.setValidators(new Validator[]{val});
		estadoCompleto.addChangedHandler(new ChangedHandler() {
		    public void onChanged(ChangedEvent event) {
		    	// A null value becomes "", so the contains checks below cannot throw.
		    	String the = estadoCompleto.getValueAsString() == null ? "" : estadoCompleto.getValueAsString();
	        	if (the.contains(Estados.ACTIVO.getNombre())  && the.contains(Estados.ANULADO.getNombre())) {
	        		estado.setValue(Estado.TODOS.getEstado());
	        		estado_nombre.setValue("Todos");
	        	} else if(the.contains(Estados.ACTIVO.getNombre())) {
	        		estado.setValue(Estado.TRUE.getEstado());
	        		estado_nombre.setValue("Activos");
	        	} else if(the.contains(Estados.ANULADO.getNombre())) {
	        		estado.setValue(Estado.FALSE.getEstado());
	        		estado_nombre.setValue("Anulados");
	        	} else {
	        		// With nothing selected the code becomes "", while estado_nombre keeps
	        		// whatever text it had before.
	        		estado.setValue("");
	        	}
		    }
		});
		String[] estadosSet = new String[2];
		estadosSet[0] = Estados.ACTIVO.getNombre();
		estadosSet[1] = Estados.ANULADO.getNombre();
		estadoCompleto.setValues(estadosSet);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte 		= 	new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		id_tipo_doc 		=	new CcTipoDocumento();
		funcionario			=	new CcFuncionarios(); 
		funcionario.setOnClickClear(true);
		funcionario.addItemFiltro(id_tipo_doc);
		// Clears the employee when the document type changes, because the employee list is
		// filtered by that type.
		id_tipo_doc.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				funcionario.clearValue();
			}
		});
		estado_nombre	    	 		=	new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		String[] estadosCombo = {Estados.ACTIVO.getNombre() , Estados.ANULADO.getNombre()};
        estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estadosCombo, null);
        // Every click on the picker clears its current selection before a new one is made.
        estadoCompleto.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                estadoCompleto.clearValue();   
            }
        });
        estadoCompleto.setRequired(true);
	    // Named after the estado field of NovedadKardexDS; it stays hidden and carries the state
	    // code set by the change handler.
	    estado				    	 = new CcTextItem(NovedadKardexDS.Fields.estado.toString(), "Estado");
        estado.setDefaultValue(Estado.TODOS.getEstado());
        estado.setVisible(false);		
		final 	FormItem itemFiltros[] ={nombre_reporte,id_tipo_doc,funcionario,estado,estadoCompleto,estado_nombre};
		return itemFiltros;
	}
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper(){
		return InformeGeneralAntiguedadFuncionariosDS.getInstance().JASPER_NAME;
	}
		
}
