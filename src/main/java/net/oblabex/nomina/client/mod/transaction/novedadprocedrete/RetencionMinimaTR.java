/*
 * Shows the minimum retention table through RetencionMinimaDS as a compound editor with dragging
 * enabled and three visible buttons. The filter holds a hidden nombre_reporte item whose default
 * is the title, plus a year chooser titled Vigencia. Reports use the Jasper name that
 * RetencionMinimaDS exposes.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.RetencionMinimaDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;

@SuppressWarnings("rawtypes")
public class RetencionMinimaTR extends CompoundEditorTR{

	private static final String titulo = "Tabla de Retención Mínima";
	private CcTextItem nombre_reporte;
	private CcAnho anho;

	public RetencionMinimaTR() {
		super(RetencionMinimaDS.getInstance());
		inicializar();
	}
	
	public void inicializar(){
		
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(true);
		getButton2().setVisible(true);
		getButton3().setVisible(true);
		getButton4().setVisible(false);
		// nombre_reporte is assigned only in generarFilterItems, so that method must run before
		// inicializar is called.
		nombre_reporte.setVisible(false);
	}
	
	@Override
	protected FormItem[] generarFilterItems() {		
		// Its default is the title, so the filter values include the table title under the
		// nombre_reporte key.
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		anho.setOnClickClear(true);
		
		FormItem[] arreglo = { nombre_reporte, anho };
		return arreglo;
	}
	
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}
	
	@Override
	protected String defineServicioJasper() {
		setUrlAdmin(true);
		// Switches to the admin URL, then takes the report name from the data source's JASPER_NAME
		// field instead of a literal.
		return RetencionMinimaDS.getInstance().JASPER_NAME;
	}
	
}
