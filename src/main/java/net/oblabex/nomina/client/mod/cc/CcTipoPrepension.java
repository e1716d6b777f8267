/*
 * Combo of prepension types from TipoPrepensionEstDS. It lists codigo and descripcion sorted by
 * codigo, stores id_tipo_prepension and shows descripcion in a 200 px box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.tiposcaracest.TipoPrepensionEstDS;

public class CcTipoPrepension extends CcBasic {

	private TipoPrepensionEstDS tipoPrepensionDS;

	public CcTipoPrepension() {

		super(TipoPrepensionEstDS.Fields.id_tipo_prepension.toString(), "Tipo de prepension");

		// The DS must be assigned here, after super(...) and before the TYPE check reads it, or
		// that check would dereference null.
		tipoPrepensionDS = TipoPrepensionEstDS.getInstance();

		// QUERY mode binds TipoPrepensionEstDS directly; other modes bind the DS from
		// getConsultaDS().
		if (tipoPrepensionDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoPrepensionDS);
		} else {
			setOptionDataSource(tipoPrepensionDS.getConsultaDS());
		}

		// With Codigo at 40 px, Descripción gets about 360 px of the 400 px list.
		ListGridField car = new ListGridField(TipoPrepensionEstDS.Fields.codigo.toString(), "Codigo", 40);
		ListGridField des = new ListGridField(TipoPrepensionEstDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);

		setPickListFields(new ListGridField[] { car, des });

		setValueField(TipoPrepensionEstDS.Fields.id_tipo_prepension.toString()); // dato id
		setDisplayField(TipoPrepensionEstDS.Fields.descripcion.toString()); // visible
		setSortField(TipoPrepensionEstDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(200);
		setOnClickClear(true);
	}

}
