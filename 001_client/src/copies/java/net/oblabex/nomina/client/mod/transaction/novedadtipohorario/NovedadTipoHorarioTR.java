package net.oblabex.nomina.client.mod.transaction.novedadtipohorario;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

/**
 *
 * Clase que permite registrar los cambios de horario
 *
 */
public class NovedadTipoHorarioTR extends FiltroGeneralTR {

	/** * Campo que obtiene el titulo de la ventana. */
	private String titulo = "Novedad Cambio Tipo Horario";
	/** * Campo que obtiene el identificador unico del reporte */
	private CcTextItem nombre_reporte;
	/** * Campo que obtiene los datos del funcionario */
	private CcFuncionarios funcionario;
	/** * Campo que obtiene los datos que se obtienen en la fila seleccionada. */
	private ListGridRecord record;

	/** * Campo que permite visualizar los datos del horario */
	private NovedadTipoHorarioFuncTR novedadTipoHorarioTR = new NovedadTipoHorarioFuncTR();

	/** * constructor */
	public NovedadTipoHorarioTR() {
		// The child editor is created when the field is declared and registered here, so it exists
		// before any row is picked.
		super(DatosFuncionariosDS.getInstance());
		addTransaction(novedadTipoHorarioTR);
		init();
	}

	/** * Metodo que define la grilla*/
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	/** * Método que asigna los valore para la interfaz grafica.*/
	private void init() {
		setTitulo(titulo);
		showVolverButton();
		getButton1().setTitle("Registrar Tipos Horarios");
		getButton1().setWidth(180);
		// Button 1 stays disabled until a row is selected; cambiaSelectedRecord turns it on and
		// off.
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);

		// funcionario and nombre_reporte are set in generarFilterItems; init must run after that,
		// or these calls fail on null.
		funcionario.setOnClickClear(true);
		// el identificador del reporte no se muestra
		nombre_reporte.setVisible(false);
	}

	/** * Metodo que se invoca a traves del boton 1. */
	@Override
	protected void eventoBoton1() {
		// The child reads the record and the INICIALIZAR action in actualizarEstadoItem, so both
		// are set before invocarHijo.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(novedadTipoHorarioTR);
	}

	/** * Metodo que permite setear los datos que se obtiene en la tabla con el fin de asignar datos a todos los panelis */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The saved row is what button 1 hands to the child; a null selection clears it and turns
		// the button off.
		record = listGridRecord;
		if (listGridRecord == null)
			getButton1().disable();
		else
			getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// The hidden field carries the window title as the report id in the filter values.
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();
		FormItem items[] = { nombre_reporte, funcionario };
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
