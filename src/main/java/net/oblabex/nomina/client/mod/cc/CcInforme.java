/*
 * Combo box item for choosing an informe by its comando: the stored value is comando, while nombre
 * is displayed, listed as the only pick-list column and used for sorting. The option source is
 * InformesDS or its getConsultaDS result, chosen by comparing TYPE with QUERY as strings.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.InformesDS;

public class CcInforme extends CcBasic {

private InformesDS consultaDS=InformesDS.getInstance();

public CcInforme(){
	
	super(InformesDS.Fields.comando.toString(),"Comando");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField nombre = new ListGridField(InformesDS.Fields.nombre.toString());	
	this.setPickListFields(nombre);	
	// The selected value is the comando text itself, not a numeric id.
	this.setValueField(InformesDS.Fields.comando.toString());
	this.setDisplayField(InformesDS.Fields.nombre.toString());	
	this.setSortField(InformesDS.Fields.nombre.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
