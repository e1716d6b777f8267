/*
 * Builds a drop-down picker over TipoNormaDS records, keyed by id_tipo_norma, that shows
 * descripcion both in the list and in the box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoNormaDS;

public class CcTipoNorma extends CcBasic {

	private TipoNormaDS consultaDS;	
	
	public CcTipoNorma() {
		super(TipoNormaDS.Fields.id_tipo_norma.toString(),"Tipo Norma");		
		consultaDS = TipoNormaDS.getInstance();
		
		// The option source is this instance when its TYPE text equals QUERY, and its
		// getConsultaDS source otherwise.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		ListGridField descripcion = new ListGridField(TipoNormaDS.Fields.descripcion.toString());
		
		// This constructor sets no sort field, so the row order is not fixed here. The single
		// descripcion column spans the 300 px list.
		setPickListFields(descripcion);
		setValueField(TipoNormaDS.Fields.id_tipo_norma.toString());
		setDisplayField(TipoNormaDS.Fields.descripcion.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);		
		setOnClickClear(true);
	}		
}
