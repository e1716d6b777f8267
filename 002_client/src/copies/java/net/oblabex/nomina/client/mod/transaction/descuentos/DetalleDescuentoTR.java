/*
 * Child editor that lists and edits the detail rows of one social-security discount chosen in
 * CabeceraDescuentosTR. Its only filter is a hidden discount id. When the parent initializes it,
 * actualizarEstadoItem copies the selected discount's id into that filter and into the edit form's
 * default, shows a header with the discount and fund class, and then filters.
 */
package net.oblabex.nomina.client.mod.transaction.descuentos;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.DescuentoDetalleDS;
import net.oblabex.nomina.client.ds.parametricas.DescuentosSegSocDS;

public class DetalleDescuentoTR extends CompoundEditorTR{

	private CcTextItem idDescuento = null;

	public DetalleDescuentoTR() {
		super(DescuentoDetalleDS.getInstance());
		init();
	}
	
	private void init(){
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Detalles de Descuento");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when opened from a parent with the INICIALIZAR action; with no record item it
		// still filters, but with an empty id.
		if(getPadre() !=null)
		{
			if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){
				if(getRecordItem()!=null){
					// The default ties new detail rows to the parent discount, and the field is
					// hidden so it cannot be changed.
					editForm.getField(DescuentoDetalleDS.Fields.id_descuento_ss.toString())
					.setDefaultValue(getRecordItem().getAttribute(DescuentosSegSocDS.Fields.id_descuento_ss.toString()));
					editForm.getField(DescuentoDetalleDS.Fields.id_descuento_ss.toString())
					.setVisible(false);
					idDescuento.setValue(getRecordItem().getAttribute(DescuentosSegSocDS.Fields.id_descuento_ss.toString()));
					// Keys are header labels and values are the parent record fields shown;
					// LinkedHashMap keeps them in this order.
					LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
					map.put("Descuento", DescuentosSegSocDS.Fields.completo.toString());
					map.put("Clase de Fondo", DescuentosSegSocDS.Fields.completo_clase.toString());
					createHtmlHead(map, 1);
				}
				eventoFiltrarTransaction();
			}
				
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idDescuento=new CcTextItem(DescuentoDetalleDS.Fields.id_descuento_ss.toString(),"Descuento No.");
		idDescuento.setVisible(false);
		FormItem[] array={idDescuento};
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
