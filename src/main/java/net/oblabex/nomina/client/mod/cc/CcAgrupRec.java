/*
 * Combo box item titled "Tipo de Financiación" for picking an AgrupRec record. It stores
 * id_agrup_rec, displays completo, and lists completo with a centered abbreviation, ordered by
 * codigo.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AgrupRecDS;

public class CcAgrupRec extends CcBasic {
	
	private AgrupRecDS consultaDS;
		
	public CcAgrupRec() {
		super(AgrupRecDS.Fields.id_agrup_rec.toString(), "Tipo de Financiación");
		consultaDS = AgrupRecDS.getInstance();

		// A QUERY-type source is used as is; any other type supplies its getConsultaDS() source
		// for lookups.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}				
		
		ListGridField descripcion = new ListGridField(AgrupRecDS.Fields.completo.toString(), "Descri\u0107i\u00f3n");
				
		// Only a width is given here, no title, so the header is left to the data source field
		// definition.
		ListGridField abreviatura = new ListGridField(AgrupRecDS.Fields.abreviatura.toString(), 80);
		abreviatura.setAlign(Alignment.CENTER);
		
		setPickListFields(descripcion, abreviatura);
		
		setValueField(AgrupRecDS.Fields.id_agrup_rec.toString());
		setDisplayField(AgrupRecDS.Fields.completo.toString());
		// It sorts by codigo even though codigo is not a picker column, so the list order follows
		// the code rather than the text shown.
		setSortField(AgrupRecDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(350);
		setWidth(300);
		
		setOnClickClear(true);
	}

}
