/*
 * Edits the concept rows that belong to one vacation novelty type when opened as a child, using
 * the single-argument superclass constructor. On initialization the parent's type id fills the
 * hidden edit field and the filter item. A header naming the type is built, and then the filter
 * runs so the list holds only that type's concepts.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovedadvaca;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosVacacionesDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;

public class ConceptosVacacionesTR extends CompoundEditorTR {

	/**
	 * Filter item that carries the parent's vacation type id; it is created in generarFilterItems
	 * and written in actualizarEstadoItem.
	 */
	private CcTextItem idTipNov;

	public ConceptosVacacionesTR() {
		super(ConceptosVacacionesDS.getInstance());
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
		// non-null because equals is called on it.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The default gives new concept rows the parent's type id, and the field is hidden
				// so that the user cannot alter it.
				editForm.getField(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString()).setDefaultValue(
						getRecordItem().getAttribute(TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()));
				editForm.getField(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString()).setVisible(false);
				idTipNov.setValue(getRecordItem().getAttribute(TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()));
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Tipo Novedad Vacaciones", TipoNovedadVacacionesDS.Fields.completo.toString());
                createHtmlHead(map, 1);
			}
			// The filter runs even with a null record, using whatever the filter item already
			// holds.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idTipNov = new CcTextItem(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString(), "Tipo Novedad.");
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
