/*
 * Offers entries from NovedadesCaracterizacionFuncionarioDS in a combo. The pick list shows codigo
 * and descripcion, sorted by codigo. The chosen row's id is kept as the value and its descripcion
 * is displayed.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NovedadesCaracterizacionFuncionarioDS;

public class CcNovedadCaracFuncionario extends CcBasic {
	
	private NovedadesCaracterizacionFuncionarioDS consultaDS = NovedadesCaracterizacionFuncionarioDS.getInstance();

	public CcNovedadCaracFuncionario() {

		super(NovedadesCaracterizacionFuncionarioDS.Fields.id.toString(), "Novedad");

		// A DS in QUERY mode is bound as is; in any other mode the combo reads from the DS that
		// getConsultaDS() returns.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(NovedadesCaracterizacionFuncionarioDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(NovedadesCaracterizacionFuncionarioDS.Fields.descripcion.toString());

		setPickListFields(new ListGridField[] { codigo, descripcion });

		setValueField(NovedadesCaracterizacionFuncionarioDS.Fields.id.toString());
		setDisplayField(NovedadesCaracterizacionFuncionarioDS.Fields.descripcion.toString());
		setSortField(NovedadesCaracterizacionFuncionarioDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		// The 350 px pick list is wider than the 300 px box, so next to the 50 px codigo column
		// descripcion gets roughly 300 px.
		setPickListWidth(350);
		setWidth(300);

	}

}
