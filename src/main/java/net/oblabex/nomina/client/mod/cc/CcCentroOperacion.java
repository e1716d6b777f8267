/*
 * Builds an operation-centre picker that stores id_cen_op and shows, lists and sorts by
 * nom_cen_op. It then adds a fixed id_cia attribute filter through CcBasic.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CentroOperacionDS;

public class CcCentroOperacion extends CcBasic {
	
	private CentroOperacionDS consultaDS = CentroOperacionDS.getInstance();
	
	  public CcCentroOperacion() {
		  
		    super(CentroOperacionDS.Fields.id_cen_op.toString(), "Centro Operación");
		    
		    // Binds the singleton for a QUERY TYPE; otherwise it binds getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField nom_cen_op = new ListGridField(CentroOperacionDS.Fields.nom_cen_op.toString());
		    
		    setPickListFields(nom_cen_op);
		    
		    setValueField(CentroOperacionDS.Fields.id_cen_op.toString());
		    setDisplayField(CentroOperacionDS.Fields.nom_cen_op.toString());
		    setSortField(CentroOperacionDS.Fields.nom_cen_op.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    setOnClickClear(true);
		    // The id_cia filter value is the constant string "1", the same for every instance. It
		    // is added after the data source and fields have been configured.
		    this.addAttributeFilter("id_cia", "1");
	  }

}
