/*
 * Child screen for assigning payroll concepts to one concept grouping, built on a two-grid
 * transfer layout. Grid A lists concepts from ConceptoNominaDS, and grid B lists the grouping's
 * detail rows from AgrupacionDetaDS. actualizarEstadoItem reads the grouping record received from
 * the parent, shows its name in the header and stores criteriaB, which every later refresh of grid
 * B reuses, so it must run before the filter or refresh actions. eventoAsignar checks that the
 * selected concept is not already in grid B and asks for value type, sign and order in a modal
 * window. It then saves the combined row through grid B and reloads it.
 */
package net.oblabex.nomina.client.mod.transaction.agrupaconcepto;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.TransferirTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionDetaDS;
import net.oblabex.nomina.client.ds.parametricas.ConceptoNominaDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcTipoConcepto;

public class AgrupacionPorConcepto  extends TransferirTR {

	/**
	 * Header table, rebuilt each time a grouping record arrives.
	 */
	public HTMLTable			table;	
	/**
	 * Kept so the previous header canvas can be removed before a new one is added; without this,
	 * each visit would stack another label.
	 */
	private Canvas 				tabCanvas;
	/**
	 * Restricts grid B to the current grouping by id_agrup_concepto; it stays null until
	 * actualizarEstadoItem runs.
	 */
	private Criteria			criteriaB;
	private Criteria			criteriaA;
	private CcTipoConcepto 		cctipo_concepto;
    private CcConceptoNomina 	ccconcep_nomina;

	
	public AgrupacionPorConcepto() {		
		super();
		init();
	}

	private void init(){
		setTitulo("Asignar Conceptos");
		
		table = new HTMLTable();
		
		getListGridA().setDataSource(ConceptoNominaDS.getInstance());
		
		String[]n = new String[4];
		n[0] = ConceptoNominaDS.Fields.codigo.toString();
		n[1] = ConceptoNominaDS.Fields.descripcion.toString();
		n[2] = ConceptoNominaDS.Fields.id_concep_nomina.toString();
		n[3] = ConceptoNominaDS.Fields.operador.toString();
		
		getListGridA().setFields(ConceptoNominaDS.getInstance().getDefineListGridFields(n));
		
		
		String[]m = new String[5];
		m[0] = AgrupacionDetaDS.Fields.completo_agrupacion.toString();
		m[1] = AgrupacionDetaDS.Fields.completo_concepto.toString();
		m[2] = AgrupacionDetaDS.Fields.id_concep_nomina.toString();
		m[3] = AgrupacionDetaDS.Fields.operador.toString();
		m[4] = AgrupacionDetaDS.Fields.tipo_valor.toString();
		
		
		getListGridB().setDataSource(AgrupacionDetaDS.getInstance());
		getListGridB().setFields(AgrupacionDetaDS.getInstance().getDefineListGridFields(m));

		// The results and edit layouts start hidden; eventoFiltrarTransaction and eventoBoton3
		// show the results layout again.
		hideResultadosLayout(null);
		hideEditLayout(null);
		
		getExcelButton().setVisible(false);
		
		getJasperButton().setVisible(false);
		
		getPdfButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);		
		// Button 3 is hidden, but eventoBoton3 is still called from code after each save to
		// refresh grid B.
		getButton3().setTitle("Filtrar");
		getButton4().setTitle("Volver");
		getButton1().setVisible(false);
		
