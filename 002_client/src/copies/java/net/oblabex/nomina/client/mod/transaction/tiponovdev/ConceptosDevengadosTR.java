/*
 * Editor for the concepts that belong to one type of additional earnings or deductions novelty,
 * opened from TipoNovedadDevengadosTR with the selected type and INICIALIZAR. The filter form is
 * hidden, so the list is narrowed only by idTipNov, which actualizarEstadoItem fills from the
 * parent's record before filtering.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovdev;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosDevengadosDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadDevengadosDS;

/**
 * 
 * @brief Transaccion CompoundEditor con los detalles de conceptos que puede
 *        tener un tipo de novedad dev/ded: Que puede tener los campos de edicion
 *        segun corresponda
 * 
 */
public class ConceptosDevengadosTR extends CompoundEditorTR {

	private CcTextItem idTipNov;

	public ConceptosDevengadosTR() {
		super(ConceptosDevengadosDS.getInstance(), false);
		init();
	}

	private void init() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		// Hiding the form and its button leaves no way to change the type filter by hand.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles de Conceptos");
	}

	public void actualizarEstadoItem() {
		// Acts only when opened by a parent with INICIALIZAR; with no record it still refilters
		// using whatever idTipNov already holds.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// New concepts get the parent's type id as a hidden default, so each saved row
					// belongs to the type that was opened.
					editForm.getField(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()).setDefaultValue(
							getRecordItem().getAttribute(
									TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()));
					editForm.getField(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()).setVisible(false);

					idTipNov.setValue(getRecordItem().getAttribute(
							TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString()));

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Tipo Novedad", TipoNovedadDevengadosDS.Fields.completo.toString());

					createHtmlHead(map, 1);
				}
				// Runs for both branches, so the list is reloaded even when no record was handed
				// over.
				eventoFiltrarTransaction();
			}
		}
	}

	protected FormItem[] generarFilterItems() {
		idTipNov = new CcTextItem(ConceptosDevengadosDS.Fields.id_tipo_nov_ded_adic.toString(), "Tipo Novedad.");
		idTipNov.setVisible(true);
		return new FormItem[] { idTipNov };
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
