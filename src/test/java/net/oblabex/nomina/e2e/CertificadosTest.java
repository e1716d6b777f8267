/*
 * End-to-end browser tests of the payroll report screens, driven through Selenium by the shared
 * Programa helper. Most tests open a screen by its command, pick filter values in its lists, press
 * a button that opens a report window, and check the parameters carried in that window's address.
 * Filter values are often rows the test creates first: periods through periodo, concept groupings
 * through agrupacion, and employees through Programa.agregar. Names for all of these come from the
 * shared SEQ counter. informe parses the report address into a map of decoded parameters that the
 * assertions read.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.interactions.Actions;

/** Jobs 133-162: certificates, consolidated and payroll reports (mod/report). */
class CertificadosTest {

	/**
	 * Current year as text. It is used in period names and typed dates, and tests compare it with
	 * the year the screens fill in by default.
	 */
	private static final String ANHO = String.valueOf(java.time.Year.now().getValue());

	/**
	 * Shared suffix source for names and document numbers. It starts between 100 and 999: for
	 * example, a clock ending in 1234 ms gives 1234 % 900 + 100 = 434, so the first
	 * incrementAndGet returns 435.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 900) + 100);

	/**
	 * JUnit requires a static method here; it starts the program once, before any test in the
	 * class runs.
	 */
	@BeforeAll
	static void servidor() throws Exception {
		Programa.iniciar();
	}

	@Test
	void certificacionRetefuenteAbreElInformeDelPeriodo() throws Exception { // job 133, no_inf_certif
		// p[1] is the period name chosen in the list; p[0] is its id, which the report must
		// receive.
		String[] p = periodo();
		Programa.abrirComando("no_inf_certif");
		Programa.elegir("id_periodo_filtro", p[1]);
		// Presses PDF, checks that the new window is the certificado_retefuente report, and
		// returns its address parameters.
		Map<String, String> r = informe("PDF", "certificado_retefuente");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
		assertEquals("Informe Certificacion Retefuente", r.get("PARAM_nombre_reporte"));
	}

	@Test
	void cumpleanosAbreElInformeDeLosMeses() throws Exception { // job 134, no_inf_cumple
		Programa.abrirComando("no_inf_cumple");
		Map<String, String> r = informe("PDF", "informe_cumpleanos");
		// Month number without a leading zero, e.g. March gives "3", matching the default the
		// screen sends.
		String mes = String.valueOf(java.time.LocalDate.now().getMonthValue());
		assertEquals(mes, r.get("PARAM_per_ini"));
		assertEquals(mes, r.get("PARAM_per_fin"));
	}

	@Test
	void certificadoIngresosRetencionesAbreElResumen() throws Exception { // job 135, no_certif_ingre_reten
		Programa.abrirComando("no_certif_ingre_reten");
		// Typed as dd/mm/yyyy; the report receives it as yyyy-mm-dd, so "15/02/" + year becomes
		// year + "-02-15".
		fecha("fecha_expe", "15/02/" + ANHO);
		Map<String, String> r = informe("PDF", "certif_ingre_reten_res");
		assertEquals(ANHO, r.get("PARAM_id_anhos"));
		assertEquals(ANHO + "-01-01", r.get("PARAM_fecha_ini"));
		assertEquals(ANHO + "-12-31", r.get("PARAM_fecha_fin"));
		assertEquals(ANHO + "-02-15", r.get("PARAM_fecha_expe"));
	}

	@Test
	void consolidadoIngresosRetencionesAbreElInforme() throws Exception { // job 136, no_consol_ingre_reten
		Programa.abrirComando("no_consol_ingre_reten");
		Map<String, String> r = informe("PDF", "consol_ingre_reten");
		// Only the parameter's presence is checked; the whole map is the failure message.
		assertTrue(r.containsKey("PARAM_id_anhos"), r.toString());
	}

	@Test
	void consolidadoLiquidacionNominaAbreElInforme() throws Exception { // job 137, no_consol_liquid_nomina
		Programa.abrirComando("no_consol_liquid_nomina");
		Map<String, String> r = informe("PDF", "consol_liquid_nomina");
		assertTrue(r.containsKey("PARAM_id_anhos"), r.toString());
	}

