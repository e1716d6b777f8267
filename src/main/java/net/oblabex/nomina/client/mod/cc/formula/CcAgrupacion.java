/*
 * Configures a picker over AgrupacionDS records with a single nombre column. nombre is both the
 * shown text and the sort key, while id_agrupacion is the stored value.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.AgrupacionDS;

public class CcAgrupacion extends CcBasic {
	private AgrupacionDS consultaDS = AgrupacionDS.getInstance();

	public CcAgrupacion() {
		super(AgrupacionDS.Fields.id_agrupacion.toString(), "Agrupación");
		
		// The string comparison of TYPE against QUERY decides between the data source itself and
		// its getConsultaDS() result.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());
		
		ListGridField nombre = new ListGridField(AgrupacionDS.Fields.nombre.toString());

		setPickListFields(nombre);

		setValueField(AgrupacionDS.Fields.id_agrupacion.toString());
		setDisplayField(AgrupacionDS.Fields.nombre.toString());
		// With one column, sorting on nombre makes the list read alphabetically by what the user
		// sees.
		setSortField(AgrupacionDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
