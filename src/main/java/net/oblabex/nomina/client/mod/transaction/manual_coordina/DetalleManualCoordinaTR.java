/*
 * Editor over DetalleManualDS for the detail lines of one manual, opened from
 * CabeceraManualCoordinaTR. The filter form is hidden, and its only item is a hidden
 * id_manual_coordina text field. When the parent has stored a record with the INICIALIZAR action,
 * actualizarEstadoItem copies that manual's id into the edit form default and into the filter
 * item. It then builds the header and calls eventoFiltrarTransaction. idManual is created only in
 * generarFilterItems, which therefore has to run before actualizarEstadoItem.
 */
package net.oblabex.nomina.client.mod.transaction.manual_coordina;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.DetalleManualDS;
import net.oblabex.nomina.client.ds.transaction.ManualCoordinaDS;

public class DetalleManualCoordinaTR extends CompoundEditorTR{
	private CcTextItem idManual;
	public DetalleManualCoordinaTR() {
		super(DetalleManualDS.getInstance());
		init();
	}
	private void init(){
		
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles de Manual");
	}
	@Override
	public void actualizarEstadoItem() {
		// Acts only when the parent set INICIALIZAR; any other action leaves the form, header and
		// filter unchanged.
		if (getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR)){
			if (getRecordItem()!=null){
				// New detail rows default to the parent's manual id, and the field is then hidden
				// from the edit form.
				editForm.getField(DetalleManualDS.Fields.id_manual_coordina.toString()).setDefaultValue(getRecordItem().getAttribute(ManualCoordinaDS.Fields.id_manual_coordina.toString()));
				editForm.getField(DetalleManualDS.Fields.id_manual_coordina.toString()).setVisible(false);
				// The hidden filter item gets the same id, so the filter form holds this manual's
				// id when eventoFiltrarTransaction runs below.
				idManual.setValue(getRecordItem().getAttribute(ManualCoordinaDS.Fields.id_manual_coordina.toString()));
				LinkedHashMap<String, String> map;
				map = new LinkedHashMap<>();
				map.put("Area",ManualCoordinaDS.Fields.descripcion_area.toString());
				map.put("Tipo de Norma",ManualCoordinaDS.Fields.descripcion_tipo.toString());
				map.put("No. Documento",ManualCoordinaDS.Fields.num_doc_sop.toString());			
				map.put("Fecha Documento",ManualCoordinaDS.Fields.fecha_doc_sop.toString());
				createHtmlHead(map,1);
			}
			// Called even without a stored record, in which case idManual keeps whatever value it
			// held before.
			eventoFiltrarTransaction();			
		}
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		idManual=new CcTextItem(DetalleManualDS.Fields.id_manual_coordina.toString(),"Manual No.");
		// Hidden because its value always comes from the parent record in actualizarEstadoItem,
		// never from the user.
		idManual.setVisible(false);
		FormItem[] array={idManual};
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
