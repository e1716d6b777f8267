/*
 * Shows a detail editor that a parent screen opens for one planta record. When the parent
 * initializes it, it builds a header from fixed record fields, ties the hidden id_dp filter and
 * edit-form field to that record, and loads the matching rows. The third button is relabelled
 * Anular and is enabled only for selected rows whose estado is true. Going back refreshes the
 * parent's grid.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.report.EstadoPlantaFuncionalCOLDS;
import net.oblabex.nomina.client.ds.transaction.NoCargoConvocatoriaDS;

public class CargoConvocatoriaDetalleTR extends CompoundEditorTR {
	private String titulo="Registro de Convocatoria";
	/**
	 * Hidden filter item created by generarFilterItems; actualizarEstadoItem sets it to the parent
	 * record's id_dp before filtering, so the grid shows rows for that planta.
	 */
	CcTextItem id_dp;
	private ListGridRecord record;
	public CargoConvocatoriaDetalleTR() {
		super(NoCargoConvocatoriaDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getJasperButton().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setTitle("Anular");
		getButton3().setDisabled(true);
		getButton3().setVisible(true);
	}
	
	@Override
	public void actualizarEstadoItem(){
		// Acts only when opened from a parent with the INICIALIZAR action; any other action leaves
		// the screen as it is.
		if(getPadre()!= null){
			if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				if(getRecordItem()!= null){
					// LinkedHashMap keeps insertion order, so the header shows the labels in the
					// order they are put here; each entry maps a label to a field name.
					LinkedHashMap<String, String> camposGrilla = new LinkedHashMap<String, String>();
					camposGrilla.put("Código",EstadoPlantaFuncionalCOLDS.Fields.codigo.toString());
					camposGrilla.put("Componente", EstadoPlantaFuncionalCOLDS.Fields.componente.toString());
					camposGrilla.put("Naturaleza",EstadoPlantaFuncionalCOLDS.Fields.naturaleza.toString());
					camposGrilla.put("Centro",EstadoPlantaFuncionalCOLDS.Fields.centro.toString());
					camposGrilla.put("Area", EstadoPlantaFuncionalCOLDS.Fields.area.toString());
					camposGrilla.put("Tipo Vacante", EstadoPlantaFuncionalCOLDS.Fields.tipo_vacante.toString());
					camposGrilla.put("No. Opec",EstadoPlantaFuncionalCOLDS.Fields.no_opec.toString());
					camposGrilla.put("Tipo Modalidad",EstadoPlantaFuncionalCOLDS.Fields.tipo_modalidad.toString());
					
					createHtmlHead(camposGrilla, 2);
					
					id_dp.setValue(getRecordItem().getAttribute(EstadoPlantaFuncionalCOLDS.Fields.id_dp.toString()));
					// The edit form gets the same id_dp as its default and hides the field, so
					// entries made here take the parent's id_dp without the user typing it.
					editForm.getField(EstadoPlantaFuncionalCOLDS.Fields.id_dp.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoPlantaFuncionalCOLDS.Fields.id_dp.toString()));
					editForm.getField(EstadoPlantaFuncionalCOLDS.Fields.id_dp.toString()).setVisible(false);
				}
				// Runs even when there is no record item; the filter then keeps whatever id_dp
				// value it already had.
				eventoFiltrarTransaction();
			}
		}
	}

	protected FormItem[] generarFilterItems() {
		id_dp = new CcTextItem(EstadoPlantaFuncionalCOLDS.Fields.id_dp.toString(),"Planta");
		id_dp.setVisible(false);
		
		FormItem[] array = { id_dp };
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
	
	@Override
	public void eventoVolverTransaction() {
		super.eventoVolverTransaction();
		// Refiltering the parent after going back lets its grid show any change made on this
		// screen.
		getPadre().eventoFiltrarTransaction();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// A null record means the selection was cleared, so Anular is disabled and no further
		// check runs.
		if (record == null) {
			getButton3().disable();
			return;
		}
		getButton3().enable();
		// Anular is enabled first, then disabled again for rows whose estado is false, so only
		// rows with estado true can use it.
		if(!listGridRecord.getAttributeAsBoolean("estado"))
			getButton3().disable();
	}
}
