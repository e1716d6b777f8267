package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.detail.DetailHolder;
import net.oblabex.client.util.detail.DetailWindowVisualizer;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.nomina.client.ds.log.LogDS;
import net.oblabex.nomina.client.mod.cc.CcInformes;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.cc.CcOpeBd;

/**
 * Clase para consultar el log
 */
public class ReConsultaLog extends ConsultaGenerica {
	// <codigo>

	/**
	 * Atributos de texto para recibir texto desde el usuario.
	 */
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcInformes funcionalidades;
	private TextItem observaciones;
	private TextItem numRegistro;
	private CcOpeBd operacion;
	private CcMaeTer tercero;
	private int sizeWin;

	private LogDS logDS;

	public ReConsultaLog() {
		super();
		// This runs before logDS is assigned, so condicionesIniciales must not use logDS.
		this.condicionesIniciales();
		logDS = LogDS.getInstance();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		fecha_ini = new CcDateItem("fecha_ini", "Fecha inicial", true, true);
		fecha_fin = new CcDateItem("fecha_fin", "Fecha final", false, true);

		funcionalidades = new CcInformes();
		// The name comando_informe is the criteria key for the functionality filter.
		funcionalidades.setName("comando_informe");
		funcionalidades.setOnClickClear(true);

		numRegistro = new TextItem("noRegistro", "Numero Registro");
		numRegistro.setWidth(300);

		tercero = new CcMaeTer();
		tercero.setOnClickClear(true);

		operacion = new CcOpeBd();
		// The log names its operation id_ope_db: that is the criteria key for the operation filter.
		operacion.setName(LogDS.Fields.id_ope_db.toString());
		operacion.setOnClickClear(true);

		observaciones = new TextItem("observacion", "Observacion");
		observaciones.setWidth(300);

		FormItem[] aux = { fecha_ini, fecha_fin, funcionalidades, numRegistro,
				tercero, operacion, observaciones };

		return aux;
	}

	/**
	 * Establece cosas importantes para el comportamiento de esta clase.
	 */
	private void condicionesIniciales() {
		// Both dates are required, so every log query is bounded by a date range.
		this.fecha_ini.setRequired(true);
		this.fecha_fin.setRequired(true);
		this.setDrag(true);
		// This width in pixels is passed to every result window that consulta opens.
		sizeWin = 850;
		this.setTitulo("Consulta Log");
		this.setUrlAdmin(true);
	}

	@Override
	protected FormItem[] filterFechas() {
		// These are the items the parent treats as the date range filter.
		FormItem[] aux = { fecha_ini, fecha_fin };
		return aux;
	}

	@Override
	protected String defineServicioJasper() {
		return LogDS.getInstance().JASPER_NAME;
	}

	@Override
	protected DetailWindowVisualizer eventoFiltrar() {

		return consulta();
	}

	private DetailWindowVisualizer consulta() {
		// compHolder is the item being displayed, filtered by the current criteria
		DetailHolder compHolder = new DetailHolder(logDS, null, logDS
				.getFieldsLabel());
		compHolder.setCriteria(this.getCriteriaFilter());

		// create an instance of the actual detail visualizer class and add the
		// component holder
		DetailWindowVisualizer win = new DetailWindowVisualizer("Log"
				+ this.getNumFiltro(), 0, compHolder, sizeWin);

		return win;
	}
	// </codigo>
}
