/*
 * Picker form item for a disability type. It takes its options from the shared
 * TipoDiscapacidadEstDS, or from the data source its getConsultaDS returns. The 400-pixel
 * drop-down lists code and description sorted by code, shows the description and stores
 * id_tipo_discapacidad.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.tiposcaracest.TipoDiscapacidadEstDS;

public class CCTipoDiscapacidad extends CcBasic {
	private TipoDiscapacidadEstDS tipoDiscapacidadDS;

	public CCTipoDiscapacidad() {
		super(TipoDiscapacidadEstDS.Fields.id_tipo_discapacidad.toString(), "Tipo de discapacidad");

		tipoDiscapacidadDS =  TipoDiscapacidadEstDS.getInstance();
		// TYPE is compared by its string form; only a QUERY-typed data source is bound directly.
		if (tipoDiscapacidadDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoDiscapacidadDS);
		} else {
			setOptionDataSource(tipoDiscapacidadDS.getConsultaDS());
		}

		// The code column is fixed at 40 pixels, while the description column is given no width.
		ListGridField car = new ListGridField(TipoDiscapacidadEstDS.Fields.codigo.toString(), "Codigo", 40);
		ListGridField des = new ListGridField(TipoDiscapacidadEstDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);

		setPickListFields(car, des);
		setValueField(TipoDiscapacidadEstDS.Fields.id_tipo_discapacidad.toString());
		setDisplayField(TipoDiscapacidadEstDS.Fields.descripcion.toString());
		setSortField(TipoDiscapacidadEstDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(200);
		setOnClickClear(true);

	}

}
