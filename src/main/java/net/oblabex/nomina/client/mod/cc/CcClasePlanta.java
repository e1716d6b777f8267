/*
 * Builds a staffing-class picker that lists code (80 pixels) and description. It stores
 * id_clase_planta, displays "completo" and sorts by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ClasePlantaDS;

public class CcClasePlanta extends CcBasic {
	
	private ClasePlantaDS consultaDS = ClasePlantaDS.getInstance();
	
	  public CcClasePlanta() {
		  
		    super(ClasePlantaDS.Fields.id_clase_planta.toString(), "Clase Planta");
		    
		    // Uses the singleton for a QUERY TYPE and falls back to getConsultaDS for any other
		    // type.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField codigo = new ListGridField(ClasePlantaDS.Fields.codigo.toString(), 80);
		    ListGridField descripcion = new ListGridField(ClasePlantaDS.Fields.descripcion.toString());
		    
		    setPickListFields(codigo,descripcion);
		    
		    setValueField(ClasePlantaDS.Fields.id_clase_planta.toString());
		    // The value and display fields differ, so the form keeps id_clase_planta while the
		    // user sees the completo text.
		    setDisplayField(ClasePlantaDS.Fields.completo.toString());
		    setSortField(ClasePlantaDS.Fields.codigo.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    
		    setOnClickClear(true);
		    
	  }

}
