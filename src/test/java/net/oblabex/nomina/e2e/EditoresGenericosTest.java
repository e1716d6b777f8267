/*
 * End-to-end browser tests for the generic editors: each test opens a menu command, fills the
 * editor's form, saves, and then reads the stored record back from the server through
 * Programa.registros to check the fields that were sent. Some tests first store prerequisite
 * records with Programa.agregar so that the form's pick lists have entries to choose. The server
 * is started once for the class and keeps records across tests, so each test uses its own keys;
 * unico fails when a second record shares one. Items that SmartGWT draws without a named input are
 * found by scripts that walk isc.Canvas._canvasList, which the ITEM prefix and botonActivo share.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The framework's generic editors (CeBasic, CeBasicTR, CompoundSaldos) on the data sources of the menu. */
class EditoresGenericosTest {

	/** The server must run before a test stores its prerequisites (Programa.agregar). */
	@BeforeAll
	static void arrancar() throws Exception {
		// Runs once before any test; every test depends on it because each one stores records or
		// opens commands through Programa.
		Programa.iniciar();
	}

	/** Opens the command and the editor's form on a new record. */
	private static void nuevo(String comando) throws Exception {
		// The command's screen has to be open before the click, since "Nuevo" is looked up among
		// the buttons shown at that moment.
		Programa.abrirComando(comando);
		Programa.clic("Nuevo");
	}

	/** Saves the form and waits for the grid to show the text. */
	private static void guardarYVer(String texto) {
		// Waiting for the text makes the grid reflect the save before the caller queries the
		// server, so the server is not read before the save reaches it.
		Programa.clic("Guardar");
		Programa.esperarTexto(texto);
	}

	/** The one record the server holds with that value. */
	private static JsonObject unico(String modulo, String campo, String valor) throws Exception {
		// Asks the server for every record of the module whose field equals the value; an empty
		// array or one with several records both fail below.
		JsonArray r = Programa.registros(modulo, campo, valor);
		// The message names the module, field and value, for example "firmas nombre=ANA PEREZ", so
		// a missing record or a duplicate key left by another test is easy to trace.
		assertEquals(1, r.size(), modulo + " " + campo + "=" + valor);
		return r.get(0).getAsJsonObject();
	}

	private static String texto(JsonObject r, String campo) {
		// Gson's get returns null for an absent member, so a missing field makes getAsString throw
		// NullPointerException; callers that poll check has() first.
		return r.get(campo).getAsString();
	}

	/**
	 * Picks an entry of a select item (SmartGWT draws it without a named input, so Programa.elegir can't
	 * find it): clicks the item's box in the last visible form holding it, then the entry.
	 */
	private static void elegirLista(String campo, String texto) {
		// The form may not be drawn yet when this runs, so it polls until the ITEM script finds a
		// visible item with that name.
		Programa.esperar(() -> Boolean.TRUE.equals(Programa.js(ITEM + "return it != null;", campo)));
		// The script takes the parent of the element whose id is the item's ID followed by '$xc',
		// which is the box the user clicks to open the list.
		WebElement e = (WebElement) Programa.js(ITEM + "return document.getElementById(it.getID() + '$xc').parentElement;", campo);
		// The pointer is moved onto the box and then clicked, so the list opens and the following
		// click can find the entry by its shown text.
		new Actions(Programa.navegador()).moveToElement(e).click().perform();
		Programa.clic(texto);
	}

	/** Script part: the item "it" named arguments[0] in the last drawn, visible form that has it. */
	private static final String ITEM = "var n = arguments[0], it = null; isc.Canvas._canvasList.forEach(function(c) {"
			+ " if (c && c.isA && c.isA('DynamicForm') && c.isDrawn() && c.isVisible() && c.getItem(n) != null"
			+ " && c.getItem(n).isVisible()) { it = c.getItem(n); } });";

	/** Selects the grid row showing the text, opens it with "Editar". */
	private static void editar(String textoDeLaFila) {
		// Clicking the row's text selects it; "Editar" stays disabled until a row is selected.
		Programa.clic(textoDeLaFila);
		// Waiting for the enabled state keeps the next click from landing on a greyed button that
		// would do nothing.
		Programa.esperar(() -> botonActivo("Editar"));
		Programa.clic("Editar");
	}

