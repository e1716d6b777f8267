/*
 * Edits the concept rows that belong to one Kardex novelty type when opened as a child. On
 * initialization the parent's type id goes into the hidden edit field and the filter item. A
 * header naming the type is built, and then the filter runs so only that type's concepts are
 * listed.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovedadkardex;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosKardexDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadKardexDS;

public class ConceptosKardexTR extends CompoundEditorTR {

	/**
	 * Filter item that carries the parent's Kardex type id; it is built in generarFilterItems and
	 * set in actualizarEstadoItem.
	 */
	private CcTextItem idTipNov;

	public ConceptosKardexTR() {
		super(ConceptosKardexDS.getInstance(), false);
		init();
	}

	private void init() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles de Conceptos");
	}

	@Override
	public void actualizarEstadoItem() {
		// This acts only for a parent-driven INICIALIZAR action, and getAccionItem must be
		// non-null for equals to be called on it.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The default gives new concept rows the parent's type id, and hiding the field
				// keeps the user from changing it.
				editForm.getField(ConceptosKardexDS.Fields.id_tip_nov_ka.toString()).setDefaultValue(
						getRecordItem().getAttribute(TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString()));
				editForm.getField(ConceptosKardexDS.Fields.id_tip_nov_ka.toString()).setVisible(false);
				idTipNov.setValue(getRecordItem().getAttribute(TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString()));
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Tipo Novedad Kardex", TipoNovedadKardexDS.Fields.completo.toString());
                createHtmlHead(map, 1);
			}
			// The filter runs even without a record, using the item's current value.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idTipNov = new CcTextItem(ConceptosKardexDS.Fields.id_tip_nov_ka.toString(), "Tipo Novedad.");
		idTipNov.setVisible(true);
		FormItem[] items = { idTipNov };		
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
