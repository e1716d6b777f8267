/*
 * End-to-end browser tests driven through Programa, one per screen, plus two that check form rules
 * and radio-button variants. Most tests open a screen by its command, fill filters, press a button
 * and read the URL of the window that opens. The informe and servicio helpers check that this URL
 * points at the expected Jasper report or HTML service, then split its query into a map of
 * parameters for the assertions. Data a test needs is stored first with Programa.agregar as
 * field/value pairs. Names and ids in that data are made unique through the shared SEQ counter.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import com.google.gson.JsonObject;

/**
 * Jobs 163-185: SIIF files, consolidated contributions, employee reports, statistics and the
 * contractors' screens.
 */
class ConsolidadosContratistasTest {

	/**
	 * Starts from the clock so that reruns against the same database do not reuse the names of
	 * earlier runs: a time ending in 12345 ms gives 12345 % 9000 + 1000 = 4345, so the first
	 * incrementAndGet returns 4346. Its range is 1000..9999 before increments.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 9000) + 1000);

	/**
	 * Runs once before any test in the class, so every test shares the same started program.
	 */
	@BeforeAll
	static void programa() throws Exception {
		Programa.iniciar();
	}

	// ---------------------------------------------------------------- one test per job

	@Test
	void archivosSiifAbreElServicioYElInformeDelPeriodo() throws Exception { // job 163, inf_gen_archivos_siif_nacion
		// p[0] is the new period's id and p[1] its name. The combo is chosen by the name, while
		// the URL must carry the id.
		String[] p = periodo("2031");
		Programa.abrirComando("inf_gen_archivos_siif_nacion");
		Programa.escribir("id_anhos", "2031");
		Programa.elegir("id_periodo_filtro", p[1]);
		// The service call takes the fixed planilla type "A" and a report title that ends with the
		// chosen period's name.
		Map<String, String> s = servicio("XML", "gen_archivos_siif_aportes/list");
		assertEquals("A", s.get("tipo_planilla"));
		assertEquals(p[0], s.get("id_periodo_filtro"));
		assertEquals("Generacion de Archivos SIIF Aportes PILA " + p[1], s.get("nombre_reporte"));
		Map<String, String> r = informe("PDF", "inf_gen_archivos_siif_nacion");
		assertEquals("2031", r.get("PARAM_id_anhos"));
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void certificacionCesantiasConsolidadoAbreElInformeConsolidado() throws Exception { // job 164, no_certif_cesantias_consol
		Programa.abrirComando("no_certif_cesantias_consol");
		Map<String, String> r = informe("PDF", "no_certif_cesantias_consol");
		// With no period chosen, the URL still carries id_periodo_filtro "1" and consolidado "1".
		assertEquals("1", r.get("PARAM_id_periodo_filtro"));
		assertEquals("1", r.get("PARAM_consolidado"));
		assertEquals("Certificaci\u00f3n de Cesant\u00edas Consolidado", r.get("PARAM_nombre_reporte"));
		// The Excel button opens the same report with format XLS instead of PDF.
		assertEquals("XLS", informe("Excel", "no_certif_cesantias_consol").get("format"));
	}

	@Test
	void resumenSaldosAportesAbreElConsolidadoPorFondo() throws Exception { // job 165, no_res_saldos_aportes
		Programa.abrirComando("no_res_saldos_aportes");
		Map<String, String> r = informe("PDF", "res_saldos_aportes");
		assertEquals("1", r.get("PARAM_id_periodo_filtro"));
		assertEquals("Res\u00famen Consolidado por Fondo", r.get("PARAM_nombre_reporte"));
	}

	@Test
	void totalNominaAbreElInformeYElDetallado() throws Exception { // job 166, no_total_nomina
		String[] p = periodo("2032");
		Programa.abrirComando("no_total_nomina");
		Programa.escribir("id_anhos", "2032");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "no_total_nomina");
		assertEquals("2032", r.get("PARAM_id_anhos"));
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
		// The detailed button opens a separate report, no_total_nomina_det, in XLS, for the same
		// period id.
		Map<String, String> d = informe("Informe Detallado", "no_total_nomina_det");
		assertEquals("XLS", d.get("format"));
		assertEquals(p[0], d.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void consolidadoAportesAutoliquidacionMuestraLosFondosDelAno() throws Exception { // job 167, consol_aportes_autoliq
		// The year is 2100 plus SEQ % 800, so it lies in 2100..2899. SEQ 4346 gives 2100 + 346 =
		// 2446, and fondo reuses the same counter value as "FONDO G4346".
		String anho = String.valueOf(2100 + SEQ.incrementAndGet() % 800);
		String fondo = "FONDO G" + SEQ.get();
		Programa.agregar("consol_aportes_autoliq", "id_anhos", anho, "nombre_reporte", "Consolidado Aportes Autoliquidaci\u00f3n",
				"nombre_tipo", "Consolidado Aportes Autoliquidaci\u00f3n", "fondo", fondo, "completo_clafon", "SALUD",
				"valor_total", "1000");
		Programa.abrirComando("consol_aportes_autoliq");
		Programa.escribir("id_anhos", anho);
		Programa.clic("Filtrar");
		// Seeing the seeded fund in the list proves that filtering by the typed year found the row
		// before the report is opened.
		Programa.esperarTexto(fondo);
		Map<String, String> r = informe("PDF", "consol_aportes_autoliq");
		assertEquals(anho, r.get("PARAM_id_anhos"));
	}

	@Test
	void consolidadoAportesPorFuncionarioAbreElInformeDelAno() throws Exception { // job 168, consol_aportes_autoliq_func
		Programa.abrirComando("consol_aportes_autoliq_func");
		Programa.escribir("id_anhos", "2031");
		Map<String, String> r = informe("PDF", "consol_aportes_autoliq_func");
		assertEquals("2031", r.get("PARAM_id_anhos"));
		// The document type defaults to "1" in the URL without being chosen.
		assertEquals("1", r.get("PARAM_id_tipo_doc"));
		assertEquals("Consolidado Aportes por Funcionario", r.get("PARAM_nombre_reporte"));
	}

	@Test
	void consolidadoAportesCesantiasAbreElInformeDeLaVigencia() throws Exception { // job 169, consol_aportes_cesantias
		Programa.abrirComando("consol_aportes_cesantias");
		Programa.escribir("id_anhos", "2031");
		Map<String, String> r = informe("PDF", "consol_aportes_cesantias");
		assertEquals("2031", r.get("PARAM_id_anhos"));
	}

	@Test
	void certificacionesFuncionarioAbreElInformeDelRango() throws Exception { // job 170, certificacion_func
		Programa.abrirComando("certificacion_func");
		// Dates are typed day/month/year into the date text fields and come back in the URL as
		// year-month-day.
		Programa.escribir("fecha_ini_dateTextField", "01/02/2031");
		Programa.escribir("fecha_fin_dateTextField", "28/02/2031");
		Map<String, String> r = informe("PDF", "certificacion_func");
		assertEquals("2031-02-01", r.get("PARAM_fecha_ini"));
		assertEquals("2031-02-28", r.get("PARAM_fecha_fin"));
		assertEquals("1", r.get("PARAM_tipo_certificacion"));
		assertEquals("1", r.get("PARAM_estado_ret"));
	}

	@Test
	void informeGeneralFuncionarioAbreElInformeGeneral() throws Exception { // job 171, inf_general_func
		Programa.abrirComando("inf_general_func");
		Map<String, String> r = informe("PDF", "inf_general_func");
		assertEquals("Todos", r.get("PARAM_estado_nombre"));
		assertEquals("Informe general de funcionarios", r.get("PARAM_tipo"));
	}

	@Test
	void novedadCaracteristicasAbreElInformeDelRango() throws Exception { // job 172, inf_carac_func
		Programa.abrirComando("inf_carac_func");
		Programa.escribir("fecha_ini_dateTextField", "01/03/2031");
		Programa.escribir("fecha_fin_dateTextField", "31/03/2031");
		// The screen inf_carac_func opens the report no_nov_tip_func, so the command and report
		// names differ here.
		Map<String, String> r = informe("PDF", "no_nov_tip_func");
		assertEquals("2031-03-01", r.get("PARAM_fecha_ini"));
		assertEquals("2031-03-31", r.get("PARAM_fecha_fin"));
	}

	@Test
	void novedadTipoHorarioAbreElInformeDelRango() throws Exception { // job 173, inf_tipo_horario
		Programa.abrirComando("inf_tipo_horario");
		Programa.escribir("fecha_ini_dateTextField", "01/04/2031");
		Programa.escribir("fecha_fin_dateTextField", "30/04/2031");
		Map<String, String> r = informe("PDF", "no_nov_tip_hor");
		assertEquals("2031-04-01", r.get("PARAM_fecha_ini"));
		assertEquals("2031-04-30", r.get("PARAM_fecha_fin"));
	}

	@Test
	void controlPagoKardexAbreElInformeDelRango() throws Exception { // job 174, inf_nov_control_pago_ka
		Programa.abrirComando("inf_nov_control_pago_ka");
		Programa.escribir("fecha_ini_dateTextField", "01/05/2031");
		Programa.escribir("fecha_fin_dateTextField", "31/05/2031");
		Map<String, String> r = informe("PDF", "inf_nov_control_pago_ka");
		assertEquals("2031-05-01", r.get("PARAM_fecha_ini"));
		assertEquals("1", r.get("PARAM_control_pago"));
		assertEquals("Todos", r.get("PARAM_estado_nombre"));
	}

	@Test
	void trazabilidadCargosAbreElInforme() throws Exception { // job 175, inf_traza_cargos
		Programa.abrirComando("inf_traza_cargos");
		Map<String, String> r = informe("PDF", "inf_traza_cargos");
		assertEquals("Todos", r.get("PARAM_estado_nombre"));
	}

	@Test
	void permisosFuncionarioMuestraLosPermisosYAbreElInforme() throws Exception { // job 176, inf_no_permiso_func
		// The document is "88" plus the counter, for example "884347", and it is the text the list
		// must show.
		String doc = "88" + SEQ.incrementAndGet();
		Programa.agregar("no_permiso_func", "num_doc", doc, "id_tipo_doc", "1", "nombre_completo", "PERMISO G" + doc);
		Programa.abrirComando("inf_no_permiso_func");
		Programa.esperarTexto(doc);
		informe("PDF", "inf_no_permiso_func");
	}

	@Test
	void analisisPlantaPersonalAbreElInformeDelPeriodo() throws Exception { // job 177, no_ana_planta_personal
		Programa.abrirComando("no_ana_planta_personal");
		Map<String, String> r = informe("PDF", "no_ana_planta_personal");
		assertEquals("1", r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void analisisDemograficoAbreElInformeDelPeriodo() throws Exception { // job 178, no_ana_demo_pla_perso
		Programa.abrirComando("no_ana_demo_pla_perso");
		Map<String, String> r = informe("PDF", "no_ana_demo_pla_perso");
		assertEquals("1", r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void analisisNominaAdicionalesAbreElEstadisticoDelAno() throws Exception { // job 179, no_ana_nom_adic
		Programa.abrirComando("no_ana_nom_adic");
		// No year is typed, so the test reads the year back from the URL. It then expects the
		// range to be the first and last day of that year.
		Map<String, String> r = informe("PDF", "ana_est_nom_adic");
		String anho = r.get("PARAM_id_anhos");
		assertEquals(anho + "-01-01", r.get("PARAM_fecha_ini"));
		assertEquals(anho + "-12-31", r.get("PARAM_fecha_fin"));
	}

	@Test
	void analisisNovedadesAbreElInformeMensual() throws Exception { // job 180, no_ana_novedades
		String mes = mes();
		Programa.abrirComando("no_ana_novedades");
		Programa.escribir("id_anhos", "2031");
		Programa.elegir("id_meses", mes);
		Map<String, String> r = informe("PDF", "no_ana_novedades");
		assertEquals("2031", r.get("PARAM_id_anhos"));
		assertEquals("Informe Mensual", r.get("PARAM_tipo"));
	}

	@Test
	void contratistaSeRegistraDesdeLaPantalla() throws Exception { // job 181, contratista
		String doc = "71" + SEQ.incrementAndGet();
		// The seeded document type and contractor type are chosen in the combos by their unique
		// display names.
		String tipoDoc = tipoDocumento();
		String tipo = tipoContratista();
		Programa.abrirComando("contratista");
		Programa.clic("Nuevo");
		Programa.elegir("id_tipo_doc", tipoDoc);
		Programa.escribir("num_doc", doc);
		Programa.escribir("razon_social", "CONTRATISTA G" + doc);
		// The phone is typed in the screen's own Teléfono item (the last drawn).
		List<WebElement> tel = Programa.visibles(By.xpath(
				"//td[contains(@class,'formTitle') and starts-with(normalize-space(.),'Tel\u00e9fono')]/following-sibling::td[1]//input"));
		tel.get(tel.size() - 1).sendKeys("6015551234");
		Programa.elegir("id_tipo_contratista", tipo);
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		// The saved row is read back from the contratista table by its document number. Its estado
		// is expected to be "true" although the screen never set it.
		JsonObject r = Programa.registros("contratista", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("CONTRATISTA G" + doc, r.get("razon_social").getAsString());
		assertTrue(r.has("telefono"), r.toString());
		assertEquals("6015551234", r.get("telefono").getAsString());
		assertEquals("true", r.get("estado").getAsString());
	}

	@Test
	void contratoSeRegistraParaElContratistaElegido() throws Exception { // job 182, cont_contrato
		// The contractor appears in the list under its razon_social "CONTRATISTA G" plus doc, and
		// clicking that text selects it as the parent of the new contract.
		String doc = contratista();
		Programa.abrirComando("cont_contrato");
		Programa.clic("CONTRATISTA G" + doc);
		Programa.clic("Registrar Contratos");
		Programa.esperarTexto("Registrar Contrato");
		Programa.clic("Nuevo");
		Programa.escribir("num_contrato", "C-" + doc);
		Programa.escribir("id_anhos", "2031");
		Programa.escribir("valor_contrato", "1000000");
		Programa.escribir("sueldo", "500000");
		// One counter value serves as the department id, and plus "001" as its municipality code,
		// for example 4350 and 4350001. The municipality is linked back by depto, so it belongs to
		// the chosen department.
		String depto = String.valueOf(SEQ.incrementAndGet());
		Programa.agregar("departamento", "id_depto", depto, "descripcion", "DEPTO G" + depto);
		Programa.agregar("municipios", "codmun", depto + "001", "municipio", "MUNI G" + depto, "depto", depto);
		Programa.elegir("id_depto_contrato", "DEPTO G" + depto);
		Programa.elegir("id_muni_contrato", "MUNI G" + depto);
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonObject r = Programa.registros("cont_contrato", "num_contrato", "C-" + doc).get(0).getAsJsonObject();
		// The contract stores the document number of the contractor selected in the parent list.
		assertEquals(doc, r.get("num_doc").getAsString());
	}

	@Test
	void afiliacionSeRegistraParaElContratistaElegido() throws Exception { // job 183, cont_afilia_fondo
		String doc = contratista();
		Programa.abrirComando("cont_afilia_fondo");
		Programa.clic("CONTRATISTA G" + doc);
		Programa.clic("Registrar Afiliaciones");
		Programa.esperarTexto("Registrar Afiliaci\u00f3n");
		// n is the id and name suffix of a fund class, a fund in that class, and a contribution
		// type, so the three combos can be chosen in order.
		int n = SEQ.incrementAndGet();
		Programa.agregar("no_clase_fondo", "id_clase_fondo", String.valueOf(n), "completo", "CLASE G" + n, "descripcion", "CLASE G" + n, "codigo", "C" + n);
		Programa.agregar("no_mae_fondos", "id_mae_fondos", String.valueOf(n), "completo", "FONDO G" + n, "razon_social", "FONDO G" + n, "codigo", "F" + n, "id_clase_fondo", String.valueOf(n));
		Programa.agregar("tipo_aporte", "id_tipo_aporte", String.valueOf(n), "completo", "APORTE G" + n, "descripcion", "APORTE G" + n, "codigo", "A" + n, "afecta_riesgo", "0",
				"no_riesgo", "2");
		Programa.clic("Nuevo");
		Programa.elegir("id_clase_fondo", "CLASE G" + n);
		Programa.elegir("id_mae_fondos", "FONDO G" + n);
		Programa.elegir("id_tipo_aporte", "APORTE G" + n);
		// The riesgo field is not typed. The test waits until it shows "2", the no_riesgo seeded
		// on the chosen contribution type, before saving.
		Programa.esperar(() -> "2".equals(Programa.navegador().findElement(By.name("riesgo")).getAttribute("value")));
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonObject r = Programa.registros("cont_afilia_fondo", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals(String.valueOf(n), r.get("id_mae_fondos").getAsString());
		// The saved affiliation carries the chosen fund's id and id_periodo "1".
		assertEquals("1", r.get("id_periodo").getAsString());
	}

	@Test
	void liquidaAportesContratistasCorreElProcesoDelPeriodo() throws Exception { // job 184, cont_liquida_aporte
		String nombre = "PERIODO G" + SEQ.incrementAndGet();
		String id = Programa.agregar("periodo", "periodo", nombre, "estado", "1", "id_tipo_periodo_a", "9", "id_tipo_periodo_b", "10")
				.get("id_periodo").getAsString();
		Programa.abrirComando("cont_liquida_aporte");
		Programa.elegir("id_periodo_filtro", nombre);
		// Generar asks for a confirmation, which OK accepts before the process runs to its end
		// message.
		Programa.clic("Generar");
		Programa.clic("OK");
		Programa.esperarTexto("Proceso finalizado.");
	}

	@Test
	void planillaContratistasAbreElServicioConLosMesesDeAporte() throws Exception { // job 185, cont_gener_planilla
		String nombre = "PERIODO G" + SEQ.incrementAndGet();
		// A period seeded for month 12 of 2031 leads the service to start and end at period 1 of
		// 2032, as the assertions below expect.
		String id = Programa.agregar("periodo", "periodo", nombre, "id_anhos", "2031", "id_meses", "12").get("id_periodo").getAsString();
		Programa.abrirComando("cont_gener_planilla");
		Programa.elegir("id_periodo_filtro", nombre);
		Map<String, String> s = servicio("Generar Archivo", "generar_aportes_cont/index");
		assertEquals(id, s.get("id_periodo_filtro"));
		assertEquals("2032", s.get("vig_ini"));
		assertEquals("1", s.get("per_ini"));
		assertEquals("2032", s.get("vig_fin"));
		assertEquals("1", s.get("per_fin"));
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	void cambiarLaVigenciaBorraElPeriodoYElInformeNoSale() throws Exception { // jobs 166/163, year clears the period
		Programa.abrirComando("no_total_nomina");
		Programa.escribir("id_anhos", "2033");
		// Counting window handles before the click shows that the report window never opened.
		int antes = Programa.navegador().getWindowHandles().size();
		Programa.clic("PDF");
		// The form does not validate: the focus goes to the required period, left empty.
		Programa.esperar(() -> "id_periodo_filtro".equals(Programa.navegador().switchTo().activeElement().getAttribute("name")));
		assertEquals(antes, Programa.navegador().getWindowHandles().size());
		assertEquals("", Programa.navegador().findElement(By.name("id_periodo_filtro")).getAttribute("value"));
	}

	@Test
	void elTipoDeInformeEligeLaVarianteDelReporte() throws Exception { // jobs 167, 165, 180: radio choices
		Programa.abrirComando("consol_aportes_autoliq");
		// Each radio choice swaps the report name in the URL, and for the first two also the
		// report title parameter.
		Programa.clic("Consolidado Autoliquidaci\u00f3n Correcci\u00f3n");
		assertEquals("Consolidado Autoliquidaci\u00f3n Correcci\u00f3n",
				informe("PDF", "consol_aportes_autoliq_correc").get("PARAM_nombre_reporte"));
		Programa.abrirComando("no_res_saldos_aportes");
		Programa.clic("Informe Detallado con Saldos");
		assertEquals("Informe Detallado con Saldos", informe("Excel", "res_saldos_aportes_det").get("PARAM_nombre_reporte"));
		Programa.abrirComando("no_ana_novedades");
		Programa.clic("Informe Anual");
		informe("PDF", "no_ana_novedades_anual");
	}

	// ---------------------------------------------------------------- helpers

	/** A contractor stored as the contractors' screen saves it; gives its document number. */
	private static String contratista() throws Exception {
		// Stored directly with id_tipo_doc "1" and estado "true". The screens find the contractor
		// by "CONTRATISTA G" plus the returned doc.
		String doc = "72" + SEQ.incrementAndGet();
		Programa.agregar("contratista", "id_tipo_doc", "1", "num_doc", doc, "razon_social", "CONTRATISTA G" + doc, "estado", "true",
				"id_tipo_contratista", "1");
		return doc;
	}

	private static String tipoDocumento() throws Exception {
		String nombre = "DOC G" + SEQ.incrementAndGet();
		// SEQ.get() right after incrementAndGet gives the same value, so the id matches the number
		// in the name.
		Programa.agregar("tipo_documento", "id_tipo_doc", String.valueOf(SEQ.get()), "descripcion", nombre);
		return nombre;
	}

	private static String tipoContratista() throws Exception {
		String nombre = "TIPO G" + SEQ.incrementAndGet();
		Programa.agregar("cont_tipo_contratista", "id_tipo_contratista", String.valueOf(SEQ.get()), "descripcion", nombre);
		return nombre;
	}

	/** A period of that year, with a unique name; gives its id and name. */
	private static String[] periodo(String anho) throws Exception {
		String nombre = "PERIODO G" + SEQ.incrementAndGet();
		// Stored as a periodic period of type "1" with estado "1" so the period combos list it for
		// that year.
		String id = Programa.agregar("periodo", "periodo", nombre, "id_anhos", anho, "periodica", "1", "id_tipo_periodo", "1",
				"id_tipo_periodo_a", "1", "estado", "1").get("id_periodo").getAsString();
		return new String[] { id, nombre };
	}

	/** A month of the year (meses), with a unique name; gives its name. */
	private static String mes() throws Exception {
		String nombre = "MES G" + SEQ.incrementAndGet();
		// The id and the name suffix share one counter value, as in tipoDocumento.
		Programa.agregar("meses", "id_meses", String.valueOf(SEQ.get()), "descripcion", nombre);
		return nombre;
	}

	/** Presses the button, checks the report window names the report, and gives its parameters. */
	private static Map<String, String> informe(String boton, String reporte) {
		// w[0] is checked as the new window's URL and w[1] as its title.
		String[] w = Programa.ventanaNueva(() -> Programa.clic(boton));
		// The trailing "&" keeps a report name from matching a longer one: "no_total_nomina" alone
		// would also match "no_total_nomina_det".
		assertTrue(w[0].contains("/jasper?reporte=" + reporte + "&"), w[0]);
		assertTrue(w[1].contains("Informe " + reporte), w[1]);
		return parametros(w[0]);
	}

	/** Presses the button, checks the window opened the HTML service, and gives its parameters. */
	private static Map<String, String> servicio(String boton, String ruta) {
		String[] w = Programa.ventanaNueva(() -> Programa.clic(boton));
		// The "?" after the route likewise keeps the route from matching as a prefix of a longer
		// one.
		assertTrue(w[0].contains("/serviceHtml/" + ruta + "?"), w[0]);
		assertTrue(w[1].contains("Servicio " + ruta), w[1]);
		return parametros(w[0]);
	}

	/**
	 * Splits the query after the first "?" on "&" and URL-decodes each key and value as UTF-8.
	 * Parts with no "=" or an empty key are skipped, and a repeated key keeps its last value. For
	 * example, "a=1&b=x%20y" gives a=1 and b="x y". A value may contain "=", because only the
	 * first one splits.
	 */
	private static Map<String, String> parametros(String url) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String par : url.substring(url.indexOf('?') + 1).split("&")) {
			int i = par.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}
}
