/*
 * Builds the filter form for the functional staff plan status report, bound to the
 * EstadoPlantaFuncionalDS instance. generarFilterItems creates the items and wires their
 * dependencies: changing planta clears cargo, and picking an employee copies its document type
 * into a hidden field. inicializar dereferences those items, so they must already exist when it
 * runs. The results area stays hidden until a filter is run, and the Jasper report name gets an
 * entity suffix when the client setting is 2.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Empresa;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.EstadoPlantaFuncionalDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public class ReEstadoPlantaFuncional extends FiltroGeneralTR {
	private static final String titulo="Informe Estado Planta Funcional";
	/**
	 * These fields have no initializers, so values assigned before this subclass's own
	 * initialization are not reset; adding "= null" would wipe them.
	 */
	private CcTextItem nombre_reporte;
	private CcComponenteEscala comp_escala;
	private CcPlanta planta;
	private CcCargoFiltro cargo;
	private CcNaturalezaEmpleo nat;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;	
	
	public ReEstadoPlantaFuncional(){
		super(EstadoPlantaFuncionalDS.getInstance());
		inicializar();
	}
		
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		// The four inherited buttons are hidden because this screen only filters and reports.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Stays in the form with its default title but is hidden from the user.
		nombre_reporte.setVisible(false);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
        // Hidden at start and shown only once a filter has run.
        hideResultadosLayout(null);
	}
		
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
        showResultadosLayout(null);
	}	
	
	@Override
    protected FormItem[] generarFilterItems(){
        nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
        nombre_reporte.setDefaultValue(titulo);
        planta = new CcPlanta();
        comp_escala = new CcComponenteEscala();
        cargo = new CcCargoFiltro();
        nat = new CcNaturalezaEmpleo();
        centro = new CcCentroOperacion(); 
        area = new CcArea();
        // Both calls come before the planta handler, because items that change cargo must be
        // registered before the dependency is defined.
        cargo.addItemFiltro(planta); // le dice al cargo que puede modificar el grado según planta
        cargo.addItemFiltro(comp_escala); // le dice al cargo que puede modificar el grado según escala
        // los items que hacen cambiar a este deben ir antes de definir la dependencia
        planta.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                cargo.clearValue();
            }
        }); 
        funcionario = new CcFuncionarios();
        // funcionario_tipdoc is only assigned further down, which works because this handler runs
        // later, on user change.
        funcionario.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                final Record rec = funcionario.getSelectedRecord();
                if (rec != null){
                    funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
                }else{
                    funcionario_tipdoc.clearValue();
                }
            }
        });         
        funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
        // Array order sets the order of the items in the form.
        FormItem[] array = new FormItem[] {nombre_reporte, planta, comp_escala, cargo, nat, centro, area, funcionario, funcionario_tipdoc};
        return array;
    }
	
	@Override
	protected FormItem[] filterFechas() {
		// Returning null adds no date filters.
		return null;
	}	
	
	@Override
	protected String defineServicioJasper() {
        //Jasper dependientes de la entidad
        final int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
        String anexo_emp = "";
        // With value 2 the name becomes JASPER_NAME + "_" + getEntidadNom(2); any other value
        // returns JASPER_NAME unchanged.
        if(aplica_emp == 2){ // empresas
            Empresa emp = new Empresa();
            anexo_emp = "_"+emp.getEntidadNom(aplica_emp);
        }
        return EstadoPlantaFuncionalDS.getInstance().JASPER_NAME+anexo_emp;
    }
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
		

}