	/** Whether the visible button with that title is enabled (SmartGWT greys a disabled one's title). */
	private static boolean botonActivo(String titulo) {
		// Checks every drawn, visible StatefulCanvas whose title equals the given one, and the
		// last match decides. When no button matches, r stays false, so a missing button reads the
		// same as a disabled one.
		return Boolean.TRUE.equals(Programa.js("var t = arguments[0], r = false; isc.Canvas._canvasList.forEach(function(c) {"
				+ " if (c && c.isA && c.isA('StatefulCanvas') && c.isDrawn() && c.isVisible() && c.getTitle() == t) {"
				+ " r = !c.isDisabled(); } }); return r;", titulo));
	}

	/** Whether the form item of that field, in the last visible form holding it, shows a validation error. */
	private static boolean campoConError(String campo) {
		// Returns false when no visible form holds the field; otherwise it asks that item's own
		// form whether the field has errors.
		return Boolean.TRUE.equals(Programa.js(ITEM + "return it != null && it.form.hasFieldErrors(n);", campo));
	}

	/** Whether a button with that title is drawn and shown (its own visibility and its parents'). */
	private static boolean botonVisible(String titulo) {
		// Matches any element whose own text, with whitespace normalized, equals the title
		// exactly. The title sits between single quotes in the XPath, so it must not contain one.
		return !Programa.visibles(org.openqa.selenium.By.xpath("//*[normalize-space(text())='" + titulo + "']")).isEmpty();
	}

	@Test
	void guardaUnaFirma() throws Exception { // job 6, no_adm_firma: CeBasic(FirmaDS)
		nuevo("no_adm_firma");
		Programa.escribir("nombre", "ANA PEREZ");
		Programa.escribir("cargo", "Tesorera");
		Programa.escribir("documento", "52123456");
		Programa.escribir("orden", "1");
		guardarYVer("ANA PEREZ");
		// The grid showing the name proves only the UI side; reading cargo back shows that the
		// other fields reached the server too.
		assertEquals("Tesorera", texto(unico("firmas", "nombre", "ANA PEREZ"), "cargo"));
	}

	@Test
	void asignaUnaFirmaAUnInforme() throws Exception { // job 7, no_asig_firma: CeBasic(InformeFirmaDS)
		// The returned record carries id_firma, which is not among the values sent, so it holds
		// the key the server gave the signature; the final assertion compares against it.
		JsonObject firma = Programa.agregar("firmas", "nombre", "LUIS ROJAS", "cargo", "Pagador", "documento", "7001",
				"orden", "2", "estado", "true", "completo", "LUIS ROJAS - Pagador");
		Programa.agregar("informes", "comando", "inf_prueba_firma", "nombre", "Informe de prueba firma");
		nuevo("no_asig_firma");
		// elegir picks the entry by its shown text, but the form stores the entry's key, which is
		// why the check below compares ids and not names.
		Programa.elegir("id_firma", "LUIS ROJAS");
		Programa.elegir("comando", "Informe de prueba firma");
		Programa.escribir("encabezado", "Encabezado A7");
		guardarYVer("Encabezado A7");
		JsonObject r = unico("firma_informe", "encabezado", "Encabezado A7");
		assertEquals("inf_prueba_firma", texto(r, "comando"));
		// Both sides are read as text, so the key must match character for character.
		assertEquals(texto(firma, "id_firma"), texto(r, "id_firma"));
	}

	@Test
	void guardaUnTipoDeConcepto() throws Exception { // job 15, no_tipo_concepto: CeBasic(TipoConceptoDS)
		nuevo("no_tipo_concepto");
		Programa.escribir("orden", "7");
		Programa.escribir("codigo", "TC15");
		Programa.escribir("descripcion", "Tipo concepto quince");
		guardarYVer("Tipo concepto quince");
		// The stored order comes back as the text "7", not as a number.
		assertEquals("7", texto(unico("no_tipo_concepto", "codigo", "TC15"), "orden"));
	}

	@Test
	void guardaUnaAgrupacionDeConceptos() throws Exception { // job 16, no_agrup_concepto: CeBasic(AgrupacionConceptoDS)
		nuevo("no_agrup_concepto");
		Programa.escribir("codigo", "AG16");
		Programa.escribir("descripcion", "Agrupacion dieciseis");
		// The test pins the mapping of this list: "De fórmula" is stored as "2", and in
		// guardaUnaVariable "De informes" is stored as "3".
		elegirLista("tipo_agrupacion", "De fórmula");
		guardarYVer("Agrupacion dieciseis");
		assertEquals("2", texto(unico("no_agrup_concepto", "codigo", "AG16"), "tipo_agrupacion"));
	}

