/*
 * Lists employees, filtered by an employee picker, and opens the leave-hours editor for the chosen
 * one. The constructor registers CRUDPermisosTR as a child transaction before init runs. Selecting
 * a grid row stores the record and enables the first button. Clicking that button hands the stored
 * record, with the INICIALIZAR action, to the child and opens it.
 */
package net.oblabex.nomina.client.mod.transaction.permisos;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class PermisosFuncionarioTR extends FiltroGeneralTR{
	
	private String titulo = "Licencias por Horas";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
    private ListGridRecord record;
    private CRUDPermisosTR crudPermisosTR;
        
	
	public PermisosFuncionarioTR() {		
		super(DatosFuncionariosDS.getInstance());
		crudPermisosTR = new CRUDPermisosTR();		
		addTransaction(crudPermisosTR);
		init();
	}
	
	/**
	 * Relies on funcionario and nombre_reporte having been created by generarFilterItems before
	 * this runs.
	 */
	private void init(){		
		setTitulo(titulo);
		showVolverButton();
		
		getButton1().setTitle("Registrar Licencia");
		getButton1().setWidth(180);
		// The button stays disabled until cambiaSelectedRecord receives a non-null row.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
		funcionario.setOnClickClear(true);
		nombre_reporte.setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH temp = super.defineAdminGrid();
		temp.setTituloGrilla("Funcionarios");
		return temp;
	}
	
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The stored row is what eventoBoton1 passes on; a null selection also disables the
		// button, so the button cannot be used without a row.
		record = listGridRecord;
		if (listGridRecord == null) {			
			getButton1().disable();
		}else{			
			getButton1().enable();
		}
		
	}

	 @Override
		protected FormItem[] generarFilterItems() {
		 
		    nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		    nombre_reporte.setDefaultValue(titulo);
		    
		    funcionario = new CcFuncionarios();
		    
			FormItem[] fields = new FormItem[] { nombre_reporte, funcionario };
			
			return fields;
		}
	 
	 @Override
	protected FormItem[] filterFechas() {
		return null;
	}
		 
		 @Override
			protected String defineServicioJasper() {			
				return null;
			}
		 
		 @Override
		protected void eventoBoton1() {
			// The record and the INICIALIZAR action are set before invocarHijo opens the child,
			// whose actualizarEstadoItem fills its employee header only for that action with a
			// record present.
			this.setRecordItem(record);
			this.setAccionItem(ConstanteItem.INICIALIZAR);
			invocarHijo(crudPermisosTR);
		}
	
}
