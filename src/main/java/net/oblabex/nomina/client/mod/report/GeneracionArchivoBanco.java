/*
 * Collects filters for a bank payment file and opens the file service in a new browser window.
 * generarFilterItems builds the items first, and inicializar then configures them and the buttons.
 * eventoFiltrarTransaction asks ValidarLiquidacionDS to validate the filtered period and shows the
 * server's message. eventoBoton1 turns the validated form into a GET URL. Two hidden items mirror
 * other choices: tipo_banco_nom follows the format's label and id_tipo_doc follows the chosen
 * funcionario's document type.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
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
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.sum.GeneracionArchivoBancoDS;
import net.oblabex.nomina.client.ds.transaction.liquidacion.ValidarLiquidacionDS;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

/**
 * Generación de Archivos Banco
 *
 */
public class GeneracionArchivoBanco extends ConsultaFijaTR {
	
	/**
	 * Used both as the window title and as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Generacion Archivo Banco";
	private CcTextItem nombre_reporte;
	private ListGrid grillalist;
	private CcPeriodo periodo;
	private CcDateItem fechaCargue;
	private CcTextItem cuenta;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcBanco banco;
	private CcTipoCuenta tipo_cuenta;
	/**
	 * Typed as FormItem because BuilSelectItem returns one. It holds the format key, "1" to "4".
	 */
	private FormItem tipo_banco;
	private CcTextItem tipo_banco_nom;
	
	

	public GeneracionArchivoBanco() {
		inicializar();
	}
	
	
	
	/**
	 * Dereferences the filter items, so generarFilterItems must already have built them. The
	 * fields have no initializers, so values assigned before this constructor body runs are kept.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Generar Archivo");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/text.png".toString());
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		// With period, load date and account required, eventoBoton1 builds a URL only after all
		// three hold values.
		periodo.setRequired(true);
		fechaCargue.setRequired(true);
		cuenta.setRequired(true);
		
		cuenta.setColSpan(4);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
		
		hideResultadosLayout(null);//evento para que no se cargue la grilla automaticamente
	}
	
	
	
	/**
	 * Valida la liquidacion del periodo filtrado y muestra el resultado
	 */
	@Override
	public void eventoFiltrarTransaction() {
		// The parent filter runs first. The results layout is then shown and the same filter
		// criteria go to the liquidation validation.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
		Criteria cri = getCriteriaFilter();
		
		ValidarLiquidacionDS.getInstance().fetchData(cri,new DSCallback() {
			public void execute(DSResponse response,Object rawData, DSRequest request) {
					// The server message is shown for every response, before the status is looked
					// at.
					WinModalError.mostrarMensaje(response,rawData,request);
					if (response.getStatus()!=DSResponse.STATUS_SUCCESS){
						return;
					}
				}
		});
		
	}
	
	
	//filtros
	@Override	
	protected FormItem[] generarFilterItems() {
		
		// The keys are what tipo_banco submits and the labels feed tipo_banco_nom. LinkedHashMap
		// keeps this order in the select.
		LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("1", "BANCO DE BOGOTA");
		valueMap2.put("2", "BANCO DAVIVIENDA");
		valueMap2.put("3", "BANCO BBVA");
		valueMap2.put("4", "BANCO POPULAR");
		tipo_banco = BuilSelectItem.buildSelectItemMap("tipo_banco", "Formato Banco",valueMap2,null);
		tipo_banco.setRequired(true);
		tipo_banco.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Copies the visible label: choosing key "3" sets tipo_banco_nom to "BANCO BBVA".
				// Until a change happens, the default below matches key "1".
				tipo_banco_nom.setValue(tipo_banco.getDisplayValue());
			}
		});
		
		tipo_banco_nom = new CcTextItem("tipo_banco_nom","tipo_banco_nom");
		tipo_banco_nom.setDefaultValue("BANCO DE BOGOTA");
		tipo_banco_nom.setVisible(false);
		
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		fechaCargue = new CcDateItem("fecha_cargue","Fecha Cargue",false);

		// The account number goes into the URL as typed, so only digit keys are accepted.
		cuenta = new CcTextItem("cuenta","No de Cuenta"); cuenta.setKeyPressFilter("[0-9]");
		cuenta.setTextAlign(Alignment.RIGHT); cuenta.setWidth(150);
		
		banco = new CcBanco();
		tipo_cuenta = new CcTipoCuenta(); tipo_cuenta.setName("tipo_cuenta");
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps id_tipo_doc in step with the selection. A selected record copies its id_tipo_doc,
		// and clearing the funcionario clears it, so id_tipo_doc and num_doc normally travel
		// together.
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","id_tipo_doc");

		// Array order is the order of the items in the filter form. The hidden items still belong
		// to the form.
		FormItem [] myItem ={ nombre_reporte, periodo, fechaCargue, tipo_banco, cuenta,tipo_banco_nom,banco,tipo_cuenta,funcionario,funcionario_tipdoc };

		return  myItem ;
	}
	
	
	@Override
	protected FormItem[] filterFechas() {
		// Returns null: this screen singles out no date items through this hook, even though
		// fecha_cargue is a date.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return GeneracionArchivoBancoDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void eventoBoton1() {
		if (getFilterForm().validate()) {

			// The base comes from the serviceHtml_url application property. The bank format
			// travels only as the tipo_banco parameter.
			String url =  AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "generar_bogota/generarArchivoBogota";
			        
			// Only periodo adds the "?" that opens the query string. It is required and the form
			// has validated, so the "&" parameters follow it. For example, period 7, account 123
			// and format 2 give "?id_periodo_filtro=7&cuenta=123&tipo_banco=2".
			if(periodo.getValue()!=null) url += "?id_periodo_filtro=" + periodo.getValue();
			if(cuenta.getValue()!=null) url += "&cuenta=" + cuenta.getValue();
			if(tipo_banco.getValue()!=null) url += "&tipo_banco=" + tipo_banco.getValue();
			// The funcionario filters are optional and are appended only when a funcionario is
			// chosen.
			if(funcionario_tipdoc.getValue()!=null) url += "&id_tipo_doc=" + funcionario_tipdoc.getValue();
			if(funcionario.getValue()!=null) url += "&num_doc=" + funcionario.getValue();
					
			HTMLPane htmlPane = new HTMLPane();
			htmlPane.setWidth(802);
			htmlPane.setHeight(450);
			htmlPane.setCanDragReposition(true);
			htmlPane.setCanDragResize(true);
			htmlPane.setContentsType(ContentsType.PAGE);
			htmlPane.setContentsURL(url);
			 // The file request opens in a new browser window with default window features.
			 Window.open(url, "", "");
		}
	}




	@Override
	public ListGrid defineListGrid() {
		// Bound to the query datasource with auto-fetch off, so rows load only when a fetch is
		// requested. The summary row comes from the main GeneracionArchivoBancoDS.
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
