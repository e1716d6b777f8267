/*
 * Filter screen for the per-employee hourly leave report over PermisosDS. It filters by a start
 * period, an end period and an optional employee, and always uses the same report name. All four
 * action buttons are hidden, so the screen only filters and produces the report.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.PermisosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class InfPermisoFuncionarioTR extends FiltroGeneralTR{

private String titulo = "Informe Lic. RM por Horas";
private CcFuncionarios num_doc;
private CcPeriodo id_periodo_desde;
private CcPeriodo id_periodo_hasta;

public InfPermisoFuncionarioTR() {
		super(PermisosDS.getInstance());
		init();
	}

	

	public void init() {		
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);		
		getButton3().setVisible(false);
		getButton4().setVisible(false);			
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	 @Override
		protected FormItem[] generarFilterItems() {
		 
		    num_doc = new CcFuncionarios();
		    num_doc.setTitle("Funcionario");
			// Renaming the item makes it submit under "num_doc" instead of whatever name
			// CcFuncionarios gives it by default.
			num_doc.setName("num_doc");
			num_doc.setOnClickClear(true);
			
			id_periodo_desde = new CcPeriodo();
			id_periodo_desde.setTitle("Periodo Inicial");
			// The two CcPeriodo items are given distinct names so that the start and end periods
			// reach the filter as separate values.
			id_periodo_desde.setName("id_periodo_filtro_desde");
			id_periodo_desde.setOnClickClear(true);
			
			id_periodo_hasta = new CcPeriodo();
			id_periodo_hasta.setTitle("Periodo Final");
			id_periodo_hasta.setName("id_periodo_filtro_hasta");
			id_periodo_hasta.setOnClickClear(true);
			
			// The array order sets the display order: the periods come first and the employee
			// comes last.
			FormItem[] fields = new FormItem[] { id_periodo_desde,id_periodo_hasta, num_doc };
			return fields;
		}
	 
	 @Override
	protected FormItem[] filterFechas() {
		return null;
	}
	 
	 @Override
		protected String defineServicioJasper() {			
			// The report name does not depend on the filter values.
			return "inf_no_permiso_func";
		}

}
