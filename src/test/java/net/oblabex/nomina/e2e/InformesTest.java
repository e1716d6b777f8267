package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Jobs 105-132: the report screens of mod.report. Each sets its filter and opens its report (the stand-in's
 * page names the report and lists the parameters), or filters and finds in the grid the records the test
 * stored.
 */
class InformesTest {

	private static final AtomicInteger SECUENCIA = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	@BeforeAll
	static void arrancar() throws Exception {
		// The server must be up before a test stores its records.
		Programa.iniciar();
	}

	/** A number no other test uses, for keys and names. */
	private static String unico() {
		// Keys start at 900001, apart from the other report test's range.
		return String.valueOf(900000 + SECUENCIA.incrementAndGet());
	}

	/** Types a date (dd/MM/yyyy) into the text field of a date item and leaves it, so its value is taken. */
	private static void fecha(String campo, String valor) {
		Programa.escribir(campo + "_dateTextField", valor + Keys.TAB);
	}

	/** The report window the button opens: {url, text}. */
	private static String[] informe(String boton) {
		// A report opens in a new window; the result holds its address and its page text, in that
		// order.
		return Programa.ventanaNueva(() -> Programa.clic(boton));
	}

	/** Clicks the first visible element with this text (the screen's own button before the framework's). */
	private static void clicPrimero(String texto) {
		// Only the first match is clicked; the text is put in the expression as is, so it must
		// hold no single quote.
		List<WebElement> l = Programa.visibles(By.xpath("//*[normalize-space(text())='" + texto + "']"));
		new Actions(Programa.navegador()).moveToElement(l.get(0)).click().perform();
	}

	/** Clicks the PDF button of the grid's row (the only row the filter finds). */
	private static void clicPdfDeLaFila() {
		List<WebElement> l = Programa.visibles(By.xpath("//img[contains(@src,'buttons/pdf.png')]"));
		// The last visible PDF image is taken; callers wait for the row before this.
		new Actions(Programa.navegador()).moveToElement(l.get(l.size() - 1)).click().perform();
	}

	/** The report page names the report and lists each "name=value" as PARAM_name. */
	private static void esInforme(String[] r, String nombre, String... parametros) {
		// The page's first line is "Informe " followed by the report name.
		assertTrue(r[1].startsWith("Informe " + nombre + "\n"), r[1]);
		for (String p : parametros) {
			// Only the first = splits, so a value may hold = itself: "mensaje=a & b=1" checks the
			// value "a & b=1".
			int i = p.indexOf('=');
			// format is listed under its own name, with no PARAM_ prefix.
			String nombreParam = p.startsWith("format=") ? "" : "PARAM_";
			// "id_periodo_filtro=1" must appear as the whole line "PARAM_id_periodo_filtro 1". The
			// added "\n" lets the last line match too.
			assertTrue((r[1] + "\n").contains("\n" + nombreParam + p.substring(0, i) + " " + p.substring(i + 1) + "\n"),
					p + " in " + r[1]);
		}
	}

	/** Picks the combo's entry: types the text, then clicks it in the pick list. */
	private static void elegir(String campo, String texto) {
		Programa.elegir(campo, texto);
	}

	/**
	 * Stores a period as the period screen would, and gives its id. It is no current period (id_periodo_actual 0)
	 * unless the fields say so: the server keeps a field's first value.
	 */
	private static String periodo(String... campos) throws Exception {
		String id = unico();
		// Six slots: two pairs before the caller's fields, one after. Two caller fields give a
		// length of 8.
		String[] todos = new String[campos.length + 6];
		todos[0] = "id_periodo";
		todos[1] = id;
		todos[2] = "periodo";
		todos[3] = "P-" + id;
		System.arraycopy(campos, 0, todos, 4, campos.length);
		// Placed last, so a caller's id_periodo_actual comes first and wins over this 0.
		todos[campos.length + 4] = "id_periodo_actual";
		todos[campos.length + 5] = "0";
		Programa.agregar("periodo", todos);
		return id;
	}

