/*
 * Builds a company picker that stores id_cia and shows completo both in the field and as the only
 * list column, ordered by nro_iden.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CompaniaDS;

public class CcCompania extends CcBasic {
	
	private CompaniaDS consultaDS = CompaniaDS.getInstance();
	
	public CcCompania() {
		
	    super(CompaniaDS.Fields.id_cia.toString(), "Centro Operación");
	    
	    // Binds the singleton when its TYPE string is QUERY, else getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    ListGridField completo = new ListGridField(CompaniaDS.Fields.completo.toString());
		    
		    setPickListFields(completo);
		    
		    setValueField(CompaniaDS.Fields.id_cia.toString());
		    setDisplayField(CompaniaDS.Fields.completo.toString());
		    // The sort key nro_iden is not displayed, so the list follows identification numbers
		    // rather than the visible text.
		    setSortField(CompaniaDS.Fields.nro_iden.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    
		    setOnClickClear(true);
	  }

}