	@Test
	void consolidadoLiquidacionPorPeriodoAbreElInforme() throws Exception { // job 138, no_consol_liquid_nomina_periodo
		Programa.abrirComando("no_consol_liquid_nomina_periodo");
		// This screen's report opens from its Excel button but still through /jasper.
		Map<String, String> r = informe("Excel", "consol_liquid_nomina_per");
		assertTrue(r.containsKey("PARAM_id_anhos"), r.toString());
	}

	@Test
	void consolidadoRangoAbreElInforme() throws Exception { // job 139, no_consol_liquid_rango
		Programa.abrirComando("no_consol_liquid_rango");
		Map<String, String> r = informe("PDF", "consol_liquid_rango");
		assertTrue(r.containsKey("PARAM_anho_ini"), r.toString());
	}

	@Test
	void planillaConsolidadaCesantiasAbreElInforme() throws Exception { // job 140, no_planilla_consol_ces
		String[] p = periodo();
		String[] a = agrupacion();
		Programa.abrirComando("no_planilla_consol_ces");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.elegir("id_agrup_concepto", a[1]);
		// This screen opens a /serviceHtml address rather than /jasper, so the window is checked
		// here instead of through informe.
		String[] w = Programa.ventanaNueva(() -> Programa.clic("PDF"));
		assertTrue(w[0].contains("/serviceHtml/planilla_consol_ces/pdf?format=PDF"), w[0]);
		assertTrue(w[1].contains("Servicio planilla_consol_ces/pdf"), w[1]);
		// The trailing "&" makes the period id match exactly (id 12 does not match 123), and
		// endsWith requires the grouping to be the last parameter.
		assertTrue(w[0].contains("id_periodo_filtro=" + p[0] + "&") && w[0].endsWith("id_agrup_concepto=" + a[0]), w[0]);
	}

	@Test
	void extractoLiquidacionDefinitivaMuestraLosFuncionarios() throws Exception { // job 141, no_extracto_liquid_definitiva
		// Adds id_tipo_periodo 5 to the period's fields.
		String[] p = periodo("id_tipo_periodo", "5");
		String[] a = agrupacion();
		Programa.abrirComando("no_extracto_liquid_definitiva");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.elegir("id_agrup_concepto", a[1]);
		// The same number serves the name and, through SEQ.get(), the document: n = 436 gives
		// "EXTRACTO F436" and num_doc "9436".
		String nombre = "EXTRACTO F" + SEQ.incrementAndGet();
		// Inserts the employee row directly under the new period and grouping, so Filtrar finds
		// exactly it.
		Programa.agregar("extracto_liquid_definitiva", "id_periodo_filtro", p[0], "id_agrup_concepto", a[0], "nombre_periodo", p[1],
				"num_doc", "9" + SEQ.get(), "primer_apellido", nombre);
		Programa.clic("Filtrar");
		Programa.esperarTexto(nombre);
		// Opens the e-mail dialog; Aceptar below then opens the extract report.
		correo("Envío de Extractos");
		String[] w = Programa.ventanaNueva(() -> Programa.boton("Aceptar"));
		assertTrue(w[0].contains("/jasper?reporte=extracto_liquid_definitiva&PARAM_periodo="), w[0]);
		assertTrue(w[0].contains("&PARAM_id_agrup_concepto=" + a[0] + "&"), w[0]);
		// After sending, the e-mail dialog must be gone.
		assertFalse(Programa.hayTexto("Mensaje Correo"));
	}

