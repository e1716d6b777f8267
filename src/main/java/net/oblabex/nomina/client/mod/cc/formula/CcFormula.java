/*
 * Sets up a picker over FormulaDS records showing nombre and an 80-pixel codigo column. id_formula
 * is stored, while nombre is shown and orders the list.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.FormulaDS;

public class CcFormula extends CcBasic {
	private FormulaDS consultaDS = FormulaDS.getInstance();
	public CcFormula() {
		super(FormulaDS.Fields.id_formula.toString(), "Fórmula");
		
		// A QUERY-typed data source feeds the list directly; other types supply their
		// getConsultaDS() result.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		ListGridField nombre = new ListGridField(FormulaDS.Fields.nombre.toString());
		// codigo appears only in the drop-down; it is neither shown after picking nor used for
		// sorting.
		ListGridField codigo = new ListGridField(FormulaDS.Fields.codigo.toString(), 80);
		setPickListFields(nombre, codigo);
		setValueField(FormulaDS.Fields.id_formula.toString());
		setDisplayField(FormulaDS.Fields.nombre.toString());
		setSortField(FormulaDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
