/*
 * Combo box item for choosing a departamento: id_depto is stored while descripcion is shown and
 * sorts the list. The pick list puts descripcion first and a 70-px coddepto column second; the
 * option source is DepartamentoDS or its getConsultaDS result, picked by comparing TYPE with
 * QUERY.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.DepartamentoDS;

public class CcDepartamento extends CcBasic{

private DepartamentoDS consultaDS=DepartamentoDS.getInstance();

public CcDepartamento(){
	
	super(DepartamentoDS.Fields.id_depto.toString(),"Departamento");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	// car holds descripcion and des holds coddepto, in that column order.
	ListGridField car = new ListGridField(DepartamentoDS.Fields.descripcion.toString());
	ListGridField des = new ListGridField(DepartamentoDS.Fields.coddepto.toString(), 70);	
	this.setPickListFields(car, des);	
	this.setValueField(DepartamentoDS.Fields.id_depto.toString());
	this.setDisplayField(DepartamentoDS.Fields.descripcion.toString());	
	this.setSortField(DepartamentoDS.Fields.descripcion.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
