/*
 * Lists positions from DistribucionPlantaDS and lets the user start a hire for the selected
 * position. The user filters by plant, scale component, hire type, area, operation center and job
 * nature. Picking a hire type also writes preset values into the hidden titular and encargado
 * items, which go out with the other filter criteria. Results stay hidden until the first filter
 * is run. Selecting a row enables button 1, which opens GenerarNombramientoTR as a child with that
 * row. When the child reports ACTUALIZAR, a confirmation is shown.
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

	/**
	 * Child transaction built anew on each button 1 click and kept here only as the target of
	 * invocarHijo.
	 */
	private GenericTransaction generarNombramiento;
	private String titulo;

	private CcSituaAdminNivelDos tipo_nombra;
	/**
	 * Row currently selected in the grid, or null; it is handed to the child as its record item.
	 */
	private Record record;

	// Objetos tipo combofiltro
	private CcTextItem titular;
	private CcTextItem encargado;
	private CcArea area;
	private CcCentroOperacion cen_ope;
	private CcNaturalezaEmpleo naturaleza;
	private CcComponenteEscala comp_escala;

	
	/**
	 * inicializar dereferences items that are only assigned in generarFilterItems, so the
	 * superclass must already have called that method by the time super returns.
	 */
	public SeleccionCargoTR() {
		super(DistribucionPlantaDS.getInstance());
		inicializar();
		inicializarFormItems();
	}

	private void inicializar() {
		setTitulo("Seleccion Cargo");
		
		// ocultamos botones
		getJasperButton().hide();
		getPdfButton().hide();
		getExcelButton().hide();
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getFiltrarButton();

		titulo = "Registrar Nombramiento";
		getButton1().setTitle(titulo);
		getButton1().setWidth(180);
		// Stays disabled until cambiaSelectedRecord gets a non-null row.
		getButton1().disable();
		getButton1().setIcon("./icon/add.png");
		
		// tipo_nombra is created in generarFilterItems, so it is null here unless the superclass
		// constructor has already run that method.
		tipo_nombra.setRequired(true);
		// ajusta los filtros ocultos titular/encargado segun el tipo de nombramiento
		tipo_nombra.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				ListGridRecord rec = tipo_nombra.getSelectedRecord();
				if (rec != null) {
					// The combo value is parsed as an int, and the switch maps it to preset
					// titular/encargado values. For example, value 2 sets titular to NULO and
					// encargado to NOTNULL. Ids other than 1, 2, 4, 10 and 23 leave both hidden
					// items with their previous values.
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

		// ocultamos layout de resultados
		hideResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		// The field is cleared before the null check, so a lost selection never leaves an older
		// row behind for eventoBoton1.
		this.record = null; 
		if (record == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
		this.record = record;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		CcPlanta planta = new CcPlanta();
		planta.setRequired(true);
		tipo_nombra = new CcSituaAdminNivelDos();
		// Only hire types that carry the nombramiento attribute set to "1" are offered.
		tipo_nombra.addAttributeFilter("nombramiento", "1");
		tipo_nombra.setTitle("Tipo Nombramiento");
		area = new CcArea();
		area.setName("id_ea");
		cen_ope = new CcCentroOperacion();
		naturaleza= new CcNaturalezaEmpleo();
		// Hidden item whose value is set only by the tipo_nombra change handler and is sent as a
		// filter criterion; the same applies to encargado below.
		titular=new CcTextItem("titular","Titular"); //atributo de Nivel 2
		titular.setVisible(false);
		encargado=new CcTextItem("encargado","Encargado"); //atributo de Nivel 2
		encargado.setVisible(false);
		comp_escala=new CcComponenteEscala();
		
		FormItem[] formItems = { 
								planta,
								comp_escala,
								tipo_nombra, 
								area,
								cen_ope,
								naturaleza,
								titular,
								encargado };
		return formItems;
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

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// mostramos el layout de resultados
		showResultadosLayout(null);
	}

	// Registrar nombramiento para el cargo seleccionado
	@Override
	protected void eventoBoton1() {
		generarNombramiento=new GenerarNombramientoTR();
		addTransaction(generarNombramiento);
		// The action and record item are set before invocarHijo so the child can read them when it
		// starts.
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(record);
		invocarHijo(generarNombramiento);
	}

	@Override
	public void actualizarEstadoItem() {
		// Other actions returned by the child produce no message.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR)==0) {
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado el Nombramiento");
		}
	}
}
