/*
 * Drives the payroll screens for parameters and transactions through a browser. Each test usually
 * stores its fixture records with Programa.agregar, opens a screen with abrirComando, and clicks
 * and types there. It then checks the visible text, the address of a window the action opened, or
 * the stored record read back with Programa.registros. The shared counter n, advanced by u(), puts
 * a suffix on every id and label, so a run finds only its own rows in a database that keeps
 * earlier runs' data. The helpers wrap repeated screen steps: masked typing, picking from select
 * items, and select-edit-save.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import com.google.gson.JsonArray;

/** Jobs of group B: the parametric editors and transactions of menu commands 5 to 55, and job 197. */
class ParametrosTransaccionesTest {

	/** A number no other run of these tests gives: record ids and texts stay unique. */
	private static int n = (int) (System.currentTimeMillis() / 1000 % 100000) * 10;

	/**
	 * Runs once before any test, so every test shares one started program and browser session.
	 */
	@BeforeAll
	static void iniciar() throws Exception {
		// agregar and registros need the server that iniciar starts.
		Programa.iniciar();
	}

	/** Types into a (masked) field without clearing it first. */
	private static void teclear(String campo, String texto) {
		// Takes the first visible match, so the field must already be drawn when this runs.
		org.openqa.selenium.WebElement e = Programa.visibles(By.name(campo)).get(0);
		// Clicking first puts focus on the field, then the keys go in one by one as a user would
		// type them; nothing clears the field's current content.
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).click(e).sendKeys(texto).perform();
	}

	/** Picks an entry of a select item (drawn without an input), found by its title. */
	private static void elegirLista(String titulo, String texto) {
		// Two alternatives joined by "|": a cell containing the title, then the first non-empty
		// inner cell of the cell beside it, or a cell equal to the title, then the div inside the
		// cell beside it. The title and the entry text are placed between single quotes in the
		// expression.
		By b = By.xpath("//td[contains(normalize-space(.)," + "'" + titulo + "')]/following-sibling::td[1]//td[normalize-space(.)!=''] | //td[normalize-space(.)='" + titulo + "']/following-sibling::td[1]//div");
		// Waits until the item is drawn, because clicking on an empty match list would fail on
		// get(0).
		Programa.esperar(() -> !Programa.visibles(b).isEmpty());
		// The first click opens the item's list of entries; the entry is then clicked by its text.
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).click(Programa.visibles(b).get(0)).perform();
		Programa.clic(texto);
	}

	/** Stores the year, unless an earlier test did. */
	private static void vigencia(String anho) throws Exception {
		// The year is a shared record that several tests need, so it is stored only when no record
		// for it exists yet. Without this check, a later test in the same run would store the same
		// year a second time.
		if (Programa.registros("vigencia", "id_anhos", anho).size() == 0) {
			Programa.agregar("vigencia", "id_anhos", anho);
		}
	}

	/**
	 * Pre-increment, so the first call returns n + 1: with n = 123450 the calls give "123451",
	 * "123452", and so on. Callers append more characters (u + "1", u + "9") to form further
	 * distinct ids.
	 */
	private static String u() {
		return Integer.toString(++n);
	}

	/**
	 * Reads the named field of the first matching record as a string. An empty array or a missing
	 * field throws, so a failed lookup shows up as an exception, not as a wrong value.
	 */
	private static String valor(JsonArray registros, String campo) {
		return registros.get(0).getAsJsonObject().get(campo).getAsString();
	}

	/** Selects the grid row holding this text, opens it with "Editar", changes one field and saves. */
	private static void editarFila(String fila, String campo, String nuevo) {
		// Order matters: the row must be selected before "Editar" opens it.
		Programa.clic(fila);
		Programa.clic("Editar");
		Programa.escribir(campo, nuevo);
		Programa.clic("Guardar");
		// Waiting for the new text in the grid makes sure the save has finished before the caller
		// queries the stored record.
		Programa.esperarTexto(nuevo);
	}

	@Test
	void consultaElLogPorOperacion() throws Exception { // job 5, no_conlog
		String u = u();
		// The log record refers to this operation through id_ope_db = u, which is how the
		// operation combo's choice filters it.
		Programa.agregar("ope_bd", "id_ope_bd", u, "des_ope_bd", "Anular B" + u);
		Programa.agregar("log", "id_log", u, "id_ope_db", u, "observacion", "Borrado B" + u, "usuario", "nomina.demo",
				"fecha_ini", "2025-01-01", "fecha_fin", "2025-01-31");
		Programa.abrirComando("no_conlog");
		// Dates are typed as dd/MM/yyyy into the date text fields, while the report address
		// carries them as yyyy-MM-dd: 01/01/2025 becomes 2025-01-01.
		Programa.escribir("fecha_ini_dateTextField", "01/01/2025");
		Programa.escribir("fecha_fin_dateTextField", "31/01/2025");
		Programa.elegir("id_ope_db", "Anular B" + u);
		Programa.clic("Filtrar");
		Programa.esperarTexto("Borrado B" + u);
		// v[0] is the address of the window the click opens; the filter values travel in it as
		// PARAM_ query parameters.
		String[] v = Programa.ventanaNueva(() -> Programa.clic("PDF"));
		assertTrue(v[0].contains("/jasper?reporte=log&format=PDF"), v[0]);
		assertTrue(v[0].contains("PARAM_id_ope_db=" + u), v[0]);
		assertTrue(v[0].contains("PARAM_fecha_ini=2025-01-01"), v[0]);
	}

	@Test
	void reglasDeLosEditores() throws Exception { // jobs 5, 12, 47: required fields, a child opened only where allowed
		// The log's dates are required: without them no result window opens.
		Programa.abrirComando("no_conlog");
		Programa.clic("Filtrar");
		// Any visible element whose class contains "Error" counts as the required-field mark.
		Programa.esperar(() -> !Programa.visibles(By.cssSelector("[class*='Error']")).isEmpty());
		// A community type without its required description is not saved.
		String u = u();
		Programa.abrirComando("no_tip_com");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "C" + u);
		Programa.clic("Guardar");
		Programa.esperar(() -> !Programa.visibles(By.cssSelector("[class*='Error']")).isEmpty());
		// Reading the table back proves nothing was stored, beyond the form showing a mark.
		assertEquals(0, Programa.registros("no_tip_com", "codigo", "C" + u).size());
		// A kardex type that causes no settlement keeps its concept detail closed; one that does opens it.
		Programa.agregar("no_tip_nov_ka", "id_tip_nov_ka", u, "codigo", "K" + u, "descripcion", "Sin liquidar B" + u,
				"id_tipo_contrato", "1", "dias_patrono", "0", "tope_dias", "0", "causa_liquidacion", "false");
		// The second type's id is u with "1" appended (for u = "123451", "1234511"), and only it
		// causes settlement. The concept detail below is linked to this id alone.
		Programa.agregar("no_tip_nov_ka", "id_tip_nov_ka", u + "1", "codigo", "L" + u, "descripcion", "Liquida B" + u,
				"id_tipo_contrato", "1", "dias_patrono", "0", "tope_dias", "0", "causa_liquidacion", "true", "completo", "L" + u + " Liquida");
		Programa.agregar("conceptos_kardex", "id_concep_ka", u, "id_tip_nov_ka", u + "1", "orden", "1", "id_concep_nomina", "1",
				"completo_concepto", "Sueldo B" + u);
		Programa.abrirComando("no_tip_nov_ka");
		Programa.clic("Sin liquidar B" + u);
		Programa.clic("Detalles Conceptos");
		// Checked right after the click, so this passes only if no detail window with that title
		// is showing at that moment.
		assertFalse(Programa.hayTexto("Detalles de Conceptos"));
		Programa.clic("Liquida B" + u);
		Programa.clic("Detalles Conceptos");
		Programa.esperarTexto("Detalles de Conceptos");
		// The detail window shows the type's "completo" text, stored above as "L" + u + "
		// Liquida".
		assertTrue(Programa.hayTexto("L" + u + " Liquida"));
	}

	@Test
	void parametrizaUnCertificado() throws Exception { // job 8, no_admin_certif
		String u = u();
		Programa.agregar("certificacion", "id_certificacion", u, "tipo_certificacion", "1", "descripcion", "Certificado B" + u,
				"comando", "cert_b" + u, "aplica_docu_param", "true");
		Programa.agregar("no_certificacion_param", "id_certificacion_param", u, "id_certificacion", u, "id_firma", "1",
				"descripcion", "Parametro B" + u);
		Programa.abrirComando("no_admin_certif");
		Programa.clic("Certificado B" + u);
		// The parameter record is linked to the certificate by id_certificacion = u, so it is the
		// one this window must list.
		Programa.clic("Parámetrizar Documento");
		Programa.esperarTexto("Parametro B" + u);
		assertTrue(Programa.hayTexto("cert_b" + u));
	}

	@Test
	void editaUnTipoDeNovedadKardex() throws Exception { // job 12, no_tip_nov_ka
		String u = u();
		Programa.agregar("no_tip_nov_ka", "id_tip_nov_ka", u, "codigo", "K" + u, "descripcion", "Kardex B" + u,
				"id_tipo_contrato", "1", "dias_patrono", "0", "tope_dias", "0", "causa_liquidacion", "true");
		Programa.abrirComando("no_tip_nov_ka");
		editarFila("Kardex B" + u, "descripcion", "Kardex B" + u + " editado");
		assertEquals("K" + u, valor(Programa.registros("no_tip_nov_ka", "descripcion", "Kardex B" + u + " editado"), "codigo"));
	}

	@Test
	void editaUnTipoDeNovedadDeVacaciones() throws Exception { // job 13, no_tipo_nov_vac
		String u = u();
		Programa.agregar("no_tipo_nov_vac", "id_tipo_nov_vac", u, "codigo", "V" + u, "descripcion", "Vacaciones B" + u,
				"id_tipo_contrato", "1", "liquida_reint", "true");
		Programa.abrirComando("no_tipo_nov_vac");
		editarFila("Vacaciones B" + u, "descripcion", "Vacaciones B" + u + " editado");
		assertEquals("V" + u, valor(Programa.registros("no_tipo_nov_vac", "descripcion", "Vacaciones B" + u + " editado"), "codigo"));
	}

	@Test
	void muestraLosFestivosEnElCalendario() throws Exception { // job 14, no_festivos
		LocalDate hoy = LocalDate.now();
		// Takes day 10 of the current month, or day 11 when today is the 10th. The holiday is
		// therefore always in the current month and never today.
		LocalDate festivo = hoy.withDayOfMonth(hoy.getDayOfMonth() == 10 ? 11 : 10);
		Programa.agregar("festivos", "id_festivo", u(), "fecha", festivo.toString());
		Programa.abrirComando("no_festivos");
		// Any event image on the calendar passes, not one tied to this date.
		Programa.esperar(() -> !Programa.visibles(By.cssSelector("img[src*='evento.png']")).isEmpty());
	}

	@Test
	void abreLaAsignacionDeConceptosDeUnaAgrupacion() throws Exception { // job 21, no_agrupacion
		String u = u();
		Programa.agregar("no_agrup_concepto", "id_agrup_concepto", u, "codigo", "AG" + u, "descripcion", "Agrupa B" + u, "estado", "true");
		// This first detail uses concept id 0 and only gives the assignment window a known row to
		// wait for.
		Programa.agregar("no_agrup_deta", "id_agrup_deta", u, "id_agrup_concepto", u, "id_concep_nomina", "0",
				"completo_concepto", "Concepto B" + u, "completo_agrupacion", "Agrupa B" + u);
		Programa.abrirComando("no_agrupacion");
		Programa.clic("Agrupa B" + u);
		Programa.clic("Asignar Conceptos");
		Programa.esperarTexto("Concepto B" + u);
		// A concept is assigned with its Tipo Valor, which a click on Operación leaves as picked.
		Programa.agregar("no_concep_nomina", "id_concep_nomina", u, "codigo", "C" + u, "descripcion", "Concepto A" + u);
		// The query record's "caracter" is the value expected in tipo_valor once this query is
		// chosen as Tipo Valor.
		Programa.agregar("no_consulta_caracter", "id_consulta", u, "nombre", "Valor A" + u, "caracter", "V" + u);
		Programa.boton("Filtrar");
		Programa.clic("Concepto A" + u);
		Programa.boton("Asignar");
		Programa.elegir("id_consulta", "Valor A" + u);
		Programa.elegirPorTitulo("Operación", "+");
		Programa.boton("Aceptar");
		Programa.esperar(() -> Programa.hayTexto("V" + u));
		// Looks up the detail the dialog created by agrupación u and the new concept u. It must
		// hold tipo_valor "V" + u and operador "true", which is the "+" choice.
		JsonArray deta = Programa.registros("no_agrup_deta", "id_agrup_concepto", u, "id_concep_nomina", u);
		assertEquals("V" + u, valor(deta, "tipo_valor"));
		assertEquals("true", valor(deta, "operador"));
	}

	@Test
	void editaUnDescuentoDeSeguridadSocial() throws Exception { // job 28, no_descuento_ss
		String u = u();
		Programa.agregar("no_descuento_ss", "id_descuento_ss", u, "codigo", "DS" + u, "descripcion", "Descuento B" + u, "id_clase_fondo", "1");
		Programa.abrirComando("no_descuento_ss");
		// Unlike the kardex screens, this grid lists nothing until "Filtrar" is clicked.
		Programa.clic("Filtrar");
		editarFila("Descuento B" + u, "descripcion", "Descuento B" + u + " editado");
		assertEquals("DS" + u, valor(Programa.registros("no_descuento_ss", "descripcion", "Descuento B" + u + " editado"), "codigo"));
	}

	@Test
	void muestraLosConceptosDeUnFondo() throws Exception { // job 29, no_concepto_fondo
		String u = u();
		Programa.agregar("no_mae_fondos", "id_mae_fondos", u, "codigo", "F" + u, "razon_social", "Fondo B" + u, "completo", "F" + u + " Fondo B" + u);
		Programa.agregar("no_fondo_concepto", "id_fondo_concepto", u, "id_mae_fondos", u, "descripcion", "Aporte B" + u,
				"completo_concepto", "Aporte B" + u);
		Programa.abrirComando("no_concepto_fondo");
		Programa.clic("Filtrar");
		Programa.clic("F" + u);
		Programa.clic("Detalle Conceptos");
		Programa.esperarTexto("Aporte B" + u);
	}

	/**
	 * Stores a period for the current year and month, but with fixed January 2025 dates. "activo"
	 * is passed in, and the period's nom_adicional is returned as the text tests click to find its
	 * row.
	 */
	private static String periodo(String u, String activo) throws Exception {
		LocalDate hoy = LocalDate.now();
		Programa.agregar("periodo", "id_periodo", u, "id_anhos", Integer.toString(hoy.getYear()), "id_meses",
				Integer.toString(hoy.getMonthValue()), "id_tipo_periodo", "1", "fecha_ini", "2025-01-01", "fecha_fin", "2025-01-31",
				"fecha_cierre_nov", "2025-01-25", "estado", "true", "activo", activo, "periodica", "false", "max_ded_noley", "0",
				"nom_adicional", "Adic B" + u);
		return "Adic B" + u;
	}

	@Test
	void editaUnPeriodoDeNomina() throws Exception { // job 33, no_periodo
		String u = u();
		String fila = periodo(u, "false");
		Programa.abrirComando("no_periodo");
		Programa.clic("Filtrar");
		Programa.clic(fila);
		Programa.clic("Editar");
		Programa.escribir("nom_adicional", "Edit B" + u);
		// This dialog saves with "Aceptar", not "Guardar", so editarFila does not fit here.
		Programa.clic("Aceptar");
		Programa.esperarTexto("Edit B" + u);
		// The edited text is found again on the record whose id is u, so the edit changed the
		// stored period and made no new one.
		assertEquals(u, valor(Programa.registros("periodo", "nom_adicional", "Edit B" + u), "id_periodo"));
	}

	@Test
	void creaUnPeriodoConLaVigenciaYElMesActuales() throws Exception { // job 33, no_periodo: Nuevo Periodo
		LocalDate hoy = LocalDate.now();
		String anho = Integer.toString(hoy.getYear());
		vigencia(anho);
		// Month ids are month numbers, so this record is the one the form's month item should show
		// as "Mes B actual".
		Programa.agregar("meses", "id_meses", Integer.toString(hoy.getMonthValue()), "descripcion", "Mes B actual");
		Programa.abrirComando("no_periodo");
		Programa.clic("Nuevo Periodo");
		Programa.esperarTexto("Crear Periodo");
		// The year and month the form's items start on are shown, not blanks.
		Programa.esperar(() -> anho.equals(Programa.visibles(By.name("id_anhos")).get(0).getAttribute("value"))
				&& "Mes B actual".equals(Programa.visibles(By.name("id_meses")).get(0).getAttribute("value")));
	}

	@Test
	void bloqueaUnPeriodoDeNomina() throws Exception { // job 34, no_periodo_bloqueo
		String u = u();
		String fila = periodo(u, "false");
		Programa.abrirComando("no_periodo_bloqueo");
		Programa.clic("Filtrar");
		Programa.clic(fila);
		Programa.clic("Editar");
		// Toggles the definitive/lock mark before accepting.
		Programa.clic("Definitivo/Bloqueo");
		Programa.clic("Aceptar");
		// Polls the stored period until "definitivo" reads "true". Any error from the lookup,
		// including an empty result, counts as not yet, so waiting continues until esperar gives
		// up.
		Programa.esperar(() -> {
			try {
				return "true".equals(valor(Programa.registros("periodo", "id_periodo", u), "definitivo"));
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void registraLaTesoreriaDeUnPeriodo() throws Exception { // job 35, no_periodo_tesoreria
		String u = u();
		String fila = periodo(u, "false");
		Programa.abrirComando("no_periodo_tesoreria");
		Programa.clic("Filtrar");
		Programa.clic(fila);
		Programa.clic("Editar Tesorería");
		Programa.escribir("observ_tesoreria", "Pagado B" + u);
		Programa.clic("Aceptar");
		// Waits for the row to be drawn again after the dialog closes, before reading the stored
		// record.
		Programa.esperarTexto(fila);
		assertEquals("Pagado B" + u, valor(Programa.registros("periodo", "id_periodo", u), "observ_tesoreria"));
	}

	@Test
	void guardaUnTipoDeNovedadDeDevengados() throws Exception { // job 36, no_tipo_nov_adic
		String u = u();
		Programa.abrirComando("no_tipo_nov_adic");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "TD" + u);
		Programa.escribir("descripcion", "Devengado B" + u);
		Programa.clic("Guardar");
		Programa.esperarTexto("Devengado B" + u);
		// The screen no_tipo_nov_adic stores its records in the table tipo_nov_devengados.
		assertEquals("TD" + u, valor(Programa.registros("tipo_nov_devengados", "descripcion", "Devengado B" + u), "codigo"));
	}

	@Test
	void abreLosConceptosDeUnTipoDeNovedadDeDevengados() throws Exception { // job 36, no_tipo_nov_adic: Detalles Conceptos
		String u = u();
		Programa.agregar("tipo_nov_devengados", "id_tipo_nov_ded_adic", u, "codigo", "TC" + u, "descripcion", "Con conceptos B" + u);
		Programa.agregar("conceptos_devengados", "id_concepto_nov_ded", u, "id_tipo_nov_ded_adic", u, "id_concep_nomina", "1",
				"valor", "1000", "completo_concepto", "Bono B" + u);
		Programa.abrirComando("no_tipo_nov_adic");
		Programa.clic("Con conceptos B" + u);
		Programa.clic("Detalles Conceptos");
		Programa.esperarTexto("Detalles de Conceptos");
		Programa.esperarTexto("Bono B" + u);
	}

	@Test
	void guardaUnaRetencionMinima() throws Exception { // job 41, no_retencion_minima
		String anho = Integer.toString(LocalDate.now().getYear());
		vigencia(anho);
		Programa.abrirComando("no_retencion_minima");
		Programa.clic("Nuevo");
		Programa.elegir("id_anhos", anho);
		Programa.escribir("rete_uvt", "7");
		Programa.escribir("uvt_desde", "95");
		Programa.escribir("uvt_hasta", "150");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		// The bounds 95 and 150 carry no run suffix, so the lookup may match records from earlier
		// runs. valor reads the first of them, and only its year is compared.
		JsonArray r = Programa.registros("no_retencion_minima", "uvt_desde", "95", "uvt_hasta", "150");
		assertEquals(Integer.toString(LocalDate.now().getYear()), valor(r, "id_anhos"));
	}

	@Test
	void guardaUnaRetencion383() throws Exception { // job 42, no_retencion_383
		String u = u();
		String anho = Integer.toString(LocalDate.now().getYear());
		vigencia(anho);
		Programa.abrirComando("no_retencion_383");
		Programa.clic("Nuevo");
		Programa.elegir("vigencia", anho);
		Programa.escribir("tarifa", "19");
		Programa.escribir("uvt_mas", "10");
		Programa.escribir("uvt_menos", "95");
		Programa.escribir("rango_desde", u);
		// The upper bound is u with "9" appended: for u = "123457" it is "1234579", above the
		// lower bound. The lower bound alone then finds the stored record.
		Programa.escribir("rango_hasta", u + "9");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonArray r = Programa.registros("no_retencion_383", "rango_desde", u);
		assertEquals(Integer.toString(LocalDate.now().getYear()), valor(r, "vigencia"));
	}

	@Test
	void guardaUnTipoDeDiscapacidad() throws Exception { // job 45, no_tip_dis
		String u = u();
		Programa.abrirComando("no_tip_dis");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "D" + u);
		Programa.escribir("descripcion", "Visual B" + u);
		Programa.escribir("observacion", "Observa B" + u);
		Programa.clic("Guardar");
		Programa.esperarTexto("Visual B" + u);
		assertEquals("D" + u, valor(Programa.registros("no_tip_dis", "descripcion", "Visual B" + u), "codigo"));
	}

	@Test
	void guardaUnTipoDePrepension() throws Exception { // job 46, no_tip_pre
		String u = u();
		Programa.abrirComando("no_tip_pre");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "P" + u);
		Programa.escribir("descripcion", "Prepension B" + u);
		Programa.escribir("cant_fem", "57");
		Programa.escribir("cant_mas", "62");
		Programa.clic("Guardar");
		Programa.esperarTexto("Prepension B" + u);
		assertEquals("62", valor(Programa.registros("no_tip_pre", "descripcion", "Prepension B" + u), "cant_mas"));
	}

	@Test
	void guardaUnTipoDeComunidad() throws Exception { // job 47, no_tip_com
		String u = u();
		Programa.abrirComando("no_tip_com");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "C" + u);
		Programa.escribir("descripcion", "Comunidad B" + u);
		Programa.clic("Guardar");
		Programa.esperarTexto("Comunidad B" + u);
		assertEquals("C" + u, valor(Programa.registros("no_tip_com", "descripcion", "Comunidad B" + u), "codigo"));
	}

	@Test
	void guardaUnTipoDeHorario() throws Exception { // job 48, no_tip_hor
		String u = u();
		Programa.abrirComando("no_tip_hor");
		Programa.clic("Nuevo");
		Programa.escribir("codigo", "H" + u);
		Programa.escribir("descripcion", "Horario B" + u);
		// Time fields are masked, so they take keystrokes through teclear instead of
		// Programa.escribir.
		teclear("hora_ini", "0700");
		teclear("hora_fin", "1600");
		Programa.escribir("num_resol", u);
		Programa.clic("Guardar");
		Programa.esperarTexto("Horario B" + u);
		assertEquals(u, valor(Programa.registros("no_tip_hor", "descripcion", "Horario B" + u), "num_resol"));
	}

	@Test
	void registraConceptosDeUnNivelJerarquico() throws Exception { // job 49, no_nivel_conceptos
		String u = u();
		Programa.agregar("no_nivel_jerarquico", "nivel", u, "id_pn_jer", u, "descripcion", "Nivel B" + u, "adjunto", "1");
		Programa.agregar("no_nivel_conceptos", "id_nivel_conceptos", u, "nivel", u, "descripcion", "Nivel B" + u,
				"completo_concepto", "Prima B" + u);
		Programa.abrirComando("no_nivel_conceptos");
		Programa.clic("Nivel B" + u);
		Programa.clic("Registrar conceptos");
		Programa.esperarTexto("Asociar Conceptos a Niveles Jerárquicos");
	}

	@Test
	void abreLaAgrupacionPorVariable() throws Exception { // job 52, no_agrup_variable
		String u = u();
		Programa.agregar("agrupacion", "id_agrupacion", u, "nombre", "Variable B" + u);
		Programa.abrirComando("no_agrup_variable");
		Programa.clic("Agrupación por Variable");
		Programa.esperarTexto("Variable B" + u);
	}

	@Test
	void ejecutaUnaConsultaSelect() throws Exception { // job 54, no_consulta_sql
		Programa.abrirComando("no_consulta_sql");
		elegirLista("Tipo de query SQL:", "L - SELECT");
		Programa.escribir("consulta", "select 1 from dual");
		Programa.escribir("nombre", "Consulta B");
		// Both clicks run inside ventanaNueva: the window opens only after "OK" confirms the
		// query, so both clicks must happen while it is watching.
		String[] v = Programa.ventanaNueva(() -> {
			Programa.clic("Filtrar");
			Programa.clic("OK");
		});
		assertTrue(v[0].contains("no_consulta_sql/list.json"), v[0]);
		// The query travels in the address under the parameter "consultaa", with its spaces
		// encoded as %20.
		assertTrue(v[0].contains("consultaa=select%201%20from%20dual"), v[0]);
	}

	@Test
	void listaLasFormulasEImprimeSuInforme() throws Exception { // job 55, no_formula
		String u = u();
		// The formula record is stored directly, so the grid must list it when the screen opens,
		// with no filter.
		Programa.agregar("formula", "id_formula", u, "nombre", "Formula B" + u, "id_concep_nomina", "1", "formula", "A+B",
				"formula_adic", "0", "cod_tipo", "1");
		Programa.abrirComando("no_formula");
		Programa.esperarTexto("Formula B" + u);
		String[] v = Programa.ventanaNueva(() -> Programa.clic("PDF"));
		assertTrue(v[0].contains("/jasper?reporte=formula&format=PDF"), v[0]);
	}

	@Test
	void creaUnaAgrupacionYPasaASusVariables() throws Exception { // job 197, AgrupacionTR from no_agrupacion
		String u = u();
		Programa.abrirComando("no_agrupacion");
		Programa.clic("Agrupación por Variable");
		Programa.clic("Nuevo");
		Programa.escribir("nombre", "Grupo B" + u);
		Programa.clic("Guardar");
		// "Agregar Variable" appears only once the group is saved and the screen has moved on to
		// its variables.
		Programa.esperarTexto("Agregar Variable");
		assertTrue(Programa.hayTexto("Grupo B" + u));
		// Exactly one stored group has this name: the save created a single record.
		assertEquals(1, Programa.registros("agrupacion", "nombre", "Grupo B" + u).size());
	}
}
