/*
 * Builds the filter form for the employee schedule-type novelty report over
 * NovedadTipoHorarioFuncionarioDS. generarFilterItems creates a hidden report name, a required
 * date range, and employee and schedule-type lookups renamed to the data source fields they
 * filter. inicializar then hides and flags those items, so they must already exist. filterFechas
 * returns the date pair, and defineServicioJasper names the report service.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NovedadTipoHorarioFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoHorario;

public class InformeNovedadTipoHorarioFunc extends FiltroGeneralTR {
	private static final String titulo = "Informe Novedad Tipo horario funcionario";
	//Nombre del reporte como parametro para jasper
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTipoHorario id_tipo_horario;

	public InformeNovedadTipoHorarioFunc() {
		super(NovedadTipoHorarioFuncionarioDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences the items built in generarFilterItems, so it relies on those items having been
	 * created first.
	 */
	public void inicializar() {
		this.setTitulo(this.titulo);
		this.setDrag(true);
		this.getButton1().setVisible(false);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(false);
		this.getButton4().setVisible(false);
		this.nombre_reporte.setVisible(false);
		this.fecha_ini.setRequired(true);
		this.fecha_fin.setRequired(true);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		// Nombre del reporte como parametro para jasper
		this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// The report name is sent as a parameter and hidden from the user by inicializar.
		this.nombre_reporte.setDefaultValue(this.titulo);
		


		// CONFIGURACION PARA FILTRAR POR FECHA
		this.fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		this.fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);
		
		// Ties the two dates together through DateToolSH so that they are checked as a range.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		//COMBO CAMPO FUNCIONARIO
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// The employee filter is sent as num_doc and the schedule type as id_tipo_horario,
		// matching the data source fields.
		this.funcionario.setName(NovedadTipoHorarioFuncionarioDS.Fields.num_doc.toString());
		this.funcionario.setTitle("Funcionario");
		
		//COMBO CAMPO TIPO_HORARIO
		this.id_tipo_horario = new CcTipoHorario();
		this.id_tipo_horario.setName(NovedadTipoHorarioFuncionarioDS.Fields.id_tipo_horario.toString());
		this.id_tipo_horario.setTitle("Tipo horario");

		
		// Form order of the filter items.
		FormItem[] array = { this.nombre_reporte, this.fecha_ini, this.fecha_fin, this.funcionario, this.id_tipo_horario };

		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { this.fecha_ini, this.fecha_fin};
		return array;
	}

	/**
	 * Returns the data source's report service in every case.
	 */
	@Override
	protected String defineServicioJasper() {
		return NovedadTipoHorarioFuncionarioDS.getInstance().JASPER_NAME;
	}

}