	/** No report window opens and the form marks the required items: the validation stopped it. */
	private static void sinInforme(String boton) {
		// Count the windows before the click; a report would add one.
		int antes = Programa.navegador().getWindowHandles().size();
		Programa.clic(boton);
		// The warning icon marks a failed required item; once it shows, no window should have
		// opened.
		Programa.esperar(() -> !Programa.visibles(By.xpath("//img[contains(@src,'exclamation.png')]")).isEmpty());
		assertEquals(antes, Programa.navegador().getWindowHandles().size());
	}

	@Test
	void informeGeneralDeNombramientos() throws Exception { // job 105, no_inf_gen_nombra
		Programa.abrirComando("no_inf_gen_nombra");
		fecha("fecha_ini", "01/01/2025");
		fecha("fecha_fin", "31/01/2025");
		esInforme(informe("PDF"), "inf_gen_nombra", "fecha_ini=2025-01-01", "fecha_fin=2025-01-31");
	}

	@Test
	void informeDatosDePago() throws Exception { // job 106, no_inf_datos_pago
		Programa.abrirComando("no_inf_datos_pago");
		esInforme(informe("PDF"), "no_datos_pago", "estado=TODOS", "estado_nombre=Todos");
	}

	@Test
	void informeRegistroCivilDeUnFuncionario() throws Exception { // job 107, no_inf_func_reg
		String doc = unico();
		Programa.agregar("datos_funcionario_mini", "num_doc", doc, "id_tipo_doc", "CC", "nombre_completo", "RUIZ ANA " + doc,
				"nombre_apellido", "RUIZ ANA " + doc);
		Programa.abrirComando("no_inf_func_reg");
		elegir("num_doc", doc);
		esInforme(informe("PDF"), "func_reg", "num_doc=" + doc);
	}

	@Test
	void comprobanteDePagoDeUnFuncionarioDeLaGrilla() throws Exception { // job 108, no_comp_pago_nomina
		String doc = unico();
		Programa.agregar("liquida_periodo", "id_periodo_filtro", "1", "id_periodo", "1", "num_doc", doc, "id_tipo_doc", "CC",
				"periodo_completo", "Mensual 2025-01", "nombre_completo", "LOPEZ EVA " + doc);
		Programa.abrirComando("no_comp_pago_nomina");
		Programa.clic("Filtrar");
		Programa.esperarTexto("LOPEZ EVA " + doc);
		String[] r = Programa.ventanaNueva(() -> clicPdfDeLaFila());
		// A report opened from a grid row carries that row's employee and period; firma goes as 0.
		esInforme(r, "no_comprobante_pago", "num_doc=" + doc, "periodo=1", "id_tipo_doc=CC", "nombre_periodo=Mensual 2025-01",
				"firma=0");
	}

	@Test
	void envioDeComprobantesAbreElInformeConLosFuncionarios() throws Exception { // job 108, no_comp_pago_nomina
		String doc = unico();
		Programa.agregar("liquida_periodo", "id_periodo_filtro", "1", "id_periodo", "1", "num_doc", doc, "id_tipo_doc", "CC",
				"email", "eva@empresa.example", "periodo_completo", "Mensual 2025-01", "nombre_completo", "LOPEZ EVA " + doc);
		Programa.abrirComando("no_comp_pago_nomina");
		Programa.clic("Filtrar");
		Programa.esperarTexto("LOPEZ EVA " + doc);
		Programa.boton("Envío de Comprobantes");
		// The & and = in the message test that it reaches the report whole and is not split into
		// parameters.
		Programa.escribir("mensaje", "Comprobantes de enero & bono=1");
		String[] r = Programa.ventanaNueva(() -> Programa.boton("Aceptar"));
		esInforme(r, "no_comprobante_pago", "periodo=1", "nombre_periodo=Mensual 2025-01", "progress_key=comprobante",
				"mensaje=Comprobantes de enero & bono=1");
		// The hidden field lists each employee as document;type;email;name.
		assertTrue(String.valueOf(Programa.js("return document.getElementById('pdf_resultado').value"))
				.contains(doc + ";CC;eva@empresa.example;LOPEZ EVA " + doc));
		// Aceptar closes the message dialog.
		assertFalse(Programa.hayTexto("Mensaje Correo"));
	}

