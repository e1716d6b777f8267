/*
 * Combo box item for picking a SupTipoCotizante record. It stores id_suptipo_cotizante, shows the
 * description, and lists code and description in a picker sorted by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.SupTipoCotizanteDS;

public class CCSupTipoCotizante extends CcBasic {
	
	private SupTipoCotizanteDS cotizanteDS;
		
	public CCSupTipoCotizante() {
		super(SupTipoCotizanteDS.Fields.id_suptipo_cotizante.toString(), "Tipo Cotizante");
		
		cotizanteDS= SupTipoCotizanteDS.getInstance();
				
		// The enum names are compared as strings. A QUERY-type source feeds the picker directly;
		// any other type hands over its separate getConsultaDS() source instead.
		if (cotizanteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {

			setOptionDataSource(cotizanteDS);
		} else {

			setOptionDataSource(cotizanteDS.getConsultaDS());
		}
		
		ListGridField car = new ListGridField(SupTipoCotizanteDS.Fields.codigo.toString(), "Código",50);
		ListGridField des = new ListGridField(SupTipoCotizanteDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);
		setPickListFields(car, des);
		// The form value is the id, while the user sees the description text.
		setValueField(SupTipoCotizanteDS.Fields.id_suptipo_cotizante.toString());
		setDisplayField(SupTipoCotizanteDS.Fields.descripcion.toString());
		setSortField(SupTipoCotizanteDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		// The picker is 400 px wide against the 300 px item, so the 50 px code column and the
		// description fit side by side.
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}

}
