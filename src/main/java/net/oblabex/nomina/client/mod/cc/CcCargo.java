/*
 * Builds a position picker over DistribucionPlantaDS from the transaction package. It lists area
 * and component, stores id_dp, and shows and sorts by component.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.transaction.DistribucionPlantaDS;

public class CcCargo extends CcBasic {
	
	private DistribucionPlantaDS consultaDS = DistribucionPlantaDS.getInstance();
	
	public CcCargo() {
		
	    super(DistribucionPlantaDS.Fields.id_dp.toString(), "Cargo");
	    
	    // Binds the singleton for a QUERY TYPE; otherwise it binds the source from getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    // The variable centro holds the area column. Titles are set explicitly here, and the
		    // 150 + 250 column widths fill the 400-pixel pick list.
		    ListGridField centro = new ListGridField(DistribucionPlantaDS.Fields.area.toString(), "Área",150);
		    ListGridField componente = new ListGridField(DistribucionPlantaDS.Fields.componente.toString(), "Componente", 250);
		    
		    setPickListFields(centro,componente);
		    
		    setValueField(DistribucionPlantaDS.Fields.id_dp.toString());
		    setDisplayField(DistribucionPlantaDS.Fields.componente.toString());
		    setSortField(DistribucionPlantaDS.Fields.componente.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(400);
		    setWidth(300);
		    setOnClickClear(true);		    
	  }

}
