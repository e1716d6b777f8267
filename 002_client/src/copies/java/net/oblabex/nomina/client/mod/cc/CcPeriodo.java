/*
 * Combo box item for choosing a período: id_periodo is stored and the periodo text is both shown
 * and the only pick-list column. The option source is PeriodoDS itself or its getConsultaDS
 * result, chosen by comparing TYPE with QUERY as strings.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;

public class CcPeriodo extends CcBasic{

private PeriodoDS consultaDS=PeriodoDS.getInstance();

public CcPeriodo(){
	
	super(PeriodoDS.Fields.id_periodo.toString(),"Período");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	// Columns get explicit titles here instead of relying on the data source field titles.
	ListGridField periodo = new ListGridField(PeriodoDS.Fields.periodo.toString(), "Período");
	ListGridField tipo_periodo = new ListGridField(PeriodoDS.Fields.descripcion_tipo.toString(), "Tipo Período");	
	this.setPickListFields(periodo);	
	this.setValueField(PeriodoDS.Fields.id_periodo.toString());
	this.setDisplayField(PeriodoDS.Fields.periodo.toString());	
	this.setShowPickerIcon(true);	
	this.setPickListWidth(300);
    this.setWidth(300);
  }
}
