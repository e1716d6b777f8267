/*
 * Shows the detail rows of one social security discount as a child transaction, with its filter
 * form and filter button hidden. When a parent opens it with INICIALIZAR, actualizarEstadoItem
 * copies the parent record's id_descuento_ss into the hidden edit field default and the hidden
 * filter item. It then builds a header from the discount and fund class names and fetches.
 */
package net.oblabex.nomina.client.mod.transaction.descuentos;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.DescuentoDetalleDS;
import net.oblabex.nomina.client.ds.parametricas.DescuentosSegSocDS;

public class DetalleDescuentoTR extends CompoundEditorTR {

	/**
	 * This hidden filter item holds the parent discount id, which is the only filter value the
	 * fetch can use.
	 */
	private CcTextItem idDescuento;

	public DetalleDescuentoTR() {
		super(DescuentoDetalleDS.getInstance());
		init();
	}

	private void init() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles de Descuento");

	}

	@Override
	public void actualizarEstadoItem() {

		// This runs only when a parent exists and the action is INICIALIZAR; otherwise the call
		// does nothing.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				// The default makes new detail rows take the parent discount's id without the user
				// typing it.
				editForm.getField(DescuentoDetalleDS.Fields.id_descuento_ss.toString())
						.setDefaultValue(getRecordItem().getAttribute(DescuentosSegSocDS.Fields.id_descuento_ss.toString()));
				editForm.getField(DescuentoDetalleDS.Fields.id_descuento_ss.toString()).setVisible(false);
				idDescuento.setValue(getRecordItem().getAttribute(DescuentosSegSocDS.Fields.id_descuento_ss.toString()));

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Descuento", DescuentosSegSocDS.Fields.completo.toString());
				map.put("Clase de Fondo", DescuentosSegSocDS.Fields.completo_clase.toString());
				// LinkedHashMap keeps the label order, Descuento then Clase de Fondo.
				createHtmlHead(map,1);

			}

			// The fetch runs even when there is no record item, using whatever idDescuento already
			// holds.
			eventoFiltrarTransaction();
		}

	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idDescuento = new CcTextItem(DescuentoDetalleDS.Fields.id_descuento_ss.toString() ,"Descuento No.");
		idDescuento.setVisible(false);
		FormItem[] item = { idDescuento };
		return item;

	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

}