	@Test
	void extractoLiquidacionDefinitivaSeEnviaATodosLosFuncionariosDelFiltro() throws Exception { // job 141
		String[] p = periodo("id_tipo_periodo", "5");
		String[] a = agrupacion();
		String ultimo = null;
		// One more employee than the grid's page of 500.
		for (int i = 0; i < 501; i++) {
			ultimo = "9" + SEQ.incrementAndGet();
			Programa.agregar("extracto_liquid_definitiva", "id_periodo_filtro", p[0], "id_agrup_concepto", a[0], "nombre_periodo", p[1],
					"num_doc", ultimo, "primer_apellido", "EXTRACTO F" + ultimo);
		}
		Programa.abrirComando("no_extracto_liquid_definitiva");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.elegir("id_agrup_concepto", a[1]);
		Programa.clic("Filtrar");
		// Waits for any created row, since the last one may not be on the grid's first page.
		Programa.esperar(() -> Programa.hayTexto("EXTRACTO F"));
		correo("Envío de Extractos");
		// The handles are saved so the report window can be found as the one that is new, and the
		// test can return afterwards.
		String programa = Programa.navegador().getWindowHandle();
		java.util.Set<String> antes = Programa.navegador().getWindowHandles();
		Programa.boton("Aceptar");
		Programa.esperar(() -> Programa.navegador().getWindowHandles().size() > antes.size());
		String destinatarios = null;
		// Reads the name of every new window and closes it, leaving the browser as it was.
		for (String h : Programa.navegador().getWindowHandles()) {
			if (!antes.contains(h)) {
				// The screen names the report's window after the employees it goes to.
				Programa.navegador().switchTo().window(h);
				destinatarios = String.valueOf(Programa.js("return window.name"));
				Programa.navegador().close();
			}
		}
		// Selenium keeps no current window after close, so the test switches back explicitly.
		Programa.navegador().switchTo().window(programa);
		// The recipients include the 501st employee's document followed by ";". On failure only
		// the text after the last "/" is shown.
		assertTrue(destinatarios.contains(ultimo + ";"), destinatarios.substring(destinatarios.lastIndexOf('/')));
		// "/" separates employees, so 501 pieces means every filtered employee. split drops a
		// trailing empty piece.
		assertEquals(501, destinatarios.split("/").length);
	}

	@Test
	void extractoConsolidadoAnualMuestraLosFuncionarios() throws Exception { // job 142, no_extracto_consol_anual
		String[] p = periodo();
		String[] a = agrupacion();
		Programa.abrirComando("no_extracto_consol_anual");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.elegir("id_agrup_concepto", a[1]);
		String nombre = "EXTRACTO F" + SEQ.incrementAndGet();
		// tag_firma is set to "0" on the row.
		Programa.agregar("extracto_consol_anual", "id_periodo_filtro", p[0], "id_agrup_concepto", a[0], "nombre_periodo", p[1],
				"tag_firma", "0",
				"num_doc", "9" + SEQ.get(), "nombre_apellido", nombre);
		Programa.clic("Filtrar");
		Programa.esperarTexto(nombre);
		// Both Yes confirmations must be answered; only the second opens the report window.
		Programa.boton("PDF Certificados");
		Programa.clic("Yes");
		String[] w = Programa.ventanaNueva(() -> Programa.clic("Yes"));
		assertTrue(w[0].contains("/jasper?reporte=extracto_consol_anual&PARAM_periodo="), w[0]);
		assertTrue(w[0].contains("&PARAM_id_agrup_concepto=" + a[0] + "&"), w[0]);
		// The hidden result field holds document, two "null" fields and the name, joined by ";".
		assertEquals("9" + SEQ.get() + ";null;null;" + nombre, Programa.js("return document.getElementById('pdf_resultado').value"));
		Programa.esperarTexto("Generación exitosa.");
	}

	@Test
	void novedadesDevengadosAdicionalesAbreElInformeDelRango() throws Exception { // job 143, no_inf_nove_deven_adi
		Programa.abrirComando("no_inf_nove_deven_adi");
		// Fixed dates in dd/mm/yyyy; the report gets them in yyyy-mm-dd.
		fecha("fecha_ini", "01/03/2031");
		fecha("fecha_fin", "31/03/2031");
		Map<String, String> r = informe("PDF", "inf_nove_deven_adi");
		assertEquals("2031-03-01", r.get("PARAM_fecha_ini"));
		assertEquals("2031-03-31", r.get("PARAM_fecha_fin"));
	}

