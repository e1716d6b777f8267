/*
 * Report filter screen that collects the parameters for SIIF Nación payroll files and turns them
 * into a report request. The fields include vigencia, period type, period, employee, planta class,
 * accounting attribute type, a SIIF-format flag and the report kind. `generarFilterItems` creates
 * every field, and `inicializar` dereferences those fields, so the items must already exist when
 * `inicializar` runs. Change handlers keep dependent fields consistent: the period is cleared when
 * year or period type changes, and hidden fields mirror the chosen employee's document type and
 * the class description. `defineServicioJasper` maps the choices to a service name and report
 * title, and `eventoBoton1` opens an HTML listing built from the form criteria.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.parametricas.ClasePlantaDS;
import net.oblabex.nomina.client.ds.report.GenArchivosSIIFNacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoAtributoContab;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReGenArchivosSIIFNacion extends FiltroGeneralTR {
	/**
	 * These labels are both the radio options and the values compared in `defineServicioJasper`,
	 * so editing a label's text changes which branch matches.
	 */
	private static final String GENERAL = "Informe Datos Generales";
	private static final String CONCEPTOS = "Informe Conceptos";
	private static final String DEDUCCIONES = "Informe Deducciones"; 
	
	private RadioGroupItem combo;
	/**
	 * Serves as the window title and as the default value of the hidden `nombre_reporte` field.
	 */
	private String titulo = "Generación de Archivos SIIF Nación";

	private CcTextItem nombre_reporte;

	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;

	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private BooleanItem siif;

	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	private CcTipoAtributoContab tipo_atributo_contab;

	public ReGenArchivosSIIFNacion() {
		super(GenArchivosSIIFNacionDS.getInstance());
		inicializar();
	}

	// inicializadores

	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		
		getButton1().setVisible(false);
		getButton1().setTitle("Generar Arch. SIIF");
		getButton1().setWidth(150);
		getButton1().setIcon("./icon/text.png".toString());
		
		// Oculto botones que no utilizo
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);		
				

		// Hidden, but it still carries the report title as a filter value; `defineServicioJasper`
		// overwrites it for each report kind.
		nombre_reporte.setVisible(false);

		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);

		// Hidden; the employee change handler fills it from the selected employee's `id_tipo_doc`.
		funcionario_tipdoc.setVisible(false);			
		tipo_periodo.setOnClickClear(true);
	}

	// eventos

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	/**
	 * Se genera los filtros del SearchForm
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");

		tipo_periodo = new CcTipoPeriodo();

		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		// Preselects the period held in the application property `id_periodo`.
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// filtra el periodo de acuerdo al año y tipo de período calculado
		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);
		// The period list depends on year and period type, so a year change drops a period that
		// may no longer belong to the new filter.
		anho.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {				
				periodo.clearValue();
			}
		});

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				// With no selected record, the document type is cleared instead of keeping the
				// value from an earlier employee.
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}

			}
		});
		// Created after the handler above is registered, which works because the anonymous handler
		// reads the field only when a later change event fires.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc",
				"id_tipo_doc");

				
				tipo_periodo.addChangedHandler(new ChangedHandler() {

					@Override
					public void onChanged(ChangedEvent event) {
						periodo.clearValue();
					}

				});
			
				
				combo = new RadioGroupItem("nombre_tipo", "Mostrar reporte PDF/XLS");
				combo.setValueMap(
					new String[] {GENERAL, CONCEPTOS, DEDUCCIONES});
				combo.setDefaultValue(GENERAL);
				combo.setVertical(false);
				
				
				siif = new BooleanItem("formato_siif", "Salida en Formato SIIF");
				// Checked by default, so service names get the `_siif` suffix unless the user
				// unticks it.
				siif.setValue(true);

				clase_planta = new CcClasePlanta();
				desc_clase = new CcTextItem("desc_clase", "Desc Clase");				
				desc_clase.setVisible(false);				
				
				clase_planta.addChangedHandler(new ChangedHandler() {						
					@Override
					public void onChanged(ChangedEvent event) {
						// Copies the shown class text into the hidden `desc_clase`, so the
						// description travels with the other filter values.
						desc_clase.setValue(clase_planta.getDisplayValue());						
					}
				});						
				
				tipo_atributo_contab = new CcTipoAtributoContab();
				
				FormItem[] arreglo_filtros = { 
				nombre_reporte, 
				anho,
				periodo, 
				tipo_periodo, 
				funcionario, funcionario_tipdoc, 
				clase_planta, 
				desc_clase,	
				siif,
				tipo_atributo_contab,
				combo
			};	
				return arreglo_filtros; 
	}

	/**
	 * Sobre escribe para no generar campos fecha
	 */
	@Override
	protected FormItem[] filterFechas() {
		// Returning null means no date fields; `eventoBoton1` passes this null on to
		// `mapDateToCriteria`.
		return null;
	}

	/**
	 * Obtiene que servicio llamar de acuerdo a lo seleccionado el Radio
	 */
	@Override
	protected String defineServicioJasper() {
		// Example: with CONCEPTOS selected, SIIF checked and a class selected, this returns
		// `gen_archivos_siif_nacion_concep_siif`, and the title becomes "Archivos SIIF Nación
		// Conceptos" plus a space and the class description.
		String formato_siif = "";
		if (siif.getValueAsBoolean()) {
			formato_siif = "_siif";
		}
		String formato_planta = "";
		if (clase_planta.getSelectedRecord() != null) { 
			formato_planta = " " + clase_planta.getSelectedRecord().getAttributeAsString(ClasePlantaDS.Fields.descripcion.toString());
		}		
		// This local variable shadows the `titulo` field, so the window title is left unchanged.
		String titulo = "Archivos SIIF Nación";
		
		if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(GENERAL)){
			nombre_reporte.setValue(titulo + formato_planta);			
			return GenArchivosSIIFNacionDS.getInstance().JASPER_NAME.toString() + formato_siif;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(CONCEPTOS)){
			nombre_reporte.setValue(titulo + " Conceptos" + formato_planta);				
			return "gen_archivos_siif_nacion_concep" + formato_siif;
		} else if (combo.getValueAsString() != null && combo.getValueAsString().equalsIgnoreCase(DEDUCCIONES)){
			nombre_reporte.setValue(titulo + " Deducciones" + formato_planta);				
			return "gen_archivos_siif_nacion_deduc" + formato_siif;
		}
		
		 

		// Fallback when the radio value is null or matches no label: the general report name, with
		// the SIIF suffix if checked, and `nombre_reporte` left unchanged.
		return GenArchivosSIIFNacionDS.getInstance().JASPER_NAME.toString() + formato_siif;
		
	}

	@Override
	protected void eventoBoton1() {
		// Validation enforces the required `anho` and `periodo` before any request is built.
		if (getFilterForm().validate()) {
			// The base URL comes from the `serviceHtml_url` application property, followed by the
			// listing path and the extra parameters supplied by `ServicesPropertiesHandler`.
			String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "gen_archivos_siif_nacion/list"
					+ ServicesPropertiesHandler.getInstance().getAdicionalesSF();
			// Obtiene los campos de fecha y los pasa como critearios para la
			// url del jasper
			Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
			// Each criteria attribute is appended to the URL as an `&name=value` pair.
			for (String s : cri.getAttributes()) {
				url += "&" + s + "=" + cri.getAttribute(s);
			}
			// Opens the result in a new browser window with an empty name and empty features.
			Window.open(url, "", "");
		}
	}
}
