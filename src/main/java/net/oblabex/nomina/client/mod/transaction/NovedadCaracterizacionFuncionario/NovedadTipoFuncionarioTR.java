/*
 * Child editor over NovedadFuncionarioDS that shows the novelty rows of one official chosen in a
 * parent screen and lets the user download up to four attachments of the selected row. When a
 * parent opens it with ConstanteItem.INICIALIZAR, actualizarEstadoItem copies the parent record's
 * document type and number into hidden filter items and edit-form defaults, builds a header, then
 * filters. Selecting a row stores it in record and enables each download button only if its
 * attachment field is set. Buttons 3 to 6 then build a file/list.json URL from the filter criteria
 * and that attachment's name, and open it in a new window.
 */
package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadFuncionarioDS;

public class NovedadTipoFuncionarioTR extends CompoundEditorTR {

	public HTMLTable table;

	private CcTextItem funcionario, docfuncionario;

	/**
	 * Row chosen in the grid, set by cambiaSelectedRecord; the download handlers read attachment
	 * names from it.
	 */
	private ListGridRecord record;
	private ListGridSH adminGrid;



	/**
	 * Constructor
	 */
	public NovedadTipoFuncionarioTR(){

		super(NovedadFuncionarioDS.getInstance());
		inicializar();	

	}

	/**
	 *	Inicializador
	 */
	private void inicializar(){

		// The filter form and its button are hidden because the filter values come only from the
		// parent record in actualizarEstadoItem. Buttons 3 to 6 start disabled until a row with
		// the matching attachment is selected.
		this.setVisibleVolverButton(true);
		this.getButton2().setVisible(true);
		this.getButton3().setVisible(true);
		this.getButton3().setTitle("Adjunto Discapacidad");
		this.getButton3().setWidth(150);
		this.getButton3().setDisabled(true);
		this.getButton3().setIcon("./icon/download.png");
		this.getButton4().setVisible(true);
		this.getButton4().setTitle("Adjunto Comunidad");
		this.getButton4().setWidth(150);
		this.getButton4().setDisabled(true);
		this.getButton4().setIcon("./icon/download.png");
		this.getButton5().setVisible(true);
		this.getButton5().setTitle("Adjunto Prepension");
		this.getButton5().setWidth(150);
		this.getButton5().setDisabled(true);
		this.getButton5().setIcon("./icon/download.png");
		this.getButton6().setVisible(true);
		this.getButton6().setTitle("Adjunto Cabeza familia");
		this.getButton6().setWidth(150);
		this.getButton6().setDisabled(true);
		this.getButton6().setIcon("./icon/download.png");
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		this.setTitulo("Registrar novedad caracteristica funcionario");

	}


