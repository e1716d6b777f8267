/*
 * Shows the concepts linked to one fund and is opened from the fund list. On INICIALIZAR with a
 * record, it presets and hides the fund id on the edit form, so new rows belong to that fund. It
 * also copies the same id into the hidden filter item, shows the fund name as a header and reloads
 * the list.
 */
package net.oblabex.nomina.client.mod.transaction.conceptos;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.FondoConceptoDS;
import net.oblabex.nomina.client.ds.parametricas.MaestroFondosDS;

public class FondoConceptoTR extends CompoundEditorTR {
	
	private CcTextItem idFondo;

	public FondoConceptoTR() {
		super(FondoConceptoDS.getInstance(), false);
		init();
		
	}
	
	private void init(){
		
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles Conceptos");
		
		
	}
	
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				
				if (getRecordItem() != null){
					
					// Sets a default value rather than a value, so each new row created in the
					// edit form starts with this fund id.
					editForm.getField(FondoConceptoDS.Fields.id_mae_fondos.toString()).setDefaultValue(getRecordItem().getAttribute(MaestroFondosDS.Fields.id_mae_fondos.toString()));
					editForm.getField(FondoConceptoDS.Fields.id_mae_fondos.toString()).setVisible(false);
					
					idFondo.setValue(getRecordItem().getAttribute(MaestroFondosDS.Fields.id_mae_fondos.toString()));
					
					LinkedHashMap<String, String> headMaps = new LinkedHashMap<String, String>();
					headMaps.put("Maestro de Fondos", MaestroFondosDS.Fields.completo.toString());
					createHtmlHead(headMaps, 1);
					
					
				}
				
				// Filters by the hidden fund id; with no record it filters by whatever id was set
				// before.
				eventoFiltrarTransaction();
			}
			
		}// if getPadre != null		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		idFondo = new CcTextItem(FondoConceptoDS.Fields.id_mae_fondos.toString(), "Fondo.");
		idFondo.setVisible(false);

		FormItem[] items = { idFondo };
		return items;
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
