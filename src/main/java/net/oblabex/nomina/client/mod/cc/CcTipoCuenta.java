/*
 * Builds a drop-down picker over TipoCuentaDS records. It shows only descripcion, in the list and
 * in the box, sorted by that text, and stores the id field as the value.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoCuentaDS;

public class CcTipoCuenta extends CcBasic {

	private TipoCuentaDS consultaDS;	
	
	public CcTipoCuenta() {
		super(TipoCuentaDS.Fields.id.toString(),"Tipo de Cuenta");		
		consultaDS = TipoCuentaDS.getInstance();
		
		// A query-type source is bound itself; any other TYPE text binds its getConsultaDS source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// This is the only column and has no fixed width, so it spans the full 300 px list.
		ListGridField descripcion = new ListGridField(TipoCuentaDS.Fields.descripcion.toString());
		
		setPickListFields(descripcion);
		setValueField(TipoCuentaDS.Fields.id.toString());
		setDisplayField(TipoCuentaDS.Fields.descripcion.toString());
			
		setSortField(TipoCuentaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);		
		setOnClickClear(true);
	}		
}
