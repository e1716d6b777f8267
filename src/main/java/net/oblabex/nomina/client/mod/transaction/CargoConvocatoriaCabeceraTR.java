package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.EstadoPlantaFuncionalCOLDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;
import net.oblabex.nomina.client.mod.cc.CcTipoModalidad;

/**
 * Clase que pinta la ventana de Registro de cargo a convocatoria.
 */
public class CargoConvocatoriaCabeceraTR extends FiltroGeneralTR {

	/**
	 * Propiedad para almacenar el titulo de la transacción.
	 */
	private static final String titulo = "Registro Convocatoria";

	/**
	 * Propiedad para el filtro de esta transacción.
	 */
	private CcTextItem nombre_reporte;
	/**
	 * Propiedad para la escala del filtro de esta transacción.
	 */
	private CcComponenteEscala comp_escala;
	/**
	 * Propiedad para la planta del filtro de esta transacción.
	 */
	private CcPlanta planta;
	/**
	 * Propiedad para el cargo del filtro de esta transacción.
	 */
	private CcCargoFiltro cargo;
	/**
	 * Propiedad para la naturaleza del filtro de esta transacción.
	 */
	private CcNaturalezaEmpleo nat;
	/**
	 * Propiedad para el centro de operacion del filtro de esta transacción.
	 */
	private CcCentroOperacion centro;
	/**
	 * Propiedad para el area del filtro de esta transacción.
	 */
	private CcArea area;
	/**
	 * Propiedad para el tipo modalidad del filtro de esta transacción.
	 */
	private CcTipoModalidad id_tipo_modalidad;
	/**
	 * Propiedad para el numero opec del filtro de esta transacción.
	 */
	private CcTextItem no_opec;
	/**
	 * Propiedad para el estado del filtro de esta transacción.
	 */
	private CcTextItem estado;

	/**
	 * Representa la grilla asociada a la transaccion.
	 */
	private ListGridSH adminGrid;

	/**
	 * Propiedad para el cargo convocatoria detalle de esta transacción.
	 */
	private CargoConvocatoriaDetalleTR cargoConvocatoriaDetalleTR = new CargoConvocatoriaDetalleTR();

	/**
	 * Propiedad para almacenar el record.
	 */
	private ListGridRecord record;

	/**
	 * Contructor de <code>CargoConvocatoriaCabeceraTR</code>.
	 */
	public CargoConvocatoriaCabeceraTR() {

		// The detail transaction is registered as a child before initialization so that button 1
		// can open it later.
		super(EstadoPlantaFuncionalCOLDS.getInstance());
		addTransaction(this.cargoConvocatoriaDetalleTR);
		inicializar();
	}

	/**
	 * Metodo para Inicializar la clase <code>CargoConvocatoriaCabeceraTR</code>.
	 */
	private void inicializar() {
		setTitulo(titulo);

		getButton1().setVisible(true);
		getButton1().setTitle("Registro Convocatoria");
		getButton1().setWidth(180);
		getButton1().setIcon("./icon/add.png");
		getButton1().setDisabled(true);

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// Hidden from the user, but it still submits its default value, the screen title, with the
		// filter.
		nombre_reporte.setVisible(false);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		planta = new CcPlanta();

		comp_escala = new CcComponenteEscala();

		// The scale component is filtered by the selected plant.
		comp_escala.addItemFiltro(planta);

		cargo = new CcCargoFiltro();
		nat = new CcNaturalezaEmpleo();
		centro = new CcCentroOperacion();
		area = new CcArea();

		id_tipo_modalidad = new CcTipoModalidad();
		id_tipo_modalidad.setOnClickClear(true);
		// Only modalities with estado "1" are offered.
		id_tipo_modalidad.addAttributeFilter("estado", "1");

		no_opec = new CcTextItem("no_opec", "Nro. Opec");
		no_opec.setWidth(200);
		no_opec.setOnClickClear(true);

		// The position list depends on both plant and scale.
		cargo.addItemFiltro(planta);
		cargo.addItemFiltro(comp_escala);

		// Changing the plant clears the scale and position, since their options depend on the
		// plant.
		planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(final ChangedEvent event) {
				comp_escala.clearValue();
				cargo.clearValue();

			}
		});

		estado = new CcTextItem("estado", "estado");
		// This hidden filter is fixed to "true", so only active records are listed.
		estado.setDefaultValue("true");
		estado.setVisible(false);

		final FormItem items[] = new FormItem[] { nombre_reporte, planta, comp_escala, cargo, nat, centro, area, no_opec, id_tipo_modalidad, estado };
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

	@Override
	protected void cambiaSelectedRecord(final ListGridRecord listGridRecord) {
		record = listGridRecord;

		// Button 1 is enabled only while a row is selected.
		getButton1().disable();

		if (listGridRecord == null) {
			getButton1().disable();
		} else {
			getButton1().enable();

		}
	}

	@Override
	protected void eventoBoton1() {
		// Hands the selected row to the child with INICIALIZAR so the detail screen starts from
		// that position.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(cargoConvocatoriaDetalleTR);
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		this.adminGrid = new ListGridSH();
		// Rows are fetched 500 per request.
		this.adminGrid.getListGrid().setDataPageSize(500);
		this.adminGrid.setTituloGrilla("Cargos");

		return adminGrid;
	}
}
