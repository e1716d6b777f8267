/*
 * Builds a filter screen for the functional staffing plan status report, backed by the
 * EstadoPlantaFuncionalDS data source. generarFilterItems creates the form items and links them.
 * inicializar then configures the buttons and hides fields, dereferencing items that only
 * generarFilterItems creates, so that method must have run first. Running a filter reveals the
 * results, button 1 exports a summarized Excel, and defineServicioJasper chooses the report name.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Empresa;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.EstadoPlantaFuncionalDS;
import net.oblabex.nomina.client.mod.cc.CcArea;
import net.oblabex.nomina.client.mod.cc.CcCargoFiltro;
import net.oblabex.nomina.client.mod.cc.CcCentroOperacion;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcNaturalezaEmpleo;
import net.oblabex.nomina.client.mod.cc.CcPlanta;

public class ReEstadoPlantaFuncional extends FiltroGeneralTR {
	private String titulo = "Informe Estado Planta Funcional";

	private CcTextItem nombre_reporte;
	private CcComponenteEscala comp_escala;
	private CcPlanta planta;
	private CcCargoFiltro cargo;
	private CcNaturalezaEmpleo nat;
	private CcCentroOperacion centro;
	private CcArea area;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTextItem estado;

	public ReEstadoPlantaFuncional() {
		super(EstadoPlantaFuncionalDS.getInstance());
		inicializar();
	}

	/**
	 * Leaves only button 1 visible. The results stay hidden until a filter runs.
	 */
	private void inicializar() {
		this.setTitulo(this.titulo);
		this.setDrag(true);
		getButton1().setVisible(true);
		getButton1().setTitle("Excel Resumido");
		getButton1().setWidth(150);
		getButton1().setIcon("./buttons/xls.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// The report name and document type are kept as hidden values, not shown to the user.
		nombre_reporte.setVisible(false);
		funcionario.setOnClickClear(true);

		funcionario_tipdoc.setVisible(false);

		hideResultadosLayout(null);
	}

	@Override
	public void eventoFiltrarTransaction() {

		super.eventoFiltrarTransaction();
		// The results layout is shown only after the parent filtering has run.
		showResultadosLayout(null);
	}

	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		planta = new CcPlanta();
		comp_escala = new CcComponenteEscala();
		// Scale component is linked to plant, and position to both plant and scale component, so
		// their lookups depend on earlier choices.
		comp_escala.addItemFiltro(planta);

		cargo = new CcCargoFiltro();
		nat = new CcNaturalezaEmpleo();
		centro = new CcCentroOperacion();
		area = new CcArea();

		cargo.addItemFiltro(planta);
		cargo.addItemFiltro(comp_escala);

		// A new plant can invalidate the chosen scale component and position, so both are cleared.
		planta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				comp_escala.clearValue();
				cargo.clearValue();
			}
		});

		funcionario = new CcFuncionarios();
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// Copia el tipo de documento del funcionario seleccionado al campo oculto
				Record rec = funcionario.getSelectedRecord();
				// A null record means the selection was cleared, so the stale document type is
				// removed.
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		});

		// This item is created after the handler is registered, which is fine because the handler
		// only runs on a later change.
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		estado = new CcTextItem("estado", "estado");
		// Hidden, so the filter always sends "true" unless the value is changed in code.
		estado.setDefaultValue("true");
		estado.setVisible(false);

		FormItem[] array = { nombre_reporte, planta, comp_escala, cargo, nat, centro, area, funcionario, funcionario_tipdoc,
				estado };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This report has no date filters.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Resets the title so a " Resumido" suffix left by an earlier summarized export does not
		// carry over.
		nombre_reporte.setDefaultValue(titulo);
		int aplica_emp = Integer.parseInt(AppPropertiesHolder.getInstance().getPropiedadAplicacion("entidad_cliente").getValue());
		String anexo_emp = "";
		// Entities 2 and 5 get "_" plus the entity name appended. Any other value returns the base
		// name unchanged.
		if (aplica_emp == 2 || aplica_emp == 5) {
			Empresa emp = new Empresa();
			anexo_emp = "_" + emp.getEntidadNom(aplica_emp);
		}
		return EstadoPlantaFuncionalDS.getInstance().JASPER_NAME + anexo_emp;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected void eventoBoton1() {
		// The summarized suffix stays on the title until defineServicioJasper resets it.
		nombre_reporte.setDefaultValue(titulo + " Resumido");
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "estado_planta_func_resum", null);
	}

}
