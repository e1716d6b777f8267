/*
 * Builds a pick-list item for formula types backed by TipoFormulaDS, storing id_tipo_formula and
 * showing completo_formula in a 300-pixel list that clears on click.
 */
package net.oblabex.nomina.client.mod.cc.formula;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.TipoFormulaDS;

/**
 * Clase de utilidad de Consulta para seleccionar los tipos de Formulas
 */

public class CcTipoFormula extends CcBasic   
{

	private TipoFormulaDS consultaDS;
	
	public CcTipoFormula()
	{
		super(
				TipoFormulaDS.Fields.id_tipo_formula.toString(),
				"Tipo Fórmula"
				);
				
		this.consultaDS = TipoFormulaDS.getInstance();
		
		// A data source of QUERY type is used directly; any other type supplies its consultation
		// data source through getConsultaDS.
		if ( consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			this.setOptionDataSource(consultaDS);
		else
			this.setOptionDataSource(consultaDS.getConsultaDS());
		
		ListGridField nombre_tipo_formula = new ListGridField(TipoFormulaDS.Fields.completo_formula.toString());
		
	    this.setPickListFields(
	    		nombre_tipo_formula
	    		);
	    
	    // The stored value is the id while the user sees the full formula text, matching the
	    // single pick-list column.
	    this.setValueField(TipoFormulaDS.Fields.id_tipo_formula.toString());
	    this.setDisplayField(TipoFormulaDS.Fields.completo_formula.toString());
	    this.setShowPickerIcon(true);
	    this.setPickListWidth(300);
	    this.setWidth(300);
	    this.setOnClickClear(true);		       
	}

}
