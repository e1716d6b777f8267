/*
 * Combo box item titled CPO for choosing a proyecto: id_proyecto is the stored value, completo the
 * shown text, and the pick list shows a 50-px codigo column with descripcion, sorted by codigo.
 * The option source is ProyectoDS itself when its TYPE string equals QUERY's, otherwise its
 * getConsultaDS result.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ProyectoDS;

public class CcProyecto extends CcBasic{

private ProyectoDS consultaDS=ProyectoDS.getInstance();

public CcProyecto(){
	
	super(ProyectoDS.Fields.id_proyecto.toString(),"CPO");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField codigo = new ListGridField(ProyectoDS.Fields.codigo.toString(), 50);
	ListGridField descripcion = new ListGridField(ProyectoDS.Fields.descripcion.toString());	
	this.setPickListFields(codigo, descripcion);	
	this.setValueField(ProyectoDS.Fields.id_proyecto.toString());
	this.setDisplayField(ProyectoDS.Fields.completo.toString());	
	this.setSortField(ProyectoDS.Fields.codigo.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
  }
}
