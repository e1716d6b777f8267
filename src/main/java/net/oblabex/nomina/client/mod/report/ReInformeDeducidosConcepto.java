/*
 * Builds the filter form and grouped grid for the non-statutory deductions report by concept, both
 * tied to the InformeDeducidosNoLeyConceptoDS singleton. The inherited filter framework gets the
 * form items from generarFilterItems, and inicializar then hides and constrains them, so the items
 * must exist before inicializar runs. Selecting an employee copies its id_tipo_doc into a hidden
 * item, and clicking the concept type clears the chosen concept. The grid groups rows by the
 * completo field with a summary row per group, and defineServicioJasper names the report service.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeDeducidosNoLeyConceptoDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

/**
 * Genera el informe de pagos (por codigo del concepto) 
 * de los conceptos no ley. Totaliza las filas de cada grupo.
 */

public class ReInformeDeducidosConcepto extends FiltroGeneralTR {	
	
	private static final String titulo="Informe Deducidos de No Ley por Concepto";
	private CcTextItem nombre_reporte;		
	private CcPeriodo periodo;
	private CcTipoConcepto tipcon;
	private CcConceptoNomina concepto;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private ListGridSH adminGrid;
	
	/**
	 * inicializar dereferences the item fields, and only generarFilterItems assigns them, so the
	 * superclass constructor must already have called it; otherwise the first setVisible call
	 * would throw a NullPointerException.
	 */
	public ReInformeDeducidosConcepto(){
		super(InformeDeducidosNoLeyConceptoDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// The item stays in the form, hidden, holding the report title as its default.
		nombre_reporte.setVisible(false);
		
		periodo.setRequired(true);
		
		funcionario_tipdoc.setVisible(false);
		
		// The concept type is pinned to its default 3 and disabled, so the user cannot change it;
		// only the concept item stays selectable and clearable.
		tipcon.setOnClickClear(true);
		tipcon.setDefaultValue(3);
		tipcon.setDisabled(true);
		concepto.setOnClickClear(true);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		tipcon = new CcTipoConcepto();
		concepto = new CcConceptoNomina();
		tipcon.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				concepto.clearValue();				
			}			
		});
		// concepto takes tipcon as a filter item, and the click handler above clears concepto so a
		// concept chosen earlier is dropped when the type is clicked.
		concepto.addItemFiltro(tipcon);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler runs only after this method has returned, so funcionario_tipdoc, built a few
		// lines below, exists by then; with no selected record the hidden document type is cleared
		// rather than left stale.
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
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		FormItem[] array = { 
			nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipcon, concepto
		};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This report has no date-range items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeDeducidosNoLeyConceptoDS.getInstance().JASPER_NAME;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		
		adminGrid.setTituloGrilla("Conceptos y Funcionarios");		
		adminGrid.getListGrid().setDataSource(InformeDeducidosNoLeyConceptoDS.getInstance());			
		adminGrid.getListGrid().setFields(
			InformeDeducidosNoLeyConceptoDS.getInstance().defineListGridFields()
		);
		  
		// Every group starts expanded. SmartGWT allows grouping by completo only up to 4000
		// records, and each group gets a summary row that totals its rows.
		adminGrid.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		adminGrid.getListGrid().setGroupByField(InformeDeducidosNoLeyConceptoDS.Fields.completo.toString());
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowGroupSummary(true);
		
		
		adminGrid.getListGrid().setShowRowNumbers(false);
		
		return adminGrid;
	}

}
