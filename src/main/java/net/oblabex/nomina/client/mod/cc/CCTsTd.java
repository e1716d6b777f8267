/*
 * Builds a document-type picker that stores id_ts_td and shows and sorts by description. Its list
 * puts the documento value in a 90-pixel column beside the description.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TsTdDS;
import net.oblabex.nomina.client.ds.parametricas.TsTdDS.Fields;

public class CCTsTd extends CcBasic {
	
	private TsTdDS consultaDS = TsTdDS.getInstance();
	
	public CCTsTd() {
		
	    super(Fields.id_ts_td.toString(), "Tipo Documento");
	    
	    // A QUERY-typed singleton is bound directly; any other TYPE binds the source returned by
	    // getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    
	    // The variables car and des hold the documento and descripcion columns, in that order.
	    ListGridField car = new ListGridField(Fields.documento.toString(), 90);
	    ListGridField des = new ListGridField(Fields.descripcion.toString());
	    setPickListFields(car,des);
	    
	    setValueField(Fields.id_ts_td.toString());
	    setDisplayField(Fields.descripcion.toString());
	    setSortField(Fields.descripcion.toString());
	    
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	    setOnClickClear(true);
	
	  }
}
