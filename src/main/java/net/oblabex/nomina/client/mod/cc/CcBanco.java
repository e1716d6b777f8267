/*
 * Builds a bank picker that stores id_bn and shows "completo" in the field. Its pick list shows
 * only the description column.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.BancoDS;

public class CcBanco extends CcBasic {
	
	private BancoDS consultaDS = BancoDS.getInstance();
	
	  public CcBanco() {
		  
		    super(BancoDS.Fields.id_bn.toString(), "Banco");
		    
		    // A QUERY-typed singleton is used directly; other types use getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField descripcion = new ListGridField(BancoDS.Fields.descripcion.toString());
		    
		    setPickListFields(descripcion);
		    
		    setValueField(BancoDS.Fields.id_bn.toString());
		    setDisplayField(BancoDS.Fields.completo.toString());
		    // The sort key codigo is not among the visible columns, so the list follows bank codes
		    // rather than the alphabetical order of the shown descriptions.
		    setSortField(BancoDS.Fields.codigo.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    
		    setOnClickClear(true);
		    
	  }

}
