/*
 * Builds a drop-down picker over DescuentosSegSocDS records, storing id_descuento_ss as the value.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.DescuentosSegSocDS;

public class CcTipoDescuento extends CcBasic{

	private DescuentosSegSocDS consultaDS;
	
	public CcTipoDescuento(){
		super(DescuentosSegSocDS.Fields.id_descuento_ss.toString(),"Tipo Descuento");
		
		consultaDS = DescuentosSegSocDS.getInstance();
		
		// TYPE's string text picks the option source: this instance for a query type, its
		// getConsultaDS source otherwise.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// Each list row shows completo, but after a choice the box shows only descripcion, set by
		// setDisplayField below. Rows are also sorted by descripcion.
		ListGridField descripcion = new ListGridField(DescuentosSegSocDS.Fields.completo.toString());
		
		setPickListFields(descripcion);
		setValueField(DescuentosSegSocDS.Fields.id_descuento_ss.toString());
		setDisplayField(DescuentosSegSocDS.Fields.descripcion.toString());
			
		setSortField(DescuentosSegSocDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
	
}
