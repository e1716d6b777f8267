/*
 * Edits the certificate assignments (AreaCertificacionDS) of one area chosen in
 * CertificadosAreasTR. On INICIALIZAR from the parent, actualizarEstadoItem shows the area in a
 * header and puts its id in a hidden filter item and as the hidden edit-form default, then
 * refilters. The visible filter picks a certificate type by label, while a hidden item carries its
 * code. Button 1 unlocks the id_certificacion field and button 2 locks it.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.AreaDS;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;
import net.oblabex.nomina.client.ds.transaction.AreaCertificacionDS;

public class CertificadosPorArea extends CompoundEditorTR {
	
	public HTMLTable table;
	private FormItem operadorTipo;
	private CcTextItem tipo;
	/**
	 * Hidden filter item for the area id. It is created in generarFilterItems and set in
	 * actualizarEstadoItem, so generarFilterItems must run first.
	 */
	private CcTextItem id_area;

	public CertificadosPorArea() {
		super(AreaCertificacionDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(true); 
		getFiltrarButton().setVisible(true); 
		setTitulo("Asignar Certificado");
	}

	@Override
	public void actualizarEstadoItem() {

		// Setup is skipped unless a parent opened this screen with INICIALIZAR. With no record
		// item, the refilter still runs and leaves id_area as it was.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			
			if (getRecordItem() != null) {

				LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
				items.put("Area", AreaDS.Fields.completo.toString());

				createHtmlHead(items, 1); // Crear cabecera Html

				//Establecer el id_area como valor por defecto en editForm
				editForm.getField(AreaDS.Fields.id_area.toString()).setDefaultValue(getRecordItem().getAttribute(AreaDS.Fields.id_area.toString()));
				// The field is hidden because its value comes from the parent's selected area.
				editForm.getField(AreaDS.Fields.id_area.toString()).setVisible(false);
				
				// The filter gets the same id, so the refilter below is limited by this area.
				id_area.setValue(getRecordItem().getAttribute(AreaDS.Fields.id_area.toString()));
			}

			// Redefinir filtro
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		
		id_area = new CcTextItem(AreaDS.Fields.id_area.toString(), "id_area");
		id_area.setVisible(false);
		
		// Uses the same label-to-code scheme as AdminCertificadosTR: the labels after the empty
		// entry map to codes 1, 2 and 3 in order.
		String[] valores = { "", "Certificados Laborales", "Resolución de Vacaciones", "Certificados Retirados" };
		tipo = new CcTextItem(CertificacionDS.Fields.tipo_certificacion.toString(), "Tipos de Certificados");
		
		operadorTipo = BuilSelectItem.buildSelectItem(CertificacionDS.Fields.op_tipo_certificacion.toString(), "Tipos de Certificados", valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(false);
		tipo.setVisible(false);
		
		tipo.addBlurHandler(new BlurHandler() {
			
			@Override
			public void onBlur(BlurEvent event) {

				if (tipo.getValue().toString().equalsIgnoreCase("1"))
					operadorTipo.setValue("Certificados Laborales");
				else if (tipo.getValue().toString().equalsIgnoreCase("2"))
					operadorTipo.setValue("Resolución de Vacaciones");
				else if (tipo.getValue().toString().equalsIgnoreCase("3"))
					operadorTipo.setValue("Certificados Retirados");
				else
					operadorTipo.clearValue();
			}
		});
		
		operadorTipo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {

				// For example, picking "Certificados Retirados" sets tipo to "3", and the empty
				// label clears it.
				if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Laborales"))
					tipo.setValue("1");
				else if (operadorTipo.getValue().toString().equalsIgnoreCase("Resolución de Vacaciones"))
					tipo.setValue("2");
				else if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Retirados"))
					tipo.setValue("3");
				else
					tipo.clearValue();
			}
		});
		
		operadorTipo.setDisabled(false);
		
		FormItem[] formItems = { operadorTipo, tipo, id_area };
		return formItems;
	}

	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		// The field is unlocked after the base handler, which undoes a lock left by an earlier
		// button 2 click.
		editForm.getField(AreaCertificacionDS.Fields.id_certificacion.toString()).setDisabled(false);
		
	}

	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		
		// The field is locked after the base handler, the reverse of button 1, and stays locked
		// until button 1 runs again.
		editForm.getField(AreaCertificacionDS.Fields.id_certificacion.toString()).setDisabled(true);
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