	@Test
	void guardaUnTipoDeContrato() throws Exception { // job 19, no_tipo_contrato: CeBasic(TipoContratoDS)
		nuevo("no_tipo_contrato");
		Programa.escribir("codigo", "TK19");
		Programa.escribir("descripcion", "Contrato diecinueve");
		guardarYVer("Contrato diecinueve");
		// Here unico is the whole assertion: exactly one record with that code must exist.
		unico("no_tipo_contrato", "codigo", "TK19");
	}

	@Test
	void guardaUnTipoDeEntidad() throws Exception { // job 22, no_tipo_entidad: CeBasic(TipoEntidadDS)
		nuevo("no_tipo_entidad");
		Programa.escribir("codigo", "TE22");
		Programa.escribir("descripcion", "Entidad veintidos");
		guardarYVer("Entidad veintidos");
		unico("no_tipo_entidad", "codigo", "TE22");
	}

	@Test
	void guardaUnTipoDeCobertura() throws Exception { // job 23, no_tipo_cobertura: CeBasic(TipoCoberturaDS)
		nuevo("no_tipo_cobertura");
		Programa.escribir("codigo", "CB23");
		Programa.escribir("descripcion", "Cobertura veintitres");
		guardarYVer("Cobertura veintitres");
		unico("no_tipo_cobertura", "codigo", "CB23");
	}

	@Test
	void guardaUnTipoDeAporte() throws Exception { // job 27, no_tipo_aporte: CeBasic(TipoAporteDS)
		nuevo("no_tipo_aporte");
		Programa.escribir("codigo", "AP27");
		Programa.escribir("descripcion", "Aporte veintisiete");
		guardarYVer("Aporte veintisiete");
		// The server module name is not always the command name: this command stores into
		// tipo_aporte, and the periodo, centro and constante tests also query modules with other
		// names.
		unico("tipo_aporte", "codigo", "AP27");
	}

	@Test
	void guardaUnTipoDeNovedad() throws Exception { // job 30, no_tipo_novedad: CeBasic(TiposNovedadDS)
		nuevo("no_tipo_novedad");
		Programa.escribir("codigo", "TN30");
		Programa.escribir("descripcion", "Tipo novedad treinta");
		guardarYVer("Tipo novedad treinta");
		unico("no_tipo_novedad", "codigo", "TN30");
	}

	@Test
	void guardaUnTipoDePeriodo() throws Exception { // job 32, no_tipo_per: CeBasic(TipoPeriodoDS)
		nuevo("no_tipo_per");
		Programa.escribir("codigo", "TP32");
		Programa.escribir("descripcion", "Periodo treinta y dos");
		guardarYVer("Periodo treinta y dos");
		unico("tipo_periodo", "codigo", "TP32");
	}

	@Test
	void guardaUnCentroDeTrabajo() throws Exception { // job 38, no_centro_trabajo: CeBasic(CentroTrabajoDS)
		nuevo("no_centro_trabajo");
		Programa.escribir("codigo", "3801");
		Programa.escribir("descripcion", "Centro treinta y ocho");
		Programa.escribir("cod_ciiu", "8411");
		Programa.escribir("cod_ncp", "12");
		guardarYVer("Centro treinta y ocho");
		assertEquals("8411", texto(unico("centro_trabajo", "codigo", "3801"), "cod_ciiu"));
	}

	@Test
	void guardaUnTipoDeProcedimientoDeRetencion() throws Exception { // job 40, no_tipo_proced_rete: CeBasic(TipoProcedReteDS)
		nuevo("no_tipo_proced_rete");
		Programa.escribir("descripcion", "Procedimiento cuarenta");
		Programa.escribir("abreviatura", "P40");
		Programa.escribir("juramento", "Juro cuarenta");
		guardarYVer("Procedimiento cuarenta");
		assertEquals("Juro cuarenta", texto(unico("no_tipo_proced_rete", "abreviatura", "P40"), "juramento"));
	}

