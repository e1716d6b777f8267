/*
 * Builds a filter and employee grid for final settlement (liquidación definitiva) reports.
 * inicializar relies on generarFilterItems to create the items, then hides every generic button
 * and the results area. The results are shown again after each filter run. Each grid row gets a
 * download button that requests a per-employee settlement voucher as a PDF, built from that row's
 * period and document values rather than from the filter form.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.InfLiquidacionDefinitivaDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReInformeLiquidacionDefinitivaTR extends FiltroGeneralTR {

	private static final String titulo = "Informe de Liquidación Definitiva";

	// objetos del filtro
	private CcTextItem nombre_reporte;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	public ReInformeLiquidacionDefinitivaTR() {
		super(InfLiquidacionDefinitivaDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		// All four generic buttons are hidden; downloads are available only through the per-row
		// buttons.
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();
		nombre_reporte.setVisible(false);
		periodo.setRequired(true);
		periodo.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		// Hidden until the first filter run, when eventoFiltrarTransaction shows it.
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// The superclass filtering runs first, and then the results area is made visible.
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// nombre reporte
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// periodo
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Restricts the period choices to records whose id_tipo_periodo is "5".
		periodo.addAttributeFilter("id_tipo_periodo", "5");

		// funcionario
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});
		// Hidden; the funcionario change handler fills or clears it, even though the handler is
		// attached before this item exists.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		FormItem[] array = { nombre_reporte, periodo, funcionario,
				funcionario_tipdoc };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return InfLiquidacionDefinitivaDS.getInstance().JASPER_NAME;
	}

	private ListGridSH adminGrid;

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {
		};
		// Loads rows in pages of 500.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");
		// Shows the per-row Jasper button column titled "Descarga", without the Excel button.
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Descarga");
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {

			@Override
			public void jasperRecordConfiguration(ImgButton button,
					ConsultaGenerica.FormatJasper format, final Record record) {
				
				// The click handler captures this row's record. It always requests PDF from
				// comp_liquid_definitiva, whatever format value is passed to this method.
				button.addClickHandler(new ClickHandler() {					
					@Override
					public void onClick(ClickEvent event) {
						// A new record is built rather than the filter form's values. The row's
						// id_periodo becomes id_periodo_filtro, its periodo becomes
						// nombre_periodo, and num_doc and id_tipo_doc keep their names.
						Record r = new Record();
						r.setAttribute("id_periodo_filtro",
								record.getAttribute(InfLiquidacionDefinitivaDS.Fields.id_periodo
										.toString()));
						r.setAttribute(InfLiquidacionDefinitivaDS.Fields.num_doc.toString(),
									record.getAttribute(InfLiquidacionDefinitivaDS.Fields.num_doc
										.toString()));
						r.setAttribute("nombre_periodo",
								record.getAttribute(InfLiquidacionDefinitivaDS.Fields.periodo
										.toString()));
						r.setAttribute(InfLiquidacionDefinitivaDS.Fields.id_tipo_doc
								.toString(), record.getAttribute(InfLiquidacionDefinitivaDS.Fields.id_tipo_doc
										.toString()));						
						r.setAttribute("nombre_reporte", "Comprobante Liquidación Definitiva");
						ReInformeLiquidacionDefinitivaTR.this.jasperService(ConsultaGenerica.FormatJasper.PDF, "comp_liquid_definitiva", r);
					}
				});
							
			}
		});
		return adminGrid;
	}

}
