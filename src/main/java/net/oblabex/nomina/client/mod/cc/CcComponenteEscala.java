/*
 * Picker for a scale component, with options from the shared ComponenteEscalaDS or its query data
 * source. The drop-down lists code, grade and denomination. The item stores id_com_esc while
 * displaying the completo field.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ComponenteEscalaDS;

public class CcComponenteEscala extends CcBasic {

		
	private ComponenteEscalaDS consultaDS = ComponenteEscalaDS.getInstance();
	public CcComponenteEscala() {
		super(ComponenteEscalaDS.Fields.id_com_esc.toString(), "Componente Escala");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(ComponenteEscalaDS.Fields.codigo.toString(),50);
		ListGridField grado = new ListGridField(ComponenteEscalaDS.Fields.grado.toString(),50);
		ListGridField denominacion = new ListGridField(ComponenteEscalaDS.Fields.denominacion.toString());

		setPickListFields(codigo,grado,denominacion);
		setValueField(ComponenteEscalaDS.Fields.id_com_esc.toString());
		setDisplayField(ComponenteEscalaDS.Fields.completo.toString());
		// No sort field is set here, unlike the sibling pickers, so the listing order is not fixed
		// by this class.
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}

}
