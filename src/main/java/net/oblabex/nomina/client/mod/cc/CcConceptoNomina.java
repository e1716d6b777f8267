/*
 * Builds a payroll-concept picker that lists code and description. It stores id_concep_nomina,
 * shows "completo" and sorts by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ConceptoNominaDS;

public class CcConceptoNomina extends CcBasic {
	
	private ConceptoNominaDS consultaDS = ConceptoNominaDS.getInstance();

	public CcConceptoNomina() {
		
	    super(ConceptoNominaDS.Fields.id_concep_nomina.toString(), "Concepto Nómina");
	    
	    // A QUERY-typed singleton is bound directly; other types bind getConsultaDS.
	    if ( consultaDS.TYPE.toString().equals ( BaseDataSource.TypeDS.QUERY.toString() ) )
	    	setOptionDataSource(consultaDS);
	    else {
	    	setOptionDataSource(consultaDS.getConsultaDS());
	    }
		    
	    ListGridField codigo = new ListGridField(ConceptoNominaDS.Fields.codigo.toString(), 50);
	    ListGridField descripcion = new ListGridField(ConceptoNominaDS.Fields.descripcion.toString());
	    setPickListFields(codigo, descripcion);
	    
	    setValueField(ConceptoNominaDS.Fields.id_concep_nomina.toString());
	    setDisplayField(ConceptoNominaDS.Fields.completo.toString());
	    setSortField(ConceptoNominaDS.Fields.codigo.toString());
	    
	    setShowPickerIcon(true);
	    // The 400-pixel list is wider than the 300-pixel field. Unlike most pickers here, this one
	    // never calls setOnClickClear.
	    setPickListWidth(400);
	    setWidth(300);
	}
}