	@Test
	void resumenDevengadosDeducidosPorNaturaleza() throws Exception { // job 109, no_res_deven_dedu
		String anho = unico();
		// The year is stored so the year combo offers it, and the period is tied to it so the
		// period combo lists it once the year is chosen.
		Programa.agregar("vigencia", "id_anhos", anho);
		String per = periodo("id_anhos", anho);
		Programa.abrirComando("no_res_deven_dedu");
		elegir("id_anhos", anho);
		elegir("id_periodo_filtro", "P-" + per);
		Programa.clic("Naturaleza");
		esInforme(informe("PDF"), "no_planilla_nom_nat", "id_anhos=" + anho, "id_periodo_filtro=" + per, "pago=TODOS",
				"tipo=Naturaleza");
	}

	@Test
	void informeAfiliacionAFondos() throws Exception { // job 110, no_inf_afilia_fondo
		Programa.abrirComando("no_inf_afilia_fondo");
		fecha("fecha_ini", "01/02/2025");
		fecha("fecha_fin", "28/02/2025");
		esInforme(informe("PDF"), "inf_afilia_fondo", "fecha_ini=2025-02-01", "fecha_fin=2025-02-28", "traslado=TODOS");
	}

	@Test
	void envioDeNotificacionAbreElInformeConLosFuncionarios() throws Exception { // job 110, no_inf_afilia_fondo
		String doc = unico();
		Programa.agregar("inf_afilia_fondo", "num_doc", doc, "id_tipo_doc", "CC", "email", "ana@empresa.example", "nombre",
				"RUIZ ANA " + doc, "id_periodo", "1", "periodo", "Mensual 2025-02", "tarifa", "16");
		Programa.abrirComando("no_inf_afilia_fondo");
		fecha("fecha_ini", "01/02/2025");
		fecha("fecha_fin", "28/02/2025");
		Programa.clic("Filtrar");
		Programa.esperarTexto(doc);
		Programa.boton("Envío de Notificación");
		Programa.escribir("mensaje", "Afiliaciones de febrero");
		String[] r = Programa.ventanaNueva(() -> Programa.boton("Aceptar"));
		// The users' list holds a bare "%" (its "Tarifa: 16% "): the address carries it encoded.
		esInforme(r, "inf_afilia_fondo", "periodo=1", "nombre_periodo=Mensual 2025-02", "progress_key=notificacion");
		// Each employee's line in the users' list starts document;type;email;name;.
		assertTrue(r[1].contains("\nemail_destino " + doc + ";CC;ana@empresa.example;RUIZ ANA " + doc + ";"), r[1]);
		assertTrue(r[1].contains(",Tarifa: 16% ,"), r[1]);
		Programa.esperarTexto("Notificación exitosa.");
	}

	@Test
	void informeConceptoLiquidado() throws Exception { // job 111, no_concep_liquidado
		Programa.abrirComando("no_concep_liquidado");
		esInforme(informe("PDF"), "inf_concep_liqui", "id_periodo_filtro=1");
	}

	@Test
	void prenominaDeConceptosNoPagos() throws Exception { // job 112, no_inf_prenomina
		String anho = unico();
		// id_periodo_actual 1 sits before the helper's trailing 0, so this period is the current
		// one.
		periodo("id_periodo_actual", "1", "id_anhos", anho, "definitivo", "false");
		Programa.abrirComando("no_inf_prenomina");
		// The year comes from the current period, fetched when the screen opens.
		Programa.esperar(() -> anho.equals(Programa.visibles(By.name("id_anhos")).get(0).getAttribute("value")));
		Programa.clic("Informe de Prenomina Conceptos No Pagos");
		esInforme(informe("PDF"), "inf_prenomina_no_pago", "id_anhos=" + anho, "id_periodo_filtro=1",
				"ordenBy=nombre_apellido");
	}

