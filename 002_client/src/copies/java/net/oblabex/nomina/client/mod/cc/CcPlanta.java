/*
 * Combo box item for choosing a planta: id_planta is stored, comentario is shown and sorts the
 * list, and the pick list shows comentario at 250 px beside n_cargos. The option source is
 * PlantaDS or its getConsultaDS result, picked by comparing TYPE with QUERY.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.PlantaDS;

public class CcPlanta extends CcBasic{

private PlantaDS consultaDS=PlantaDS.getInstance();

public CcPlanta(){
	
	super(PlantaDS.Fields.id_planta.toString(),"Planta");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	// The variable named codigo holds comentario and descripcion holds n_cargos, in that column
	// order.
	ListGridField codigo = new ListGridField(PlantaDS.Fields.comentario.toString(), 250);
	ListGridField descripcion = new ListGridField(PlantaDS.Fields.n_cargos.toString());	
	this.setPickListFields(codigo, descripcion);	
	this.setValueField(PlantaDS.Fields.id_planta.toString());
	this.setDisplayField(PlantaDS.Fields.comentario.toString());	
	this.setSortField(PlantaDS.Fields.comentario.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
