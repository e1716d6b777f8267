/*
 * Builds a drop-down picker over TiposNovedadDS records. Code and description are listed in code
 * order, id_tipo_novedad is stored as the value, and completo is shown after a choice.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TiposNovedadDS;

public class CcTipoNovedad extends CcBasic {
	
	private TiposNovedadDS consultaDS;
	
	public CcTipoNovedad() {
		super(TiposNovedadDS.Fields.id_tipo_novedad.toString(), "Tipo Novedad");
		consultaDS = TiposNovedadDS.getInstance();
		
		// Binds this source when its TYPE text equals QUERY; otherwise binds the one from
		// getConsultaDS.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// The code column is 50 px wide, so descripcion fills about 250 of the 300 px list.
		ListGridField codigo = new ListGridField(TiposNovedadDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TiposNovedadDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TiposNovedadDS.Fields.id_tipo_novedad.toString());
		setDisplayField(TiposNovedadDS.Fields.completo.toString());
			
		setSortField(TiposNovedadDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}
	
}
