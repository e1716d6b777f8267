/*
 * Combo box item for choosing a naturaleza de empleo: id_nat_emp is stored, completo displayed,
 * and the pick list shows a 50-px codigo column with nombre, sorted by codigo. The option source
 * is NaturalezaEmpleoDS itself when its TYPE string equals QUERY's, otherwise its getConsultaDS
 * result.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.NaturalezaEmpleoDS;

public class CcNaturalezaEmpleo extends CcBasic{

private NaturalezaEmpleoDS consultaDS=NaturalezaEmpleoDS.getInstance();

public CcNaturalezaEmpleo(){
	
	super(NaturalezaEmpleoDS.Fields.id_nat_emp.toString(),"Naturaleza Empleo");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField codigo = new ListGridField(NaturalezaEmpleoDS.Fields.codigo.toString(), 50);
	ListGridField nombre = new ListGridField(NaturalezaEmpleoDS.Fields.nombre.toString());	
	this.setPickListFields(codigo, nombre);	
	this.setValueField(NaturalezaEmpleoDS.Fields.id_nat_emp.toString());
	this.setDisplayField(NaturalezaEmpleoDS.Fields.completo.toString());	
	// Sorting uses codigo, not the displayed completo text.
	this.setSortField(NaturalezaEmpleoDS.Fields.codigo.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
