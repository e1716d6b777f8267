/*
 * Lists employees, filtered by one employee picker, and opens one of two child screens for the
 * selected row. FormularioDatosPagoTR registers payment data, and DatosPagoTR views it and can
 * inactivate it. The constructor registers both children with addTransaction. Each button stores
 * the selected row and the INICIALIZAR action before calling invocarHijo, so the child's
 * actualizarEstadoItem can read them. When this screen is updated with the ACTUALIZAR action, it
 * shows a confirmation warning.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class RegistroDatosPagoTR extends FiltroGeneralTR 
{
	private CcFuncionarios funcionario;
	GenericTransaction registerForm = new FormularioDatosPagoTR();
	/**
	 * Both children are created with this screen and reused on every invocation, so each one must
	 * reinitialise from the record and action it is handed.
	 */
	GenericTransaction pagosForm = new DatosPagoTR();
	private ListGridRecord record;

	public RegistroDatosPagoTR() 
	{
		super(NombramientoDS.getInstance());
		addTransaction(pagosForm);
		addTransaction(registerForm);
		init();
	}

	@Override
	protected ListGridSH defineAdminGrid() 
	{
		ListGridSH listaGrid = super.defineAdminGrid();
		listaGrid.setTituloGrilla("Funcionarios");
		return listaGrid;
	}

	private void init() 
	{
		setTitulo("Registro de Datos para Pago");

		getButton1().setTitle("Registrar Datos para Pago");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);

		getButton2().setTitle("Ver Datos para pago");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setVisible(true);
		
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

		getButton1().setIcon("./icon/add.png");
		getButton2().setIcon("./icon/search.png");
		
		// funcionario is created in generarFilterItems, so that method must already have run by
		// the time init reaches this line.
		funcionario.setOnClickClear(true);
	}

	protected void eventoBoton1() 
	{
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(registerForm);
	}

	protected void eventoBoton2() 
	{
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(pagosForm);
	}

	/**
	 * Both buttons follow the selection: with no row selected, neither child screen can be opened.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		record = listGridRecord;
		if (listGridRecord == null) 
		{
			getButton1().disable();
			getButton2().disable();
			return;
		}
		getButton1().enable();
		getButton2().enable();
	}

	protected FormItem[] generarFilterItems() 
	{
		funcionario = new CcFuncionarios();
		
		FormItem[] filterItems =
		{ 
				funcionario 
		};

		return filterItems;
	}

	protected FormItem[] filterFechas() 
	{
		return null;
	}

	protected String defineServicioJasper() 
	{
		return null;
	}

	@Override
	public void actualizarEstadoItem() 
	{
		// Only the ACTUALIZAR action triggers the message; updates with any other action pass
		// without notice.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) 
		{
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado el Dato del Pago");
		} 
	}
}
