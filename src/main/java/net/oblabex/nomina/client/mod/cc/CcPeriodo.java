/*
 * Lets the user pick a period from PeriodoDS. The list shows periodo and nom_adicional. The
 * id_periodo of the chosen row becomes the value and periodo is the text shown in the box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;

public class CcPeriodo extends CcBasic  {
	
	private  PeriodoDS consultaDS = PeriodoDS.getInstance();
	
	public CcPeriodo() {
		
		super(PeriodoDS.Fields.id_periodo.toString(), "Período");
		// Binding follows the DS mode: QUERY uses PeriodoDS directly, anything else uses
		// getConsultaDS().
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		

		
		ListGridField periodo = new ListGridField(PeriodoDS.Fields.periodo.toString(),"Período");
		
		ListGridField tipoPeriodo = new ListGridField(PeriodoDS.Fields.descripcion_tipo.toString(),"Tipo Período");
		ListGridField nomAdicional = new ListGridField(PeriodoDS.Fields.nom_adicional.toString(),"Nombre Adicional",150);
			
		// In the 400 px list the 150 px nom_adicional column leaves about 250 px for periodo.
		setPickListFields(new ListGridField [] {periodo, nomAdicional});

		// No sort field is set in this constructor.
		setValueField(PeriodoDS.Fields.id_periodo.toString());
		setDisplayField(PeriodoDS.Fields.periodo.toString());
		setShowPickerIcon(true);		
		setPickListWidth(400);
		setWidth(300);
		
	}

}
