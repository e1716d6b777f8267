/*
 * Combo box item for choosing a municipio: codmun is stored, municipio is shown and sorts the
 * list, and the pick list shows municipio with a 70-px codmun_text column. The option source is
 * MunicipiosDS or its getConsultaDS result, picked by comparing TYPE with QUERY.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.MunicipiosDS;

public class CcMunicipios extends CcBasic{

private MunicipiosDS consultaDS=MunicipiosDS.getInstance();

public CcMunicipios(){
	
	super(MunicipiosDS.Fields.codmun.toString(),"Municipios");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField car = new ListGridField(MunicipiosDS.Fields.municipio.toString());
	// The code column shows codmun_text, not codmun, which is the stored value.
	ListGridField des = new ListGridField(MunicipiosDS.Fields.codmun_text.toString(), 70);	
	this.setPickListFields(car, des);	
	this.setValueField(MunicipiosDS.Fields.codmun.toString());
	this.setDisplayField(MunicipiosDS.Fields.municipio.toString());	
	this.setSortField(MunicipiosDS.Fields.municipio.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
