/*
 * Lists officials from DatosFuncionariosDS and lets the user open two child transactions for the
 * selected row. Selecting a row stores it in record and enables the two buttons. Each button hands
 * that record to its child with ConstanteItem.INICIALIZAR before invoking it. That is the action
 * NovedadTipoFuncionarioTR.actualizarEstadoItem checks before loading the parent's data.
 */
package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNovedadCaracFuncionario;

public class NovedadCaracterizacionFuncionarioTR extends FiltroGeneralTR {

	private String titulo="Novedad de Caracterización de Funcionarios";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	/**
	 * Last selected grid row, or null when nothing is selected; both button handlers pass it to a
	 * child.
	 */
	private ListGridRecord record; 
	private NovedadTipoFuncionarioTR novedadTipoFuncionarioTR = new NovedadTipoFuncionarioTR();
	private NovedadFuncionarioComunidadTR novedadFuncionarioComunidadTR = new NovedadFuncionarioComunidadTR();


	/**
	 * Constructor
	 */
	public NovedadCaracterizacionFuncionarioTR() {
		super(DatosFuncionariosDS.getInstance());
		// The children built by the field initialisers are registered here, before init, and these
		// same instances are later passed to invocarHijo.
		this.addTransaction(novedadTipoFuncionarioTR);
		this.addTransaction(novedadFuncionarioComunidadTR);
		this.init();
	}


	/**
	 * Metodo heredado, Crea la grilla de la trx.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}


	/**
	 * Buttons 1 and 2 start disabled until a row is selected. It uses funcionario and
	 * nombre_reporte, which only generarFilterItems assigns, so that method must have run first.
	 */
	private void init() {

		setTitulo(titulo);
		this.showVolverButton();
		this.getButton1().setTitle("Registrar Historico de novedad");
		this.getButton1().setWidth(180);
		this.getButton1().setDisabled(true);
		this.getButton1().setIcon("./icon/add.png");
		this.getButton2().setVisible(true);	
		this.getButton2().setTitle("Registrar Novedad de Comunidad");
		this.getButton2().setWidth(200);
		this.getButton2().setDisabled(true);
		this.getButton3().setVisible(false);																	
		this.getButton4().setVisible(false);	
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		this.funcionario.setOnClickClear(true);
		this.nombre_reporte.setVisible(false);                           

	}

	@Override
	protected void eventoBoton1() {
		// record is non-null here because cambiaSelectedRecord enables this button only for a real
		// row. It is set before the action so the child gets both.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(novedadTipoFuncionarioTR);
	}

	@Override
	protected void eventoBoton2() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(novedadFuncionarioComunidadTR);
	}

	/**
	 * A null selection clears record and disables both buttons; any other row enables them.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record=listGridRecord;
		if (listGridRecord == null){ 
			this.getButton1().disable();
			this.getButton2().disable();
			return;
		}   
		this.getButton1().enable();
		this.getButton2().enable();
	}	

	protected FormItem[] generarFilterItems() {
		// Carries the screen title as its default value and is hidden by init.
		nombre_reporte=new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		funcionario= new CcFuncionarios();

		FormItem[] array = {nombre_reporte, funcionario};
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	/**
	 * Single-field modal action that ignores the reason it receives and shows the current value of
	 * nov in a dialog.
	 */
	static class MostrarValorNovedadAcciones extends AccionesWinModalCampoUnico {
		final NovedadCaracterizacionFuncionarioTR tr;
		final CcNovedadCaracFuncionario nov;

		MostrarValorNovedadAcciones(final NovedadCaracterizacionFuncionarioTR tr, final String titulo, final FormItem formItem, final CcNovedadCaracFuncionario nov) {
			super(titulo, formItem);
			this.tr = tr;
			this.nov = nov;
		}

		@Override
		public void postDraw() {
		}

		@Override
		protected void razon(final String razon) {
			String valor = nov.getValueAsString();
			SC.say("VALOR: " + valor);
		}

	}
}