	@Test
	void guardaUnaVariable() throws Exception { // job 51, no_variable: CeBasic(AgrupacionConceptoDS)
		nuevo("no_variable");
		Programa.escribir("codigo", "VA51");
		Programa.escribir("descripcion", "Variable cincuenta y uno");
		elegirLista("tipo_agrupacion", "De informes");
		guardarYVer("Variable cincuenta y uno");
		// This editor writes to the same module as the agrupación editor, so the record is looked
		// up in no_agrup_concepto, told apart only by its code and type value.
		assertEquals("3", texto(unico("no_agrup_concepto", "codigo", "VA51"), "tipo_agrupacion"));
	}

	@Test
	void guardaUnConceptoDeNomina() throws Exception { // job 18, no_concep_nomina: CeBasic(ConceptoNominaDS)
		// The concept type is stored first so that both type selectors have the "TC18" entry to
		// pick.
		Programa.agregar("no_tipo_concepto", "codigo", "TC18", "descripcion", "Tipo dieciocho", "orden", "18", "completo", "TC18 - Tipo dieciocho");
		nuevo("no_concep_nomina");
		Programa.escribir("codigo", "CN18");
		Programa.escribir("descripcion", "Concepto dieciocho");
		Programa.escribir("abreviatura", "C18");
		// Both selectors pick the same type, so both stored keys must equal the one id read back
		// below.
		Programa.elegir("id_tipo_concepto", "TC18");
		Programa.elegir("id_tipo_concepto_org", "TC18");
		guardarYVer("Concepto dieciocho");
		JsonObject r = unico("no_concep_nomina", "codigo", "CN18");
		// The result of agregar was not kept, so the type's key is fetched again from the server.
		String tipo = texto(unico("no_tipo_concepto", "codigo", "TC18"), "id_tipo_concepto");
		assertEquals(tipo, texto(r, "id_tipo_concepto"));
		assertEquals(tipo, texto(r, "id_tipo_concepto_org"));
	}

	@Test
	void muestraElOperadorDeUnConceptoGuardado() throws Exception { // job 18, no_concep_nomina: CeBasic(ConceptoNominaDS)
		// The record is stored with operador true and then opened from the grid, so the test
		// checks how a stored value is shown, not how one is entered.
		Programa.agregar("no_concep_nomina", "codigo", "CN18S", "descripcion", "Concepto suma dieciocho", "operador", "true",
				"completo", "CN18S - Concepto suma dieciocho");
		Programa.abrirComando("no_concep_nomina");
		Programa.clic("Concepto suma dieciocho");
		// The stored operador true shows as "+" in the OperadorOpcional selector of the form.
		Programa.esperar(() -> Boolean.TRUE.equals(Programa.js(ITEM + "return it != null;", "operadoropcional")));
		// The shown text is read from the parent of the item's box and trimmed, because innerText
		// may carry surrounding whitespace.
		assertEquals("+", ((String) Programa.js(ITEM + "return document.getElementById(it.getID() + '$xc').parentElement.innerText;",
				"operadoropcional")).trim());
	}

	@Test
	void guardaUnTipoDeHoraExtra() throws Exception { // job 20, no_tipo_hr_extra: CeBasic(TipoHoraExtraDS)
		JsonObject concepto = Programa.agregar("no_concep_nomina", "codigo", "CN20", "descripcion", "Recargo nocturno veinte",
				"completo", "CN20 - Recargo nocturno veinte");
		nuevo("no_tipo_hr_extra");
		Programa.escribir("codigo", "HE20");
		Programa.escribir("descripcion", "Hora extra veinte");
		Programa.elegir("id_concep_nomina", "CN20");
		Programa.escribir("factor", "1.35");
		guardarYVer("Hora extra veinte");
		JsonObject r = unico("no_tipo_hr_extra", "codigo", "HE20");
		assertEquals(texto(concepto, "id_concep_nomina"), texto(r, "id_concep_nomina"));
		// The factor is compared as text, so the stored form must read exactly "1.35".
		assertEquals("1.35", texto(r, "factor"));
	}

	@Test
	void guardaUnaClaseDeFondo() throws Exception { // job 24, no_clase_fondo: CeBasic(ClaseFondoDS)
		JsonObject agrupacion = Programa.agregar("no_agrup_concepto", "codigo", "AG24", "descripcion", "Agrupacion salud",
				"tipo_agrupacion", "1", "completo", "AG24 - Agrupacion salud");
		nuevo("no_clase_fondo");
		Programa.escribir("codigo", "CF24");
		Programa.escribir("descripcion", "Clase fondo veinticuatro");
		Programa.elegir("id_agrup_concepto", "AG24");
		guardarYVer("Clase fondo veinticuatro");
		assertEquals(texto(agrupacion, "id_agrup_concepto"), texto(unico("no_clase_fondo", "codigo", "CF24"), "id_agrup_concepto"));
	}

