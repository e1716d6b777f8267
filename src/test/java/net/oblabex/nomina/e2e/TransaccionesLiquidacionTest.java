/*
 * End-to-end tests that drive payroll screens in a browser through the Programa helpers. Each test
 * stores the records it needs, opens one command's screen, clicks and waits for messages, then
 * checks the screen text, the stored record read back from the server, or the new window a button
 * opens. Programa.iniciar runs once before any test. The shared fixtures (period 1, the concept
 * parameters) are added only when missing, and unico gives each test its own ids, so tests can run
 * in any order and be repeated against the same data.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 63-71: vacations, payroll liquidation, closing, contributions, social security file, severance. */
class TransaccionesLiquidacionTest {

	/**
	 * Feeds the last digit of unico; static, so every test in the class shares it, and only its
	 * value modulo ten is used.
	 */
	private static int serie = 0;

	@BeforeAll
	static void arrancar() throws Exception {
		// Runs once for the whole class, before the first test.
		Programa.iniciar();
	}

	/** A number no other test uses (documents, ids). */
	private static String unico() {
		// Keeps the last eight digits of the clock in milliseconds, moves them one decimal place
		// left and appends serie's last digit: clock ending 12345678 with serie 3 gives
		// "123456783". Values repeat when more than ten calls fall in one millisecond, or once the
		// clock part wraps every 100,000,000 ms (about 27.8 hours).
		return String.valueOf(System.currentTimeMillis() % 100000000L * 10 + (serie++ % 10));
	}

	/** The one record the server holds for these criteria, once the screen's request has reached it. */
	private static JsonObject guardado(String modulo, String... criterios) {
		// A one-element array lets the lambda hand its last fetch back out, since captured locals
		// must be effectively final.
		JsonArray[] a = new JsonArray[1];
		// The condition fetches again on each evaluation and is met as soon as at least one row
		// matches.
		Programa.esperar(() -> {
			try {
				a[0] = Programa.registros(modulo, criterios);
			} catch (Exception e) {
				// registros throws checked exceptions, which the supplier cannot, so they are
				// rethrown unchecked.
				throw new IllegalStateException(e);
			}
			return a[0].size() > 0;
		});
		// More than one matching row fails with the rows printed, so the criteria must pick out a
		// single record.
		assertEquals(1, a[0].size(), a[0].toString());
		return a[0].get(0).getAsJsonObject();
	}

	/** Opens a combo's list as its picker icon does (for combos that redraw on each key) and picks the entry. */
	private static void desplegar(String campo, String texto) {
		// The script returns whether the item was found, so the wait retries until a drawn,
		// visible form holds it; only then is its pick list opened and the entry clicked by its
		// text.
		Programa.esperar(() -> Boolean.TRUE.equals(Programa.js(ITEM + "if (it) it.showPickList(); return it != null;", campo)));
		Programa.clic(texto);
	}

	/** Script part: the item "it" named arguments[0] in the last drawn, visible form that has it. */
	private static final String ITEM = "var n = arguments[0], it = null; isc.Canvas._canvasList.forEach(function(c) {"
			+ " if (c && c.isA && c.isA('DynamicForm') && c.isDrawn() && c.isVisible() && c.getItem(n) != null"
			+ " && c.getItem(n).isVisible()) { it = c.getItem(n); } });";

	/** The open monthly payroll period 1 (the program's current one), stored once. */
	private static void periodoUno() throws Exception {
		// Adds the period only when id 1 is absent, so repeated runs and other tests reuse the
		// same record.
		if (Programa.registros("periodo", "id_periodo", "1").size() == 0) {
			Programa.agregar("periodo", "id_periodo", "1", "periodo", "MENSUAL 2025-01", "estado", "1", "periodica", "1",
					"id_tipo_periodo", "1", "id_tipo_periodo_a", "1", "id_tipo_periodo_b", "2", "id_periodo_actual", "1",
					"id_anhos", "2025", "id_meses", "1");
		}
	}

