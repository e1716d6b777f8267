/*
 * Filters DistribucionPlantaDS records through a form of plan, scale component, appointment type,
 * area, operations centre and employment nature items, plus three hidden items that only code
 * fills. Choosing an appointment type writes the hidden titular and encargado values. The result
 * grid stays hidden until the first filter run. Selecting a row enables the one visible action
 * button, which passes that row with an INICIALIZAR action to a new GenerarNombramientoTR child.
 * actualizarEstadoItem shows a notice once the action item reads ACTUALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DistribucionPlantaDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;
import net.oblabex.nomina.client.mod.cc.CcSituaAdminNivelDos;

public class SeleccionCargoTR extends FiltroGeneralTR {

	private GenericTransaction generarNombramiento;
	private String titulo;
	private CcSituaAdminNivelDos tipo_nombra;
	private Record record;
	private CcTextItem titular;
	private CcTextItem encargado;
	private CcArea area;
	private CcCentroOperacion cen_ope;
	private CcNaturalezaEmpleo naturaleza;
	private CcComponenteEscala comp_escala;
	private CcTextItem estado;

	public SeleccionCargoTR() {
		super(DistribucionPlantaDS.getInstance());
		// inicializar runs after the superclass constructor and dereferences tipo_nombra, so the
		// filter items from generarFilterItems must already exist by this point.
		inicializar();
		inicializarFormItems();
	}

	private void inicializar() {
		setTitulo("Seleccion Cargo");

		this.getJasperButton().hide();
		this.getPdfButton().hide();
		this.getExcelButton().hide();
		this.getButton3().hide();
		this.getButton4().hide();
		this.getButton2().hide();
		this.getFiltrarButton();

		this.titulo = "Registrar Nombramiento";
		this.getButton1().setTitle(titulo);
		this.getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord receives a row, which keeps eventoBoton1 from
		// running before a row is chosen.
		this.getButton1().disable();
		this.getButton1().setIcon("./icon/add.png");

		this.tipo_nombra.setRequired(true);
		this.tipo_nombra.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {

				ListGridRecord selectedRecord = tipo_nombra.getSelectedRecord();
				if (selectedRecord != null) {
					// Sets the hidden titular/encargado filters according to the selected appointment type
					int id_sa_niv2 = Integer.parseInt(tipo_nombra.getValueAsString());
					switch (id_sa_niv2) {
					case 1:
						titular.setValue(Estado.NULO.getEstado());						
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 2:
						titular.setValue(Estado.NULO.getEstado());						
						encargado.setValue(Estado.NOTNULL.getEstado());
						break;	
					case 4:
						titular.setValue(Estado.TODOS.getEstado());						
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 10:
						titular.setValue(Estado.TODOS.getEstado());						
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 23:
						titular.setValue(Estado.NULO.getEstado());						
						encargado.setValue(Estado.NULO.getEstado());
						break;
					}
				}
			}
		});
		// Only eventoFiltrarTransaction shows the results layout again, so the grid first appears
		// after a filter run.
		hideResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		// Cleared before the null check so that a deselection leaves no stale row for eventoBoton1
		// to pass on.
		record = null;
		if (selectedRecord == null) {
			this.getButton1().disable();
			return;
		}
		getButton1().enable();
		record = selectedRecord;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		CcPlanta plant = new CcPlanta();
		plant.setRequired(true);
		tipo_nombra = new CcSituaAdminNivelDos();
		tipo_nombra.addAttributeFilter("nombramiento", "1");
		tipo_nombra.setTitle("Tipo Nombramiento");
		area = new CcArea();		
		area.setName("id_ea");
		cen_ope = new CcCentroOperacion();
		naturaleza = new CcNaturalezaEmpleo();
		// titular and encargado are hidden, so the user never edits them; only the tipo_nombra
		// change handler fills them.
		titular = new CcTextItem("titular", "Titular");
		titular.setVisible(false);
		encargado = new CcTextItem("encargado", "Encargado");
		encargado.setVisible(false);
		comp_escala = new CcComponenteEscala();
		estado = new CcTextItem("estado","estado");
		estado.setDefaultValue("true");
		estado.setVisible(false);
		FormItem[] items = { plant, comp_escala, tipo_nombra, area, cen_ope, naturaleza, titular, encargado, estado };
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	private void inicializarFormItems() {
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void eventoBoton1() {
		// A new child is built and registered on every click. The selected record and the
		// INICIALIZAR action are set before invocarHijo hands control to it.
		this.generarNombramiento = new GenerarNombramientoTR();
		this.addTransaction(generarNombramiento);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.setRecordItem(record);
		this.invocarHijo(generarNombramiento);
	}
	
	public void actualizarEstadoItem() {
		// Any action other than ACTUALIZAR shows no message.
		if(this.getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0) {
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado el Nombramiento");
		} 
	}
}
