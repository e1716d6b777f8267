/*
 * Combo box item for picking an employee by document number. The backing data source is chosen at
 * construction time from the entidad_cliente application property.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.nomina.client.ds.parametricas.DatosFuncionarioMiniDS;
import net.oblabex.nomina.client.ds.parametricas.FuncionariosDS;

public class CcFuncionarios extends CcBasic {
	/**
	 * This field is typed as the base class so it can hold either of the two employee sources.
	 */
	private BaseDataSource consultaDS;
	
	
	public CcFuncionarios() {
		super("num_doc", "Funcionario");
		
		// The property value is parsed as an integer, so a non-numeric value throws
		// NumberFormatException here. For example, "4" gives 4, which selects the mini source; "2"
		// falls through to FuncionariosDS.
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue()); 
		
		if(aplica_emp == 1 || aplica_emp == 4){
			this.consultaDS = DatosFuncionarioMiniDS.getInstance();
		} else{
			this.consultaDS = FuncionariosDS.getInstance();
		}
				
		// Whichever source was picked, a QUERY type is bound directly and any other type supplies
		// getConsultaDS().
		if (this.consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(this.consultaDS);
		} else {
			setOptionDataSource(this.consultaDS.getConsultaDS());
		}
		
		// Column, value, display and sort names come from FuncionariosDS.Fields even when the mini
		// source is active, so that source must expose num_doc, nombre_apellido and
		// nombre_completo under those same names.
		ListGridField num_doc = new ListGridField(FuncionariosDS.Fields.num_doc.toString(), 80);
		num_doc.setAlign(Alignment.RIGHT);
		ListGridField nombre_apellido = new ListGridField(FuncionariosDS.Fields.nombre_apellido.toString());
		
		
	
		setPickListFields(num_doc,nombre_apellido);
		setValueField(FuncionariosDS.Fields.num_doc.toString());
		setDisplayField(FuncionariosDS.Fields.nombre_completo.toString());
		setSortField(FuncionariosDS.Fields.num_doc.toString());
		// No picker icon is shown, unlike the other combos here that enable it.
		setShowPickerIcon(false);
		setPickListWidth(300);
		setWidth(300);
		
	}

}