	@Test
	void planillaDeAutoliquidacionExcelDeTrabajo() throws Exception { // job 113, no_planilla_auto
		Programa.abrirComando("no_planilla_auto");
		String[] r = informe("Excel Trabajo");
		esInforme(r, "autoliquidacion_aportes_trabajo", "format=XLS", "id_periodo_filtro=1");
	}


	@Test
	void liquidacionDeCesantias() throws Exception { // job 115, no_inf_liquid_cesantias
		Programa.abrirComando("no_inf_liquid_cesantias");
		esInforme(informe("PDF"), "inf_liquidacion_cesantia", "id_periodo_filtro=1", "consolidado=0",
				"nombre_reporte=Informe Liquidación de Cesantías");
	}

	@Test
	void deducidosNoLeyPorConcepto() throws Exception { // job 116, no_inf_deduc_concepto
		Programa.abrirComando("no_inf_deduc_concepto");
		esInforme(informe("PDF"), "inf_dednoley_concep", "id_periodo_filtro=1", "id_tipo_concepto=3");
	}

	@Test
	void deducidosNoLeyPorFuncionario() throws Exception { // job 117, no_inf_deduc_funcionario
		Programa.abrirComando("no_inf_deduc_funcionario");
		esInforme(informe("PDF"), "inf_dednoley_func", "id_periodo_filtro=1", "id_tipo_concepto=3");
	}

	@Test
	void deducidosNoLeyEnLaGrilla() throws Exception { // job 118, no_inf_deduc_noley
		String doc = unico();
		Programa.agregar("no_inf_deduc_noley", "id_periodo_filtro", "1", "id_tipo_concepto", "3", "num_doc", doc,
				"nombre_apellido", "MORA LUIS " + doc, "descripcion_concepto", "LIBRANZA");
		Programa.abrirComando("no_inf_deduc_noley");
		Programa.esperarTexto("MORA LUIS " + doc);
	}

	@Test
	void novedadesDeKardex() throws Exception { // job 119, no_inf_novedad_kardex
		Programa.abrirComando("no_inf_novedad_kardex");
		esInforme(informe("PDF"), "inf_nov_kardex", "id_periodo_filtro=1", "estado=TODOS");
	}

	@Test
	void planillaConceptosPrimaEnPdf() throws Exception { // job 120, inf_liqui_prima
		String per = periodo();
		String agrup = unico();
		Programa.agregar("no_agrup_concepto", "id_agrup_concepto", agrup, "codigo", agrup, "descripcion", "PRIMA " + agrup,
				"completo", agrup + " PRIMA");
		Programa.abrirComando("inf_liqui_prima");
		elegir("id_periodo_filtro", "P-" + per);
		elegir("id_agrup_concepto", "PRIMA " + agrup);
		// Two elements read PDF; the screen's own comes first.
		String[] r = Programa.ventanaNueva(() -> clicPrimero("PDF"));
		// This screen calls a service and not a named report, so the page starts with "Servicio".
		assertTrue(r[1].startsWith("Servicio inf_liqui_prima/pdf\n"), r[1]);
		// The service gets the period and concept group ids as query parameters.
		assertTrue(r[0].endsWith("inf_liqui_prima/pdf?id_periodo_filtro=" + per + "&id_agrup_concepto=" + agrup), r[0]);
	}


	@Test
	void liquidacionesDetalladoPorFechas() throws Exception { // job 122, no_consul_liquida_detallado
		Programa.abrirComando("no_consul_liquida_detallado");
		esInforme(informe("PDF"), "consul_liquida_detallado");
	}

	@Test
	void pagoConCheque() throws Exception { // job 123, no_inf_pago_cheque
		Programa.abrirComando("no_inf_pago_cheque");
		esInforme(informe("PDF"), "inf_pago_cheque", "id_periodo_filtro=1", "nombre_reporte=Informe Pago Cheque");
	}