	@Override
	public void actualizarEstadoItem() {

		// Does nothing unless a parent opened this screen with the INICIALIZAR action, so other
		// actions cause no refilter.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){

			//Datos Padre
			if (getRecordItem() != null) 
			{
				// Header entries keep insertion order. A present descriptive attribute puts its
				// field name in the map, and a missing one puts a fixed text such as Sin
				// comunidad.
				LinkedHashMap<String, String> mapaHead = new LinkedHashMap<String, String>();
				mapaHead.put("Funcionario", DatosFuncionariosDS.Fields.nombre_completo.toString());
				if(getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_discapacidad.toString())!=null )
					mapaHead.put("Discapacidad",DatosFuncionariosDS.Fields.descripcion_discapacidad.toString());
				else mapaHead.put("Discapacidad", "Sin discapacidad");
				if(getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_comunidad.toString())!=null )	
					mapaHead.put("Comunidad",DatosFuncionariosDS.Fields.descripcion_comunidad.toString());
				else mapaHead.put("Comunidad", "Sin comunidad");	
				if(getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_prepension.toString())!=null )
					mapaHead.put("Prepension",DatosFuncionariosDS.Fields.descripcion_prepension.toString());
				else  mapaHead.put("Prepension", "Sin prepension");	
				createHtmlHead(mapaHead, 1);
				// The same document type and number go to the filter form, to hidden edit-form
				// defaults, and to the hidden filter items.
				this.getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
				this.getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));
				this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
				this.editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);
				this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
				this.editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);

				this.funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
				this.docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
				

			}			
			
			// Filtering still runs when the parent record is null, using whatever the filter items
			// already hold.
			eventoFiltrarTransaction();
		}

	}

	/**
	 * Builds the URL in three parts. First the service_url property, file/list.json and the extra
	 * parameters from getAdicionalesSF. Then one &name=value pair per criteria attribute taken
	 * from the filter form. Last, funcionalidad=general and the attachment name. For example,
	 * criteria {num_doc: 123} and attachment a.pdf append
	 * &num_doc=123&funcionalidad=general&file_name=a.pdf.
	 */
	protected void eventoBoton3() {

		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
				.getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();

		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
		for (String s : cri.getAttributes()) {
			url+= "&"+s+"="+cri.getAttribute(s);
		}

		url = url + "&funcionalidad="+"general"+"&file_name="+record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_dis.toString());
		Window.open(url, "", "");

	}

	
	/**
	 * Same URL construction as eventoBoton3, with file_name taken from adjunto_comunidad.
	 */
	protected void eventoBoton4() {

		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
				.getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();

		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
		for (String s : cri.getAttributes()) {
			url+= "&"+s+"="+cri.getAttribute(s);
		}

		url = url + "&funcionalidad="+"general"+"&file_name="+record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_comunidad.toString());
		Window.open(url, "", "");

	}
	/**
	 * Evento del boton 5
	 */
	
	@Override
	protected void eventoBoton5() {
		
		// Same URL construction as eventoBoton3, with file_name taken from adjunto_prepension.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
				.getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();

		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
		for (String s : cri.getAttributes()) {
			url+= "&"+s+"="+cri.getAttribute(s);
		}

		url = url + "&funcionalidad="+"general"+"&file_name="+record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_prepension.toString());
		Window.open(url, "", "");

		
	}

	/**
	 * Evento del boton 6
	 */
	@Override
	protected void eventoBoton6() {
		
		// Same URL construction as eventoBoton3, with file_name taken from adjunto_cab_fam.
		String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url")
				.getValue()+"file/list.json"+ServicesPropertiesHandler.getInstance().getAdicionalesSF();

		Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
		for (String s : cri.getAttributes()) {
			url+= "&"+s+"="+cri.getAttribute(s);
		}

		url = url + "&funcionalidad="+"general"+"&file_name="+record.getAttributeAsString(NovedadFuncionarioDS.Fields.adjunto_cab_fam.toString());
		Window.open(url, "", "");

	}
	

	/**
	 * Both items stay hidden; they only hold the document type and number that
	 * actualizarEstadoItem copies from the parent record.
	 */
	protected FormItem[] generarFilterItems() {
		funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);
		
		FormItem[] array = {funcionario,docfuncionario};
		return array;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record=listGridRecord;
		// Every button is disabled first, so each check below starts from a disabled state. For a
		// row, each of buttons 3 to 6 is enabled only when its attachment attribute is non-null,
		// and button 2 is enabled for any row.
		this.getButton2().disable();
		this.getButton3().disable();
		this.getButton4().disable();
		this.getButton5().disable();
		this.getButton6().disable();

		if (listGridRecord == null){
			this.getButton2().disable();
			this.getButton3().disable();
			this.getButton4().disable();
			this.getButton5().disable();
			this.getButton6().disable();

			return;
		}   
		
		if(record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_dis.toString()) != null) 
			this.getButton3().enable();
		else this.getButton3().disable();
		
		if(record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_comunidad.toString()) != null) 
			this.getButton4().enable();
		else this.getButton4().disable();
		
		if(record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_prepension.toString()) != null) 
			this.getButton5().enable();
		else this.getButton5().disable();
		
		if(record.getAttribute(NovedadFuncionarioDS.Fields.adjunto_cab_fam.toString()) != null) 
			this.getButton6().enable();
		else this.getButton6().disable();
		
		this.getButton2().enable();
	}	


	/**
	 * No date filters; buttons 3 to 6 pass this null result to mapDateToCriteria.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}
	protected String defineServicioJasper() {
		return null;
		}

	

	
}
