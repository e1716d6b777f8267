/*
 * Binds a combo titled "Consulta" to NoConsultaSQLDS, using the DS itself in QUERY mode or its
 * getConsultaDS() result otherwise. This class sets no pick-list, value or display fields of its
 * own.
 */
package net.oblabex.nomina.client.mod.cc;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.formula.NoConsultaSQLDS;

public class CcNoConsultaSQL extends CcBasic  {
	
	private  NoConsultaSQLDS noConsultaSQLDS = NoConsultaSQLDS.getInstance();
	
	public CcNoConsultaSQL() {
		
		super(NoConsultaSQLDS.Fields.consulta.toString(), "Consulta");
		if(noConsultaSQLDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(noConsultaSQLDS);
		}else{
			setOptionDataSource(noConsultaSQLDS.getConsultaDS());
		}
		
	}

}