		// These fields are assigned in generarFilterItems, not here, so this line relies on that
		// method having run already; because the fields have no initializers, a value assigned
		// before this constructor body runs is kept.
		cctipo_concepto.setOnClickClear(true);
		ccconcep_nomina.setOnClickClear(true);
		
	}
	
	
	/**
	 * al cargar se muestra la grila 
	 */
	@Override
	protected ListGridSH defineAdminGridA() {
		ListGridSH grillaA=super.defineAdminGridA();	
		// Grid A loads its concepts as soon as it is drawn.
		grillaA.setAutoFetchData(true);
		return grillaA;
	}
	
	@Override
	protected ListGridSH defineAdminGridB() {
		ListGridSH grillaB=super.defineAdminGridB();	
		// Grid B also loads on draw; later fetches narrow its rows with criteriaB.
		grillaB.setAutoFetchData(true);
		return grillaB;
	}
	
	public void maximizar(){
		showHeadLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		showResultadosLayout(null);
		// The cache is dropped first so that fetchData goes back to the server instead of reusing
		// rows; grid A uses the filter-form criteria and grid B the grouping criteria.
		getListGridA().invalidateCache();
		getListGridA().fetchData(getCriteriaFilter());
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);
	}
	
	protected void eventoAsignar(){
		final WinModal win = new WinModal();	
		if(getListGridA().getSelectedRecord()!= null)
		{
			// Declared final so the modal's handlers can fill it and save it.
			final ListGridRecord record = new ListGridRecord();
			final ListGridRecord recordA = getListGridA().getSelectedRecord();
			// Duplicate check: a concept whose id_concep_nomina matches any row already in grid B,
			// ignoring case, is rejected before the window opens, and a null id on either side
			// never counts as a match. For example, if grid B holds id 15 and the selected concept
			// is 15, only the warning is shown.
			for(ListGridRecord aux : getListGridB().getRecords()){
				if(aux.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina.toString())!=null&&
	               recordA.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina.toString())!=null&&
	               aux.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina.toString()).equalsIgnoreCase(recordA.getAttributeAsString(ConceptoNominaDS.Fields.id_concep_nomina.toString())))
				{
	            	AlertMessagePanel.getInstance().warningMessage("Concepto ya adicionado");
	                return;
				}
            }
		
			
			WinModalAcciones acc = new WinModalAcciones() {
				FormItem tipo_valor;
				FormItem operador;
				DynamicForm dyn;
				public void postDraw() {
				}
				
				@Override
				public boolean permiteCancelar() {	
					return true;
				}
				
				@Override
				public void eventoCancelar() {
					win.getWindow().destroy();
				}
				
				@Override
				public void eventoAceptar(WinModal winModal) {
					if(dyn.validate()){
						// Copies every attribute of the selected concept, then adds the grouping
						// id, tipo_valor and orden and overwrites operador, so the sign chosen in
						// the form replaces the concept's own operador.
						for(String r: getListGridA().getSelectedRecord().getAttributes()){
							record.setAttribute(r, getListGridA().getSelectedRecord().getAttribute(r));
						}	
						record.setAttribute("id_agrup_concepto", getRecordItem().getAttribute("id_agrup_concepto"));	
						record.setAttribute("operador", operador.getValue());		
						record.setAttribute("tipo_valor", tipo_valor.getValue());	
						record.setAttribute("orden", dyn.getValue("orden"));
						// After the server confirms the insert, eventoBoton3 reloads grid B with
						// the grouping criteria.
						getListGridB().addData(record,new DSCallback() {					
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								eventoBoton3();
							}
						});
						
						// The window closes right after the request is sent, without waiting for
						// the callback; if validation fails, the window stays open.
						win.getWindow().destroy();
					}
				}
		
				
				@Override
				public String defineTituloWinModal() {
					return "Valores de agrupación";
				}

				@Override
				public Canvas defineCuerpoWinModal() {
					// Keys are the stored codes and values are the labels; the linked map keeps
					// this order in the dropdown.
					LinkedHashMap <String,String> tipoValorMap = new LinkedHashMap <String,String> ();
					tipoValorMap.put("C","C - Valor concepto");
					tipoValorMap.put("M","M - Movimientos");
					tipoValorMap.put("U","U - Último valor pagado");
					tipoValorMap.put("V","V - Valor de acumulado");
					tipoValorMap.put("S","S - Liquidación definitiva");
					tipoValorMap.put("T","T - Total de liquidaciones en el mes");
					tipoValorMap.put("R","R - Ultimo Valor del Periodo");
					tipoValorMap.put("P","P - Valor Promedio rango");
					tipoValorMap.put("N","N - Acumulado de Deducidos de No Ley");
					
					tipo_valor = BuilSelectItem.buildSelectItemMap("tipo_valor", "Tipo Valor", tipoValorMap ,null);
					tipo_valor.setRequired(true);
					tipo_valor.setColSpan(4);

					LinkedHashMap <String,String> valueMap = new LinkedHashMap <String,String> ();
					// The sign is stored as the string true or false and shown as + or -.
					valueMap.put("true","+");
					valueMap.put("false","-");	
					operador = BuilSelectItem.buildSelectItemMap(TipoNovedadVacacionesDS.Fields.operador.toString(), "Operación", valueMap ,null);
					operador.setRequired(true);
					operador.setColSpan(4);

					CcTextItem orden = new CcTextItem("orden", "Orden");
					// The key filter accepts digits only. The orden value is validated and then
					// copied into the saved record.
					orden.setKeyPressFilter("[0-9]");
					// Defaults to 1, so the required field is already filled when the window
					// opens.
					orden.setDefaultValue("1");
					orden.setTextAlign(Alignment.RIGHT);
					orden.setWidth(80);
					orden.setRequired(true);
					
					
					dyn = new DynamicForm();
					dyn.setNumCols(4);			

					dyn.setFields(new FormItem[]{							
							tipo_valor, operador, orden
					});
					
					return dyn;
				}
				
			};
	
			win.setWinModalAcciones(acc);
			win.setWidth(500);
			win.setHeight(250);
			win.setEspacioTop("5%");
			win.iniciarWinModal();
		}	

	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.cctipo_concepto = new CcTipoConcepto();
        this.ccconcep_nomina = new CcConceptoNomina(); 
        
        FormItem[] array =new FormItem[2];
        array[0]=cctipo_concepto;
        array[1]=ccconcep_nomina;
        
        return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	protected void eventoBoton3() {
		// Refetches only grid B, with criteriaB; grid A's cache is dropped here but not refetched.
		showResultadosLayout(null);
		getListGridA().invalidateCache();
		getListGridB().invalidateCache();
		getListGridB().fetchData(criteriaB);	
	}
	
	@Override
	protected void eventoBoton1() {}

	@Override
	protected void eventoBoton4() {		
		// Returns to the parent transaction.
		invocarPadre();
	}

    public void actualizarEstadoItem() 
    {
       // Needs both a parent and a received grouping record; otherwise the header and criteria
       // stay as they were.
       if (getPadre() != null && getRecordItem()!= null) 
       {
	    	if(tabCanvas!= null)
	    	{
    			getHeadLayout().removeMember(tabCanvas);
	    	}
	    	table = new HTMLTable();
	        // The empty string keeps the header row filled when the grouping has no completo
	        // value.
	        String completo ="";
	        if(getRecordItem().getAttribute("completo")!=null)
	        	completo = getRecordItem().getAttribute("completo"); 
    		            
	        String[]tem1 = new String[2];
    		tem1[0] = "Agrupacion:";
    		tem1[1] =  completo;
    	        		 		                    
            table.addRow(tem1);        
    		tabCanvas = table.renderAsLabel("#d7e6ec");
    		tabCanvas.setAutoHeight();
    		
            getHeadLayout().addMember(tabCanvas);		 
    	   
    	    // Built from the received record so that every later reload of grid B shows only this
    	    // grouping's detail rows.
    	    criteriaB = new Criteria("id_agrup_concepto", getRecordItem().getAttribute("id_agrup_concepto"));
    	    getListGridA().fetchData(criteriaA);
    	    getListGridA().invalidateCache();
    	    getListGridB().setCriteria(criteriaB);  
    	    getListGridB().fetchData();
    	    getListGridB().invalidateCache();	
    	    // The final reload through eventoBoton3 shows the results layout and refetches grid B
    	    // with the new criteria.
    	    eventoBoton3();
        
       }
    }
}
