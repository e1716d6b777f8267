/*
 * Builds a drop-down picker over TipoEntidadDS records. Code and description are listed and sorted
 * by code, id_tipo_entidad is stored as the value, and completo is shown in the box once picked.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoEntidadDS;

public class CcTipoEntidad extends CcBasic{

	private TipoEntidadDS consultaDS;	
	
	public CcTipoEntidad() {
		super(TipoEntidadDS.Fields.id_tipo_entidad.toString(),"Tipo Entidad");		
		consultaDS = TipoEntidadDS.getInstance();
		
		// A source whose TYPE text is QUERY is bound as is; otherwise its getConsultaDS source is
		// bound.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// A 50 px code column leaves about 250 of the 300 px list for descripcion.
		ListGridField codigo = new ListGridField(TipoEntidadDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TipoEntidadDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoEntidadDS.Fields.id_tipo_entidad.toString());
		setDisplayField(TipoEntidadDS.Fields.completo.toString());
			
		setSortField(TipoEntidadDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);				
	}			
}
