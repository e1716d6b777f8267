/*
 * Drives a screen that sends an uploaded file to the server through CargarArchivoDS so that
 * voluntary deductions are loaded from it, either without concepts or with them.
 * generarFilterItems builds the required concept picker and file-name field, and init then hooks
 * the file name's icon to a multi-file upload window. Each load button validates the filter form,
 * copies its values into criteria with flag attributes and fetches. Every response, whether
 * success or error, ends in eventoFiltrarTransaction, which refreshes, shows the results layout
 * and resets the file field for the next upload.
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
	
	private ListGrid grillalist;
	
	public ImportarDeducidosNoLeyTR() {
		super();
		init();
		}
	
	/**
	 * Dereferences conceptoNomina and nombreArchivo, which only generarFilterItems assigns, so
	 * that method must have run first; neither field has an initializer, so Java keeps whatever
	 * was set during super().
	 */
	private void init() {
		
		setTitulo("Importar Deducidos Voluntarios");
		showVolverButton();
		getFiltrarButton().setVisible(false);
		
		// Both load buttons start enabled; the validate() call in their handlers is what keeps
		// them from sending anything.
		getButton1().setVisible(true);
		getButton1().setTitle("Cargar sin Conceptos");
		getButton1().setWidth(180);
		getButton1().setDisabled(false);
		getButton1().setIcon("./icon/start.png");
		getButton1().setTooltip("Carga archivo con cabecera 'NUM_DOC,VALOR'; sin concepto.");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Cargar con Conceptos");
		getButton2().setWidth(180);
		getButton2().setDisabled(false);
		getButton2().setIcon("./icon/run.png");
		getButton2().setTooltip("Carga archivo con cabecera 'NUM_DOC,CONCEPTO,VALOR'; con concepto.");
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// The results area stays hidden until the first load finishes, and
		// eventoFiltrarTransaction shows it again.
		hideResultadosLayout(null);
		
		// The upload action receives the nombreArchivo item itself; setMultiCarga(true) below lets
		// it take several loads.
		archivo =new WinModalFileUpload("carga_datos",nombreArchivo);
		
		winModal = new WinModal();
		winModal.setHeight(250);
		
		archivo.setMultiCarga( true);
		
		winModal.setWinModalAcciones(archivo);
		
		// A single blank FormItemIcon gives the text item a clickable icon, and clicking it is
		// what opens the upload window.
		nombreArchivo.setIcons(new FormItemIcon[]{new FormItemIcon()});
		nombreArchivo.addIconClickHandler(new IconClickHandler() {
			@Override
			public void onIconClick(IconClickEvent event) {
				winModal.iniciarWinModal();
			}
		});
		
		// Because both items are required, validate() fails in either handler until a concept and
		// a file name are present, so "Cargar sin Conceptos" also needs a concept picked.
		conceptoNomina.setRequired(true);
		nombreArchivo.setRequired(true);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
	  conceptoNomina = new CcConceptoNomina();
	  // Limits the concept choices to records whose id_tipo_concepto is "3".
	  conceptoNomina.addAttributeFilter("id_tipo_concepto", "3");
	  // The item name file_name becomes the key of this value when getValuesAsCriteria copies the
	  // form.
	  nombreArchivo = new CcTextItem("file_name", "Archivo");
	  FormItem[] array = {conceptoNomina, nombreArchivo};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() { return null; }
	
	@Override
	protected void eventoBoton1() {
		
		if (getFilterForm().validate()) {
			Criteria cri = new Criteria();
			// The criteria now hold every filter-form value keyed by item name, and accion_filtro
			// "1" is added on top.
			cri= getFilterForm().getValuesAsCriteria();
			cri.addCriteria("accion_filtro", "1");
			CargarArchivoDS.getInstance().fetchData(cri, new DSCallback() {
				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					// Status 2 is kept apart from STATUS_SUCCESS (0) and both get a success
					// message; 2 reports that the file loaded but records of retired staff were
					// skipped, and any other status goes to the error window.
					if(response.getStatus()==2){
						AlertMessagePanel.getInstance().successfulMessage("Se cargo archivo y se omitieron registros de funcionarios retirados.");
					} else if (response.getStatus()==DSResponse.STATUS_SUCCESS){
						AlertMessagePanel.getInstance().successfulMessage( "Proceso terminado.");
					} else {
						WinModalError.mostrarMensaje(response, rawData, request);
					}
						
					// Runs after every outcome, errors included, so the file field is cleared even
					// when the load failed.
					eventoFiltrarTransaction();
				}
			});
		}
	}
	@Override
	protected void eventoBoton2() {
			if (getFilterForm().validate()) {
		
			Criteria cri = new Criteria();
			cri= getFilterForm().getValuesAsCriteria();
			cri.addCriteria("accion_filtro", "1");
			cri.addCriteria("accion_concepto", "1");
			// accion_todos starts at "0"; only the dialog's Aceptar path changes it to "1".
			cri.addCriteria("accion_todos", "0");
			
			// A final reference lets the anonymous dialog handlers read and change this same
			// Criteria.
			final Criteria crit= cri;
			
			WinModal ventana = new WinModal();
			ventana.setHeight(180);
			ventana.setWidth(300);
			ventana.setEspacioTop("5%");
			 
			ventana.setTituloBotonOK("Aceptar");
			// The cancel button is retitled "Continuar" and still loads: eventoCancelar sends the
			// criteria with accion_todos "0", while Aceptar sends them with "1".
			ventana.setTituloBotonCancelar("Continuar");
			
			WinModalAcciones accion = new WinModalAcciones() {
				private VLayout ccLayout;

				public void postDraw() {}

				// Cancelling must be allowed, because the cancel button is the path that loads
				// with accion_todos "0".
				public boolean permiteCancelar() {return true;}

				public void eventoCancelar() {
					
					// The dialog is destroyed before the fetch is sent, so the user is not left
					// with it open while the load runs.
					ventana.getWindow().destroy();
					CargarArchivoDS.getInstance().fetchData(crit, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if(response.getStatus()==2){
								AlertMessagePanel.getInstance().successfulMessage("Se cargo archivo y se omitieron registros de funcionarios retirados.");
							} else if (response.getStatus()==DSResponse.STATUS_SUCCESS){
								AlertMessagePanel.getInstance().successfulMessage( "Proceso terminado.");
							} else {
								WinModalError.mostrarMensaje(response, rawData, request);
							}
							eventoFiltrarTransaction();
						}
					});
					
				}

				public void eventoAceptar(WinModal winModal) {
					
					ventana.getWindow().destroy();
					// Overwrites the "0" on the shared crit; each press of the button builds a
					// fresh Criteria, so this change does not carry into the next press.
					crit.addCriteria("accion_todos", "1");
					CargarArchivoDS.getInstance().fetchData(crit, new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if(response.getStatus()==2){
								AlertMessagePanel.getInstance().successfulMessage("Se cargo archivo y se omitieron registros de funcionarios retirados.");
							} else if (response.getStatus()==DSResponse.STATUS_SUCCESS){
								AlertMessagePanel.getInstance().successfulMessage( "Proceso terminado.");
							} else {
								WinModalError.mostrarMensaje(response, rawData, request);
							}
							eventoFiltrarTransaction();
						}
					});
					
				}

				public String defineTituloWinModal() {return "Cargar con Conceptos";}

				public Canvas defineCuerpoWinModal() {
					ccLayout = new VLayout();
					ccLayout.setHeight(100);
					Label lab = new Label("Desea cargar el archivo con todos los conceptos?");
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
		// The base refresh runs first, then the results layout is shown and the file name is
		// cleared, enabled and redrawn for the next upload.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
		nombreArchivo.clearValue();
		nombreArchivo.enable();
		nombreArchivo.redraw();
	}
	
/**
 * The grid's columns and data both come from CargarArchivoDS; auto-fetch is off, so it stays empty
 * until a fetch is issued for it.
 */
public ListGrid defineListGrid(){
		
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
