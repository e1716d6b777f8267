/*
 * Builds a position picker like CcCargo, but over CargoDS and with an extra code column. It stores
 * id_dp, and shows and sorts by component.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.transaction.CargoDS;

public class CcCargoFiltro extends CcBasic {
	
	private CargoDS consultaDS = CargoDS.getInstance();
	
	public CcCargoFiltro() {
		
	    super(CargoDS.Fields.id_dp.toString(), "Cargo");
	    
	    // Uses the singleton when its TYPE string is QUERY, else getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    ListGridField codigo = new ListGridField(CargoDS.Fields.codigo.toString(), "Código",50);
		    // The centred alignment applies only to the code column; the area and component
		    // columns keep their default alignment.
		    codigo.setAlign(Alignment.CENTER);
		    ListGridField centro = new ListGridField(CargoDS.Fields.area.toString(), "Área",250);
		    ListGridField componente = new ListGridField(CargoDS.Fields.componente.toString(), "Componente");
		    
		    setPickListFields(codigo,centro,componente);
		    
		    setValueField(CargoDS.Fields.id_dp.toString());
		    setDisplayField(CargoDS.Fields.componente.toString());
		    setSortField(CargoDS.Fields.componente.toString());
		    
		    setShowPickerIcon(true);
		    // The 50 + 250 columns leave about 260 pixels of the 560-pixel list for the component
		    // column, which has no fixed width.
		    setPickListWidth(560);
		    setWidth(300);
		    setOnClickClear(true);
	  }

}
