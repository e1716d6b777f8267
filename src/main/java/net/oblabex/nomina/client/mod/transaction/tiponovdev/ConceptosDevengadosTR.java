/*
 * Edits the concept rows that belong to one accrual novelty type when opened as a child of a type
 * screen. On initialization the parent's type id is copied into the hidden edit field and the
 * hidden filter item. A header naming the type is built, and then the filter runs so the list
 * shows that type's concepts.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovdev;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosDevengadosDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadDevengadosDS;

public class ConceptosDevengadosTR extends CompoundEditorTR {

	/**
	 * Filter item that holds the parent's type id; generarFilterItems creates it before
	 * actualizarEstadoItem writes to it.
	 */
	private CcTextItem idTipNov;

	public ConceptosDevengadosTR() {
		super(ConceptosDevengadosDS.getInstance(), false);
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
		// This acts only when a parent opened this screen with INICIALIZAR, and getAccionItem must
		// be non-null because equals is called on it.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The default gives new rows the parent's type id, and the field is then hidden so
				// that it cannot be edited.
				editForm.getField(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()).setDefaultValue(
						getRecordItem().getAttribute(
								TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()));
				editForm.getField(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()).setVisible(false);
				idTipNov.setValue(getRecordItem().getAttribute(
						TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()));
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("Tipo Novedad", TipoNovedadDevengadosDS.Fields.completo.toString());
                createHtmlHead(map, 1);
			}
			// The filter runs even when the record is null, using whatever value the filter item
			// already holds.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idTipNov = new CcTextItem(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString(), "Tipo Novedad.");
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
