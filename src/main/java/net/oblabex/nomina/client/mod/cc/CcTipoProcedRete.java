/*
 * Builds a picker over TipoProcedReteDS records, binding the datasource itself when it is of QUERY
 * type and its query datasource otherwise. The list shows descripcion plus a 100-pixel abreviatura
 * column, stores id_tipo_proced_rete and displays descripcion.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoProcedReteDS;

public class CcTipoProcedRete extends CcBasic{
	
	private TipoProcedReteDS consultaDS = TipoProcedReteDS.getInstance();
	
	public CcTipoProcedRete(){
		super(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString(),"Tipo Proced. Rete");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}		
		ListGridField descripcion = new ListGridField(TipoProcedReteDS.Fields.descripcion.toString());
		ListGridField abreviatura =  new ListGridField(TipoProcedReteDS.Fields.abreviatura.toString(),100);
		setPickListFields(descripcion,abreviatura);
		
		// Options are ordered by id, not by the description shown, so the list order follows the
		// ids.
		setValueField(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString());
		setDisplayField(TipoProcedReteDS.Fields.descripcion.toString());
		setSortField(TipoProcedReteDS.Fields.id_tipo_proced_rete.toString());
		setShowPickerIcon(true);
		// At 400, the pick list is wider than the 300-pixel item, which leaves room for both
		// columns.
		setPickListWidth(400);
		setWidth(300);
	}
	
	
}
