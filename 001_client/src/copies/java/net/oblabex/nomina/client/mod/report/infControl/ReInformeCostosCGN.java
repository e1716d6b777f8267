/*
 * Builds the filter form for the CGN cost report: a hidden report-name field, a required year,
 * plant and scale-component pickers, and a radio group offering four layouts. The base class gets
 * InformeCostosCGNDS and the items built in generarFilterItems, and inicializar then adjusts those
 * items. The results area stays hidden until a filter runs, and defineServicioJasper reads the
 * radio choice to pick the report template name.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCostosCGNDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

/*
 * Reporte
 * Informe de costos CGN
 * */
public class ReInformeCostosCGN extends FiltroGeneralTR {
	private 	String 					titulo 			= "Informe Costo - CGN";
	private		CcTextItem				nombre_reporte;
	private		CcAnhoAntActual			anho;
	private		CcPlanta				planta;
	private		CcComponenteEscala		comp_escala;
	private		static final 	String 	RESUMIDO		=	"Resumido";
	private		static final 	String 	DETALLADO		=	"Detallado";
	private		static final 	String 	DET_ANUAL		=	"Detallado Anual";
	private		static final 	String 	DET_CARGO		=	"Detallado Cargo";
	/**
	 * Holds the layout choice, whose value decides the suffix that defineServicioJasper adds to
	 * the template name.
	 */
	private		RadioGroupItem			combo;
	
	public ReInformeCostosCGN() {
		super(InformeCostosCGNDS.getInstance(),true);
		inicializar();
	}
	
	/**
	 * Dereferences fields that only generarFilterItems assigns, so it must run after those items
	 * are built; called earlier it would throw NullPointerException.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		planta.setOnClickClear(true);
		comp_escala.setOnClickClear(true);
		
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Reveals the results area that inicializar hid, and only after the base filter has run.
		showResultadosLayout(null);
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte 		= 	new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho					=	new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		planta		=	new CcPlanta();
		comp_escala	=	new CcComponenteEscala();
		combo = new RadioGroupItem("tipo","Mostrar reporte PDF/XLS");
		// These four labels are the exact values compared in defineServicioJasper, so renaming one
		// here changes which template is chosen.
		combo.setValueMap(new String[]{RESUMIDO, DETALLADO, DET_ANUAL, DET_CARGO});
		combo.setDefaultValue(RESUMIDO);
		combo.setVertical(false);
		
		final 	FormItem itemFiltros[] ={nombre_reporte,anho,planta,comp_escala, combo};
		return itemFiltros;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	// Accessor used by ReInformeCostosCGNClosure
	static CcComponenteEscala access$000(ReInformeCostosCGN report) {
		return report.comp_escala;
	}
	
	@Override
	protected String defineServicioJasper() {
		// Compares case-insensitively against the whole label, so "Detallado" does not match
		// "Detallado Anual". "Detallado" gives JASPER_NAME+"_det", "Detallado Anual" gives
		// "_det_anual", and "Detallado Cargo" gives "_det_cargo". "Resumido" or a null value falls
		// through to the bare JASPER_NAME.
		return (combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(DETALLADO))?
			InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det":
				((combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(DET_ANUAL))?
					InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det_anual":
					((combo.getValueAsString()!=null && combo.getValueAsString().equalsIgnoreCase(DET_CARGO))?
		    				InformeCostosCGNDS.getInstance().JASPER_NAME.toString()+"_det_cargo":
		    				InformeCostosCGNDS.getInstance().JASPER_NAME.toString()));
	}
	

}