	/** The payroll concept parameters (one record), with the concept groups these processes use. */
	private static JsonObject parametrosConceptos() throws Exception {
		// With no criteria every parameters row is fetched.
		JsonArray p = Programa.registros("parametros_conceptos");
		if (p.size() == 0) {
			// The group 7101 is stored first, because the parameters row added next refers to it
			// through id_agrup_cesmen.
			Programa.agregar("no_agrup_concepto", "id_agrup_concepto", "7101", "codigo", "CES", "descripcion", "CESANTIAS MENSUALES",
					"completo", "CES - CESANTIAS MENSUALES");
			Programa.agregar("parametros_conceptos", "id_param_concep", "7101", "id_agrup_cesmen", "7101");
			p = Programa.registros("parametros_conceptos");
		}
		// The first row is taken, so an existing record's group wins over 7101.
		return p.get(0).getAsJsonObject();
	}

	/** Starts a process through its button and the confirmation "Este proceso puede tardar varios minutos.". */
	private static void iniciarProceso(String boton) {
		Programa.boton(boton);
		// Waits for the confirmation text before clicking OK, so the click lands on that dialog.
		Programa.esperarTexto("Este proceso puede tardar varios minutos.");
		Programa.clic("OK");
	}

	@Test
	void liquidaLaNominaDelPeriodo() throws Exception { // job 65, no_liquid_nomina
		periodoUno();
		// A liquidation row for period 1 whose name must show in the grid after the process.
		Programa.agregar("liquida_nomina", "id_liquida_nomina", unico(), "id_periodo_filtro", "1", "periodo", "MENSUAL 2025-01",
				"num_doc", "65", "nombre_apellido", "OSPINA REY DORA", "codigo", "001", "descripcion", "SUELDO BASICO",
				"valor_liquidado", "2500000");
		Programa.abrirComando("no_liquid_nomina");
		iniciarProceso("Liquidar Nómina");
		Programa.esperarTexto("Liquidación exitosa.");
		Programa.esperarTexto("OSPINA REY DORA");
	}

	@Test
	void liquidaLasCesantiasDelPeriodo() throws Exception { // job 71, no_liquid_cesantias
		periodoUno();
		// The severance row must carry the group configured as monthly severance, or the process
		// would not list it.
		String agrup = parametrosConceptos().get("id_agrup_cesmen").getAsString();
		Programa.agregar("cesantia", "id_cesantia", unico(), "id_periodo_filtro", "1", "id_agrup_concepto", agrup,
				"consolidado", "0", "periodo", "MENSUAL 2025-01", "num_doc", "71", "nombre_apellido", "SERNA DUQUE IRMA",
				"codigo", "C71", "descripcion", "CESANTIAS", "valor_liquidado", "180000");
		Programa.abrirComando("no_liquid_cesantias");
		iniciarProceso("Liquidar Cesantía");
		Programa.esperarTexto("Liquidación exitosa.");
		Programa.esperarTexto("SERNA DUQUE IRMA");
	}

