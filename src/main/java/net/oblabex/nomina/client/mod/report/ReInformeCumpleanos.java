/*
 * Shows a birthday report screen built on FiltroGeneralTR with InformeCumpleanosDS as its data
 * source. The filter asks for a required start month and end month and an optional employee, plus
 * hidden title and document type items. The results stay hidden until a filter runs, then appear
 * in an admin grid grouped by birth month name. Selecting a row triggers nothing, and
 * defineServicioJasper names the Jasper report for this screen.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCumpleanosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcMes;

public class ReInformeCumpleanos extends FiltroGeneralTR {
	
	private static final String		titulo = "Informe Fechas de Nacimiento Funcionarios";
	private CcTextItem 				nombre_reporte;
	private CcMes per_ini;
	private CcMes per_fin;
	private CcFuncionarios			funcionario;
	private CcTextItem				funcionario_tipdoc;
	private ListGridSH adminGrid;
	
	public ReInformeCumpleanos() {
		super(InformeCumpleanosDS.getInstance());
		inicializar();
	}
	
	/**
	 * The month, employee and hidden items exist only after generarFilterItems has run, so that
	 * method must come first or these calls hit null fields.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);			
		nombre_reporte.setVisible(false);
		per_ini.setRequired(true);
		per_fin.setRequired(true);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		hideResultadosLayout(null);
		
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// The results area that inicializar hid is shown only after the superclass has run the
		// filter.
		showResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		per_ini = new CcMes();
		per_ini.setName("per_ini");
		per_ini.setTitle("Periodo Inicial");
		per_fin = new CcMes();
		per_fin.setName("per_fin");
		per_fin.setTitle("Periodo Final");
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document type in sync with the selected employee
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// funcionario_tipdoc is looked up when the event fires, so it exists by then even
				// though it is created below; an empty selection clears the hidden document type.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");
		
		return new FormItem[]{nombre_reporte,per_ini,per_fin,funcionario,funcionario_tipdoc};
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeCumpleanosDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH();
		adminGrid.setTituloGrilla("Meses y Funcionarios");
		adminGrid.getListGrid().setDataSource(InformeCumpleanosDS.getInstance());
		adminGrid.getListGrid().setFields(InformeCumpleanosDS.getInstance().getFieldsLabel());
		// Rows are grouped under their birth month name, and setGroupByMaxRecords(4000) keeps
		// grouping available for result sets of up to 4000 rows; above that the grid does not
		// group them.
		adminGrid.getListGrid().setGroupByField(InformeCumpleanosDS.Fields.mes_nace_nombre.toString());
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowRowNumbers(true);
		return adminGrid;
	}

}
