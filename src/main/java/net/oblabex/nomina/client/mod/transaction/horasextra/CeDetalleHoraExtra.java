/*
 * Child transaction that lists the overtime entries of one batch from HoraExtraDS. When opened by
 * a parent with INICIALIZAR and a record, it presets the hidden edit field id_lote_hr_extra so new
 * entries join that batch. It also puts the batch id in the filter item and shows a header with
 * batch number, description and total hours. It then fetches.
 */
package net.oblabex.nomina.client.mod.transaction.horasextra;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.HoraExtraDS;
import net.oblabex.nomina.client.ds.transaction.LoteHrExtraDS;

public class CeDetalleHoraExtra extends CompoundEditorTR {

	/**
	 * This filter item holds the batch id that limits the fetch to one batch.
	 */
	private CcTextItem id_lote;

	public CeDetalleHoraExtra() {
		super(HoraExtraDS.getInstance());
		init();
	}

	private void init() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Horas Extras");

	}

	@Override
	public void actualizarEstadoItem() {

		// This runs only when a parent exists and the action is INICIALIZAR.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				editForm.getField(HoraExtraDS.Fields.id_lote_hr_extra.toString())
						.setDefaultValue(getRecordItem().getAttribute(HoraExtraDS.Fields.id_lote_hr_extra.toString()));
				editForm.getField(HoraExtraDS.Fields.id_lote_hr_extra.toString()).setVisible(false);

				// The batch id comes from the parent batch record, read by the same field name.
				id_lote.setValue(getRecordItem().getAttribute(LoteHrExtraDS.Fields.id_lote_hr_extra.toString())); 
				
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Lote No.", LoteHrExtraDS.Fields.id_lote_hr_extra.toString());
				map.put("Descripción.", LoteHrExtraDS.Fields.descripcion.toString());
				map.put("Total Horas Lote.", LoteHrExtraDS.Fields.total_horas.toString());
				createHtmlHead(map, 1);
			}

			// The fetch runs even without a record item, using whatever id_lote already holds.
			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		id_lote = new CcTextItem(HoraExtraDS.Fields.id_lote_hr_extra.toString(),"Lote.");
		// The item is visible, but init hides the whole filter form.
		id_lote.setVisible(true);
		FormItem[] item = { id_lote };
		return item;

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
