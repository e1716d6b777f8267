/*
 * Combo box item titled SA Nivel Dos: it stores id_sa_niv2, while nombre is shown in the box,
 * listed as the only pick-list column and used as the sort key. The option source is
 * SituaAdminNivelDosDS or the result of its getConsultaDS, chosen by comparing TYPE with QUERY as
 * strings.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.SituaAdminNivelDosDS;

public class CcSituaAdminNivelDos extends CcBasic{

private SituaAdminNivelDosDS consultaDS=SituaAdminNivelDosDS.getInstance();

public CcSituaAdminNivelDos(){
	
	super(SituaAdminNivelDosDS.Fields.id_sa_niv2.toString(),"SA Nivel Dos");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	ListGridField nombre = new ListGridField(SituaAdminNivelDosDS.Fields.nombre.toString());	
	this.setPickListFields(nombre);	
	this.setValueField(SituaAdminNivelDosDS.Fields.id_sa_niv2.toString());
	this.setDisplayField(SituaAdminNivelDosDS.Fields.nombre.toString());	
	this.setSortField(SituaAdminNivelDosDS.Fields.nombre.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