	@Test
	void certificadosMensualAbreElInformeDelPeriodo() throws Exception { // job 145, no_inf_certif_mensual
		String[] p = periodo();
		Programa.abrirComando("no_inf_certif_mensual");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "inf_certif_mensual");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void autorizacionDescuentosAbreElInformeDelPeriodo() throws Exception { // job 146, no_inf_autori_desc
		String[] p = periodo();
		Programa.abrirComando("no_inf_autori_desc");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "inf_aurotiza_descu");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void estadoActualCargoAbreElInforme() throws Exception { // job 147, no_est_act_cargo
		Programa.abrirComando("no_est_act_cargo");
		Map<String, String> r = informe("PDF", "inf_est_act_cargo");
		assertEquals("Informe Estado Actual de Cargos", r.get("PARAM_nombre_reporte"));
	}

	@Test
	void novedadVacacionesAbreElInformeDeLosPeriodos() throws Exception { // job 148, no_inf_novedad_vacaciones
		String[] p = periodo();
		Programa.abrirComando("no_inf_novedad_vacaciones");
		Programa.elegir("id_periodo_ini", p[1]);
		Map<String, String> r = informe("PDF", "inf_nov_vacac");
		assertEquals(p[0], r.get("PARAM_id_periodo_ini"));
	}

	@Test
	void comparativoPrenominaAbreElInformeDeLosPeriodos() throws Exception { // job 149, no_inf_compara_prenomina
		String[] p = periodo();
		Programa.abrirComando("no_inf_compara_prenomina");
		Programa.elegir("id_periodo_fin", p[1]);
		Map<String, String> r = informe("PDF", "inf_compara_prenomina");
		assertEquals(p[0], r.get("PARAM_id_periodo_fin"));
	}

	@Test
	void exogenaDianAbreElInforme() throws Exception { // job 150, no_inf_exogena_dian
		Programa.abrirComando("no_inf_exogena_dian");
		Map<String, String> r = informe("PDF", "inf_exogena_dian");
		assertEquals(ANHO, r.get("PARAM_id_anhos"));
		assertEquals(ANHO + "-12-31", r.get("PARAM_fecha_fin"));
	}

	@Test
	void certificadosLaboralesAbreElInforme() throws Exception { // job 151, no_certif_labor
		// Creates a certificate type whose command is cert_f + n and whose description is what the
		// list shows.
		int n = SEQ.incrementAndGet();
		Programa.agregar("certificacion", "comando", "cert_f" + n, "descripcion", "CERTIFICADO F" + n, "prefijo", "F",
				"tipo_certificacion", "1", "estado", "1");
		Programa.abrirComando("no_certif_labor");
		Programa.elegir("comando", "CERTIFICADO F" + n);
		// The PDF report carries the chosen command and a cut-off date.
		Map<String, String> r = informe("PDF", "certif_labor");
		assertEquals("cert_f" + n, r.get("PARAM_comando"));
		assertTrue(r.containsKey("PARAM_fecha_corte"), r.toString());
		// A row's certificate: fechaManual is the hidden copy that the screen's code keeps of Fecha Corte.
		String fecha = java.time.LocalDate.now().withDayOfMonth(15).toString();
		// Opens the Fecha Corte picker; the next click picks day 15 in it.
		clicPrimero(By.xpath("//td[contains(@class,'formTitle') and contains(.,'Corte')]/following-sibling::td[1]//*[contains(@class,'selectItemText')]"));
		Programa.clic("15");
		// Creates an employee row tied to the new certificate command so that the grid lists it.
		Programa.agregar("certif_labor", "num_doc", "151" + n, "nombre_apellido", "CERTIFICADA F" + n, "comando", "cert_f" + n);
		Programa.clic("Filtrar");
		Programa.esperarTexto("CERTIFICADA F" + n);
		// The row's PDF icon opens the destination prompt; Aceptar then opens a report named after
		// the command itself.
		clicPrimero(By.xpath("//img[contains(@src,'buttons/pdf.png')]"));
		Programa.escribir("destino", "A QUIEN INTERESE");
		assertEquals(fecha, informe("Aceptar", "cert_f" + n).get("PARAM_fechaManual"));
	}

