/*
 * Builds an admin screen over CertificacionDS whose filter form shows a select of two certificate
 * types and keeps it in step with a hidden code field. A code of "1" or "2" in tipo selects the
 * matching label in operadorTipo, and choosing a label writes the code back. generarFilterItems
 * creates all three items, including the hidden nombre_reporte that carries the screen title.
 * init, which the constructor calls, hides nombre_reporte, so generarFilterItems must already have
 * assigned it.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class AdminCertificadosTR extends CompoundEditorTR {

	/**
	 * Serves as the screen title and as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo="Administrar Certificados";
	private CcTextItem nombre_reporte;
	
	public AdminCertificadosTR() {
		super(CertificacionDS.getInstance(),false);
		init();
		
	}

	/**
	 * Dereferences nombre_reporte, which only generarFilterItems assigns, so that method must have
	 * run before this one.
	 */
	private void init() {
		setTitulo(titulo);
		setDrag(true);
		nombre_reporte.setVisible(false);
		getButton1().setVisible(false);
		
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		final CcTextItem tipo = new CcTextItem(CertificacionDS.Fields.tipo_certificacion.toString(), "Tipos Certificados");
		String[] valores = {"Certificados Laborales","Resolución de Vacaciones"};
		final FormItem operadorTipo = BuilSelectItem.buildSelectItem(CertificacionDS.Fields.op_tipo_certificacion.toString(), "Tipos de Certificados", valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(false);
		tipo.setVisible(false);
		
		// On blur, turns the hidden code into the visible label: "1" picks Certificados Laborales,
		// "2" picks Resolución de Vacaciones, and any other value clears the select. The
		// comparison ignores case.
		tipo.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {
				if (tipo.getValue().toString().equalsIgnoreCase("1")){
					operadorTipo.setValue("Certificados Laborales");
				}else
					if (tipo.getValue().toString().equalsIgnoreCase("2")){
						operadorTipo.setValue("Resolución de Vacaciones");
					} else {
						operadorTipo.clearValue();
					}
			}
		});
		
		// Reverse of the blur mapping: the chosen label sets tipo to "1" or "2", and any other
		// value clears tipo, so both items always describe the same choice.
		operadorTipo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Laborales")){
					tipo.setValue("1");
				}else
					if (operadorTipo.getValue().toString().equalsIgnoreCase("Resolución de Vacaciones")){
						tipo.setValue("2");
					} else {
						tipo.clearValue();
					}
			}
		});
		
		FormItem[] array = {nombre_reporte,operadorTipo,tipo};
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

}
