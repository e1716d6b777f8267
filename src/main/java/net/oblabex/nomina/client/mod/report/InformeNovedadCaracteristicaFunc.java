/*
 * Builds the filter form for the employee characteristics novelty report over
 * NovedadFuncionarioDS. generarFilterItems creates a hidden report name, a required date range,
 * and optional lookups for employee, community, disability, pre-pension and head-of-household
 * type, each renamed to the data source field it filters. inicializar then hides and flags those
 * items, so it needs them to exist. filterFechas hands the date pair to the base class, and
 * defineServicioJasper names the report service.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NovedadFuncionarioDS;
import net.oblabex.nomina.client.mod.cc.CCTipoDiscapacidad;
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoComunidad;
import net.oblabex.nomina.client.mod.cc.CcTipoPrepension;

public class InformeNovedadCaracteristicaFunc extends FiltroGeneralTR {
	private static final String titulo = "Informe Novedad caracteristicas de funcionario";
	//Nombre del reporte como parametro para jasper
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTipoComunidad id_tipo_comunidad;
	private CCTipoDiscapacidad id_tipo_discapacidad;
	private CcTipoPrepension id_tipo_prepension;
	private CCTsTd id_tipo_cab_fam;

	public InformeNovedadCaracteristicaFunc() {
		super(NovedadFuncionarioDS.getInstance());
		inicializar();
	}

	/**
	 * Dereferences the items from generarFilterItems, so those must have been built before this
	 * runs.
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

	/**
	 * Selecting a grid row has no effect here.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		// Nombre del reporte como parametro para jasper
		this.nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		// The report name is sent as a parameter; inicializar hides the item, so the user never
		// edits it.
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		// CONFIGURACION PARA FILTRAR POR FECHA
		this.fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		this.fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);
		
		// Links the start and end dates through DateToolSH so that they are checked as a pair.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		
		//COMBO CAMPO FUNCIONARIO
		this.funcionario = new CcFuncionarios();
		this.funcionario.setOnClickClear(true);
		// Names follow NovedadFuncionarioDS.Fields, so each filter value maps onto that data
		// source field; the employee lookup filters by num_doc.
		this.funcionario.setName(NovedadFuncionarioDS.Fields.num_doc.toString());
		this.funcionario.setTitle("Funcionario");
		
		//COMBO CAMPO TIPO COMUNIDAD
		this.id_tipo_comunidad = new CcTipoComunidad();
		this.id_tipo_comunidad.setName(NovedadFuncionarioDS.Fields.id_tipo_comunidad.toString());
		this.id_tipo_comunidad.setTitle("Tipo comunidad");
		
		//COMBO CAMPO TIPO DISCAPACIDAD
		this.id_tipo_discapacidad = new CCTipoDiscapacidad();
		this.id_tipo_discapacidad.setName(NovedadFuncionarioDS.Fields.id_tipo_discapacidad.toString());
		this.id_tipo_discapacidad.setTitle("Tipo discapacidad");
		
		//COMBO CAMPO TIPO PREPENSION
		this.id_tipo_prepension = new CcTipoPrepension();
		this.id_tipo_prepension.setName(NovedadFuncionarioDS.Fields.id_tipo_prepension.toString());
		this.id_tipo_prepension.setTitle("Tipo prepension");
		
		//COMBO CAMPO TIPO CABEZA FAMILIAR
		this.id_tipo_cab_fam = new CCTsTd();
		this.id_tipo_cab_fam.setName(NovedadFuncionarioDS.Fields.id_tipo_cab_fam.toString());
		this.id_tipo_cab_fam.setTitle("Tipo de cabeza de familia");		
		
		
		// The order here is the order in which the items appear on the form.
		FormItem[] array = { this.nombre_reporte, this.fecha_ini, this.fecha_fin, this.funcionario,
				this.id_tipo_comunidad, this.id_tipo_discapacidad, this.id_tipo_prepension, this.id_tipo_cab_fam };

		return array;
	}

	/**
	 * Returns the same two items used in the form as the date filters.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { this.fecha_ini, this.fecha_fin};
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		// Returns the data source's report service in every case.
		return NovedadFuncionarioDS.getInstance().JASPER_NAME;
	}

}
