/*
 * Builds a work-centre picker that lists code (80 pixels) and description. It stores
 * id_centro_trabajo, shows "completo" and sorts by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CentroTrabajoDS;

public class CcCentroTrabajo extends CcBasic {
	
	private CentroTrabajoDS consultaDS = CentroTrabajoDS.getInstance();
	
	  public CcCentroTrabajo() {
		  
		    super(CentroTrabajoDS.Fields.id_centro_trabajo.toString(), "Centro Trabajo");
		    
		    // A QUERY-typed singleton is bound directly; any other TYPE binds getConsultaDS.
		    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
		    	setOptionDataSource(consultaDS);
		    else {
		    	setOptionDataSource(consultaDS.getConsultaDS());
		    }
		    ListGridField codigo = new ListGridField(CentroTrabajoDS.Fields.codigo.toString(), 80);
		    ListGridField descripcion = new ListGridField(CentroTrabajoDS.Fields.descripcion.toString());
		    
		    setPickListFields(codigo,descripcion);
		    
		    setValueField(CentroTrabajoDS.Fields.id_centro_trabajo.toString());
		    // The closed field shows the combined completo text, while the open list shows code
		    // and description in separate columns.
		    setDisplayField(CentroTrabajoDS.Fields.completo.toString());
		    setSortField(CentroTrabajoDS.Fields.codigo.toString());
		    
		    setShowPickerIcon(true);
		    setPickListWidth(300);
		    setWidth(300);
		    
		    setOnClickClear(true);
		    
	  }

}
