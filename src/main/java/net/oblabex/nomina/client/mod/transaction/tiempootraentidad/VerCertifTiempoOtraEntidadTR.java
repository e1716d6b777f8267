/*
 * Lists the certificates in TiempoOtraEntidadDS for the employee chosen on the header screen. When
 * opened with INICIALIZAR, it copies that employee's document type and number into hidden filter
 * items and filters at once. Selecting a row enables the second and third buttons, and going back
 * refreshes the parent.
 */
package net.oblabex.nomina.client.mod.transaction.tiempootraentidad;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.TiempoOtraEntidadDS;

public class VerCertifTiempoOtraEntidadTR extends CompoundEditorTR {
	
	/**
	 * Hidden filter items holding the employee's document keys, set from the parent's record in
	 * actualizarEstadoItem.
	 */
	CcTextItem id_tipo_doc, num_doc;
	private ListGridRecord record;

	public VerCertifTiempoOtraEntidadTR() {
		super(TiempoOtraEntidadDS.getInstance());
		init();
	}
	
	private void init() {
		setTitulo("Ver Certificado de Otra Entidad");
		setVisibleVolverButton(true);
		getFilterForm().setVisible(false);
		getButton1().setVisible(false);
		getButton2().setVisible(true);
		getButton3().setVisible(true);
		getButton4().setVisible(false);
		hideResultadosLayout(null);
	}
	
	@Override
	public void eventoVolverTransaction() {
		// The parent is refiltered first, which disables its own buttons, so a stale selection
		// there cannot reopen a child.
		getPadre().eventoFiltrarTransaction();
		super.eventoVolverTransaction();
		getButton2().disable();
		getButton3().disable();
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		this.record = listGridRecord;
		// Any change of selection closes an open edit layout before the buttons are updated.
		this.hideEditLayout(null);
		if (listGridRecord == null) {
			getButton2().disable();
			getButton3().disable();
			return;
		}
		getButton2().enable();
		getButton3().enable();
	}
	
	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null) { 
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					map.put("Cargo", EstadoActualDS.Fields.componente.toString());
					createHtmlHead(map, 1);
					
					id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					// The matching edit-form fields are hidden too, so the keys are neither shown
					// nor edited per certificate.
					editForm.getField(TiempoOtraEntidadDS.Fields.id_tipo_doc.toString()).setVisible(false);
					editForm.getField(TiempoOtraEntidadDS.Fields.num_doc.toString()).setVisible(false);
				}
				// Runs even when no record was passed, in which case the filter uses whatever
				// document values the items still hold.
				eventoFiltrarTransaction();
			}
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		this.id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		this.num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		FormItem[] array = {id_tipo_doc, num_doc};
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
