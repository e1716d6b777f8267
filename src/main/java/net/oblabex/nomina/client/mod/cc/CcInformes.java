/*
 * Picker of report functions from the shared InformeDS, listing only the name column sorted by
 * name. It stores the comando field, though the item is named after id_credencial. The drop-down
 * is narrowed by the typed text.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.InformeDS;

public class CcInformes extends CcBasic {

		
	private InformeDS consultaDS = InformeDS.getInstance();
	public CcInformes() {
		super(InformeDS.Fields.id_credencial.toString(), "Funcionalidades");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField nombre = new ListGridField(InformeDS.Fields.nombre.toString());

		setPickListFields(nombre);
		setValueField(InformeDS.Fields.comando.toString());
		setDisplayField(InformeDS.Fields.nombre.toString());
		setSortField(InformeDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}

	/**
	 * Returns null when the item has no value, and an empty Criteria once a record is selected.
	 * Otherwise the typed text becomes the input criterion: typing nom with nothing selected sends
	 * input=nom, while empty text sends an empty Criteria.
	 */
	@Override
	protected Criteria getPickListFilterCriteria() {
		Criteria crit = null;

		if (getValue() == null) {
			return crit;
		}

		if (getSelectedRecord() != null) {
			return new Criteria();
		}

		if (crit == null) {
			crit = new Criteria();
		}

		String input = getValueAsString();
		if (input.length() != 0) {
			crit = new Criteria("input", input);
		}

		return crit;
	}


}
