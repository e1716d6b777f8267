/*
 * Builds the same AnhoDS year picker as CcAnho, but without the custom filter criteria, and
 * preselects the year before the one from getVigencia.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AnhoDS;
import net.oblabex.nomina.client.ds.parametricas.AnhoDS.Fields;

public class CcAnhoAntActual extends CcBasic {
	
	private AnhoDS consultaDS = AnhoDS.getInstance();
	
	public CcAnhoAntActual() {
		
	    super(Fields.id_anhos.toString(), "Año");
	    
	    // Binds the singleton for a QUERY TYPE; otherwise it binds getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    
	    ListGridField nombre = new ListGridField(Fields.id_anhos.toString());
	    setPickListFields(nombre);
	    
	    setValueField(Fields.id_anhos.toString());
	    setDisplayField(Fields.id_anhos.toString());
	    setSortField(Fields.id_anhos.toString());
	    
	    int year = ServicesPropertiesHandler.getInstance().getVigencia();
	    // If getVigencia returns N, the field starts at N - 1. The int is passed to setValue
	    // directly, not as a string.
	    setValue(year-1);
	    
	    setShowPickerIcon(true);
	    setPickListWidth(80);
	    setWidth(80);
	}
}
