/*
 * Builds a fixed-query form and grid for service bonus dates, bounded by a required start and end
 * date and optionally limited to one employee. generarFilterItems creates the items, inicializar
 * then marks them required or hidden, and filterFechas hands the two date items to ConsultaFijaTR.
 * The grid from defineListGrid reads its rows from the getConsultaDS data source of
 * InformeFechaBonifServiciosDS and its summary row from the DS instance itself.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.report.InformeFechaBonifServiciosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReInformeFechaBonifServicios extends ConsultaFijaTR {
	
	private static final String titulo="Informe Fechas de Bonificaci\u00f3n por Servicios";
	private CcTextItem nombre_reporte;	
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;			
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private ListGrid grillalist;
	
	/**
	 * Only the implicit super() runs before inicializar, so the ConsultaFijaTR constructor must
	 * already have built the filter items that inicializar uses.
	 */
	public ReInformeFechaBonifServicios(){
				
		inicializar();
	}
	
	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		funcionario_tipdoc.setVisible(false);
	}
		

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha Desde", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha Hasta", false, true);
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden item, or clears it when
		// nothing is selected.
		funcionario.addChangedHandler(new ChangedHandler(){

			@Override
			public void onChanged(ChangedEvent event) {				
				Record rec = funcionario.getSelectedRecord();
				if (rec != null)
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				else
					funcionario_tipdoc.clearValue();
			}			
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		
		FormItem[] array = { 
			nombre_reporte, fecha_ini, fecha_fin, funcionario, funcionario_tipdoc
		};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Unlike the other reports, this one returns its date items here, start first and then
		// end.
		FormItem[] array = { 
			fecha_ini, fecha_fin
		};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeFechaBonifServiciosDS.getInstance().JASPER_NAME;
	}

	public ListGrid defineListGrid() {
		grillalist = new ListGrid();	  	  
		grillalist.setFields(InformeFechaBonifServiciosDS.getInstance().getFieldsLabel());
	  	grillalist.setDataSource(InformeFechaBonifServiciosDS.getInstance().getConsultaDS());	  	  
	  	grillalist.setHeight("300");
	  	grillalist.setWidth("800");
	  	// Nothing loads when the grid is created; rows arrive only when a fetch is issued.
	  	grillalist.setAutoFetchData(false); 
	  	grillalist.setShowRecordComponents(true);    
	  	grillalist.setShowRecordComponentsByCell(true);
	  	// With showAllRecords false, the grid renders only the rows in view instead of all fetched
	  	// rows.
	  	grillalist.setShowAllRecords(false);
	  	grillalist.setShowRowNumbers(true);
	  	// The grid-wide summary row comes from the DS instance itself, while the rows come from
	  	// getConsultaDS.
	  	grillalist.setShowGridSummary(true);
	  	grillalist.setSummaryRowDataSource(InformeFechaBonifServiciosDS.getInstance());
	  	
	  	grillalist.setCanHover(true);
	  	grillalist.setShowHover(true);
	  	grillalist.setShowHoverComponents(true);
	  	 
	  	return grillalist;
	  }
	
	
}
