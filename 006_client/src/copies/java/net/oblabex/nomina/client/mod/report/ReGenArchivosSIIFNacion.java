/*
 * Builds a filter form for generating SIIF Nación files and, from its first button, opens a
 * service URL that carries the form's values. generarFilterItems creates the form items and wires
 * their change handlers, and inicializar then adjusts those same items, so the items must be
 * created before inicializar runs. Changing the year or the period type clears the selected
 * period. Choosing an employee copies that employee's document type into a hidden field, which is
 * sent with the rest of the filter.
 */
package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.GenArchivosSIIFNacionDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class ReGenArchivosSIIFNacion extends FiltroGeneralTR {
	private String titulo = "Generación de Archivos SIIF Nación";
	private CcTextItem nombre_reporte;
	private CcAnho anho;
	private CcTipoPeriodo tipo_periodo;
	private CcPeriodo periodo;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	public ReGenArchivosSIIFNacion() {
		super(GenArchivosSIIFNacionDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences the items created in generarFilterItems; if that has not run yet, these fields
	 * are null and the first call on them throws.
	 */
	public void inicializar() {
		super.setTitulo(titulo);
		super.setDrag(true);

		// Only the first button stays visible, and eventoBoton1 handles its click.
		super.getButton1().setVisible(true);
		super.getButton1().setTitle("Generar Arch. SIIF");
		super.getButton1().setWidth(150);
		super.getButton1().setIcon("./icon/text.png".toString());
		super.getButton2().setVisible(false);
		super.getButton3().setVisible(false);
		super.getButton4().setVisible(false);

		// The report name and document type items stay in the form with their values, but the user
		// never sees or edits them.
		nombre_reporte.setVisible(false);
		anho.setRequired(true);
		anho.setColSpan(4);
		periodo.setRequired(true);
		funcionario_tipdoc.setVisible(false);

		tipo_periodo.setOnClickClear(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		anho = new CcAnho();
		anho.setTitle("Vigencia");
		tipo_periodo = new CcTipoPeriodo();
		periodo = new CcPeriodo();
		// The period gets a fixed item name and a default value from the application properties,
		// and it is filtered by the period type and year items added just below.
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty(
				"id_periodo"));

		periodo.addItemFiltro(tipo_periodo);
		periodo.addItemFiltro(anho);

		// A period picked under one year does not belong to another, so a year change empties it;
		// the period type handler further down does the same.
		anho.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);

		// Keeps the hidden document type in sync with the selected employee
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {

				Record rec = funcionario.getSelectedRecord();
				// When the selection is cleared, the record is null, so the hidden value is
				// emptied rather than left over from an earlier employee.
				if (rec != null) {
					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		// Created after the handler above is registered; this works because the handler only reads
		// the field later, when a change event fires.
		funcionario_tipdoc = new CcTextItem(
				"id_tipo_doc",
				"id_tipo_doc");

		tipo_periodo.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});

		// Returns all six items, including the two hidden ones.
		FormItem[] array = { nombre_reporte, anho, periodo, tipo_periodo,
				funcionario, funcionario_tipdoc };
		return array;

	}

	@Override
	protected FormItem[] filterFechas() {
		// There are no date items, so eventoBoton1 passes null as the date fields to
		// mapDateToCriteria.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return GenArchivosSIIFNacionDS.getInstance().JASPER_NAME.toString();
	}

	@Override
	protected void eventoBoton1() {
		// Nothing is opened unless validation passes, which includes the required year and period.
		if (this.getFilterForm().validate()) {
			String url = AppPropertiesHolder.getInstance()
					.getPropiedadAplicacion("serviceHtml_url").getValue()
					+ "gen_archivos_siif_nacion/list"
					+ ServicesPropertiesHandler.getInstance()
					.getAdicionalesSF();

			Criteria cri = ServicesPropertiesHandler
					.getInstance()
					.mapDateToCriteria(this.getFilterForm(),
							this.filterFechas());
			// Each criteria attribute is appended as &name=value; for example, a period value of
			// 12 under id_periodo_filtro adds &id_periodo_filtro=12 to the end.
			for (String s : cri.getAttributes()) {
				url = url + "&" + s + "=" + cri.getAttribute(s);
			}

			// Opens the assembled URL through the browser, with empty window name and features.
			Window.open(url, "", "");
		}
	}
}
