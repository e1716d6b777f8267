/*
 * Combo box item for choosing a month by id_meses, showing descripcion and preset to the period
 * from ServicesPropertiesHandler. It overrides getPickListFilterCriteria: no value gives null, a
 * selected record gives empty criteria, and otherwise the value's text is sent as an input
 * criterion.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.MesDS;

public class CcMes extends CcBasic{

private MesDS consultaDS=MesDS.getInstance();

public CcMes(){
	
	super(MesDS.Fields.id_meses.toString(),"Mes");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField des = new ListGridField(MesDS.Fields.descripcion.toString());	
	this.setPickListFields(des);	
	this.setValueField(MesDS.Fields.id_meses.toString());
	this.setDisplayField(MesDS.Fields.descripcion.toString());	
	this.setSortField(MesDS.Fields.id_meses.toString());
	// The int from getPeriodo is used directly as the id_meses value, so the preselection only
	// matches when the numbers agree.
	int month = ServicesPropertiesHandler.getInstance().getPeriodo();
	this.setValue(month);
	this.setShowPickerIcon(true);	
	this.setPickListWidth(120);
    this.setWidth(120);
  }

protected Criteria getPickListFilterCriteria() {

	Criteria crit = null;
	// Null means the pick list is fetched unfiltered.
	if (this.getValue() == null) {
		return crit; // No criteria
	}
	if (this.getSelectedRecord() != null) {
		// A value was picked: the display text is hiding the internal
		// values, so the typed text is not used as a filter.
		crit = new Criteria();
		
		return crit;
	}
	
	if ( crit == null) {
		crit = new Criteria();
	}
	

	// Reached with a value but no selected record: typed "ma" gives input=ma, while empty text
	// leaves the criteria empty.
	String input = this.getValueAsString();
	if (input.length() != 0) {
		crit=new Criteria("input", input);
	}

	return crit;
}
}
