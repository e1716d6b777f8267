/*
 * Builds a picker of scale components that lists code, grade and denomination columns. It stores
 * id_com_esc and displays the "completo" text. No sort field is set here, so ordering is left to
 * the data source and CcBasic.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ComponenteEscalaDS;

public class CcComponenteEscala extends CcBasic {
	
	private ComponenteEscalaDS consultaDS = ComponenteEscalaDS.getInstance();
	
	  public CcComponenteEscala() {
		  
		    super(ComponenteEscalaDS.Fields.id_com_esc.toString(), "Componente Escala");
		    
		    // Uses the singleton directly when its TYPE string is QUERY; otherwise the options
		    // come from getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField codigo = new ListGridField(ComponenteEscalaDS.Fields.codigo.toString(), 50);
		    ListGridField grado = new ListGridField(ComponenteEscalaDS.Fields.grado.toString(), 50);
		    ListGridField denominacion = new ListGridField(ComponenteEscalaDS.Fields.denominacion.toString(), 200);
		    
		    // The column widths 50 + 50 + 200 add up exactly to the 300-pixel pick list width set
		    // below.
		    setPickListFields(codigo, grado, denominacion);
		    
		    setValueField(ComponenteEscalaDS.Fields.id_com_esc.toString());
		    setDisplayField(ComponenteEscalaDS.Fields.completo.toString());
    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    // Passes true to CcBasic's setOnClickClear, as most sibling pickers here do.
		    setOnClickClear(true);
		    
	  }

}