	@Test
	void guardaUnFondo() throws Exception { // job 25, no_mae_fondos: CeBasic(MaestroFondosDS)
		JsonObject entidad = Programa.agregar("no_tipo_entidad", "codigo", "TE25", "descripcion", "EPS", "completo", "TE25 - EPS");
		nuevo("no_mae_fondos");
		Programa.escribir("codigo", "F25");
		Programa.escribir("razon_social", "Fondo Veinticinco SA");
		Programa.escribir("num_doc", "800250025");
		Programa.escribir("dv", "5");
		Programa.escribir("representante", "MARIA GOMEZ");
		Programa.elegir("id_tipo_entidad", "TE25");
		guardarYVer("Fondo Veinticinco SA");
		JsonObject r = unico("no_mae_fondos", "codigo", "F25");
		assertEquals(texto(entidad, "id_tipo_entidad"), texto(r, "id_tipo_entidad"));
		assertEquals("800250025", texto(r, "num_doc"));
	}

	@Test
	void guardaUnaNovedad() throws Exception { // job 31, no_novedades: CeBasic(NovedadesDS)
		JsonObject tipo = Programa.agregar("no_tipo_novedad", "codigo", "TN31", "descripcion", "Ausencias", "completo", "TN31 - Ausencias");
		nuevo("no_novedades");
		Programa.elegir("id_tipo_novedad", "TN31");
		Programa.escribir("codigo", "NV31");
		Programa.escribir("descripcion", "Novedad treinta y uno");
		Programa.escribir("tiempo_maximo", "6");
		guardarYVer("Novedad treinta y uno");
		JsonObject r = unico("no_novedades", "codigo", "NV31");
		assertEquals(texto(tipo, "id_tipo_novedad"), texto(r, "id_tipo_novedad"));
		assertEquals("6", texto(r, "tiempo_maximo"));
	}

	@Test
	void guardaUnaSituacionAdministrativaDeNivelDos() throws Exception { // job 39, situa_admin_nivel_dos: CeBasic(SituaAdminNivelDosDS)
		JsonObject nivelUno = Programa.agregar("situa_admin_nivel_uno", "codigo", "SA39", "descripcion", "Servicio activo",
				"completo", "SA39 - Servicio activo");
		nuevo("situa_admin_nivel_dos");
		Programa.escribir("nombre", "Comision treinta y nueve");
		Programa.escribir("descripcion", "Comision de servicios");
		Programa.elegir("id_sa_niv1", "SA39");
		// The two lists show "Aplica" and "No Aplica"; the assertions below expect them stored as
		// "1" and "0".
		elegirLista("operadortitular", "Aplica");
		elegirLista("operadorencargado", "No Aplica");
		guardarYVer("Comision treinta y nueve");
		JsonObject r = unico("situa_admin_nivel_dos", "nombre", "Comision treinta y nueve");
		assertEquals(texto(nivelUno, "id_sa_niv1"), texto(r, "id_sa_niv1"));
		assertEquals("1", texto(r, "titular"));
		assertEquals("0", texto(r, "encargado"));
		// nombramiento is never set by the test, yet it must be stored as "true", so its value
		// comes from somewhere other than the test's input.
		assertEquals("true", texto(r, "nombramiento"));
	}

	@Test
	void guardaUnCodigoDeFondo() throws Exception { // job 44, no_cod_fondo: CeBasic(CodFondoDS)
		nuevo("no_cod_fondo");
		Programa.escribir("nitocc", "860044044");
		Programa.escribir("codigo", "CF44");
		elegirLista("tipo", "EPS");
		guardarYVer("CF44");
		// Unlike the other lists, this one stores the shown text "EPS" itself.
		assertEquals("EPS", texto(unico("no_cod_fondo", "codigo", "CF44"), "tipo"));
	}

