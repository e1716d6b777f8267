/*
 * Builds the cheque payment report screen over a fixed query, with a required period and load
 * date, an optional employee, and a results grid with a summary row. In place of the Jasper button
 * it offers PDF and Excel export, shown and enabled from the start. generarFilterItems builds the
 * items, inicializar adjusts them afterwards, and defineListGrid supplies the grid bound to the
 * query data source.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.InformePagoChequeDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformePagoCheque extends ConsultaFijaTR{
	
	private static final String titulo = "Informe Pago Cheque";
	private CcTextItem nombre_reporte;
	private ListGrid grillalist;
	private CcPeriodo periodo;
	private CcDateItem fechaCargue;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
		
	public ReInformePagoCheque() {
		inicializar();
	}
	/**
	 * Reads the items created in generarFilterItems, so they must already exist. The results area
	 * starts hidden.
	 */
	private void inicializar(){
		
		setTitulo(titulo);
		setDrag(true);

		getJasperButton().hide();
		getPdfButton().show();
		getExcelButton().show();
		
		getPdfButton().setDisabled(false);
		getExcelButton().setDisabled(false);
		
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();
		
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		fechaCargue.setRequired(true);
		funcionario_tipdoc.setVisible(false);
		
		hideResultadosLayout(null);
	}
	
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte=new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		
		periodo=new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		
		// Defaults to the session's current period and limits the period list through three
		// period-type attributes, one value each.
		periodo.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		periodo.addAttributeFilter("id_tipo_periodo_a", "1");
		periodo.addAttributeFilter("id_tipo_periodo_b", "6");
		periodo.addAttributeFilter("id_tipo_periodo_c", "7");
		
		fechaCargue = new CcDateItem("fecha_cargue","Fecha Cargue",false);
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the chosen employee's id_tipo_doc into the hidden item, or clears it when no
		// record is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec=funcionario.getSelectedRecord();
				if (rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else funcionario_tipdoc.clearValue();
			}
		});
		funcionario_tipdoc= new CcTextItem("id_tipo_doc","id_tipo_doc");
		FormItem[] items={nombre_reporte,periodo,fechaCargue,funcionario,funcionario_tipdoc};
		return items;
	}
	@Override
	protected FormItem[] filterFechas() {
		// Only the load date is returned as a date item.
		FormItem[] fechas={fechaCargue};
		return fechas;
	}
	

	@Override
	protected String defineServicioJasper() {
		return InformePagoChequeDS.getInstance().JASPER_NAME;
	}

	@Override
	public ListGrid defineListGrid() {
		// Rows come from getConsultaDS while the summary row uses the main instance. Nothing is
		// fetched on creation, so the grid fills only once a query is issued. With showAllRecords
		// off, rows are drawn as they scroll into view; record components are placed per cell and
		// hovers are enabled.
		grillalist= new ListGrid();
		grillalist.setFields(InformePagoChequeDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(InformePagoChequeDS.getInstance().getConsultaDS());
		
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		grillalist.setAutoFetchData(false);
		
		grillalist.setShowRecordComponents(true);          
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);
		
		grillalist.setShowRowNumbers(true);

		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(InformePagoChequeDS.getInstance());
		
		grillalist.setCanHover(true);
        grillalist.setShowHover(true);
        grillalist.setShowHoverComponents(true);
		return grillalist;
	}

	
}
