/*
 * Builds the filter form for the functional staffing-state report, backed by
 * EstadoPlantaFuncionalDS, and picks the Jasper report name the inherited FiltroGeneralTR code
 * will use. generarFilterItems creates every filter item and stores it in a field, and inicializar
 * then configures those same fields. Changing the plant clears the dependent scale and position
 * items, and choosing an employee copies that employee's document type into a hidden item. Results
 * stay hidden until a filter runs.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Empresa;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.EstadoPlantaFuncionalDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/**
 * Clase para generar un reporte para estado plantas funcional
 * es un listado simple que llama a un jasper
 * @package net.oblabex.nomina.client.mod.report
 */
public class ReEstadoPlantaFuncional extends FiltroGeneralTR {
	
	// <codigo>
	private String titulo = "Informe Estado Planta Funcional";
	private CcTextItem nombre_reporte;
	private CcComponenteEscala comp_escala;
	private CcPlanta planta;
	private CcCargoFiltro cargo;
	private CcNaturalezaEmpleo nat;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem estado;
	
	/**
	 * Default Constructor
	 */
	public ReEstadoPlantaFuncional() {
		super(EstadoPlantaFuncionalDS.getInstance());
		// Must run after super: it sets options on items that only generarFilterItems assigns, so
		// those fields must already be set.
		inicializar();
	}

	// </codigo>

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		planta = new CcPlanta();
		comp_escala = new CcComponenteEscala();
		// The chain is planta to comp_escala to cargo: scale is linked to plant, and position
		// below to both.
		comp_escala.addItemFiltro(planta);
		cargo = new CcCargoFiltro();
		nat = new CcNaturalezaEmpleo();
		centro = new CcCentroOperacion();
		area = new CcArea();
		
		cargo.addItemFiltro(planta);
		cargo.addItemFiltro(comp_escala);
		
		planta.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Clearing both dependents on a plant change keeps a scale or position chosen
				// under the previous plant from staying selected.
				comp_escala.clearValue();
				cargo.clearValue();
			}
		});
		
		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// getSelectedRecord can be null, for example after the item is cleared, so the
				// hidden document type is cleared rather than keeping the previous employee's
				// value.
				Record rec = funcionario.getSelectedRecord();
				if (rec!=null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		// Created after the handler is registered but before any change can fire, so the handler's
		// reference is set by then.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		estado = new CcTextItem("estado", "estado");
		// A hidden item carrying the fixed string "true", which the user cannot edit.
		estado.setDefaultValue("true");
		estado.setVisible(false);
		
		FormItem[] aux = { 
				nombre_reporte,
				planta,
				comp_escala,
				cargo,
				nat,
				centro,
				area,
				funcionario,
				funcionario_tipdoc,
				estado,
				};
		return aux;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Integer.parseInt throws NumberFormatException if entidad_cliente is not a whole number.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		String anexo_emp = "";
		
		// Only entity codes 2 and 5 add a suffix: code 2 gives JASPER_NAME + "_" +
		// getEntidadNom(2), while a code such as 1 returns JASPER_NAME unchanged.
		if (aplica_emp==2 || aplica_emp==5) {
			Empresa emp = new Empresa();
			anexo_emp = "_"+emp.getEntidadNom(aplica_emp);
		}
		return EstadoPlantaFuncionalDS.getInstance().JASPER_NAME+anexo_emp;
	}

	/***************************************************************************
	 *                         Constructor
	 **************************************************************************/

	private void inicializar() {
		this.setTitulo(titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		funcionario.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		// The results area starts hidden, and eventoFiltrarTransaction shows it after the
		// inherited filter step.
		this.hideResultadosLayout(null);
	}
	
	/**
	 * Actualizar grilla
	 */
	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		this.showResultadosLayout(null);
	}

}
