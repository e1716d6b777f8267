/*
 * Edits the overtime entries of one lot through HoraExtraDS, as a child screen whose filter form
 * is hidden. actualizarEstadoItem takes the lot from the record item and puts its id into the
 * filter item built by generarFilterItems. It also fixes that id on new entries and draws a header
 * before refiltering.
 */
package net.oblabex.nomina.client.mod.transaction.horasextra;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.HoraExtraDS;
import net.oblabex.nomina.client.ds.transaction.LoteHrExtraDS;

public class CeDetalleHoraExtra extends CompoundEditorTR{

	/**
	 * Built by generarFilterItems; actualizarEstadoItem writes into it, so it must exist before
	 * that call.
	 */
	private CcTextItem id_lote;

	public CeDetalleHoraExtra() {
		super(HoraExtraDS.getInstance());
		this.init();
	}

	private void init(){
		setVisibleVolverButton(true);
		this.getButton3().setVisible(true);
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		this.setTitulo("Horas Extras");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only with a parent and the INICIALIZAR action. The list is refiltered even when no
		// record item is present.
		if(this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if(this.getRecordItem() != null){
				// Defaulting and hiding the lot field ties each new entry to the current lot
				// without the user choosing it.
				editForm.getField(HoraExtraDS.Fields.id_lote_hr_extra.toString())
				.setDefaultValue(this.getRecordItem().getAttribute(HoraExtraDS.Fields.id_lote_hr_extra.toString()));
				editForm.getField(HoraExtraDS.Fields.id_lote_hr_extra.toString())
				.setVisible(false);
				this.id_lote.setValue(this.getRecordItem().getAttribute(LoteHrExtraDS.Fields.id_lote_hr_extra.toString()));
				// LinkedHashMap keeps insertion order, so the header lists lot number, description
				// and total hours in that order.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Lote No.", LoteHrExtraDS.Fields.id_lote_hr_extra.toString());
				map.put("Descripci\u00f3n.", LoteHrExtraDS.Fields.descripcion.toString());
				map.put("Total Horas Lote.", LoteHrExtraDS.Fields.total_horas.toString());
				createHtmlHead(map, 1);
			}
			this.eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		this.id_lote = new CcTextItem(HoraExtraDS.Fields.id_lote_hr_extra.toString(), "Lote.");
		this.id_lote.setVisible(true);

		FormItem[] array = {id_lote};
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