	@Test
	void cierraElPeriodoDeNomina() throws Exception { // job 68, no_cierre_nomina_per
		String id = unico();
		// A fresh, open and active period with a distinctive name to click in the grid.
		Programa.agregar("periodo_actual", "id_periodo", id, "periodo", "2030-68", "descripcion_tipo", "Mensual 68",
				"activo", "1", "estado", "1");
		Programa.abrirComando("no_cierre_nomina_per");
		Programa.clic("2030-68");
		Programa.boton("Cerrar");
		Programa.esperar(() -> Programa.hayTexto("Esta Seguro de Realizar el Cierre?"));
		Programa.clic("OK");
		// tag_prorroga_fecha appears on the record only after the close is saved, so this waits
		// for the server before checking fields.
		Programa.esperar(() -> {
			try {
				JsonObject r = Programa.registros("periodo_actual", "id_periodo", id).get(0).getAsJsonObject();
				return r.has("tag_prorroga_fecha");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		JsonObject r = guardado("periodo_actual", "id_periodo", id);
		// After the close, estado and activo are both stored as false and the extension tag as 0.
		assertEquals("false", r.get("estado").getAsString());
		assertEquals("false", r.get("activo").getAsString());
		assertEquals("0", r.get("tag_prorroga_fecha").getAsString());
	}

	@Test
	void autoliquidaLosAportesDelPeriodo() throws Exception { // job 69, no_liquida_aporte
		String id = unico();
		Programa.agregar("periodo", "id_periodo", id, "periodo", "APORTES 2030-07", "estado", "1", "id_tipo_periodo_a", "1",
				"id_anhos", "2030", "id_meses", "7");
		// The contributions balance for 2030-07 starts as not generated; the wait at the end
		// expects the process to set it true.
		Programa.agregar("saldo_aporte", "id_anhos", "2030", "id_meses", "7", "estado", "false");
		Programa.agregar("generar_aportes", "id_liquida_aporte", unico(), "id_periodo_filtro", id, "nombre_periodo", "APORTES 2030-07",
				"nombre_reporte", "Autoliquidacion de Aportes", "tipo_planilla", "A", "num_doc", "69",
				"nombre_apellido", "URIBE SALAS PIA", "clase_fondo", "SALUD", "fondo", "EPS 69", "aporte_func", "80000");
		Programa.abrirComando("no_liquida_aporte");
		Programa.elegir("id_periodo_filtro", "APORTES 2030-07");
		iniciarProceso("Generar");
		Programa.esperarTexto("Proceso finalizado.");
		Programa.esperarTexto("URIBE SALAS PIA");
		// The balance flag is read from the server until it turns "true", proving the process
		// updated it.
		Programa.esperar(() -> {
			try {
				return "true".equals(Programa.registros("saldo_aporte", "id_anhos", "2030", "id_meses", "7").get(0)
						.getAsJsonObject().get("estado").getAsString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	void generaLaPlanillaDeAportes() throws Exception { // job 70, no_gener_planilla
		String id = unico();
		Programa.agregar("periodo", "id_periodo", id, "periodo", "PLANILLA 2031-12", "estado", "1", "id_tipo_periodo_a", "1",
				"id_anhos", "2031", "id_meses", "12");
		Programa.abrirComando("no_gener_planilla");
		Programa.elegir("id_periodo_filtro", "PLANILLA 2031-12");
		// ventanaNueva runs the click and returns details of the window it opens; the first
		// element is checked as that window's URL.
		String[] w = Programa.ventanaNueva(() -> Programa.boton("Archivo Res. 2388"));
		assertTrue(w[0].contains("/serviceHtml/generar_aportes/index2388?"), w[0]);
		Map<String, String> s = parametros(w[0]);
		assertEquals(id, s.get("id_periodo_filtro"));
		// For period 2031-12 the file is expected to cover the following month: year 2032, period
		// 1, both as start and end.
		assertEquals("2032", s.get("vig_ini"));
		assertEquals("1", s.get("per_ini"));
		assertEquals("2032", s.get("vig_fin"));
		assertEquals("1", s.get("per_fin"));
		assertEquals("TXT", s.get("type"));
	}

	private static Map<String, String> parametros(String url) {
		Map<String, String> m = new LinkedHashMap<>();
		// Takes everything after the first '?' (the whole string when there is none, since indexOf
		// gives -1) and splits it on '&'.
		for (String par : url.substring(url.indexOf('?') + 1).split("&")) {
			int i = par.indexOf('=');
			// Pairs with no '=' or an empty name (i == 0) are skipped; a value may itself contain
			// '=' because only the first one splits.
			if (i > 0) {
				// Names and values are decoded as UTF-8, so "b=x%20y" yields b → "x y"; a repeated
				// name keeps its last value.
				m.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	@Test
	void liquidaUnaAgrupacionDeDevengados() throws Exception { // job 66, no_concep_gen_deven
		String id = unico();
		// A period of its own so the process runs apart from the monthly period 1.
		Programa.agregar("periodo", "id_periodo", id, "periodo", "PRIMA 2025-06", "estado", "1", "id_tipo_periodo_a", "3",
				"id_tipo_periodo_b", "4", "id_anhos", "2025", "id_meses", "6");
		String agrup = unico();
		Programa.agregar("no_agrup_concepto", "id_agrup_concepto", agrup, "codigo", "P66", "descripcion", "PRIMA SERVICIOS 66",
				"completo", "P66 - PRIMA SERVICIOS 66");
		// Today's date in ISO form (yyyy-mm-dd) for the start, end and cut-off dates of the row.
		String hoy = java.time.LocalDate.now().toString();
		Programa.agregar("liquida_nomina", "id_liquida_nomina", unico(), "id_periodo_filtro", id, "id_agrup_concepto", agrup,
				"fecha_ini", hoy, "fecha_fin", hoy, "fecha_corte", hoy, "periodo", "PRIMA 2025-06", "num_doc", "66",
				"nombre_apellido", "LEAL MORENO TERESA", "codigo", "066", "descripcion", "PRIMA DE SERVICIOS",
				"valor_liquidado", "1300000");
		Programa.abrirComando("no_concep_gen_deven");
		Programa.elegir("id_periodo_filtro", "PRIMA 2025-06");
		Programa.elegir("id_agrup_concepto", "PRIMA SERVICIOS 66");
		iniciarProceso("Liquidar Agrupación");
		Programa.esperarTexto("Liquidación exitosa.");
		Programa.esperarTexto("LEAL MORENO TERESA");
	}

	@Test
	void imprimeLaResolucionDeVacacionesDeUnaNovedad() throws Exception { // job 64, no_resol_vacaciones
		periodoUno();
		String cert = unico();
		// The certification's comando links it to the absence below and is the value expected back
		// in the report parameters.
		Programa.agregar("certificacion", "id_certificacion", cert, "comando", "no_resol_64", "prefijo", "R64",
				"descripcion", "RESOLUCION VACACIONES 64", "tipo_certificacion", "2", "estado", "1", "id_periodo_filtro", "1");
		String doc = unico();
		String nov = unico();
		Programa.agregar("novedad_vac", "id_novedad_vac", nov, "id_periodo_filtro", "1", "id_periodo", "1", "comando",
				"no_resol_64", "num_doc", doc, "id_tipo_doc", "1", "nombre_completo", "PINTO ARANGO LUCIA",
				"completo_tipvac", "DISFRUTE", "num_dias_vac", "15");
		Programa.abrirComando("no_resol_vacaciones");
		Programa.elegir("comando", "RESOLUCION VACACIONES 64");
		Programa.boton("Filtrar");
		Programa.esperarTexto("PINTO ARANGO LUCIA");
		// Several PDF icons may be visible; the last one, taken as the row just filtered, is
		// clicked by moving the pointer to it, as a user would.
		java.util.List<org.openqa.selenium.WebElement> l = Programa.visibles(org.openqa.selenium.By.xpath("//img[contains(@src,'buttons/pdf.png')]"));
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).moveToElement(l.get(l.size() - 1)).click().perform();
		Programa.escribir("num_cdp", "CDP-64");
		String[] w = Programa.ventanaNueva(() -> Programa.boton("Aceptar"));
		// The second element is the opened report's text: a title line, then one "PARAM_name
		// value" line per parameter.
		assertTrue(w[1].startsWith("Informe no_resol_64\n"), w[1]);
		for (String p : new String[] { "id_periodo_filtro 1", "num_doc " + doc, "id_novedad_vac " + nov, "num_cdp CDP-64",
				"id_certificacion " + cert, "nombre_reporte RESOLUCION VACACIONES 64" }) {
			// Newlines on both sides force whole-line matches, so "num_doc 12" is not matched by
			// "num_doc 123"; the appended newline lets the last line match too.
			assertTrue((w[1] + "\n").contains("\nPARAM_" + p + "\n"), p + " in " + w[1]);
		}
	}

	// ---------------------------------------------------------------- rules and branches

	/** Whether the visible button with that title is enabled. */
	private static boolean activo(String titulo) {
		// Matches title cells by exact, space-normalised text; the last visible one is taken as
		// the front-most button.
		java.util.List<org.openqa.selenium.WebElement> l = Programa.visibles(org.openqa.selenium.By.xpath(
				"//td[contains(@class,'buttonTitle') and normalize-space(.)='" + titulo + "']"));
		// No such button counts as disabled; otherwise the button is enabled when its class has no
		// "Disabled".
		return !l.isEmpty() && !l.get(l.size() - 1).getAttribute("class").contains("Disabled");
	}

	@Test
	void sinSaldoDeDiasSoloSePuedenVerLasNovedades() throws Exception { // job 63, no_novedad_vacaciones
		// 16 days enjoyed out of 15 leaves a balance of -1, the case under test.
		Programa.agregar("causacion_vacaciones", "id_causa_vacac", unico(), "id_tipo_doc", "1", "num_doc", unico(),
				"nombre_completo", "SIN SALDO 63", "nombre_apellido", "SIN SALDO 63", "fecha_ini", "2023-01-01",
				"fecha_fin", "2023-12-31", "num_dias", "15", "dias_disfrutados", "16", "saldos_dias", "-1");
		Programa.abrirComando("no_novedad_vacaciones");
		// With no row selected both actions start disabled.
		assertTrue(!activo("Registrar Novedades") && !activo("Ver Novedades"));
		Programa.clic("SIN SALDO 63");
		// Selecting the employee enables viewing, while registering stays disabled because the
		// balance is below zero.
		Programa.esperar(() -> activo("Ver Novedades"));
		assertTrue(activo("Ver Solicitudes Vac."));
		assertTrue(!activo("Registrar Novedades"));
	}

	@Test
	void sinPeriodoNiAgrupacionNoSeLiquida() throws Exception { // job 66, no_concep_gen_deven
		Programa.abrirComando("no_concep_gen_deven");
		Programa.boton("Liquidar Agrupación");
		// Both empty fields are expected to show an error icon, so the wait needs at least two.
		Programa.esperar(() -> Programa.visibles(org.openqa.selenium.By.xpath("//img[contains(@src,'exclamation.png')]")).size() >= 2);
		// Validation must stop the process before its confirmation dialog is shown.
		assertTrue(!Programa.hayTexto("Este proceso puede tardar varios minutos."));
	}

	@Test
	void elTipoDeNovedadConResolucionPropiaLaFijaYFiltra() throws Exception { // job 64, no_resol_vacaciones
		periodoUno();
		Programa.agregar("certificacion", "id_certificacion", unico(), "comando", "no_resol_64b", "prefijo", "R64B",
				"descripcion", "RESOLUCION INTERRUPCION 64", "tipo_certificacion", "2", "estado", "1", "id_periodo_filtro", "1");
		String tipo = unico();
		// The absence type carries its own resolution command, which the screen is expected to
		// copy into the comando field.
		Programa.agregar("no_tipo_nov_vac", "id_tipo_nov_vac", tipo, "codigo", "I64", "descripcion", "INTERRUPCION 64",
				"completo", "I64 - INTERRUPCION 64", "comando", "no_resol_64b");
		Programa.agregar("novedad_vac", "id_novedad_vac", unico(), "id_periodo_filtro", "1", "comando", "no_resol_64b",
				"id_tipo_nov_vac", tipo, "num_doc", unico(), "id_tipo_doc", "1", "nombre_completo", "ROJAS MEDINA ALBA");
		Programa.abrirComando("no_resol_vacaciones");
		desplegar("id_tipo_nov_vac", "INTERRUPCION 64");
		// The type's own resolution is set and locked, and the grid is filtered at once.
		Programa.esperarTexto("ROJAS MEDINA ALBA");
		// The comando item must be locked and hold the type's resolution.
		assertEquals(Boolean.TRUE, Programa.js(ITEM + "return it.isDisabled() && it.getValue() == 'no_resol_64b';", "comando"));
	}

	@Test
	void elAdministradorCorrigeUnaFilaDeAportes() throws Exception { // job 69, no_liquida_aporte
		String fila = unico();
		// The row is stored directly for period 1 with both employee and employer parts, so only
		// num_dias changes in the edit.
		Programa.agregar("generar_aportes", "id_liquida_aporte", fila, "id_periodo_filtro", "1", "nombre_reporte",
				"Autoliquidacion de Aportes", "tipo_planilla", "A", "num_doc", "6969", "nombre_apellido", "CORTES LUNA EDGAR",
				"clase_fondo", "PENSION", "fondo", "PORVENIR 69", "aporte_func", "100000", "aporte_patrono", "300000",
				"valor_base", "2500000", "num_dias", "30");
		Programa.abrirComando("no_liquida_aporte");
		Programa.boton("Filtrar");
		Programa.clic("CORTES LUNA EDGAR");
		Programa.boton("Editar");
		Programa.esperarTexto("Edición de Liquidación de Aportes");
		Programa.escribir("num_dias", "20");
		Programa.boton("Aceptar");
		// Read back through the edit module; the employer part must stay 300000 after only the
		// days were changed.
		JsonObject r = guardado("edit_liquida_aporte", "id_liquida_aporte", fila);
		assertEquals("20", r.get("num_dias").getAsString());
		assertEquals("300000", r.get("aporte_patrono").getAsString());
	}

	@Test
	void registraUnaNovedadDeVacaciones() throws Exception { // job 63, no_novedad_vacaciones
		String doc = unico();
		String causa = unico();
		Programa.agregar("causacion_vacaciones", "id_causa_vacac", causa, "id_tipo_doc", "1", "num_doc", doc,
				"nombre_completo", "RUEDA BLANCO NORA", "nombre_apellido", "RUEDA BLANCO NORA", "fecha_ini", "2024-01-01", "fecha_fin", "2024-12-31",
				"num_dias", "15", "dias_disfrutados", "0", "saldos_dias", "15");
		String tipo = unico();
		Programa.agregar("no_tipo_nov_vac", "id_tipo_nov_vac", tipo, "codigo", "V63", "descripcion", "DISFRUTE 63",
				"completo", "V63 - DISFRUTE 63");
		String hoy = java.time.LocalDate.now().toString();
		// Two working-day entries: 14 days for type 0 gives 10, 15 days for the new type gives 11;
		// expecting 11 below shows the lookup used both the 15 days and the chosen type.
		Programa.agregar("dias_habiles_cant", "num_dias", "14", "fecha_ini", hoy, "fecha_fin", hoy, "id_tipo_nov_vac", "0",
				"num_dias_habiles", "10");
		Programa.agregar("dias_habiles_cant", "num_dias", "15", "fecha_ini", hoy, "fecha_fin", hoy, "id_tipo_nov_vac", tipo,
				"num_dias_habiles", "11");
		Programa.abrirComando("no_novedad_vacaciones");
		Programa.clic("RUEDA BLANCO NORA");
		Programa.clic("Registrar Novedades");
		Programa.esperarTexto("Registrar Novedad");
		desplegar("id_tipo_nov_vac", "DISFRUTE 63");
		Programa.escribir("numero_doc", "R-63");
		Programa.clic("Guardar");
		// Found by the employee's document, which unico made unique.
		JsonObject r = guardado("novedad_vac", "num_doc", doc);
		assertEquals(causa, r.get("id_causa_vacac").getAsString());
		assertEquals(tipo, r.get("id_tipo_nov_vac").getAsString());
		// The absence is registered without a request, so its request link is stored as 0.
		assertEquals("0", r.get("id_novedad_vac_solit").getAsString());
		assertEquals("15", r.get("num_dias_vac").getAsString());
		assertEquals("11", r.get("num_dias_disfrute").getAsString());
		// Only the first 10 characters (the date part) are compared, and they must equal the
		// accrual's end date.
		assertEquals("2024-12-31", r.get("fecha_per_cau").getAsString().substring(0, 10));
	}

	@Test
	void abreLosDevengadosAdicionalesDeUnFuncionario() throws Exception { // job 67, no_nov_adic
		String doc = unico();
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "TORO VARGAS GINA",
				"nombre_completo", "TORO VARGAS GINA", "componente", "PROFESIONAL 67", "id_dp", "7", "id_anhos", "2025",
				"id_meses", "1", "periodo", "1");
		String id = unico(), tipo = unico();
		Programa.agregar("novedad_devengado", "id_nov_dec_adic", id, "id_tipo_doc", "1", "num_doc", doc,
				"nombre_completo", "TORO VARGAS GINA", "completo_novedad", "PRIMA TECNICA 67", "fecha_ini", "2025-01-01",
				"num_doc_sop", "S-67", "estado", "true");
		Programa.agregar("ts_td", "id_ts_td", tipo, "documento", "R67", "descripcion", "RESOLUCION " + tipo);
		Programa.abrirComando("no_nov_adic");
		Programa.clic("Filtrar");
		Programa.clic("TORO VARGAS GINA");
		Programa.clic("Registrar Devengados");
		Programa.esperarTexto("PROFESIONAL 67");
		Programa.clic("PRIMA TECNICA 67");
		// Terminar is expected to set today as the end date and to ask for a closing document
		// type.
		Programa.boton("Terminar"); // today's end date, with a closing document type
		desplegar("tipo_doc_cierre", "RESOLUCION " + tipo);
		Programa.escribir("num_doc_cierre", "C-67");
		Programa.escribir("observaciones_cierre", "FIN 67");
		Programa.boton("Aceptar");
		// Including estado false in the criteria makes the wait last until the closed record is
		// stored.
		JsonObject r = guardado("novedad_devengado", "id_nov_dec_adic", id, "estado", "false");
		assertEquals(java.time.LocalDate.now().toString(), r.get("fecha_fin").getAsString().substring(0, 10));
		assertEquals(tipo, r.get("tipo_doc_cierre").getAsString());
		assertEquals("C-67", r.get("num_doc_cierre").getAsString());
		assertEquals("FIN 67", r.get("observaciones_cierre").getAsString());
	}
}
