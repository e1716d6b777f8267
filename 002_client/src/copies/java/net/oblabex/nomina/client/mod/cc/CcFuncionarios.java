/*
 * Combo box item for picking a funcionario by document number: num_doc is both the stored value
 * and the sort key, while nombre_completo is what the box shows. The pick list pairs a
 * right-aligned 80-px num_doc column with nombre_apellido, and the option source is FuncionariosDS
 * itself or its getConsultaDS result, chosen by comparing TYPE with QUERY.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.FuncionariosDS;

public class CcFuncionarios extends CcBasic{
	
private FuncionariosDS consultaDS=FuncionariosDS.getInstance();

public CcFuncionarios(){
	
	super(FuncionariosDS.Fields.num_doc.toString(),"Funcionario");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField num_doc = new ListGridField(FuncionariosDS.Fields.num_doc.toString(), 80);
	// Right alignment lines the document numbers up by their last digits.
	num_doc.setAlign(Alignment.RIGHT);
	ListGridField nombre_apellido = new ListGridField(FuncionariosDS.Fields.nombre_apellido.toString());	
	this.setPickListFields(num_doc, nombre_apellido);	
	this.setValueField(FuncionariosDS.Fields.num_doc.toString());
	this.setDisplayField(FuncionariosDS.Fields.nombre_completo.toString());	
	this.setSortField(FuncionariosDS.Fields.num_doc.toString());
	// No picker icon is shown, unlike most items in this package, which set it to true.
	this.setShowPickerIcon(false);	
	this.setPickListWidth(300);
    this.setWidth(300);
  }
}
