/*
 * Builds a picker of labour certification types. The stored value is the record's "comando" field
 * rather than a numeric id, and the description is what is shown, listed and used for sorting.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class CcCertificacion extends CcBasic {
	
	private CertificacionDS consultaDS = CertificacionDS.getInstance();
	
	public CcCertificacion() {
		
	    super(CertificacionDS.Fields.comando.toString(), "Tipo de Certif. Laboral");
	    
	    // When the singleton's TYPE string equals QUERY it is used as is; any other type uses
	    // getConsultaDS instead.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    
	    ListGridField nombre = new ListGridField(CertificacionDS.Fields.descripcion.toString());
	    setPickListFields(nombre);
	    
	    // The value field matches the name passed to super, so the form holds the chosen record's
	    // comando under that same name.
	    setValueField(CertificacionDS.Fields.comando.toString());
	    setDisplayField(CertificacionDS.Fields.descripcion.toString());
	    setSortField(CertificacionDS.Fields.descripcion.toString());
	    
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	  } 
	  
}
