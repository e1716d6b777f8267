/*
 * Combo box item for choosing a rubro presupuestal: id_rubro is stored, completo shown, and the
 * pick list has an 80-px rubro column plus descripcion, sorted by rubro. The option source is
 * RubroPresupuestalDS or its getConsultaDS result, chosen by TYPE against QUERY. An id_anhos
 * attribute filter taken from the vigencia in ServicesPropertiesHandler is added last, after the
 * source is set.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.RubroPresupuestalDS;

public class CcRubroPresupuestal extends CcBasic{

private RubroPresupuestalDS consultaDS=RubroPresupuestalDS.getInstance();

public CcRubroPresupuestal(){
	
	super(RubroPresupuestalDS.Fields.id_rubro.toString(),"Rubro Presupuestal");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField codigo = new ListGridField(RubroPresupuestalDS.Fields.rubro.toString(), 80);
	ListGridField descripcion = new ListGridField(RubroPresupuestalDS.Fields.descripcion.toString());	
	this.setPickListFields(codigo, descripcion);	
	this.setValueField(RubroPresupuestalDS.Fields.id_rubro.toString());
	this.setDisplayField(RubroPresupuestalDS.Fields.completo.toString());	
	this.setSortField(RubroPresupuestalDS.Fields.rubro.toString());
	this.setShowPickerIcon(true);	
	// At 350 px the list is 50 px wider than the 300-px item.
	this.setPickListWidth(350);
    this.setWidth(300);
    // The rows are limited to the current vigencia (id_anhos).
    this.addAttributeFilter("id_anhos", String.valueOf(ServicesPropertiesHandler.getInstance().getVigencia()));
  }
}
