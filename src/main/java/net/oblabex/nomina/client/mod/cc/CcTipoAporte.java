/*
 * Builds a drop-down picker over TipoAporteDS records. It lists code and description sorted by
 * code, stores id_tipo_aporte as the value and shows completo in the box after a choice.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoAporteDS;

public class CcTipoAporte extends CcBasic{

	private TipoAporteDS consultaDS;	
	
	public CcTipoAporte() {
		super(TipoAporteDS.Fields.id_tipo_aporte.toString(),"Tipo Aporte");		
		consultaDS = TipoAporteDS.getInstance();
		
		// A query-type source is bound as is; for any other TYPE text, its getConsultaDS source is
		// bound.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// An 80 px code column leaves about 220 of the 300 px list for descripcion.
		ListGridField codigo = new ListGridField(TipoAporteDS.Fields.codigo.toString(),80);
		ListGridField descripcion = new ListGridField(TipoAporteDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoAporteDS.Fields.id_tipo_aporte.toString());
		setDisplayField(TipoAporteDS.Fields.completo.toString());
			
		setSortField(TipoAporteDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
