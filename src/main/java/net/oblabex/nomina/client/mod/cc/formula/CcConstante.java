/*
 * Sets up a picker over ConstanteDS records that lists nombre with valor beside it, so each
 * constant's value is visible before picking. id_constante is stored and nombre is shown.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.ConstanteDS;

public class CcConstante extends CcBasic {
	/**
	 * Initialized after super(...) returns, so it is ready for the constructor body but not during
	 * CcBasic's constructor.
	 */
	private ConstanteDS consultaDS = ConstanteDS.getInstance();

	public CcConstante() {
		super(ConstanteDS.Fields.id_constante.toString(), "Constante");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());
		
		// nombre is fixed at 200 pixels, leaving valor the remainder of the 300-pixel list.
		ListGridField nombre = new ListGridField(ConstanteDS.Fields.nombre.toString(), 200);
		ListGridField valor = new ListGridField(ConstanteDS.Fields.valor.toString());

		setPickListFields(nombre, valor);

		setValueField(ConstanteDS.Fields.id_constante.toString());
		setDisplayField(ConstanteDS.Fields.nombre.toString());
		setSortField(ConstanteDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
