/*
 * Builds a picker over TipoRetiroDS records. It uses the QUERY-type datasource directly or else
 * its query datasource, lists a centred id column and a nombre column, stores the id, displays the
 * nombre and sorts by id.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoRetiroDS;

public class CcTipoRetiro extends CcBasic{
	
	private TipoRetiroDS tipoRetiroDS;
	
	public CcTipoRetiro(){
		super(TipoRetiroDS.Fields.id.toString(),"Tipo de retiro");
		
		// Here the datasource is fetched in the constructor after the super call, not in a field
		// initializer. It is used only to pick the option source.
		tipoRetiroDS = TipoRetiroDS.getInstance();
		if (tipoRetiroDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoRetiroDS);
		}else{
			setOptionDataSource(tipoRetiroDS.getConsultaDS());
		}		
		// The id column is titled "Nro. Tipo Retiro" and fixed at 120 pixels, inside a 600-pixel
		// pick list.
		ListGridField id = new ListGridField(TipoRetiroDS.Fields.id.toString(),"Nro. Tipo Retiro",120);
		ListGridField nombre = new ListGridField(TipoRetiroDS.Fields.nombre.toString(),"Nombre");
		id.setAlign(Alignment.CENTER);
		setPickListFields(id,nombre);
		
		setValueField(TipoRetiroDS.Fields.id.toString());
		setDisplayField(TipoRetiroDS.Fields.nombre.toString());
		setSortField(TipoRetiroDS.Fields.id.toString());
		setShowPickerIcon(true);
		setPickListWidth(600);
		setWidth(400);
		setOnClickClear(true);
	}

	
	
}
