/*
 * Picker form item for choosing a contributor type. It binds the shared SupTipoCotizanteDS
 * instance, or the data source its getConsultaDS returns, as the option source. The drop-down is
 * 400 pixels wide, lists code and description sorted by code, shows the description and stores the
 * id_suptipo_cotizante value.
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

		cotizanteDS =  SupTipoCotizanteDS.getInstance();
		// The singleton is bound directly only when its TYPE prints the same as QUERY; any other
		// type falls back to the data source returned by getConsultaDS().
		if (cotizanteDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(cotizanteDS);
		} else {
			setOptionDataSource(cotizanteDS.getConsultaDS());
		}

		ListGridField car = new ListGridField(SupTipoCotizanteDS.Fields.codigo.toString(), "Código", 40);
		ListGridField des = new ListGridField(SupTipoCotizanteDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);

		setPickListFields(car, des);
		setValueField(SupTipoCotizanteDS.Fields.id_suptipo_cotizante.toString());
		setDisplayField(SupTipoCotizanteDS.Fields.descripcion.toString());
		setSortField(SupTipoCotizanteDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(200);
		setOnClickClear(true);

	}

}
