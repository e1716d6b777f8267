/*
 * Builds an area picker that lists code, description and acronym columns. It stores id_area, shows
 * the "completo" text and sorts by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AreaDS;

public class CcArea extends CcBasic {
	
	private AreaDS consultaDS = AreaDS.getInstance();
	
	  public CcArea() {
		  
		    super(AreaDS.Fields.id_area.toString(), "Área");
		    
		    // Binds the singleton when its TYPE string is QUERY; otherwise it binds getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    
		    // Only the code column gets an explicit "Código" title here; the description and sigla
		    // columns get whatever title the data source gives them.
		    ListGridField codigo = new ListGridField(AreaDS.Fields.codigo.toString(), "Código", 50);
		    ListGridField descripcion = new ListGridField(AreaDS.Fields.descripcion.toString(), 280);
		    ListGridField sigla = new ListGridField(AreaDS.Fields.sigla.toString());
		    
		    setPickListFields(codigo, descripcion, sigla);
		    
		    setValueField(AreaDS.Fields.id_area.toString());
		    setDisplayField(AreaDS.Fields.completo.toString());
		    setSortField(AreaDS.Fields.codigo.toString());
		    
		    setShowPickerIcon(true);
		    // The 450-pixel list is wider than the 300-pixel field; after the 50 + 280 columns,
		    // about 120 pixels are left for sigla.
		    setPickListWidth(450);
		    setWidth(300);
		    
		    setOnClickClear(true);
		    
	  }

}
