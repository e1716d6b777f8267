/*
 * Combo of professions from ProfesionDS that uses three fields of the same record. profesion is
 * the attribute handed to super and the sort key. profesion_minus is the stored value.
 * profesion_mayus is shown both in the list and in the box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ProfesionDS;

/** Combo Profesion **/
public class CcProfesion extends CcBasic{
	
	private ProfesionDS profesionDS = ProfesionDS.getInstance();

	public CcProfesion() {
		//id, titulo
		super(ProfesionDS.Fields.profesion.toString(), "Profesión");
		
		/** Dependiendo del modo del DS, defino si tengo DS de estado o sino de consulta */
		if(profesionDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {			
			// In QUERY mode ProfesionDS is bound itself; otherwise the combo reads from
			// getConsultaDS().
			setOptionDataSource(profesionDS);			
		} else {
			setOptionDataSource(profesionDS.getConsultaDS());			
		}
		
		ListGridField desc = new ListGridField(ProfesionDS.Fields.profesion_mayus.toString(), "Descripción");
		desc.setAlign(Alignment.LEFT);
		
		setPickListFields(new ListGridField[] {desc});
		
		// The value comes from profesion_minus, not from the profesion attribute passed to super.
		setValueField(ProfesionDS.Fields.profesion_minus.toString()); //dato id
		setDisplayField(ProfesionDS.Fields.profesion_mayus.toString()); //visible
		setSortField(ProfesionDS.Fields.profesion.toString());
		
		setShowPickerIcon(true);
		// The 500 px pick list is wider than the 300 px box.
		setPickListWidth(500);
		setWidth(300);
		setOnClickClear(true);
	}
	
	
}