	@Test
	void editaLosParametrosGenerales() throws Exception { // job 9, no_param_gen: CeBasicTR(ParametrosGeneralesDS,true,false)
		// The record must exist before the command opens because this editor is used only to edit;
		// editar finds its row by the periodo text "209901".
		Programa.agregar("parametros_generales", "periodo", "209901", "id_anhos", "2099", "id_meses", "1", "dias_periodo", "30",
				"num_per_mes", "1", "dias_contrato", "30", "horas_contrato", "240", "dias_vacaciones", "15", "maximo_hr_extra", "50",
				"max_ded_noley", "40", "fecha_solicitud_ini", "2099-01-01", "fecha_solicitud_fin", "2099-01-31");
		Programa.abrirComando("no_param_gen");
		editar("209901");
		Programa.escribir("dias_vacaciones", "22");
		Programa.clic("Guardar");
		// The test polls the server instead of asserting once, because the save completes some
		// time after the click.
		Programa.esperar(() -> {
			try {
				return "22".equals(texto(unico("parametros_generales", "periodo", "209901"), "dias_vacaciones"));
			} catch (Exception e) {
				// The lambda cannot throw the checked Exception that unico declares, so it is
				// rethrown unchecked.
				throw new RuntimeException(e);
			}
		});
		// Checked after the server holds 22, so the grid has to show the new value too.
		Programa.esperarTexto("22");
	}