	@Test
	void soloHistoricoDeFuncionesNoMarcaFunciones() throws Exception { // job 151, no_certif_labor
		int n = SEQ.incrementAndGet();
		// This test uses the fixed command certif_gen_fun_anm rather than a numbered one.
		Programa.agregar("certificacion", "comando", "certif_gen_fun_anm", "descripcion", "FUNCIONES F" + n, "prefijo", "F",
				"tipo_certificacion", "1", "estado", "1");
		Programa.abrirComando("no_certif_labor");
		Programa.elegir("comando", "FUNCIONES F" + n);
		// A click on Selección Certif. empties it and opens its list; the entry is ticked alone.
		clicPrimero(By.xpath("//td[contains(@class,'formTitle') and contains(.,'Selecci')]/following-sibling::td[1]"
				+ "//*[contains(@class,'selectItemText')]"));
		// Ticks the Historico de Funciones entry; Escape closes the list before the report is
		// opened.
		clicPrimero(By.xpath("//*[normalize-space(text())='Historico de Funciones']/ancestor::tr[1]//img"));
		new Actions(Programa.navegador()).sendKeys(org.openqa.selenium.Keys.ESCAPE).perform();
		Map<String, String> r = informe("PDF", "certif_labor");
		// With only that entry ticked, the history flag is 1 and the functions flag is 0.
		assertEquals("1", r.get("PARAM_estado_hist"));
		assertEquals("0", r.get("PARAM_estado_fun"));
	}

