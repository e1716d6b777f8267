/*
 * Lists job positions from DistribucionPlantaAdjDS, filtered by plant, area, operations center,
 * employment nature, and titular or acting official, and lets the user attach files to the
 * selected row. The results grid stays hidden until the first filter run, after which
 * eventoFiltrarTransaction shows it. Selecting a row stores it and enables button 1, which opens a
 * modal where an upload sub-window serves the attachment name item; accepting writes that name
 * into the selected record, adds it through the data source and reruns the filter. Each row with
 * an attachment gets a grid button that opens the file listing service in a new browser window.
 */
package net.oblabex.nomina.client.mod.transaction.modelos;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.acciones.WinModalFileUpload;
import net.oblabex.nomina.client.ds.parametricas.NivelJerarquicoDS;
import net.oblabex.nomina.client.ds.transaction.DistribucionPlantaAdjDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;
import net.oblabex.nomina.client.mod.cc.CcSituaAdminNivelDos;

public class SeleccionCargosPlantaTR extends FiltroGeneralTR {
	private String titulo = "Registro de Competencias por Cargo";
	private CcSituaAdminNivelDos tipo_nombra;
	private Record record; 	
	private CcArea area;
	private CcCentroOperacion cen_ope; 
	private CcNaturalezaEmpleo naturaleza;
	private CcPlanta planta;
	private CcFuncionarios titular, encargado;
	
	// Archivos Adjuntos
	DynamicForm dyn;
	/**
	 * These three are rebuilt each time the attachment modal draws its body, and the icon handler
	 * and eventoAceptar read them afterwards.
	 */
	private WinModalFileUpload  archivo;
	private WinModal winModal;
	private CcTextItem nombreArchivo;
	
	private ListGridSH adminGrid;		
	     
	// Constructor
	public SeleccionCargosPlantaTR() {
		super(DistribucionPlantaAdjDS.getInstance()); // Registro de Competencias por Cargo
		inicializar();
	}

	// Metodos
	private void inicializar() {
		setTitulo(titulo);
		getJasperButton().hide();
		getPdfButton().hide();
		getExcelButton().hide();
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getFiltrarButton();
	
		// Boton Agregar Adjunto
		getButton1().setTitle("Agrgar Adjunto");
		getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord enables it once a
		// row is chosen.
		getButton1().disable();
		getButton1().setIcon("./icon/add.png");
	
		// Resultados ocultos hasta filtrar
		hideResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) { 
		// Cleared first so that a deselection leaves record null together with the disabled
		// button.
		record = null;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();  
		record = listGridRecord;	
	}
	
	// Campos Filtro
	@Override
	protected FormItem[] generarFilterItems() {
		tipo_nombra = new CcSituaAdminNivelDos();
		tipo_nombra.addAttributeFilter("nombramiento","1"); 
		tipo_nombra.setTitle("Tipo Nombramiento");		
		
		planta = new CcPlanta();
		
		area = new CcArea();
		// Renamed so the area value is held in the filter form under id_ea.
		area.setName("id_ea");
		
		cen_ope = new CcCentroOperacion();

		naturaleza = new CcNaturalezaEmpleo();
		
		titular = new CcFuncionarios();
		titular.setName("titular");
		titular.setTitle("Func. Titular");	
		titular.setOnClickClear(true);
		
		encargado = new CcFuncionarios();
		encargado.setName("encargado");
		encargado.setTitle("Func. Encargado");
		encargado.setOnClickClear(true);
		
		FormItem[] array = {planta,area,cen_ope,naturaleza,titular,encargado};
		return array;
	}