	@Test
	void editaLosParametrosDeConceptos() throws Exception { // job 10, no_param_concep: CeBasicTR(ParametrosConceptosDS,true,false)
		JsonObject bonif = Programa.agregar("no_concep_nomina", "codigo", "CN10", "descripcion", "Bonificacion diez", "completo", "CN10 - Bonificacion diez");
		// Only nom_concep_basica is used later, to find the row in the grid and on the server; the
		// other values just fill the record.
		Programa.agregar("parametros_conceptos", "id_concep_basica", "9001", "nom_concep_basica", "Basica diez", "id_concep_rete", "9002",
				"id_concep_vacac", "9003", "id_nov_ka_enfcom", "9004", "id_nov_ka_licmat", "9005", "id_nov_ka_susinc", "9006",
				"id_nov_ka_licnorem", "9007");
		Programa.abrirComando("no_param_concep");
		editar("Basica diez");
		Programa.elegir("id_concep_bonif", "CN10");
		// The form is taller than the tab: the user scrolls down to its buttons.
		Programa.js("var l = document.evaluate(\"//*[normalize-space(text())='Guardar']\", document, null, 7, null);"
				+ " l.snapshotItem(l.snapshotLength - 1).scrollIntoView();");
		Programa.clic("Guardar");
		Programa.esperar(() -> {
			try {
				JsonObject r = unico("parametros_conceptos", "nom_concep_basica", "Basica diez");
				// has() comes first because texto would throw NullPointerException while the field
				// is still absent before the save arrives.
				return r.has("id_concep_bonif") && texto(bonif, "id_concep_nomina").equals(texto(r, "id_concep_bonif"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void guardaUnConceptoSiif() throws Exception { // job 17, no_lista_conceptos_siif: CeBasicTR(ListaConceptosSIIFDS,true,true)
		nuevo("no_lista_conceptos_siif");
		Programa.escribir("codigo_siif", "1.7.17");
		Programa.escribir("descripcion", "Concepto SIIF diecisiete");
		guardarYVer("Concepto SIIF diecisiete");
		// estado is never typed; the assertion expects it stored as "true" anyway.
		assertEquals("true", texto(unico("no_lista_conceptos_siif", "codigo_siif", "1.7.17"), "estado"));
	}

	@Test
	void guardaUnSalarioMinimo() throws Exception { // job 26, no_salario_minimo: CeBasicTR(SalarioMinimoDS,true,true,true)
		nuevo("no_salario_minimo");
		elegirLista("vigencia", "2024");
		Programa.escribir("valor_mensual", "1260000");
		// The grid shows the monthly value as formatted currency, so the awaited text must match
		// that format exactly.
		guardarYVer("$ 1,260,000.00");
		JsonObject r = unico("salario_minimo", "valor_mensual", "1260000");
		assertEquals("2024", texto(r, "vigencia"));
		// 42000 is the monthly 1260000 divided by 30; the form never receives a day value.
		assertEquals("42000", texto(r, "valor_dia"));
		// Only the year prefix is checked, and the stored value is used as the failure message.
		assertTrue(texto(r, "fecha_ini").startsWith("2024-"), texto(r, "fecha_ini"));
	}

	@Test
	void guardaUnConceptoDeAsignacionBasica() throws Exception { // job 37, no_concep_liquid_asigna: CeBasicTR(ConceptosAsignacionDS,true,true,true)
		JsonObject concepto = Programa.agregar("no_concep_nomina", "codigo", "CN37", "descripcion", "Prima tecnica 37", "completo", "CN37 - Prima tecnica 37");
		nuevo("no_concep_liquid_asigna");
		Programa.elegir("id_concep_nomina", "CN37");
		Programa.escribir("rango_minimo", "1000");
		Programa.escribir("rango_maximo", "3700");
		Programa.escribir("valor_fijo", "370");
		// guardarYVer is not used because no typed text appears as is; the grid shows the maximum
		// as "$ 3,700.00".
		Programa.clic("Guardar");
		Programa.esperarTexto("$ 3,700.00");
		JsonObject r = unico("conceptos_asignacion", "rango_maximo", "3700");
		assertEquals(texto(concepto, "id_concep_nomina"), texto(r, "id_concep_nomina"));
		assertEquals("262", texto(r, "horas"));
		assertEquals("true", texto(r, "estado"));
	}

	@Test
	void guardaUnaUvt() throws Exception { // job 43, no_uvt: CeBasicTR(UvtDS,true,true,true)
		nuevo("no_uvt");
		elegirLista("vigencia", "2013");
		Programa.escribir("valor_uvt", "26841");
		guardarYVer("$ 26,841.00");
		assertEquals("2013", texto(unico("no_uvt", "valor_uvt", "26841"), "vigencia"));
	}

	@Test
	void guardaUnaConstante() throws Exception { // job 50, no_constante: CeBasicTR(ConstanteDS,true,true,true)
		nuevo("no_constante");
		Programa.escribir("nombre", "DIAS_MES_50");
		Programa.escribir("valor", "30");
		guardarYVer("DIAS_MES_50");
		assertEquals("30", texto(unico("constante", "nombre", "DIAS_MES_50"), "valor"));
	}

	@Test
	void guardaUnaConsulta() throws Exception { // job 53, no_consulta: CeBasicTR(ConsultaDS,true,true,true)
		nuevo("no_consulta");
		Programa.escribir("nombre", "ULTIMO_BASICO_53");
		Programa.escribir("consulta", "select valor from liquidacion where id = 53");
		elegirLista("caracter", "U - Último valor pagado");
		guardarYVer("ULTIMO_BASICO_53");
		assertEquals("U", texto(unico("consulta", "nombre", "ULTIMO_BASICO_53"), "caracter"));
	}

	@Test
	void regeneraLosSaldosDeAportesDeUnPeriodo() throws Exception { // job 11, no_regsal_aportes: CompoundSaldos(RegeneradorSaldosAportesDS)
		// Two periods with the same month in different years: filtering by 2031 must drop the 2032
		// row, and regenerating must leave it untouched.
		Programa.agregar("saldo_aporte", "id_anhos", "2031", "id_meses", "3", "descripcion", "Marzo 2031", "periodo", "203103",
				"activo", "true", "estado", "false");
		Programa.agregar("saldo_aporte", "id_anhos", "2032", "id_meses", "3", "descripcion", "Marzo 2032", "periodo", "203203",
				"activo", "true", "estado", "false");
		Programa.abrirComando("no_regsal_aportes");
		Programa.escribir("id_anhos", "2031");
		Programa.clic("Consultar");
		// Waiting for the 2032 row to disappear shows the filter has been applied before a row is
		// clicked.
		Programa.esperar(() -> !Programa.hayTexto("Marzo 2032"));
		Programa.clic("Marzo 2031");
		Programa.esperar(() -> botonActivo("Regenerar Saldos"));
		Programa.clic("Regenerar Saldos");
		// Confirms the regeneration question; the finish message then shows the process is done.
		Programa.clic("Yes");
		Programa.esperarTexto("Proceso finalizado.");
		assertEquals("true", texto(unico("saldo_aporte", "periodo", "203103"), "estado"));
		// The unselected period keeps its stored "false", so regeneration only affected the
		// selected row.
		assertEquals("false", texto(unico("saldo_aporte", "periodo", "203203"), "estado"));
	}

	@Test
	void unCampoRequeridoVacioNoSeGuarda() throws Exception { // jobs 19 and 50: CeBasic and CeBasicTR validate before saving
		nuevo("no_tipo_contrato");
		Programa.escribir("codigo", "TK-SIN-DESC");
		Programa.clic("Guardar");
		// The description was left empty, so the save is refused and the item is marked; the same
		// check then runs on a CeBasicTR editor.
		Programa.esperar(() -> campoConError("descripcion"));
		nuevo("no_constante");
		Programa.escribir("nombre", "SIN_VALOR");
		Programa.clic("Guardar");
		Programa.esperar(() -> campoConError("valor"));
		// A filled required field carries no error, so the mark is per field and not for the whole
		// form.
		assertFalse(campoConError("nombre"));
		// Nothing was stored by either refused save.
		assertEquals(0, Programa.registros("no_tipo_contrato", "codigo", "TK-SIN-DESC").size());
		assertEquals(0, Programa.registros("constante", "nombre", "SIN_VALOR").size());
	}

	@Test
	void editarUnRegistroLoActualizaSinDuplicarlo() throws Exception { // job 23: CeBasic opens the clicked row in its form
		Programa.agregar("no_tipo_cobertura", "codigo", "CB-ED", "descripcion", "Cobertura por editar");
		Programa.abrirComando("no_tipo_cobertura");
		// In this editor clicking a row opens it in the form directly, with no "Editar" step.
		Programa.clic("Cobertura por editar");
		Programa.escribir("descripcion", "Cobertura editada");
		guardarYVer("Cobertura editada");
		// unico also fails if the save created a second record with the same code, which is how
		// "without duplicating" is checked.
		assertEquals("Cobertura editada", texto(unico("no_tipo_cobertura", "codigo", "CB-ED"), "descripcion"));
	}

	@Test
	void eliminarQuitaElRegistroDeLaGrillaYDelServidor() throws Exception { // jobs 22 and 43: delete in CeBasic and CeBasicTR
		Programa.agregar("no_tipo_entidad", "codigo", "TE-DEL", "descripcion", "Entidad por borrar");
		Programa.abrirComando("no_tipo_entidad");
		Programa.clic("Entidad por borrar");
		Programa.esperar(() -> botonActivo("Eliminar"));
		Programa.clic("Eliminar");
		// The confirmation dialogs differ: this editor asks with "Yes", while the CeBasicTR one
		// below uses "OK".
		Programa.clic("Yes");
		Programa.esperar(() -> !Programa.hayTexto("Entidad por borrar"));
		assertEquals(0, Programa.registros("no_tipo_entidad", "codigo", "TE-DEL").size());

		Programa.agregar("no_uvt", "vigencia", "2012", "valor_uvt", "26049");
		Programa.abrirComando("no_uvt");
		Programa.clic("2012");
		Programa.esperar(() -> botonActivo("Eliminar"));
		Programa.clic("Eliminar");
		Programa.clic("OK");
		// The grid shows the UVT value as currency, so its disappearance is awaited in that
		// format.
		Programa.esperar(() -> !Programa.hayTexto("$ 26,049.00"));
		assertEquals(0, Programa.registros("no_uvt", "vigencia", "2012").size());
	}

	@Test
	void lasBanderasDeCeBasicTRMuestranSusBotones() throws Exception { // jobs 9, 17, 50, 26: editar / nuevo / eliminar, reports
		Programa.abrirComando("no_param_gen");
		// Waiting for a shown button first makes sure the screen is drawn; otherwise the absence
		// checks below would pass on an empty page.
		Programa.esperarTexto("Editar");
		assertFalse(botonVisible("Nuevo"));
		assertFalse(botonVisible("Eliminar"));
		Programa.abrirComando("no_lista_conceptos_siif");
		Programa.esperarTexto("Nuevo");
		Programa.esperarTexto("Editar");
		assertFalse(botonVisible("Eliminar"));
		Programa.abrirComando("no_constante");
		Programa.esperarTexto("Nuevo");
		Programa.esperarTexto("Editar");
		Programa.esperarTexto("Eliminar");
		assertFalse(botonVisible("PDF"), "constante names no report");
		// Editar is shown but disabled until a row is selected.
		assertFalse(botonActivo("Editar"), "nothing selected yet");
		Programa.abrirComando("no_salario_minimo");
		Programa.esperarTexto("PDF");
		Programa.esperarTexto("Excel");
	}
}
