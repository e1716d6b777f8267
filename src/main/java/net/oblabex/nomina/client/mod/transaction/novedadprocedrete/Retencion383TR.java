/*
 * Shows the Retención 383 table through Retencion383DS as a compound editor with dragging enabled
 * and three visible buttons. The filter offers a year chooser bound to the vigencia field and a
 * hidden nombre_reporte item that carries the screen title. Reports use the Jasper service name
 * no_retencion_383.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.Retencion383DS;
import net.oblabex.nomina.client.mod.cc.CcAnho;

@SuppressWarnings("rawtypes")
public class Retencion383TR extends CompoundEditorTR{

	private static final String titulo = "Tabla de Retención 383";
	private CcTextItem nombre_reporte;
	private CcAnho anho;

	public Retencion383TR() {
		super(Retencion383DS.getInstance());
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
		// The table keeps its year as vigencia.
		anho.setName(Retencion383DS.Fields.vigencia.toString());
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
		// Switches to the admin URL every time the report service name is requested.
		setUrlAdmin(true);
		return "no_retencion_383";
	}
	
}