	@Test
	void devengadosYDeducidosDeLey() throws Exception { // job 125, no_inf_deven_deduc
		Programa.abrirComando("no_inf_deven_deduc");
		esInforme(informe("PDF"), "inf_deven_deduc", "id_periodo_filtro=1", "retiro=TODOS");
	}

	@Test
	void estadoDePlantaFuncional() throws Exception { // job 126, no_estado_planta
		Programa.abrirComando("no_estado_planta");
		esInforme(informe("PDF"), "estado_planta_func", "estado=true");
		// The same screen opens a second, spreadsheet report with the same state.
		esInforme(informe("Excel Resumido"), "estado_planta_func_resum", "format=XLS", "estado=true");
	}

	@Test
	void horasExtrasEnLaGrilla() throws Exception { // job 127, no_inf_hora_extra
		String doc = unico();
		Programa.agregar("inf_hora_extra", "id_periodo_filtro", "1", "nombre_completo", "DIAZ RAUL " + doc, "descripcion",
				"DOMINICAL " + doc, "cantidad", "4");
		Programa.abrirComando("no_inf_hora_extra");
		Programa.esperarTexto("DOMINICAL " + doc);
		esInforme(informe("PDF"), "inf_hora_extra", "id_periodo_filtro=1");
	}

	@Test
	void ajustesDeNomina() throws Exception { // job 128, no_inf_ajuste_nomina
		Programa.abrirComando("no_inf_ajuste_nomina");
		esInforme(informe("PDF"), "inf_ajuste_nomina", "id_periodo_filtro=1", "nombre_reporte=Informe Ajustes de Nómina");
	}

	@Test
	void novedadesDePersonalPorFechas() throws Exception { // job 129, no_inf_nov_personal
		Programa.abrirComando("no_inf_nov_personal");
		fecha("fecha_ini", "01/03/2025");
		fecha("fecha_fin", "31/03/2025");
		esInforme(informe("PDF"), "inf_nov_personal", "fecha_ini=2025-03-01", "fecha_fin=2025-03-31", "tipo_filtro=0",
				"estado=TODOS");
	}

	@Test
	void causacionDeVacaciones() throws Exception { // job 130, no_inf_causacion_vac
		String anho = unico();
		Programa.agregar("vigencia", "id_anhos", anho);
		String mes = unico();
		Programa.agregar("meses", "id_meses", mes, "descripcion", "MES " + mes);
		Programa.abrirComando("no_inf_causacion_vac");
		elegir("id_anhos", anho);
		elegir("id_meses", "MES " + mes);
		esInforme(informe("PDF"), "no_inf_causa_vacac", "id_anhos=" + anho, "id_meses=" + mes, "retiro=TODOS", "tag_dia=0");
	}

	@Test
	void comprobanteDeLiquidacionDefinitivaDeLaGrilla() throws Exception { // job 131, no_inf_liquid_definitiva
		String per = periodo("id_tipo_periodo", "5");
		String doc = unico();
		Programa.agregar("inf_liquid_definitiva", "id_periodo_filtro", per, "id_periodo", per, "periodo", "P-" + per,
				"num_doc", doc, "id_tipo_doc", "CC", "nombre", "VEGA ROSA " + doc);
		Programa.abrirComando("no_inf_liquid_definitiva");
		elegir("id_periodo_filtro", "P-" + per);
		Programa.clic("Filtrar");
		Programa.esperarTexto("VEGA ROSA " + doc);
		String[] r = Programa.ventanaNueva(() -> clicPdfDeLaFila());
		esInforme(r, "comp_liquid_definitiva", "id_periodo_filtro=" + per, "num_doc=" + doc, "id_tipo_doc=CC",
				"nombre_periodo=P-" + per, "nombre_reporte=Comprobante Liquidación Definitiva");
	}

