/*
 * Builds a picker for a tipo modalidad backed by the NoTipoModalidadDS singleton. It binds either
 * that datasource or its query datasource as the option source, and shows ID and description
 * columns. It stores id_tipo_modalidad as the value and shows the description.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NoTipoModalidadDS;

/**
 * 
 * Combo de tipo modalidad 
 *
 */
public class CcTipoModalidad extends CcBasic{
	
	/**
	 * Field initializers run after the super constructor returns, so this singleton is ready by
	 * the time the constructor body picks the option datasource.
	 */
	private NoTipoModalidadDS consultaDS = NoTipoModalidadDS.getInstance();
	
	public CcTipoModalidad(){
		super(NoTipoModalidadDS.Fields.id_tipo_modalidad.toString(),"Tipo Modalidad");
		
		// A QUERY datasource is bound directly; any other type binds its separate query datasource.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		// The ID column has a fixed width of 50 pixels and is centred. The description column gets
		// no explicit width.
		ListGridField id = new ListGridField(NoTipoModalidadDS.Fields.id_tipo_modalidad.toString(),"ID",50);
		ListGridField descripcion = new ListGridField(NoTipoModalidadDS.Fields.descripcion.toString());
		id.setAlign(Alignment.CENTER);
		setPickListFields(id,descripcion);
		
		
		// The stored value is the id while the box shows the description, and sorting on the
		// description orders the list by the visible text.
		setValueField(NoTipoModalidadDS.Fields.id_tipo_modalidad.toString());
		setDisplayField(NoTipoModalidadDS.Fields.descripcion.toString());
		setSortField(NoTipoModalidadDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
	
}
