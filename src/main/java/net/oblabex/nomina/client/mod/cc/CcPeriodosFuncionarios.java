/*
 * Combo of employee periods from PeriodosFuncionariosDS. Its pick list shows periodo and
 * nom_adicional. Selecting a row stores its id_periodo and shows periodo in a 300 px box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.PeriodosFuncionariosDS;

public class CcPeriodosFuncionarios extends CcBasic  {
	
	private  PeriodosFuncionariosDS consultaDS = PeriodosFuncionariosDS.getInstance();
	
	public CcPeriodosFuncionarios() {
		
		super(PeriodosFuncionariosDS.Fields.id_periodo.toString(), "Períodos Funcionario");
		// QUERY mode binds PeriodosFuncionariosDS itself; other modes bind its getConsultaDS()
		// result.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(consultaDS);
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		

		
		ListGridField periodo = new ListGridField(PeriodosFuncionariosDS.Fields.periodo.toString(),"Período");
		
		ListGridField tipoPeriodo = new ListGridField(PeriodosFuncionariosDS.Fields.descripcion_tipo.toString(),"Tipo Período");
		ListGridField nomAdicional = new ListGridField(PeriodosFuncionariosDS.Fields.nom_adicional.toString(),"Nombre Adicional",150);
			
		// In the 400 px list the 150 px nom_adicional column leaves periodo roughly 250 px.
		setPickListFields(new ListGridField [] {periodo, nomAdicional});

		// id_periodo is both the attribute passed to super and the stored value. This constructor
		// sets no sort field.
		setValueField(PeriodosFuncionariosDS.Fields.id_periodo.toString());
		setDisplayField(PeriodosFuncionariosDS.Fields.periodo.toString());
		setShowPickerIcon(true);		
		setPickListWidth(400);
		setWidth(300);
		
	}

}
