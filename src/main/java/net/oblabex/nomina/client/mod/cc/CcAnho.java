/*
 * Builds a year picker over AnhoDS in which id_anhos is at once the stored value, the display text
 * and the sort key. The field starts on the year returned by getVigencia. It also supplies its own
 * pick-list criteria, built from what the user has typed.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AnhoDS;
import net.oblabex.nomina.client.ds.parametricas.AnhoDS.Fields;

public class CcAnho extends CcBasic {
	
	private AnhoDS consultaDS = AnhoDS.getInstance();
	
	public CcAnho() {
		
	    super(Fields.id_anhos.toString(), "Año");
	    
	    // Binds the singleton when its TYPE string is QUERY, else the source from getConsultaDS.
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
	    
	    // getVigencia is read from the shared ServicesPropertiesHandler singleton, so every
	    // instance preselects that same year.
	    int year = ServicesPropertiesHandler.getInstance().getVigencia();
	    setValue(year);
	    
	    setShowPickerIcon(true);
	    setPickListWidth(80);
	    setWidth(80);
	    
	}
	
	// Filters the pick list by the typed text, unless a record is already selected
	protected Criteria getPickListFilterCriteria() {
		// Traced cases: with no value it returns null. If the value matches a selected record, it
		// returns an empty Criteria. Typed, unmatched text such as "20" gives Criteria input="20".
		// An empty string gives an empty Criteria.
		Criteria crit = null;
        if (this.getValue() == null) {
            return crit;
        } 
        Record sr = this.getSelectedRecord();

        if (sr != null) {
            crit = new Criteria();
           } else {
               if (crit == null) {
                       crit = new Criteria();
               }
               String input = this.getValueAsString();
               if (input.length() != 0) {
                       // The typed text reaches the data source under the key "input", not under
                       // the id_anhos field name.
                       crit = new Criteria("input", input);
               }
           }
        return crit;
       
	}
	  
}
