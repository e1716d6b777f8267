/*
 * Builds a combo whose options come from NoConsultasDS. Each row in the pick list shows its
 * caracter code and nombre. The code becomes the item's value and the name is what the box shows.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NoConsultasDS;

public class CcNoConsulta extends CcBasic  {
	
	private  NoConsultasDS noConsultasDS = NoConsultasDS.getInstance();
	
	public CcNoConsulta() {
		
		super(NoConsultasDS.Fields.id_consulta.toString(), "Tipo Valor");
		// When the DS is in QUERY mode it is bound directly; any other mode binds the DS returned
		// by getConsultaDS() instead.
		if(noConsultasDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(noConsultasDS);
		}else{
			setOptionDataSource(noConsultasDS.getConsultaDS());
		}
		
		ListGridField caracter = new ListGridField(NoConsultasDS.Fields.caracter.toString(),50);
		ListGridField nombre = new ListGridField(NoConsultasDS.Fields.nombre.toString());
			
		setPickListFields(new ListGridField[] {caracter,nombre});
		

		// The stored value is caracter, not the id_consulta attribute passed to super, so code
		// reading this item gets the code.
		setValueField(NoConsultasDS.Fields.caracter.toString());
		setDisplayField(NoConsultasDS.Fields.nombre.toString());
		setSortField(NoConsultasDS.Fields.caracter.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(400);
		
	}

}
