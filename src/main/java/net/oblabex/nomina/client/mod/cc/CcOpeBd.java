package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.OpeBdDS;

/***
 * @Objetivo Combo Box para selección de mantenimiento operaciones bd amigable para llamar en grillas y demás objeto.
 *
 */

public class CcOpeBd extends CcBasic {

	// declaro el DS que usará el combo
	private OpeBdDS consultaDS = OpeBdDS.getInstance();

	public CcOpeBd() {

		super(/* atributo y título de salida */
				OpeBdDS.Fields.id_ope_bd.toString(), "Operaciones");

		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField nombre = new ListGridField(
				OpeBdDS.Fields.des_ope_bd.toString()); // campos mostrados

		setPickListFields(new ListGridField[] {nombre});

		/* Campo id_ ..., Valor del option que queda como valor del combo */

		setValueField(OpeBdDS.Fields.id_ope_bd.toString());
		setDisplayField(OpeBdDS.Fields.des_ope_bd.toString());
		setSortField(OpeBdDS.Fields.id_ope_bd.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);

	}

	/**
	 * Builds the picklist filter. With no value there is no filter. With a selected record the
	 * filter is empty, so all rows are listed. Otherwise the typed text is sent as "input".
	 */
	protected Criteria getPickListFilterCriteria() {
		Criteria crit = null;
		// Returns null when the combo has no value, so no criteria are applied at all.
		if (getValue() == null) {
			return crit;
		}
		
    	// Once a record is selected, the typed text is not used as a filter, so the full list
    	// stays visible.
    	if(getSelectedRecord()!= null){
    		return new Criteria();
    	}


		if (crit == null) {
			crit = new Criteria();
		}
		
		String input = getValueAsString();
		// For an empty string, an empty Criteria is returned rather than null.
		if (input.length() != 0) {
			crit = new Criteria("input", input);
		}
		return crit;
	}

}
