/*
 * Builds the filter form for the per-employee contributions consolidation report, along with a
 * result grid grouped by employee. The radio item combo chooses between the contributions variant
 * and the corrections variant, and defineServicioJasper maps that choice to a Jasper report name
 * and a hidden title value. Change handlers copy the plant class text and the selected employee's
 * document type into hidden items. inicializar configures items that generarFilterItems assigned,
 * so those fields must be set when the constructor calls it. Results stay hidden until
 * eventoFiltrarTransaction runs the inherited filter.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ConsolAportesFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 * Consolidado de aportes por funcionario
 * @package net.oblabex.nomina.client.mod.report
 */
public class ReConsolAportesFuncionario extends FiltroGeneralTR {
	
	// <codigo>
	private static final String APORTES = "Consolidado Aportes por Funcionario";
	/**
	 * This also serves as a radio value, and defineServicioJasper matches it, ignoring case, to
	 * choose the "_correc" report.
	 */
	private static final String CORREC = "Consolidado Corrección por Funcionario";
	private RadioGroupItem combo;
	private String titulo = APORTES;
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcClaseFondo claFondo;
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	
	/**
	 * Default Constructor
	 */
	public ReConsolAportesFuncionario() {
		super(ConsolAportesFuncionarioDS.getInstance());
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
		anho = new CcAnho();
		claFondo = new CcClaseFondo();
		
		combo = new RadioGroupItem("nombre_tipo","Mostrar reporte PDF/XLS");
		combo.setValueMap(APORTES,CORREC);
		// With APORTES as the default, an untouched form selects the base report.
		combo.setDefaultValue(APORTES);
		
		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase","Desc Clase");
		desc_clase.setVisible(false);
		
		//Guarda la descripcion de la clase seleccionada
		clase_planta.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Stores the displayed text, not the stored value, so the hidden desc_clase holds
				// the readable class description.
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		
		clase_planta.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// A click clears the description first, so it cannot outlive a cleared class.
				desc_clase.clearValue();
			}
		});
		
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Only a non-null selection updates the hidden document type; otherwise the item
				// keeps its current value, which starts as 1 from the default set below.
				Record rec = funcionario.getSelectedRecord();
				if (rec!=null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
			}
		});
		// Assigned after the handler is registered but before any change can fire, so the
		// handler's reference is set by then.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");
		funcionario_tipdoc.setDefaultValue(1);
		
		FormItem[] aux = { 
				nombre_reporte,
				anho,
				clase_planta,
				desc_clase,
				claFondo,
				funcionario,
				funcionario_tipdoc,
				combo,
				};
		return aux;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Example: with APORTES selected, nombre_reporte gets that title and the plain JASPER_NAME
		// is returned. With CORREC selected, the name is JASPER_NAME + "_correc". A null or
		// unknown value returns the plain name and leaves the title as it was.
		if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(APORTES)){
			nombre_reporte.setValue(APORTES);
			return ConsolAportesFuncionarioDS.getInstance().JASPER_NAME;
		}else if (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(CORREC)){
			nombre_reporte.setValue(CORREC);
			return ConsolAportesFuncionarioDS.getInstance().JASPER_NAME+"_correc";
		}
		return ConsolAportesFuncionarioDS.getInstance().JASPER_NAME;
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
		// The year is the only item marked required here.
		anho.setRequired(true);
		anho.setColSpan(4);
		// The plant class item is hidden but stays in the item array, as desc_clase does.
		clase_planta.setVisible(false);
		claFondo.setOnClickClear(true);
		clase_planta.setOnClickClear(true);
		funcionario_tipdoc.setVisible(false);
		
		// The results area starts hidden and is shown only once a filter has run.
		this.hideResultadosLayout(null);
	}

	/**
	 * Actualizar grilla
	 */
	@Override
	public void eventoFiltrarTransaction(){
		super.eventoFiltrarTransaction();
		// Shown only after the inherited filter step has completed.
		this.showResultadosLayout(null);
	}
	
	/**
	 * Grilla de resultados agrupada por funcionario
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH aux = new ListGridSH();
		aux.setTituloGrilla("Clases y Fondos");
		aux.getListGrid().setDataSource(ConsolAportesFuncionarioDS.getInstance());
		aux.getListGrid().setFields(ConsolAportesFuncionarioDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		// Rows are grouped per employee through completo_funcionario, and every group starts
		// expanded.
		aux.getListGrid().setGroupByField(ConsolAportesFuncionarioDS.Fields.completo_funcionario.toString());
		// The grid applies grouping only while the data holds at most 4000 records, and each group
		// shows a summary row.
		aux.getListGrid().setGroupByMaxRecords(4000);
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		return aux;
	}

}
