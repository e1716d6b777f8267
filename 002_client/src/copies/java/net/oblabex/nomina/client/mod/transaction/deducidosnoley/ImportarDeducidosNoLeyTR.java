/*
 * Screen that uploads a payroll deduction file and asks the server, through CargarArchivoDS, to
 * load it either without concepts or with concepts. The filter form holds a payroll concept picker
 * limited to concept type 3 and a file name field whose icon opens a multi-file upload window.
 * Each load button validates the form, turns its values into criteria with action flags and
 * fetches. The callback treats status 2 or 0 as success and any other status as an error, then
 * refreshes the results and resets the file field. The concept-based load first asks whether to
 * use all concepts.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.items.ConsultaFijaTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.ds.transaction.CargarArchivoDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class ImportarDeducidosNoLeyTR extends ConsultaFijaTR {
	
	CcConceptoNomina conceptoNomina;
	private WinModalFileUpload archivo;
	private WinModal winModal;
	private CcTextItem nombreArchivo;
	/**
	 * Results grid built by defineListGrid; auto fetch is off, so rows appear only when the
	 * transaction filters.
	 */
	private ListGrid grillalist;
	
	public  ImportarDeducidosNoLeyTR(){
		init();
	}
	
	private void init(){
		setTitulo("Importar Deducidos de No Ley");
		showVolverButton();
		
		// The filter button is hidden because each load callback refreshes the results itself
		// through eventoFiltrarTransaction.
		getFiltrarButton().setVisible(false);
		
		//Botón de carga sin conceptos
		getButton1().setVisible(true);
		getButton1().setTitle("Cargar sin Conceptos");
		getButton1().setWidth(180);
		getButton1().setDisabled(false);
		getButton1().setIcon("./icon/start.png");
		getButton1().setTooltip("Carga archivo con cabecera 'NUM_DOC,VALOR'; sin concepto.");
		
		//Botón de carga con conceptos
		getButton2().setVisible(true);
		getButton2().setTitle("Cargar con Conceptos");
		getButton2().setWidth(180);
		getButton2().setDisabled(false);
		getButton2().setIcon("./icon/run.png");
		getButton2().setTooltip("Carga archivo con cabecera 'NUM_DOC,CONCEPTO,VALOR'; con concepto.");
		
		getButton3().setVisible(false);
		
		getButton4().setVisible(false);
		
		//configuración del archivo
		hideResultadosLayout(null);
		// init uses nombreArchivo and conceptoNomina, which only generarFilterItems creates, so
		// that method must have run before init; otherwise these calls throw NullPointerException.
		archivo = new WinModalFileUpload("carga_datos",nombreArchivo);
		winModal = new WinModal();
		winModal.setHeight(250);
		archivo.setMultiCarga(true);
		winModal.setWinModalAcciones(archivo);
		
		// The added icon on the file name field is what opens the upload window, whose action was
		// built with this same field.
		nombreArchivo.setIcons(new FormItemIcon[]{new FormItemIcon()});
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
				
			}
		});
		
		// Both fields are required, so validate() in either button blocks the fetch until a
		// concept and a file name are set, even for the load without concepts.
		conceptoNomina.setRequired(true);
		nombreArchivo.setRequired(true);
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		conceptoNomina =new CcConceptoNomina();
		// Only concepts whose id_tipo_concepto is 3 are offered.
		conceptoNomina.addAttributeFilter("id_tipo_concepto","3");
		nombreArchivo= new CcTextItem("file_name","Archivo");
		
		FormItem[] array={conceptoNomina,nombreArchivo};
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
	
	//Cargar archivo sin conceptos
	@Override
	protected void eventoBoton1(){
		
		// Sends the form values with accion_filtro=1 and no accion_concepto, which is what
		// separates this load from eventoBoton2.
		if(getFilterForm().validate()){
			
			Criteria cri=new Criteria();
			cri=getFilterForm().getValuesAsCriteria();
			cri.addCriteria("accion_filtro", "1");
			
			CargarArchivoDS.getInstance().fetchData(cri,new DSCallback() {
				
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					
					// Status 2 means the file loaded but records of retired employees were
					// skipped, 0 is a plain success, and any other status opens the error window;
					// in every case the results are refreshed afterwards.
					if(response.getStatus()==2){
						AlertMessagePanel.getInstance().successfulMessage(
								"Se cargo archivo y se omitieron registros de funcionarios retirados.");
					}
					else if(response.getStatus()==0){
						AlertMessagePanel.getInstance().successfulMessage("Proceso terminado.");
						
					}else{
						WinModalError.mostrarMensaje(response, rawData, request);
					}
					eventoFiltrarTransaction();
				}
			});
			
		}
	}
	//Cargar archivo con conceptos
	@Override
	protected void eventoBoton2(){
		
		if(getFilterForm().validate()){
			
			Criteria cri=new Criteria();
			cri=getFilterForm().getValuesAsCriteria();
			// accion_concepto=1 selects the concept-based load; accion_todos starts at 0 and is
			// set to 1 only if the user presses Aceptar in the dialog below.
			cri.addCriteria("accion_filtro", "1");
			cri.addCriteria("accion_concepto", "1");
			cri.addCriteria("accion_todos", "0");
			
			// Final copy so the anonymous dialog actions can use the same criteria object.
			final Criteria crit=cri;
		    
			final WinModal ventana = new WinModal();
			ventana.setHeight(180);
			ventana.setWidth(300);
			ventana.setEspacioTop("5%");
			ventana.setTituloBotonOK("Aceptar");
			// The cancel button is relabeled Continuar and, since permiteCancelar returns true,
			// pressing it still runs the load, only with accion_todos 0.
			ventana.setTituloBotonCancelar("Continuar");
				
			final WinModalAcciones accion = new WinModalAcciones(){
				private VLayout ccLayout;
				@Override
				public void postDraw() {}
					
				@Override
				public boolean permiteCancelar() {
					return true;
				}
					
				@Override
				public void eventoCancelar() {
				
				// The dialog is destroyed before fetching, so its buttons are gone while the
				// request runs.
				ventana.getWindow().destroy();
				
				CargarArchivoDS.getInstance().fetchData(crit,new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						if(response.getStatus()==2){
							AlertMessagePanel.getInstance().successfulMessage(
									"Se cargo archivo y se omitieron registros de funcionarios retirados.");
						}
						else if(response.getStatus()==0){
							AlertMessagePanel.getInstance().successfulMessage("Proceso terminado.");
							
						}else{
							WinModalError.mostrarMensaje(response, rawData, request);
						}
						eventoFiltrarTransaction();
						}
					});
				
				}
					
				@Override
				public void eventoAceptar(WinModal winModal) {
					
						ventana.getWindow().destroy();
						// Aceptar answers yes to loading with all concepts, so this path adds
						// accion_todos=1 to the criteria before the same fetch.
						crit.addCriteria("accion_todos", "1");
						
						CargarArchivoDS.getInstance().fetchData(crit,new DSCallback() {
						
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
						if(response.getStatus()==2){
						AlertMessagePanel.getInstance().successfulMessage(
								"Se cargo archivo y se omitieron registros de funcionarios retirados.");
					}
					else if(response.getStatus()==0){
						AlertMessagePanel.getInstance().successfulMessage("Proceso terminado.");
						
					}else{
						WinModalError.mostrarMensaje(response, rawData, request);
						
					}
					eventoFiltrarTransaction();
				}
			});
				
						
					
				}
					
				@Override
				public String defineTituloWinModal() {
					return "Cargar con Conceptos";
				}
					
				@Override
				public Canvas defineCuerpoWinModal() {
					ccLayout = new VLayout();
					
					ccLayout.setHeight(100);
					
					Label lab =new Label("Desea cargar el archivo con todos los conceptos?");
					lab.setWidth100();
					lab.setHeight(50);
					
					ccLayout.addMember(lab);
					
					return ccLayout;
				}
			};
			ventana.setWinModalAcciones(accion);
			ventana.iniciarWinModal();
			ventana.verBotonCerrar(true);
			
		}
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// After the base refresh, the results are shown and the file field is cleared and
		// re-enabled so the next upload starts empty.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
		nombreArchivo.clearValue(); 
		nombreArchivo.enable();
		nombreArchivo.redraw();
		
	}

		/**
		 * The grid is bound to CargarArchivoDS with its labelled fields; showAllRecords false
		 * renders only the rows in view, and row numbers are shown.
		 */
		public ListGrid defineListGrid() {
			grillalist = new ListGrid();
			
			grillalist.setFields(CargarArchivoDS.getInstance().getFieldsLabel());
			grillalist.setDataSource(CargarArchivoDS.getInstance());
			
			grillalist.setHeight("300");
			grillalist.setWidth("800");
			
			grillalist.setAutoFetchData(false);
			grillalist.setShowRecordComponents(true);
			grillalist.setShowRecordComponentsByCell(true);
			grillalist.setShowAllRecords(false);
			grillalist.setShowRowNumbers(true);
			grillalist.setShowGridSummary(false);
			grillalist.setSummaryRowDataSource(CargarArchivoDS.getInstance());
			grillalist.setCanHover(true);
			grillalist.setShowHover(true);
			grillalist.setShowHoverComponents(true);
			
			return grillalist;
		}		
			
	
}