	@Test
	void consolidadoAnual() throws Exception { // job 132, no_inf_liquid_consol_anual
		Programa.abrirComando("no_inf_liquid_consol_anual");
		esInforme(informe("PDF"), "inf_liquid_consol_anual", "id_periodo_filtro=1", "consolidado=1",
				"nombre_reporte=Informe Consolidado Anual");
	}

	// The rules and error paths these screens rest on.

	@Test
	void lasFechasSonRequeridasYElRangoNoSeInvierte() throws Exception { // job 105, no_inf_gen_nombra
		Programa.abrirComando("no_inf_gen_nombra");
		sinInforme("PDF");
		fecha("fecha_ini", "31/01/2025");
		fecha("fecha_fin", "01/01/2025");
		// A final date before the initial one is refused and set to the initial date.
		Programa.esperarTexto("La fecha final no puede ser menor a la fecha inicial.");
		// The warning is closed before the report is asked for.
		Programa.clic("OK");
		esInforme(informe("PDF"), "inf_gen_nombra", "fecha_ini=2025-01-31", "fecha_fin=2025-01-31");
	}

	@Test
	void elTipoDeNombramientoFijaTitularYEncargado() throws Exception { // job 105, no_inf_gen_nombra
		// Type 2 is stored only if absent. Its name is then read from the store, since an existing
		// record may call it otherwise.
		if (Programa.registros("situa_admin_nivel_dos", "id_sa_niv2", "2").size() == 0) {
			Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", "2", "nombre", "ENCARGO", "nombramiento", "1");
		}
		String nombre = Programa.registros("situa_admin_nivel_dos", "id_sa_niv2", "2").get(0).getAsJsonObject().get("nombre")
				.getAsString();
		Programa.abrirComando("no_inf_gen_nombra");
		fecha("fecha_ini", "01/01/2025");
		fecha("fecha_fin", "31/01/2025");
		elegir("id_sa_niv2", nombre);
		// Choosing type 2 sends titular as NULO and encargado as NOTNULL.
		esInforme(informe("PDF"), "inf_gen_nombra", "id_sa_niv2=2", "titular=NULO", "encargado=NOTNULL");
		// The user deletes the chosen type with the keyboard and leaves the field: no type, no restriction.
		Programa.visibles(By.name("id_sa_niv2")).get(0).sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.BACK_SPACE, Keys.TAB);
		String[] r = informe("PDF");
		// None of the three parameters may appear once the type is cleared.
		assertFalse(r[1].contains("PARAM_id_sa_niv2") || r[1].contains("PARAM_titular") || r[1].contains("PARAM_encargado"), r[1]);
	}

	@Test
	void otroAnhoBorraElPeriodoYHayAcreedoresYPresupuestal() throws Exception { // job 109, no_res_deven_dedu
		String anho = unico();
		Programa.agregar("vigencia", "id_anhos", anho);
		String per = periodo("id_anhos", anho);
		Programa.abrirComando("no_res_deven_dedu");
		// A new year clears the period, which is required.
		elegir("id_anhos", anho);
		sinInforme("PDF");
		elegir("id_periodo_filtro", "P-" + per);
		// The creditors' report takes only the year, as a spreadsheet.
		esInforme(informe("Informe de Acreedores"), "no_inf_acreedores", "format=XLS", "id_anhos=" + anho);
		// Two elements read "Inf. Presupuestal"; the screen's own comes first.
		String[] r = Programa.ventanaNueva(() -> clicPrimero("Inf. Presupuestal"));
		esInforme(r, "no_inf_presupuestal", "format=PDF", "id_periodo_filtro=" + per);
	}


	@Test
	void elArchivoDelBancoExigeCuentaYFormato() throws Exception { // job 124, no_gener_archivo_banco (the bank format, a select item, is left empty)
		String per = periodo();
		Programa.abrirComando("no_gener_archivo_banco");
		elegir("id_periodo_filtro", "P-" + per);
		// With the account and the format left empty, the file is refused.
		sinInforme("Generar Archivo");
	}
}
