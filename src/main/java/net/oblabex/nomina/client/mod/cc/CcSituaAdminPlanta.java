/*
 * Builds a drop-down picker over SituaAdminPlantaDS records, keyed by id_planta and labelled with
 * comentario. The list shows the id, the comment and the n_cargos count, ordered by id.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.SituaAdminPlantaDS;

public class CcSituaAdminPlanta extends CcBasic{

	private SituaAdminPlantaDS consultaDS;	

	public CcSituaAdminPlanta() {
		
		super(SituaAdminPlantaDS.Fields.id_planta.toString(),"Planta");
		consultaDS = SituaAdminPlantaDS.getInstance();
		
		// The string comparison of TYPE decides the source: the instance itself when it is a query
		// type, otherwise the source from its getConsultaDS.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// id_planta is both the first visible column and the stored value. With 50 + 60 px fixed,
		// comentario gets about 190 of the 300 px list.
		ListGridField codigo = new ListGridField(SituaAdminPlantaDS.Fields.id_planta.toString(),50);
		ListGridField descripcion = new ListGridField(SituaAdminPlantaDS.Fields.comentario.toString());
		ListGridField n_cargos = new ListGridField(SituaAdminPlantaDS.Fields.n_cargos.toString(),60);
		
		setPickListFields(codigo,descripcion,n_cargos);
		setValueField(SituaAdminPlantaDS.Fields.id_planta.toString());
		setDisplayField(SituaAdminPlantaDS.Fields.comentario.toString());
			
		setSortField(SituaAdminPlantaDS.Fields.id_planta.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
		
	}
}
