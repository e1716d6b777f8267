/*
 * Builds a picker for concept groupings over the AgrupacionConceptoDS singleton. The list shows
 * code and description columns. The field stores id_agrup_concepto and displays the combined
 * "completo" text. All setup happens in the constructor, so an instance is ready to place in a
 * form once it is built.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS.Fields;

public class CcAgrupacionConcepto extends CcBasic {
	
	private AgrupacionConceptoDS consultaDS = AgrupacionConceptoDS.getInstance();
	
	public CcAgrupacionConcepto() {
		
	    super(Fields.id_agrup_concepto.toString(), "Tipo Agrupación");
	    
	    // TYPE is compared by its string form. When the singleton is already a QUERY source it
	    // feeds the options directly; any other type falls back to the query source returned by
	    // getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    
	    // The code column is fixed at 50 pixels; the description column has no width and takes the
	    // rest of the 300-pixel pick list.
	    ListGridField codigo = new ListGridField(Fields.codigo.toString(), 50);
	    ListGridField descripcion = new ListGridField(Fields.descripcion.toString());
	    setPickListFields(codigo, descripcion);
	    
	    setValueField(Fields.id_agrup_concepto.toString());
	    setDisplayField(Fields.completo.toString());
	    setSortField(Fields.codigo.toString());
	    
	    setShowPickerIcon(true);
	    setPickListWidth(300);
	    setWidth(300);
	    
	}
}