	// Campos de Fecha
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	// Servicio Jasper
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		// Runs the inherited filter first and only then reveals the results layout that
		// inicializar hid.
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}
	
	protected void eventoBoton1() { 
		// Kept final so the anonymous actions below can destroy this window on accept or cancel.
		final WinModal win = new WinModal();
		WinModalAcciones acc = new WinModalAcciones() {
			DynamicForm dyn;
			@Override
			public String defineTituloWinModal() {
				return "Documentos por Proceso"; 
			}
			
			@Override
			public Canvas defineCuerpoWinModal() { 
				// Named after the adjunto field so the form value lines up with the attribute
				// written to the record on accept.
				nombreArchivo = new CcTextItem(DistribucionPlantaAdjDS.Fields.adjunto.toString(),"Adjunto");
				nombreArchivo.setColSpan(4);
				// modelos/cargo is the same funcionalidad value the grid's attachment button sends
				// when listing files.
				archivo = new WinModalFileUpload("modelos/cargo", nombreArchivo);
				// A second modal hosts the upload component with multiple files allowed; it opens
				// from the text item's icon, and the upload component is given nombreArchivo as
				// its item.
				winModal = new WinModal();
				winModal.setHeight(250);
				archivo.setMultiCarga(true);
				winModal.setWinModalAcciones(archivo);
				
				nombreArchivo.setIcons(new FormItemIcon());
				nombreArchivo.addIconClickHandler(new IconClickHandler() {
					@Override
					public void onIconClick(IconClickEvent event) {
						winModal.iniciarWinModal();
					}
				});
				// Not required, so the validation in eventoAceptar passes even when no attachment
				// name has been entered.
				nombreArchivo.setRequired(false);
				
				dyn = new DynamicForm();
				dyn.setNumCols(4);
				dyn.setFields(nombreArchivo);
				return dyn;
			}
			
			@Override
			public void eventoAceptar(WinModal winModal) { 
				// Nothing is saved unless the form built in defineCuerpoWinModal validates.
				if(dyn.validate()){ 
					Record record_adj = getSelectedRecord();
					String nombre = record_adj.getAttribute("codigo");
					// The name entered in the form replaces the value read from codigo, and that
					// name becomes the record's adjunto.
					nombre = nombreArchivo.getValueAsString();
					record_adj.setAttribute("adjunto", nombre);
					// The window closes before the save request is sent; the callback then reruns
					// the filter so the grid reloads with the new attachment.
					win.getWindow().destroy();
					
					DistribucionPlantaAdjDS.getInstance().addData(record_adj,  new DSCallback(){
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							eventoFiltrarTransaction();	
						}												
					});					
				}
			}
			
			@Override
			public void eventoCancelar() {
				win.getWindow().destroy();				
			}
			
			@Override
			public boolean permiteCancelar() {
				return true;
			}
			
			@Override
			public void postDraw() { 
			}
		};
		
		win.setWinModalAcciones(acc); 
		win.setWidth(500);
		win.setHeight(200); 
		win.setEspacioTop("5%"); 
		win.iniciarWinModal();
	}		
	
	@Override
	protected ListGridSH defineAdminGrid() { 		
		
		adminGrid = new ListGridSH() {
			@Override
			public boolean validarEstadoPDF(ListGridRecord record) {
				// A row counts as valid for the attachment column only when it carries an adjunto
				// value.
				if (record.getAttribute("adjunto") != null) {
					return true;
				}
				return false;
			}
		};	    

		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Cargos");
		// The Jasper button column is reused as the Adjunto column, with Excel export turned off.
		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Adjunto");  
		adminGrid.setJasperConfiguration(new JasperRecordComponent() {
		@Override
		  public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, final Record record) { 
		      final Record finalRecord = record;
		      button.addClickHandler(new ClickHandler() {
		         @Override
		         public void onClick(ClickEvent event) {   
		     		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();		
		     		// Criteria are rebuilt from the filter form when the button is clicked, so
		     		// they reflect the form at that moment; filterFechas returns null here.
		     		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),filterFechas());
		     		
		     		// Each criterion is appended as a query pair; for example, a criterion id_ea
		     		// with value 7 adds &id_ea=7 to the URL.
		     		for (String s : cri.getAttributes()) {
		     			url+="&" + s + "=" + cri.getAttribute(s);
		     		}
		     		
		     		// file_name comes from the clicked row's adjunto, captured in finalRecord when
		     		// the button was configured for that row.
		     		url+= "&funcionalidad=modelos/cargo"+
		     			"&file_name="+ finalRecord.getAttributeAsString(NivelJerarquicoDS.Fields.adjunto.toString());
		     		Window.open(url,"", "");		
		         }  
		      }); 
		  }
		});
	
		return adminGrid;
	}
}
