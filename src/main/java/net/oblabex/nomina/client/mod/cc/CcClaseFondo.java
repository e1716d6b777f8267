/*
 * Builds a fund-class picker that lists code (80 pixels) and description. It stores
 * id_clase_fondo, displays the combined "completo" text and orders the list by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ClaseFondoDS;

public class CcClaseFondo extends CcBasic {
	
	private ClaseFondoDS consultaDS = ClaseFondoDS.getInstance();
	
	  public CcClaseFondo() {
		  
		    super(ClaseFondoDS.Fields.id_clase_fondo.toString(), "Clase Fondo");
		    
		    // Binds the singleton when its TYPE string is QUERY; otherwise it binds the source
		    // from getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField codigo = new ListGridField(ClaseFondoDS.Fields.codigo.toString(), 80);
		    ListGridField descripcion = new ListGridField(ClaseFondoDS.Fields.descripcion.toString());
		    
		    setPickListFields(codigo,descripcion);
		    
		    setValueField(ClaseFondoDS.Fields.id_clase_fondo.toString());
		    // The display text comes from completo, which is not a list column, so the closed
		    // field can read differently from the open list.
		    setDisplayField(ClaseFondoDS.Fields.completo.toString());
		    setSortField(ClaseFondoDS.Fields.codigo.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    
		    setOnClickClear(true);
		    
	  }

}
