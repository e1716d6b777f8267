/*
 * Builds a report screen for querying an account statement: a filter form with fiscal year, date
 * range, beneficiary and optional document numbers, plus a results grid bound to the statement
 * data source that has a summary row. The superclass works from the filter items returned by
 * generarFilterItems, the date pair from filterFechas, the report name from defineServicioJasper
 * and the grid from defineAdminGrid. The constructor's inicializar then hides, requires or
 * disables some of those items. Each result row can carry a view button that opens a modal window
 * listing that obligation's detail rows.
 */
package net.oblabex.nomina.client.mod.report.clienteInterno;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.clienteInterno.ConsultaEstadoCuentaDS;
import net.oblabex.nomina.client.ds.report.clienteInterno.DetalleTablaOblDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class ReConsultaEstadoCuenta extends FiltroGeneralTR{
	
	/**
	 * Shared by the window title and the hidden nombre_reporte default, so the screen and the
	 * report carry the same name.
	 */
	private static final String titulo="Consulta Estado de la Cuenta";	
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcMaeTer mae_ter;
	/**
	 * Holds the beneficiary's document number; it is hidden but kept in step with mae_ter by its
	 * handlers.
	 */
	private CcTextItem no_num_doc;
	
	private CcTextItem radicado;
	private CcTextItem obligacion;
	private CcTextItem rp;
	private CcTextItem pago;
	
	private ListGridSH adminGrid;
		
	public ReConsultaEstadoCuenta(){
		super(null);
		inicializar();
	}
	/**
	 * Dereferences the filter fields, so they must already have been created by generarFilterItems
	 * before the constructor reaches this call; otherwise each setter here throws a
	 * NullPointerException.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		// The four generic toolbar buttons are hidden; filtering is the only action this screen
		// offers.
		getButton1().hide();
		getButton2().hide();
		getButton3().hide();
		getButton4().hide();
		
		nombre_reporte.setVisible(false);
		anho.setRequired(true);		
		anho.setColSpan(4);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		fecha_ini.setVisible(true);
		fecha_fin.setVisible(true);
		
		// The beneficiary keeps the logged-in user's id as its default and cannot be edited here,
		// so the query is scoped to that user.
		mae_ter.setDisabled(true);
		mae_ter.setColSpan(4);
		
		no_num_doc.setVisible(false);
	}
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// After the superclass filtering step, the results layout is shown with no record passed.
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte=new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho=new CcAnho();
		anho.setTitle("Vigencia");
		
		fecha_ini=new CcDateItem("fecha_ini","Fecha Desde", true, true);
		fecha_fin=new CcDateItem("fecha_fin","Fecha Hasta", false, true);
		// Starts the range on January 1 of the year anho holds when it is built: a year Y gives
		// the string Y-01-01, which invertFormat turns into the item's date format.
		fecha_ini.setValue(DateToolSH.invertFormat(anho.getValueAsString()+"-01-01"));		
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		// The field name is num_doc, not no_num_doc, so it is sent under that key with the other
		// filter values.
		no_num_doc = new CcTextItem("num_doc","num_doc");
		no_num_doc.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
		
		mae_ter=new CcMaeTer();
		mae_ter.setTitle("Beneficiario");
		mae_ter.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_username"));
		
		// Clicking the beneficiary clears it together with its document number, so the two never
		// refer to different people.
		mae_ter.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				no_num_doc.clearValue();
				mae_ter.clearValue();				
			}
		});
		
		mae_ter.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				no_num_doc.clearValue();
				// Copies num_doc from the record picked in the beneficiary list into the hidden
				// document field.
				no_num_doc.setValue(mae_ter.getSelectedRecord().getAttribute("num_doc"));
			}
		});
		
		radicado = new CcTextItem("no_radicado", "No. Radicado (CXP)");
		// Only digits can be typed into each optional number filter.
		radicado.setKeyPressFilter("[0-9]");
		radicado.setTextAlign(Alignment.RIGHT);
		radicado.setWidth(200);
		radicado.setOnClickClear(true);
		
		obligacion = new CcTextItem("no_obligacion", "No. Obligación");
		obligacion.setKeyPressFilter("[0-9]");
		obligacion.setTextAlign(Alignment.RIGHT);
		obligacion.setWidth(200);
		obligacion.setOnClickClear(true);
		
		rp = new CcTextItem("no_rp", "No. RP");
		rp.setKeyPressFilter("[0-9]");
		rp.setTextAlign(Alignment.RIGHT);
		rp.setWidth(200);
		rp.setOnClickClear(true);
		
		pago = new CcTextItem("no_orden_pago", "No. Orden de Pago");
		pago.setKeyPressFilter("[0-9]");
		pago.setTextAlign(Alignment.RIGHT);
		pago.setWidth(200);
		pago.setOnClickClear(true);
		
		// The order of this array is the order in which the items are laid out on the form.
		FormItem[] array = {nombre_reporte, anho, fecha_ini, fecha_fin, mae_ter, no_num_doc, radicado, obligacion, rp, pago};
		return array;
	}
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array={fecha_ini, fecha_fin};
		return array;
	}
	@Override
	protected String defineServicioJasper() {
		// Names the Jasper report that the superclass runs for this query.
		return ConsultaEstadoCuentaDS.getInstance().JASPER_NAME.toString();
	}
	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH(){};
		
		
		adminGrid.getListGrid().setDataSource(ConsultaEstadoCuentaDS.getInstance().getConsultaDS());
		adminGrid.getListGrid().setFields(ConsultaEstadoCuentaDS.getInstance().getFieldsLabel());
		adminGrid.getListGrid().setShowGridSummary(true);
		adminGrid.getListGrid().setShowRowNumbers(true);
		// The summary row draws its totals through the statement data source singleton.
		adminGrid.getListGrid().setSummaryRowDataSource(ConsultaEstadoCuentaDS.getInstance());
		
		adminGrid.setRecordComponent(new RecordComponent() {
			public Canvas recordComponentConfiguration(String fieldName, ListGridRecord record) {
				// Matches the column name case-insensitively; a column other than ver or pdf gets
				// no component, because the method returns null.
				if(fieldName.equalsIgnoreCase(ConsultaEstadoCuentaDS.Fields.ver.toString())){
					final ImgButton ver = new ImgButton();
					ver.setShowDown(false);
					ver.setShowRollOver(false);
					ver.setLayoutAlign(Alignment.CENTER);
					ver.setSrc("./icon/view.png".toString());
					ver.setPrompt("Ver");
					ver.setHeight(16);
					ver.setWidth(16);
					ver.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

						@Override
						public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
							final WinModal win = new WinModal();
							
							WinModalAcciones acc=new WinModalAcciones() {
								ListGrid grid;
								
								@Override
								public void postDraw() {}
								@Override
								public boolean permiteCancelar() {
									return true;
								}

								@Override
								public void eventoCancelar() {
									// Cancel and accept both destroy the window, so either one
									// simply closes it.
									win.getWindow().destroy();
								}

								@Override
								public void eventoAceptar(WinModal winModal) {
									win.getWindow().destroy();
								}

								@Override
								public String defineTituloWinModal() {
									return "Detalle Estado Cuenta";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									// Creates a new grid each time the modal opens, so every
									// window shows only the row that was clicked.
									grid = new ListGrid();
									grid.setDataSource(DetalleTablaOblDS.getInstance());
									Criteria criteria = new Criteria();
									// The detail query is keyed by four values from the clicked
									// row: obligation number, sequence, vigencia and fiscal year.
									// A row that lacks any of them sends that criterion without a
									// value.
									criteria.setAttribute("id_obligacion", record.getAttribute(ConsultaEstadoCuentaDS.Fields.no_obligacion.toString()));
									criteria.setAttribute("secuencia", record.getAttribute(ConsultaEstadoCuentaDS.Fields.sec.toString()));
									criteria.setAttribute("id_vigencia", record.getAttribute(ConsultaEstadoCuentaDS.Fields.vig.toString()));
									criteria.setAttribute("ano_fiscal", record.getAttribute(ConsultaEstadoCuentaDS.Fields.ano_fiscal.toString()));
									// The fetch is issued before the fields are set; the grid's
									// fields come from DetalleTablaOblDS.
									grid.fetchData(criteria);
									grid.setFields(DetalleTablaOblDS.getInstance().getFieldsLabel());
									grid.setHeight(200);
									return grid;
								}
							};
							
							win.setWinModalAcciones(acc);
							win.setWidth(600);
							win.setHeight(300);
							win.setEspacioTop("5%");
							win.setEspacioBottom("5%");
							win.iniciarWinModal();
							// Hides the standard modal buttons and shows only a close button,
							// because the detail view is read-only.
							win.setVerBotones(false);
							win.verBotonCerrar(true);
						}
					});
					return ver;
				} else
					if(fieldName.equalsIgnoreCase(ConsultaEstadoCuentaDS.Fields.pdf.toString())){
						final ImgButton pdf = new ImgButton();
						pdf.setShowDown(false);
						pdf.setShowRollOver(false);
						pdf.setLayoutAlign(Alignment.CENTER);
						pdf.setSrc("./buttons/pdf.png".toString());
						pdf.setPrompt("PDF");
						pdf.setHeight(16);
						pdf.setWidth(16);
						pdf.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {

							@Override
							public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {

							}
						});
						return pdf;
					}					
				return null;
			}
		});
		return adminGrid;
	}
}
