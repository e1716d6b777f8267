/*
 * Combo box item for choosing a firma: it stores id_firma, shows the completo text, and lists
 * nombre and cargo in a 400-px pick list sorted by nombre. The option data source is the FirmaDS
 * singleton when its TYPE string equals QUERY's, otherwise the source that singleton returns from
 * getConsultaDS.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.FirmaDS;

public class CcFirma extends CcBasic{

private FirmaDS consultaDS=FirmaDS.getInstance();

public CcFirma(){
	
	super(FirmaDS.Fields.id_firma.toString(),"Firma");
	if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
		this.setOptionDataSource(consultaDS);	
	}else{
		this.setOptionDataSource(consultaDS.getConsultaDS());
	}
	// Only nombre gets a fixed width of 180 px, so cargo takes the rest of the 400-px pick list.
	ListGridField nombre = new ListGridField(FirmaDS.Fields.nombre.toString(), 180);
	ListGridField cargo = new ListGridField(FirmaDS.Fields.cargo.toString());	
	this.setPickListFields(nombre, cargo);	
	this.setValueField(FirmaDS.Fields.id_firma.toString());
	this.setDisplayField(FirmaDS.Fields.completo.toString());	
	this.setSortField(FirmaDS.Fields.nombre.toString());
	this.setShowPickerIcon(true);	
	this.setPickListWidth(400);
    this.setWidth(300);
    this.setOnClickClear(true);
  }
}
