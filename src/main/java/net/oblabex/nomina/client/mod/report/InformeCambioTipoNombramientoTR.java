/*
 * Sets up the filter screen for the report of changes in appointment type, listed from
 * NovTipoNombramientoDS over a required date range. All four action buttons are hidden. The
 * period, the employee and the employee's document type narrow the listing; the document type
 * comes only from the chosen employee. A hidden cambio_clase_planta item holding 0 rides along
 * with the other filter values.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NovTipoNombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

public class InformeCambioTipoNombramientoTR extends FiltroGeneralTR {
	private static final String titulo = "Informe de Cambio de Tipo Nombramiento";
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	
	private CcTipoDocumento id_tipo_doc;
	private CcFuncionarios funcionario;
	private CcPeriodo periodo;
	
	private CcTextItem cambio_clase_planta;

	public InformeCambioTipoNombramientoTR() {
		super(NovTipoNombramientoDS.getInstance());
		inicializar();
	}

	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		// No action buttons are shown, so the screen offers only the filter and report features of
		// FiltroGeneralTR.
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		// Sets the start date to the first day of the year as its initial value.
		fecha_ini.updateYearFirstDay();
		periodo.setRequired(false);
		
		// Hidden and kept filled from the selected employee, so the user never picks the document
		// type directly.
		id_tipo_doc.setVisible(false);

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);
		// Links the two dates through DateToolSH.validarRangoFechas so they form a range.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

		id_tipo_doc = new CcTipoDocumento();

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();

				if (rec != null) {
					id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					id_tipo_doc.clearValue();
				}
			}
		});
		// Registers the document-type item as a filter item of the employee selector.
		funcionario.addItemFiltro(id_tipo_doc);
		funcionario.setRequired(false);
		
		// A different document type clears the chosen employee, so the pair never mixes two
		// people.
		id_tipo_doc.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				funcionario.clearValue();
			}
		});

		periodo = new CcPeriodo();
		periodo.setTitle("Período");
		// Named "id_periodo_filtro", which is the name the period is sent under, and left optional
		// by inicializar.
		periodo.setName("id_periodo_filtro");
		periodo.setOnClickClear(true);
		
		cambio_clase_planta = new CcTextItem("cambio_clase_planta", "cambio_clase_planta");
		cambio_clase_planta.setVisible(false);
		// Hidden constant 0, sent along with the other filter values.
		cambio_clase_planta.setDefaultValue(0);

		FormItem[] array = { nombre_reporte, fecha_ini, fecha_fin, id_tipo_doc, funcionario, periodo, cambio_clase_planta };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Always uses the data source's fixed Jasper name, whatever filters are chosen.
		return NovTipoNombramientoDS.getInstance().JASPER_NAME.toString();
	}	

}