	@Test
	void aportesPatronalesAbreElInformeDelPeriodo() throws Exception { // job 152, no_aportes_patronales
		String[] p = periodo();
		Programa.abrirComando("no_aportes_patronales");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "aportes_patronales");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
		assertEquals("Aportes Patronales", r.get("PARAM_nombre_reporte"));
	}

	@Test
	void envioManualesMuestraLosFuncionariosDelPeriodo() throws Exception { // job 154, no_envio_manuales
		// Adds id_tipo_periodo_b 2 to the period's fields.
		String[] p = periodo("id_tipo_periodo_b", "2");
		String nombre = "MANUAL F" + SEQ.incrementAndGet();
		// Employee row for the period; its document is "8" followed by the same number as the
		// name.
		Programa.agregar("liquida_periodo_cargo", "id_periodo_filtro", p[0], "num_doc", "8" + SEQ.get(), "nombre_completo", nombre);
		Programa.abrirComando("no_envio_manuales");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.clic("Filtrar");
		Programa.esperarTexto(nombre);
		correo("Envío de Competencias");
		// The "&" and "=" check that the message reaches the PDF window encoded, and that it
		// decodes back unchanged below.
		Programa.escribir("mensaje", "Funciones & manual=2");
		Programa.boton("Aceptar");
		Programa.esperar(() -> !Programa.hayTexto("Mensaje Correo"));
		String programa = Programa.navegador().getWindowHandle();
		// The PDF window is found by its name "PDF".
		Programa.navegador().switchTo().window("PDF");
		// Waits until the window's form carries the employee in datos_usuario.
		Programa.esperar(() -> String.valueOf(Programa.js("return document.modalForm.datos_usuario.value")).contains(nombre));
		assertEquals("Funciones & manual=2", Programa.js("return new URLSearchParams(location.search).get('mensaje')"));
		Programa.navegador().close();
		Programa.navegador().switchTo().window(programa);
	}

	@Test
	void envioManualesSinFuncionariosCierraElMensaje() throws Exception { // job 154, no_envio_manuales
		// The new period has no employees, so Filtrar finds nothing.
		String[] p = periodo("id_tipo_periodo_b", "2");
		Programa.abrirComando("no_envio_manuales");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.clic("Filtrar");
		correo("Envío de Competencias");
		Programa.boton("Aceptar");
		Programa.esperar(() -> !Programa.hayTexto("Mensaje Correo"));
		// With nobody to send to, the dialog closes and no wait message is left on screen.
		assertFalse(Programa.hayTexto("Espere un momento por favor"));
	}

	@Test
	void declaracionMensualRetefuenteAbreElResumen() throws Exception { // job 155, no_decla_men_rete
		Programa.abrirComando("no_decla_men_rete");
		Map<String, String> r = informe("PDF", "decla_men_rete");
		assertEquals(ANHO, r.get("PARAM_id_anhos"));
		// Month without a leading zero, as in the birthday test.
		assertEquals(String.valueOf(java.time.LocalDate.now().getMonthValue()), r.get("PARAM_id_meses"));
	}

	@Test
	void agrupacionConceptosTotalizadosAbreElInforme() throws Exception { // job 156, no_agrup_concep_tot
		String[] p = periodo();
		String[] a = agrupacion();
		Programa.abrirComando("no_agrup_concep_tot");
		Programa.elegir("id_periodo_filtro", p[1]);
		Programa.elegir("id_agrup_concepto", a[1]);
		// p[2] is the two-digit month, so the typed date is a valid dd/mm/yyyy, e.g. "01/06/" +
		// year.
		fecha("fecha_ini", "01/" + p[2] + "/" + ANHO);
		fecha("fecha_fin", "20/" + p[2] + "/" + ANHO);
		Map<String, String> r = informe("PDF", "agrup_concep_tot");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
		assertEquals(a[0], r.get("PARAM_id_agrup_concepto"));
		// Expected end date: year + "-" + MM + "-20".
		assertEquals(ANHO + "-" + p[2] + "-20", r.get("PARAM_fecha_fin"));
	}

	@Test
	void provisionesAbreElInformeDetallado() throws Exception { // job 157, inf_provisiones
		// Adds id_tipo_periodo 1 to the period's fields.
		String[] p = periodo("id_tipo_periodo", "1");
		Programa.abrirComando("inf_provisiones");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "inf_provisiones");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
	}

	@Test
	void novedadKardexHistoricoAbreElInforme() throws Exception { // job 158, inf_nov_kardex_hist
		String[] p = periodo();
		Programa.abrirComando("inf_nov_kardex_hist");
		Programa.elegir("id_periodo_fin", p[1]);
		Map<String, String> r = informe("PDF", "inf_nov_kardex_hist");
		assertEquals(p[0], r.get("PARAM_id_periodo_fin"));
	}

	@Test
	void certificacionCesantiasAbreElInformeDelPeriodo() throws Exception { // job 159, no_certif_cesantias
		String[] p = periodo();
		Programa.abrirComando("no_certif_cesantias");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "no_certif_cesantias");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
		// The report is opened with PARAM_consolidado set to "0".
		assertEquals("0", r.get("PARAM_consolidado"));
	}

	@Test
	void procedimientoRetefuenteAbreElInforme() throws Exception { // job 160, inf_nov_proced_rete
		Programa.abrirComando("inf_nov_proced_rete");
		Map<String, String> r = informe("PDF", "no_novedad_proced_rete");
		// These are the values the screen sends when no filters are changed.
		assertEquals("1", r.get("PARAM_estado"));
		assertEquals("TODOS", r.get("PARAM_declara_renta"));
	}

	@Test
	void ingresosRetencionesPorCargoAbreElConsolidado() throws Exception { // job 161, inf_ingre_reten_cargo
		Programa.abrirComando("inf_ingre_reten_cargo");
		Map<String, String> r = informe("PDF", "inf_ingre_reten_cargo");
		assertEquals(ANHO, r.get("PARAM_id_anhos"));
	}

	@Test
	void archivosSiifNacionAbreElInformeDelPeriodo() throws Exception { // job 162, gen_archivos_siif_nacion
		String[] p = periodo();
		Programa.abrirComando("gen_archivos_siif_nacion");
		Programa.elegir("id_periodo_filtro", p[1]);
		Map<String, String> r = informe("PDF", "gen_archivos_siif_nacion_siif");
		assertEquals(p[0], r.get("PARAM_id_periodo_filtro"));
	}

	/** A new period of this year (periodic, of type 1, plus the extra fields): {id_periodo, name, month as MM}. */
	private static String[] periodo(String... extra) throws Exception {
		// The month cycles through 1 to 12. For example, n = 437 gives 437 % 12 + 1 = 6, so the
		// name is year + "-06 F437" and the third element is "06".
		int n = SEQ.incrementAndGet();
		String mes = String.valueOf(n % 12 + 1);
		String nombre = ANHO + "-" + (n % 12 + 1 < 10 ? "0" : "") + mes + " F" + n;
		// Field name and value pairs for the new period row.
		String[] campos = { "periodo", nombre, "descripcion_tipo", "Mensual", "periodica", "1", "id_tipo_periodo_a", "1",
				"id_anhos", ANHO, "id_meses", mes, "nom_adicional", "F" };
		// extra is appended as more name/value pairs, so it must hold an even count.
		String[] todos = java.util.Arrays.copyOf(campos, campos.length + extra.length);
		System.arraycopy(extra, 0, todos, campos.length, extra.length);
		// The returned object's id_periodo field is read as a string.
		String id = Programa.agregar("periodo", todos).get("id_periodo").getAsString();
		// The month is padded to two digits for typed dd/mm/yyyy dates.
		return new String[] { id, nombre, (mes.length() < 2 ? "0" : "") + mes };
	}

	/** A new concept grouping: {id_agrup_concepto, completo}. */
	private static String[] agrupacion() throws Exception {
		int n = SEQ.incrementAndGet();
		String completo = "AGRUPACION F" + n;
		// completo is the text the screens' lists show, so tests select a[1]; the id is read from
		// id_agrup_concepto.
		String id = Programa.agregar("no_agrup_concepto", "codigo", "F" + n, "descripcion", completo, "completo", completo)
				.get("id_agrup_concepto").getAsString();
		return new String[] { id, completo };
	}

	/** Presses the screen's e-mail send button and types the message of its "Mensaje Correo" dialog. */
	private static void correo(String boton) {
		// Waiting for the dialog title keeps the typing from running before the dialog exists.
		Programa.boton(boton);
		Programa.esperarTexto("Mensaje Correo");
		Programa.escribir("mensaje", "Mensaje de prueba");
	}

	/** Types a date (dd/mm/yyyy) in a date item with a text field and leaves it, as a user does. */
	private static void fecha(String campo, String valor) {
		// The date item's text field has the item name plus "_dateTextField".
		Programa.escribir(campo + "_dateTextField", valor);
		// TAB leaves the field, so the item takes the typed value as it would from a user.
		Programa.navegador().switchTo().activeElement().sendKeys(org.openqa.selenium.Keys.TAB);
	}

	/** Clicks the first visible element found. */
	private static void clicPrimero(By b) {
		// Uses the first element in the list from Programa.visibles; the mouse is moved onto it
		// before the click.
		new Actions(Programa.navegador()).moveToElement(Programa.visibles(b).get(0)).click().perform();
	}

	/** Presses the button, checks the report window names the report, and gives its parameters. */
	private static Map<String, String> informe(String boton, String reporte) throws Exception {
		// w[0] is the new window's address and w[1] is checked for the report title "Informe "
		// plus the report name.
		String[] w = Programa.ventanaNueva(() -> Programa.clic(boton));
		// The trailing "&" requires an exact report name, so "certif_labor" does not match
		// "certif_labor_x".
		assertTrue(w[0].contains("/jasper?reporte=" + reporte + "&"), w[0]);
		assertTrue(w[1].contains("Informe " + reporte), w[1]);
		Map<String, String> m = new LinkedHashMap<>();
		// The query is split at "&"; each pair is cut at its first "=", so values may contain "=",
		// but every pair must contain one.
		for (String par : w[0].substring(w[0].indexOf('?') + 1).split("&")) {
			int i = par.indexOf('=');
			// Names and values are URL-decoded: "%2F" becomes "/" and "+" becomes a space.
			// LinkedHashMap keeps address order, and a repeated name keeps its last value.
			m.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}
}
