/*
 * Binds a combo item to the shared executing-unit source and stores the unit id as its value.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.UnidadEjecutoriaDS;

/**
 * Combo for the executing units. It shows completo and lists codigo and descripcion, sorted by
 * codigo.
 */
public class CcUnidadEjecutoria extends CcBasic {

	private UnidadEjecutoriaDS consultaDS = UnidadEjecutoriaDS.getInstance();

	public CcUnidadEjecutoria() {
		super(UnidadEjecutoriaDS.Fields.id_unidad_ejecutoria.toString(), "Unidad Ejecutoria");

		// The shared instance is built as QUERY, so this branch binds the source itself; any other
		// type binds its getConsultaDS() instead.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		// The code column is fixed at 80 pixels; the description takes the rest of the 400-pixel
		// pick list.
		ListGridField codigo = new ListGridField(UnidadEjecutoriaDS.Fields.codigo.toString(), 80);
		ListGridField descripcion = new ListGridField(UnidadEjecutoriaDS.Fields.descripcion.toString());

		setPickListFields(codigo, descripcion);
		// The form value is the id, while the text shown in the 300-pixel field is completo.
		setValueField(UnidadEjecutoriaDS.Fields.id_unidad_ejecutoria.toString());
		setDisplayField(UnidadEjecutoriaDS.Fields.completo.toString());
		setSortField(UnidadEjecutoriaDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
}
