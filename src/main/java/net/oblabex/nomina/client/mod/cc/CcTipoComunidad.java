/*
 * Combo of community types from TipoComunidadEstDS. It lists codigo and descripcion sorted by
 * codigo, stores id_tipo_comunidad and shows descripcion in a 200 px box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.tiposcaracest.TipoComunidadEstDS;

public class CcTipoComunidad extends CcBasic {

	private TipoComunidadEstDS tipoComunidadDS;

	public CcTipoComunidad() {

		super(TipoComunidadEstDS.Fields.id_tipo_comunidad.toString(), "Tipo de comunidad");

		// The DS is fetched right after super(...) returns, the same point at which a field
		// initializer would run. It must be assigned before the TYPE check below reads it.
		tipoComunidadDS = TipoComunidadEstDS.getInstance();

		// QUERY mode binds the DS itself; any other mode binds getConsultaDS().
		if (tipoComunidadDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoComunidadDS);
		} else {
			setOptionDataSource(tipoComunidadDS.getConsultaDS());
		}

		// The 40 px Codigo column leaves Descripción about 360 px of the 400 px list.
		ListGridField car = new ListGridField(TipoComunidadEstDS.Fields.codigo.toString(), "Codigo", 40);
		ListGridField des = new ListGridField(TipoComunidadEstDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);

		setPickListFields(new ListGridField[] { car, des });

		setValueField(TipoComunidadEstDS.Fields.id_tipo_comunidad.toString()); // dato id
		setDisplayField(TipoComunidadEstDS.Fields.descripcion.toString()); // visible
		setSortField(TipoComunidadEstDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(200);
		setOnClickClear(true);
	}

}
