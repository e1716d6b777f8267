/*
 * Builds a payroll screen whose button opens a bank payment-file download in a new browser window,
 * with the query string taken from the filter form. generarFilterItems creates every filter field,
 * plus two hidden fields that change handlers keep in sync: the chosen bank format's label and the
 * selected employee's document type. inicializar then configures those same field objects, so
 * generarFilterItems must have run first or it fails on null fields. Filtering fills a grid bound
 * to GeneracionArchivoBancoDS and reveals the results area, which starts hidden.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGrid;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.nomina.client.ds.sum.GeneracionArchivoBancoDS;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

public class GeneracionArchivoBanco extends ConsultaFijaTR {
	
	private String titulo = "Generacion Archivo Banco";
	
	private CcTextItem nombre_reporte;

	private ListGrid grillalist;
	private CcPeriodo periodo ;
	private CcDateItem fechaCargue ;
	private CcTextItem cuenta;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcBanco banco;
	private CcTipoCuenta tipo_cuenta;
	private FormItem tipo_banco;
	private CcTextItem tipo_banco_nom;
	
	public GeneracionArchivoBanco(){
		inicializar();
	}
	
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		
		this.getButton1().setVisible(true);
		this.getButton1().setTitle("Generar Archivo");
		this.getButton1().setWidth(150);
		this.getButton1().setIcon("./icon/text.png".toString());
		
		// Buttons 2 to 4 are hidden, leaving Generar Archivo as the only action button.
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		
		// Hidden but still a form item, so it keeps its default of the screen title without the
		// user being able to edit it.
		nombre_reporte.setVisible(false);
		
		periodo.setRequired(true);
		fechaCargue.setRequired(true);
		cuenta.setRequired(true);
		cuenta.setColSpan(4);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		// Results start hidden; eventoFiltrarTransaction shows them once a filter has run.
		hideResultadosLayout(null);
	}

	/**
	 * Runs the inherited filter first, then reveals the results layout that inicializar hid.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}
	
	
	protected FormItem[] generarFilterItems() {
		// Keys 1 to 4 are the tipo_banco values sent in the download URL; a LinkedHashMap keeps
		// the select options in this insertion order.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("1", "BANCO DE BOGOTA");
		valueMap.put("2", "BANCO DAVIVIENDA");
		valueMap.put("3", "BANCO BBVA");
		valueMap.put("4", "BANCO POPULAR");
		
		tipo_banco = (BuilSelectItem.buildSelectItemMap("tipo_banco", "Formato Banco", valueMap, null));
		
		tipo_banco.setRequired(true);
		// Copies the chosen option's label into the hidden tipo_banco_nom, e.g. BANCO DAVIVIENDA
		// for key 2; before any change, that field holds its default, which matches key 1's label.
		tipo_banco.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				tipo_banco_nom.setValue(tipo_banco.getDisplayValue());
				
			}
		});
		tipo_banco_nom = new CcTextItem("tipo_banco_nom" , "tipo_banco_nom");
		tipo_banco_nom.setDefaultValue("BANCO DE BOGOTA");
		tipo_banco_nom.setVisible(false);
		nombre_reporte = new CcTextItem("nombre_reporte" , "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo =  new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		fechaCargue = new CcDateItem("fecha_cargue" , "Fecha Cargue" , false);
		cuenta = new CcTextItem("cuenta" , "No de Cuenta");
		// Only digits can be typed, so the account number goes into the URL without separators.
		cuenta.setKeyPressFilter("[0-9]");
		cuenta.setTextAlign(Alignment.RIGHT);
		cuenta.setWidth(150);
		banco = new CcBanco();
		tipo_cuenta = new CcTipoCuenta();
		tipo_cuenta.setName("tipo_cuenta");
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Registered before funcionario_tipdoc is built, which works because the handler only runs
		// on a later user change; it copies the selected record's id_tipo_doc, or clears the
		// hidden field when nothing is selected.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
				
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc" , "id_tipo_doc");
		FormItem[] array = { 
				nombre_reporte,  
				periodo , 		    
				fechaCargue ,
				tipo_banco,
				cuenta,
				tipo_banco_nom,
				banco,
				tipo_cuenta,
				funcionario,		
				funcionario_tipdoc,
		};
		
		return array;
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return GeneracionArchivoBancoDS.getInstance().JASPER_NAME;
	}
	
	protected void eventoBoton1() {
		// Nothing is opened unless every required field (period, load date, account, bank format)
		// passes validation.
		if(getFilterForm().validate()){
			// The first parameter opens the query with ? and the rest use &; periodo is required,
			// so it is set after validation. For example, periodo 5, cuenta 123 and tipo_banco 2
			// give ...generarArchivoBogota?id_periodo_filtro=5&cuenta=123&tipo_banco=2.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()+"generar_bogota"+"/"+"generarArchivoBogota";
			if(periodo.getValue() != null ){
				url += "?id_periodo_filtro="+periodo.getValue();
			}
			if(cuenta.getValue() != null ){
				url += "&cuenta="+cuenta.getValue();
			}
			if(tipo_banco.getValue() != null ){
				url += "&tipo_banco="+tipo_banco.getValue();
			}
			// The employee filter is optional: the document type and the number (the selected
			// employee's value) are each appended only when present.
			if(funcionario_tipdoc.getValue() != null ){
				url += "&id_tipo_doc="+funcionario_tipdoc.getValue();
			}
			if(funcionario.getValue() != null ){
				url += "&num_doc="+funcionario.getValue();
			}
			
			com.smartgwt.client.widgets.HTMLPane htmlPane = new com.smartgwt.client.widgets.HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			
			Window.open(url, "", "");
		}
	}
	
	
	/**
	 * Binds the grid to the consultation data source of GeneracionArchivoBancoDS. Auto fetch is
	 * off, so rows appear only after a filter, and the summary row comes from the same singleton.
	 */
	public ListGrid defineListGrid() {
		grillalist = new ListGrid();
		grillalist.setFields(GeneracionArchivoBancoDS.getInstance().getFieldsLabel());
		grillalist.setDataSource(GeneracionArchivoBancoDS.getInstance().getConsultaDS());
		grillalist.setHeight("300");
		grillalist.setWidth("800");
		grillalist.setAutoFetchData(false);
		grillalist.setShowRecordComponents(true);
		grillalist.setShowRecordComponentsByCell(true);
		grillalist.setShowAllRecords(false);
		grillalist.setShowRowNumbers(true);
		grillalist.setShowGridSummary(true);
		grillalist.setSummaryRowDataSource(GeneracionArchivoBancoDS.getInstance());
		grillalist.setCanHover(true);  
		grillalist.setShowHover(true);  
		grillalist.setShowHoverComponents(true);  
        
        return grillalist;
	}
}
