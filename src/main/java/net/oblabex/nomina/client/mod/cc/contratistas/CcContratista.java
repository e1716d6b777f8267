/*
 * Sets up a picker over ContratistaDS records keyed by num_doc. That field is both the name passed
 * to CcBasic and the stored value, while completo is the text shown.
 */
package net.oblabex.nomina.client.mod.cc.contratistas;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.contratistas.ContratistaDS;

public class CcContratista extends CcBasic {
	private ContratistaDS consultaDS = ContratistaDS.getInstance();

	public CcContratista() {
		super(ContratistaDS.Fields.num_doc.toString(), "Contratista");

		// A data source with TYPE QUERY is used as is; any other type contributes its
		// getConsultaDS() result.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		// The plain nested block below right-aligns this 100-pixel num_doc column, and
		// razon_social takes what remains of the 400-pixel list.
		ListGridField num_doc = new ListGridField(ContratistaDS.Fields.num_doc.toString(), 100); {
			num_doc.setAlign(Alignment.RIGHT);
		}
		ListGridField nombre_apellido = new ListGridField(ContratistaDS.Fields.razon_social.toString());

		setPickListFields(num_doc, nombre_apellido);

		setValueField(ContratistaDS.Fields.num_doc.toString());
		setDisplayField(ContratistaDS.Fields.completo.toString());
		setSortField(ContratistaDS.Fields.num_doc.toString());
		// The picker icon is turned off here, unlike the other pickers in this set.
		setShowPickerIcon(false);
		setPickListWidth(400);
		setWidth(300);
	}
}
