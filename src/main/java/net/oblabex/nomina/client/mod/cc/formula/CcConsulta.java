/*
 * Configures a single-column picker over ConsultaDS records. nombre is listed, shown and sorted
 * on, and id_consulta is the value kept.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.ConsultaDS;

public class CcConsulta extends CcBasic {
	/**
	 * Holds the ConsultaDS instance. When its TYPE is not QUERY, the list is fed by
	 * getConsultaDS() called on it instead.
	 */
	private ConsultaDS consultaDS = ConsultaDS.getInstance();
	public CcConsulta() {
		super(ConsultaDS.Fields.id_consulta.toString(), "Consulta");
		
		// Matching is by the string form of TYPE, so only a value reading QUERY takes the first
		// branch.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		ListGridField nombre = new ListGridField(ConsultaDS.Fields.nombre.toString());
		setPickListFields(nombre);
		setValueField(ConsultaDS.Fields.id_consulta.toString());
		setDisplayField(ConsultaDS.Fields.nombre.toString());
		setSortField(ConsultaDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
