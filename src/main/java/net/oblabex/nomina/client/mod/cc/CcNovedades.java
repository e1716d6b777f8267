/*
 * Combo over NovedadesDS that lists codigo and descripcion sorted by codigo. It stores id_novedad
 * as the value and shows the completo field in the box, a field that is not one of the listed
 * columns.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NovedadesDS;

public class CcNovedades extends CcBasic {
	
	private NovedadesDS consultaDS = NovedadesDS.getInstance();

	public CcNovedades() {

		super(NovedadesDS.Fields.id_novedad.toString(), "Novedad");

		// Binds NovedadesDS itself in QUERY mode, otherwise the DS from getConsultaDS().
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(NovedadesDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(NovedadesDS.Fields.descripcion.toString());

		setPickListFields(new ListGridField[] { codigo, descripcion });

		// id_novedad is both the attribute given to super and the value field.
		setValueField(NovedadesDS.Fields.id_novedad.toString());
		setDisplayField(NovedadesDS.Fields.completo.toString());
		setSortField(NovedadesDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		setPickListWidth(350);
		setWidth(300);

	}

}
