/*
 * Entry form that saves new payment data (bank, account type, account number and activation date)
 * through DatosPagoDS for the employee chosen in a parent screen. When the parent opens it with
 * the INICIALIZAR action and a record, actualizarEstadoItem renders a header with the employee's
 * name and appointment type. It then copies the document type and number into hidden fields and
 * sets estado to 1.0, so the saved record is tied to that employee with that status.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DatosPagoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcBanco;
import net.oblabex.nomina.client.mod.cc.CcTipoCuenta;

public class FormularioDatosPagoTR extends FormularioDataSourceTR 
{
	public HTMLTable table;

	public FormularioDatosPagoTR() 
	{
		super(DatosPagoDS.getInstance());
		init();
	}

	private void init() 
	{
		setTitulo("Registrar Datos para Pago");
		
		table = new HTMLTable(); 
		
		getFiltrarButton().setIcon("./icon/ok.png");
		
		// Button 4 is relabelled as the way back to the parent screen.
		getButton4().setTitle("Volver");
		getButton4().setIcon("./icon/back.png");
	}

	@Override
	public void actualizarEstadoItem() 
	{
		// Without a parent, or with any action other than INICIALIZAR, the form keeps whatever
		// values it already holds.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			
			if (getRecordItem() != null) 
			{
				LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
				hash.put("Funcionario",NombramientoDS.Fields.nombre_completo.toString());
				hash.put("Nombramiento: ",NombramientoDS.Fields.tipo_nombra.toString());
				createHtmlHead(hash, 1);
				
				
				getFilterForm().setValue("id_tipo_doc",getRecordItem().getAttribute("id_tipo_doc"));
				getFilterForm().getField("id_tipo_doc").setVisible(false);
				getFilterForm().setValue("num_doc",getRecordItem().getAttribute("num_doc"));
				getFilterForm().getField("num_doc").setVisible(false);
				// estado is set to the number 1.0, the opposite of the 0 that DatosPagoTR writes
				// when it inactivates a payment.
				getFilterForm().setValue("estado",1.0);
			}
		}
	}

	protected FormItem[] defineReplaceFieldItem() 
	{
		Collection<FormItem> listaItems = new ArrayList<FormItem>();


		CcBasic banco = new CcBanco();
		banco.setName(DatosPagoDS.Fields.id_bn.toString());
		banco.setOnClickClear(true);
		listaItems.add(banco);
		
		CcBasic tipoCuenta = new CcTipoCuenta();
		tipoCuenta.setName(DatosPagoDS.Fields.tipo_cuenta.toString());
		tipoCuenta.setOnClickClear(true);
		listaItems.add(tipoCuenta);
		
		TextItem numCuenta = new TextItem(DatosPagoDS.Fields.num_cuenta.toString(), "Número de Cuenta");
		listaItems.add(numCuenta);
		
		CcDateItem fechaActivacion = new CcDateItem(DatosPagoDS.Fields.fecha_activacion.toString(), "Fecha Activación", false); 
		// The activation date is displayed but disabled, so the user cannot enter it.
		fechaActivacion.setDisabled(true);
		listaItems.add(fechaActivacion);
		
		// The list keeps insertion order, so the form items appear as bank, account type, account
		// number and activation date.
		return listaItems.toArray(new FormItem[0]);
	}	
}
