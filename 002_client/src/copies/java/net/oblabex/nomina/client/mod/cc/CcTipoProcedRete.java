/*
 * Sets up a picker over TipoProcedReteDS records. The constructor chooses which data source feeds
 * the options and lists descripcion and abreviatura in the drop-down. It keeps id_tipo_proced_rete
 * as the value and shows descripcion as the text. All set-up happens in the constructor, so a new
 * instance needs no further calls.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoProcedReteDS;

public class CcTipoProcedRete extends CcBasic {
	private TipoProcedReteDS consultaDS;

	public CcTipoProcedRete() {
		super(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString(), "Tipo Proced. Rete");
		consultaDS = TipoProcedReteDS.getInstance();
		// A data source whose TYPE reads QUERY feeds the list itself; any other type hands over
		// its getConsultaDS() result. The two are compared as strings.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());
		ListGridField descripcion = new ListGridField(TipoProcedReteDS.Fields.descripcion.toString());
		ListGridField abreviatura = new ListGridField(TipoProcedReteDS.Fields.abreviatura.toString(), 80);
		setPickListFields(descripcion, abreviatura);
		setValueField(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString());
		setDisplayField(TipoProcedReteDS.Fields.descripcion.toString());
		// Sorting on the id orders the list by key, not alphabetically by the descripcion that is
		// shown.
		setSortField(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}
}
