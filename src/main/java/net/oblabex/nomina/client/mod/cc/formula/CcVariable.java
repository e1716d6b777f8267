/*
 * Configures a picker over VariableDS records listing nombre and a 100-pixel nombre_const column.
 * It keeps id_variable as the value and uses nombre as both text and sort key.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.VariableDS;

public class CcVariable extends CcBasic {
	private VariableDS consultaDS = VariableDS.getInstance();
	public CcVariable() {
		super(VariableDS.Fields.id_variable.toString(), "Variable");
		
		// The data source serves the list itself only when its TYPE reads QUERY; otherwise
		// getConsultaDS() is used.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		ListGridField nombre = new ListGridField(VariableDS.Fields.nombre.toString());
		// nombre_const is only a drop-down column, since the value, the shown text and the sort
		// all use other fields.
		ListGridField nombre_const = new ListGridField(VariableDS.Fields.nombre_const.toString(), 100);

		setPickListFields(nombre, nombre_const);

		setValueField(VariableDS.Fields.id_variable.toString());
		setDisplayField(VariableDS.Fields.nombre.toString());
		setSortField(VariableDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
