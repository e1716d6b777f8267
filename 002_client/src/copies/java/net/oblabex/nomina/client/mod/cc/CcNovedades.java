/*
 * Combo box item for choosing a novedad: it stores id_novedad, displays completo, and lists codigo
 * next to descripcion, sorted by codigo. The option source is the NovedadesDS singleton when its
 * TYPE string equals QUERY's, otherwise the source that singleton returns from getConsultaDS.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NovedadesDS;

public class CcNovedades extends CcBasic{

private NovedadesDS consultaDS=NovedadesDS.getInstance();

public CcNovedades(){
	
	super(NovedadesDS.Fields.id_novedad.toString(),"Novedad");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	// codigo is fixed at 50 px and descripcion fills the rest of the 300-px pick list.
	ListGridField codigo = new ListGridField(NovedadesDS.Fields.codigo.toString(), 50);
	ListGridField descripcion = new ListGridField(NovedadesDS.Fields.descripcion.toString());	
	this.setPickListFields(codigo, descripcion);	
	this.setValueField(NovedadesDS.Fields.id_novedad.toString());
	this.setDisplayField(NovedadesDS.Fields.completo.toString());	
	this.setSortField(NovedadesDS.Fields.codigo.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
  }
}
