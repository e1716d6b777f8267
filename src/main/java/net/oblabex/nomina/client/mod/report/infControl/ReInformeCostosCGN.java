/*
 * Builds a cost report filter form with a required year, CcPlanta and CcComponenteEscala items,
 * and a radio choice of four report layouts. A CcUnidadEjecutoria item is shown only for the
 * Consolidado Cargo layout. When a report is requested, defineServicioJasper maps the chosen
 * layout to a report name by adding a suffix to the data source's base name, and it rewrites the
 * hidden title item to match. No date range is used, and results stay hidden until a filter runs.
 */
package net.oblabex.nomina.client.mod.report.infControl;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeCostosCGNDS;
import net.oblabex.nomina.client.mod.cc.CcAnhoAntActual;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcPlanta;
import net.oblabex.nomina.client.mod.cc.CcUnidadEjecutoria;

public class ReInformeCostosCGN extends FiltroGeneralTR {

	private static final String titulo = "Informe Costo - CGN";
	private CcTextItem nombre_reporte;
	private CcAnhoAntActual anho;
	private CcPlanta planta;
	private CcComponenteEscala comp_escala;
	private CcUnidadEjecutoria unidad_ejecutoria;
	/**
	 * Labels matched case-insensitively against the radio value; only the four passed to
	 * setValueMap can be picked in the form.
	 */
	private static final String RESUMIDO = "Resumido";
	private static final String DETALLADO = "Detallado";
	private static final String DET_ANUAL = "Detallado Anual";
	private static final String CON_ANUAL = "Consolidado Anual";
	private static final String DET_CARGO = "Detallado Cargo";
	private static final String CON_CARGO = "Consolidado Cargo";
	private RadioGroupItem combo;

	public ReInformeCostosCGN() {
		// The same getInstance() object supplies the grid data here and the report base name in
		// defineServicioJasper.
		super(InformeCostosCGNDS.getInstance(), true);
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		// Button
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		// Popup List erase text
		planta.setOnClickClear(true);
		comp_escala.setOnClickClear(true);

		// Hides the unit item on every change and shows it again only for Consolidado Cargo, so it
		// is visible for that one choice alone.
		combo.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				unidad_ejecutoria.hide();
				if (combo.getValueAsString() != null
						&& combo.getValueAsString().equalsIgnoreCase(CON_CARGO)) {
					unidad_ejecutoria.show();
				}
			}
		});

		// layout
		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		// Shows results only after the base filter runs, since inicializar hid them.
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// empty
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnhoAntActual();
		anho.setTitle("Vigencia");
		planta = new CcPlanta();
		comp_escala = new CcComponenteEscala();

		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(DET_ANUAL, CON_ANUAL, DET_CARGO, CON_CARGO);
		combo.setDefaultValue(DET_ANUAL);
		combo.setVertical(false);

		unidad_ejecutoria = new CcUnidadEjecutoria();
		// Hidden at start because the default choice is Detallado Anual.
		unidad_ejecutoria.setVisible(false);

		FormItem[] array = { nombre_reporte, anho,
				planta, comp_escala, combo, unidad_ejecutoria };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returns null because this form has no date items.
		return null;
	}

	/**
	 * Checks the radio value against each label in turn, sets nombre_reporte's default to the
	 * title plus a short tag, and returns the base name plus a suffix. For example, Consolidado
	 * Cargo yields the base name plus "_consol_cargo" with the title "Informe Costo - CGN Consol
	 * Cargo". A null or unlisted value falls through to the bare base name with the Resumido
	 * title.
	 */
	@Override
	protected String defineServicioJasper() {
		/* Detallado */
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DETALLADO)) {
			nombre_reporte.setDefaultValue(titulo + DETALLADO);
			return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()
					+ "_det";
		}
		/* Detallado Anual */
		else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DET_ANUAL)) {
			nombre_reporte.setDefaultValue(titulo + " Deta Anual");
			return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()
					+ "_det_anual";
		}
		/* Consolidado Anual */
		else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CON_ANUAL)) {
			nombre_reporte.setDefaultValue(titulo + " Consol Anual");
			return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()
					+ "_consol_anual";
		}
		/* Detallado Cargo */
		else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(DET_CARGO)) {
			nombre_reporte.setDefaultValue(titulo + " Deta Cargo");
			return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()
					+ "_det_cargo";
		}
		/* Consolidado Cargos */
		else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(CON_CARGO)) {
			nombre_reporte.setDefaultValue(titulo + " Consol Cargo");
			return InformeCostosCGNDS.getInstance().JASPER_NAME.toString()
					+ "_consol_cargo";
		}
		nombre_reporte.setDefaultValue(titulo + " Resumido");
		return InformeCostosCGNDS.getInstance().JASPER_NAME.toString();
	}
}
