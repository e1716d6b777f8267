/*
 * Combo over PlantaDS listing each planta's comentario, n_cargos and estado. The chosen row's
 * id_planta is stored, and comentario is both the text shown and the sort key.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.PlantaDS;

public class CcPlanta extends CcBasic  {
		
	private  PlantaDS consultaDS = PlantaDS.getInstance();
	
	public CcPlanta() {
		
		super(PlantaDS.Fields.id_planta.toString(), "Planta");
		// Picks PlantaDS directly in QUERY mode, otherwise the DS from getConsultaDS().
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField cod = new ListGridField(PlantaDS.Fields.comentario.toString());
		// The variable nombre holds the n_cargos column, centred like estado.
		ListGridField nombre = new ListGridField(PlantaDS.Fields.n_cargos.toString(),150);
		nombre.setAlign(Alignment.CENTER);
		
		ListGridField estado = new ListGridField(PlantaDS.Fields.estado.toString(),60);
		estado.setAlign(Alignment.CENTER);
	
		setPickListFields(new ListGridField [] {cod,nombre,estado});

		setValueField(PlantaDS.Fields.id_planta.toString());
		setDisplayField(PlantaDS.Fields.comentario.toString());
		setSortField(PlantaDS.Fields.comentario.toString());
		setShowPickerIcon(true);		
		// In the 600 px list, comentario gets about 390 px after the 150 px n_cargos and 60 px
		// estado columns.
		setPickListWidth(600);
		setWidth(300);
		setOnClickClear(true);
	}

}
