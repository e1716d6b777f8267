/*
 * Builds the filter and result grid for a detailed overtime report. generarFilterItems creates the
 * items first, and inicializar then hides the buttons and helper items and makes the period
 * required. Picking an employee copies that employee's document type into a hidden item. The
 * result grid groups rows by employee full name and shows per-group and overall summaries.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeHorasExtrasDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoHrExtra;

public class ReInformeHorasExtras extends FiltroGeneralTR {
		
	private static final String titulo = "Informe Detallado de Horas Extras";
	
	//objetos del filtro
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoHrExtra tipo;
	
	public ReInformeHorasExtras() {
		super(InformeHorasExtrasDS.getInstance());
		inicializar();
	}
	
	/**
	 * Depends on generarFilterItems having already assigned every field it touches.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		// The period is the only required filter. The employee and overtime type can be left empty
		// or cleared with a click.
		periodo.setRequired(true);
		periodo.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		tipo.setOnClickClear(true);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//nombre reporte
		nombre_reporte = new CcTextItem("nombre_reporte",
				"nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		//periodo
		periodo = new CcPeriodo();
		// Gives the period item the id_periodo_filtro key, so that is the name its value carries
		// in the filter.
		periodo.setName("id_periodo_filtro");
		// Preselects the value of the id_periodo application property.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		//funcionario
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// A null selection means the employee was cleared, so the copied document type is
				// cleared with it.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		
		//tipo horas extras
		tipo = new CcTipoHrExtra();
		
		FormItem[] array = {nombre_reporte, periodo, funcionario, funcionario_tipdoc, tipo};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This report has no date items to pass to the base class.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeHorasExtrasDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	private ListGridSH adminGrid;
	
	@Override
	protected ListGridSH defineAdminGrid() {
		// Groups by nombre_completo with every group open. Group summaries give a subtotal per
		// employee, and the grid summary adds the overall total.
		adminGrid = new ListGridSH();
		adminGrid.setTituloGrilla("Conceptos y Funcionarios");
		adminGrid.getListGrid().setDataSource(
				InformeHorasExtrasDS.getInstance());
		adminGrid.getListGrid()
		.setFields(InformeHorasExtrasDS.getInstance().defineListGridFields());
		adminGrid.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		adminGrid.getListGrid().setGroupByField(InformeHorasExtrasDS.Fields.nombre_completo.toString());
		// SmartGWT skips grouping when the data has more than 4000 records.
		adminGrid.getListGrid().setGroupByMaxRecords(4000);
		adminGrid.getListGrid().setShowGridSummary(true);
		adminGrid.getListGrid().setShowGroupSummary(true);
		adminGrid.getListGrid().setShowRowNumbers(false);

		return adminGrid;
	}
	
}
