/*
 * Builds the form that records payment data for an existing payroll period on PeriodoDS. After the
 * base constructor, init relabels the button to "Aceptar" and sets the title.
 * defineReplaceFieldItem returns the same sixteen items, in the same order, as EditarPeriodoTR.
 * Only fecha_pago and num_doc_pago are left neither hidden nor disabled, so they are the values a
 * user can change here.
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

public class EditarDatosPagoTR extends FormularioDataSourceTR {
	
	public EditarDatosPagoTR() {
		super(PeriodoDS.getInstance());
		init();
	}
	
	private void init() {
		getFiltrarButton().setTitle("Aceptar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Editar datos del Pago");
		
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
		tipper.addAttributeFilter("periodica", "0");
		BooleanItem estado =new BooleanItem(PeriodoDS.Fields.estado.toString(), "Estado");
		BooleanItem activo =new BooleanItem(PeriodoDS.Fields.activo.toString(), "Activo");
		estado.setVisible(false);
		activo.setVisible(false);
		
		CcTextItem max_ded_noley=new CcTextItem("max_ded_noley", "Max Ded. No Ley");
		max_ded_noley.setKeyPressFilter("[0-9]");
		// Set up as in the other period forms, but disabled further down, so here it is
		// display-only.
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(100);
		max_ded_noley.setRequired(true);
		
		CcTextItem nom_adicional=new CcTextItem("nom_adicional", "Nombre Adicional");
		nom_adicional.setWidth(200);
		
		// Left visible and enabled here, unlike in EditarPeriodoTR, where it is shown but
		// disabled. This is the form where the payment date and document number can be entered.
		CcDateItem fecha_pago=new CcDateItem("fecha_pago","Fecha Pago",false);
		CcTextItem num_doc_pago=new CcTextItem("num_doc_pago","No. Doc Pago");
		num_doc_pago.setWidth(200);
		
		//Estado definitivo consulta funcionarios
		BooleanItem definitivo =new BooleanItem(PeriodoDS.Fields.definitivo.toString(), "Definitivo");
		definitivo.setTooltip("Estado definitivo consulta funcionarios");
		// Hidden but not disabled, like the two tesorería items below. Being hidden keeps all
		// three out of the user's reach on this form.
		definitivo.setVisible(false);
		
		CcDateItem fecha_tesoreria=new CcDateItem("fecha_tesoreria","Fecha Tesorería",false);
		fecha_tesoreria.setVisible(false);//inicialmente visible = false
		TextAreaItem observ_tesoreria=new TextAreaItem("observ_tesoreria","Observ. Tesorería");
		observ_tesoreria.setHeight(45);//inicialmente altura = 45
		observ_tesoreria.setLength(2000);
		observ_tesoreria.setVisible(false);//inicialmente visible = false
		observ_tesoreria.setColSpan(4);
		
		// Locks the identity, date and limit fields. Unlike EditarPeriodoTR, max_ded_noley and
		// nom_adicional are locked too, while fecha_pago and num_doc_pago stay open.
		id_anhos.setDisabled(true);
		id_meses.setDisabled(true);
		fecha_ini.setDisabled(true);
		fecha_fin.setDisabled(true);
		fecha_cierre.setDisabled(true);
		fecha_cierre_nov.setDisabled(true);
		tipper.setDisabled(true);
		estado.setDisabled(true);    
		activo.setDisabled(true); 
		max_ded_noley.setDisabled(true); 
		nom_adicional.setDisabled(true);
		
		// Same order as EditarPeriodoTR, with the period type placed after the dates.
		FormItem formItem[] = { 
				id_anhos, 
				id_meses, 
				fecha_ini, 
				fecha_fin, 
				fecha_cierre,
				fecha_cierre_nov,
				tipper,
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
