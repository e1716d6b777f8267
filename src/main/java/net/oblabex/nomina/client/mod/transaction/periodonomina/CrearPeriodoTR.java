/*
 * Builds the form that creates a new payroll period on the PeriodoDS data source. The constructor
 * hands the data source to the base class, then init relabels its button to "Guardar" and sets the
 * title. defineReplaceFieldItem returns the same sixteen items as the edit forms, but disables
 * none of them and puts the period type first.
 */
package net.oblabex.nomina.client.mod.transaction.periodonomina;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class CrearPeriodoTR extends FormularioDataSourceTR{
	
	public CrearPeriodoTR() {
		super(PeriodoDS.getInstance());
		init();
	}
	
	private void init() {
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Crear Periodo");
		
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		
		CcAnho id_anhos=new CcAnho();
		CcMes id_meses=new CcMes();
		CcDateItem fecha_ini=new CcDateItem(PeriodoDS.Fields.fecha_ini.toString(), "Fecha Inicial",true);
		CcDateItem fecha_fin=new CcDateItem(PeriodoDS.Fields.fecha_fin.toString(),"Fecha Final",true);
		CcDateItem fecha_cierre=new CcDateItem(PeriodoDS.Fields.fecha_cierre.toString(),"Fecha Cierre",true);
		CcDateItem fecha_cierre_nov=new CcDateItem(PeriodoDS.Fields.fecha_cierre_nov.toString(),"Fecha Cierre Novedades",true);
		fecha_cierre.setVisible(false);
		
		CcTipoPeriodo tipper=new CcTipoPeriodo();
		// Passes the attribute filter periodica = "0" to the period-type item, as every period
		// form does.
		tipper.addAttributeFilter("periodica", "0");
		BooleanItem estado =new BooleanItem(PeriodoDS.Fields.estado.toString(), "Estado");
		BooleanItem activo =new BooleanItem(PeriodoDS.Fields.activo.toString(), "Activo");
		// These items are hidden but default to true, so the form holds estado and activo as true
		// without any user input.
		estado.setDefaultValue(true);
		activo.setDefaultValue(true);
		estado.setVisible(false);
		activo.setVisible(false);
		
		CcTextItem max_ded_noley=new CcTextItem("max_ded_noley", "Max Ded. No Ley");
		// Accepts only digit keystrokes. The item is required, but its default of "0" gives an
		// untouched form a non-empty value.
		max_ded_noley.setKeyPressFilter("[0-9]");
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(100);
		max_ded_noley.setRequired(true);
		
		CcTextItem nom_adicional=new CcTextItem("nom_adicional", "Nombre Adicional");
		nom_adicional.setWidth(200);
		
		CcDateItem fecha_pago=new CcDateItem("fecha_pago","Fecha Pago",false);
		CcTextItem num_doc_pago=new CcTextItem("num_doc_pago","No. Doc Pago");
		num_doc_pago.setWidth(200);
		// The payment and tesorería items are hidden on creation. EditarDatosPagoTR and
		// EditarTesoreriaTR are the forms that show them for editing.
		fecha_pago.setVisible(false);//inicialmente visible = false
		num_doc_pago.setVisible(false);//inicialmente visible = false
		
		//Estado definitivo consulta funcionarios
		BooleanItem definitivo =new BooleanItem(PeriodoDS.Fields.definitivo.toString(), "Definitivo");
		// Defaults to false and is hidden, so unlike in EditarPeriodoTR it cannot be switched on
		// from this form.
		definitivo.setDefaultValue(false);
		definitivo.setVisible(false);
		
		CcDateItem fecha_tesoreria=new CcDateItem("fecha_tesoreria","Fecha Tesorería",false);
		fecha_tesoreria.setVisible(false);//inicialmente visible = false
		TextAreaItem observ_tesoreria=new TextAreaItem("observ_tesoreria","Observ. Tesorería");
		observ_tesoreria.setHeight(45);//inicialmente altura = 45
		observ_tesoreria.setWidth(300);
		observ_tesoreria.setLength(2000);
		observ_tesoreria.setVisible(false);//inicialmente visible = false
		
		// The period type comes before year and month here, whereas the three edit forms list it
		// after the dates.
		FormItem formItem[] = {tipper,  
				id_anhos, 
				id_meses, 
				fecha_ini, 
				fecha_fin, 
				fecha_cierre,
				fecha_cierre_nov,
				estado,
				activo,
				max_ded_noley,
				nom_adicional,
				fecha_pago,
				num_doc_pago,
				definitivo,
				fecha_tesoreria,
				observ_tesoreria};
		return formItem;
	}
	

	
	
}
