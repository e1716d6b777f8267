/*
 * Drives the payroll screens for voluntary deductions, other-entity novelties, withholding
 * changes, adjustments, averages, overtime lots and liquidations through the real client, and
 * checks each outcome against what the stub server then holds. Every test seeds its own records
 * through Programa.agregar, opens a menu command, acts on the screen as a user would, then reads
 * the server back with Programa.registros or waits for a message on screen. Keys and names come
 * from unico(), so one test's rows don't match another test's criteria, even though all tests in
 * this class share one server.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 72-80: voluntary deductions, other entity novelties, withholding, payroll adjustments, overtime, liquidations. */
class TransaccionesDeducidosTest {

	/**
	 * Counter whose last decimal digit unico() appends. It is shared by every call in the run and
	 * only ever increments.
	 */
	private static int serie = 0;

	/**
	 * Programa.iniciar looks up the stack for the first class whose name ends in "Test" and starts
	 * a server for that class with only the seed data. Calling it here means the server is started
	 * and the page loaded before any test of this class runs.
	 */
	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
	}

	/** A number no other test uses (documents, ids). */
	private static String unico() {
		// Takes the clock in milliseconds modulo 100000000, shifts it one decimal place, and puts
		// the counter's last digit in the freed place. For example, a clock remainder of 42 with
		// serie at 13 gives 42*10+3 = "423". Two calls in the same millisecond still differ, up to
		// ten calls per millisecond.
		return String.valueOf(System.currentTimeMillis() % 100000000L * 10 + (serie++ % 10));
	}

	/** The one record the server holds for these criteria, once the screen's request has reached it. */
	private static JsonObject guardado(String modulo, String... criterios) {
		// A one-element array so the lambda below can hand the last fetched result out. A local
		// variable it assigned would have to be effectively final.
		JsonArray[] a = new JsonArray[1];
		// Re-fetches from the server on every poll until at least one row matches. On a timeout,
		// Programa.esperar saves a screenshot and rethrows.
		Programa.esperar(() -> {
			try {
				a[0] = Programa.registros(modulo, criterios);
			} catch (Exception e) {
				// BooleanSupplier cannot throw checked exceptions, so a failed fetch is rethrown
				// unchecked, and that ends the wait at once.
				throw new IllegalStateException(e);
			}
			// Only "something arrived" ends the wait, so a save still in flight is not mistaken
			// for a missing record.
			return a[0].size() > 0;
		});
		// More than one match fails here, and the message shows the whole array to help diagnose
		// the failure.
		assertEquals(1, a[0].size(), a[0].toString());
		return a[0].get(0).getAsJsonObject();
	}

	/** An official as the nomination screens would have left him in estado_funcionario_all. */
	private static String funcionario(String nombre) throws Exception {
		// The same number serves as the document and as id_nombramiento, so tests can later query
		// by num_doc alone.
		String doc = unico();
		Programa.agregar("estado_funcionario_all", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", nombre,
				"nombre_completo", nombre, "componente", "PROFESIONAL UNIVERSITARIO", "id_dp", "7", "id_nombramiento", doc);
		return doc;
	}

	@Test
	void registraUnDeducidoVoluntario() throws Exception { // job 72, no_deduc_no_ley
		// The official exists only in the server's estado_funcionario_all list, which the
		// deduction screen lists employees from.
		String doc = funcionario("PARDO LUNA SARA");
		String concepto = unico();
		// The concept is created with id_tipo_concepto 3, and the test later picks it by its
		// description, "LIBRANZA 72", in the id_concep_nomina item.
		Programa.agregar("no_concep_nomina", "id_concep_nomina", concepto, "codigo", "D72", "descripcion", "LIBRANZA 72",
				"completo", "D72 - LIBRANZA 72", "id_tipo_concepto", "3", "estado", "1");
		Programa.abrirComando("no_deduc_no_ley");
		Programa.clic("PARDO LUNA SARA");
		Programa.clic("Registrar Deducido");
		Programa.esperarTexto("Registrar Deducido");
		Programa.elegir("id_concep_nomina", "LIBRANZA 72");
		Programa.escribir("num_cuotas", "6");
		Programa.escribir("valor_cuota", "50000");
		Programa.clic("Guardar");
		// The stored row is found by the official's document alone. Since that document is fresh,
		// exactly one row is expected.
		JsonObject r = guardado("deducidos_noley", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("6", r.get("num_cuotas").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
		// The new deduction is not annulled: it lists as active, and Activar/Inactivar acts on it.
		assertEquals(null, r.get("fecha_anu"), r.toString());
		// The deduction is reopened from the employee's list and toggled. The nested guardado
		// inside esperar polls until the stored estado reads "0".
		Programa.clic("PARDO LUNA SARA");
		Programa.clic("Ver Deducidos");
		Programa.clic("Activo");
		Programa.clic("Activar/Inactivar");
		Programa.esperar(() -> "0".equals(guardado("deducidos_noley", "num_doc", doc).get("estado").getAsString()));
	}

	/** An official the employee filter combo offers. */
	private static void enFiltro(String doc, String nombre) throws Exception {
		// Records in datos_funcionario_mini are what the num_doc filter combo offers. Without one,
		// Programa.elegir would find no entry to click.
		Programa.agregar("datos_funcionario_mini", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", nombre,
				"nombre_apellido", nombre);
	}

	@Test
	void registraUnaNovedadDeOtraEntidad() throws Exception { // job 74, no_nov_otra_entidad
		String doc = funcionario("MEJIA ORTIZ NORA");
		enFiltro(doc, "MEJIA ORTIZ NORA");
		String concepto = unico();
		Programa.agregar("no_concep_nomina", "id_concep_nomina", concepto, "codigo", "S74", "descripcion", "SUELDO 74",
				"completo", "S74 - SUELDO 74", "id_tipo_concepto", "1", "estado", "1");
		Programa.abrirComando("no_nov_otra_entidad");
		// Programa.elegir opens the combo, types the name into it if it is an enabled input, then
		// clicks the visible entry with that exact text.
		Programa.elegir("num_doc", "MEJIA ORTIZ NORA");
		Programa.clic("Filtrar");
		Programa.clic("MEJIA ORTIZ NORA");
		Programa.clic("Registrar Novedad");
		// Waiting for this window title confirms that the novelty form, and not another dialog,
		// has opened before its fields are filled.
		Programa.esperarTexto("Registrar Deducido - Ultimo Valor Pagado");
		Programa.elegir("id_concep_nomina", "SUELDO 74");
		Programa.escribir("valor", "2500000");
		Programa.escribir("observaciones", "Pagado en otra entidad");
		Programa.clic("Guardar");
		JsonObject r = guardado("novedad_otra_entidad", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("2500000", r.get("valor").getAsString());
	}

	@Test
	void registraUnAjusteDeNomina() throws Exception { // job 76, no_ajuste_nomina
		String doc = funcionario("ROJAS VEGA IRMA");
		enFiltro(doc, "ROJAS VEGA IRMA");
		String concepto = unico();
		Programa.agregar("no_concep_nomina", "id_concep_nomina", concepto, "codigo", "A76", "descripcion", "AJUSTE 76",
				"completo", "A76 - AJUSTE 76", "estado", "1");
		Programa.abrirComando("no_ajuste_nomina");
		Programa.elegir("num_doc", "ROJAS VEGA IRMA");
		Programa.clic("Filtrar");
		Programa.clic("ROJAS VEGA IRMA");
		Programa.clic("Registrar Ajuste");
		Programa.clic("Nuevo");
		Programa.elegir("id_concep_nomina", "AJUSTE 76");
		Programa.escribir("num_dias", "3");
		Programa.escribir("valor_ajuste", "90000");
		Programa.clic("Guardar");
		JsonObject r = guardado("ajuste_nomina", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("3", r.get("num_dias").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraUnaModificacionDeRetefuente() throws Exception { // job 75, no_modif_reten_fuente
		String doc = unico();
		// This screen lists officials from estado_funcionario rather than the _all list, with the
		// current withholding of 4.5 that is then changed.
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "BRAVO CRUZ TEO",
				"nombre_completo", "BRAVO CRUZ TEO", "componente", "ASESOR 75", "retefuente", "4.5", "id_nombramiento", doc);
		Programa.abrirComando("no_modif_reten_fuente");
		Programa.clic("BRAVO CRUZ TEO");
		Programa.clic("Registrar Novedad");
		// The current percentage appearing on screen shows that the form has loaded the official's
		// data before the new value is typed.
		Programa.esperarTexto("4.5");
		Programa.escribir("porcentaje", "7.5");
		Programa.escribir("observaciones", "Procedimiento 2");
		Programa.clic("Guardar");
		JsonObject r = guardado("modificacion_retefuente", "num_doc", doc);
		assertEquals("7.5", r.get("porcentaje").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraUnValorPromedio() throws Exception { // job 77, no_valor_promedio
		String doc = funcionario("NIETO RAMOS GABY");
		enFiltro(doc, "NIETO RAMOS GABY");
		String concepto = unico();
		Programa.agregar("no_concep_nomina", "id_concep_nomina", concepto, "codigo", "P77", "descripcion", "PRIMA 77",
				"completo", "P77 - PRIMA 77", "estado", "1");
		Programa.abrirComando("no_valor_promedio");
		Programa.elegir("num_doc", "NIETO RAMOS GABY");
		Programa.clic("Filtrar");
		Programa.clic("NIETO RAMOS GABY");
		Programa.clic("Registrar Valor Promedio");
		Programa.clic("Nuevo");
		Programa.elegir("id_concep_nomina", "PRIMA 77");
		Programa.escribir("valor_promedio", "480000");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_valor_promedio", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("480000", r.get("valor_promedio").getAsString());
	}

	@Test
	void creaUnLoteDeHorasExtra() throws Exception { // job 78, no_lote_hora_extra
		String lote = "LOTE HE " + unico();
		Programa.abrirComando("no_lote_hora_extra");
		Programa.clic("Nuevo");
		Programa.escribir("descripcion", lote);
		Programa.escribir("total_horas", "40");
		Programa.clic("Guardar");
		// The lot is looked up by its unique description. A new lot is expected to be stored as
		// active, with estado "true".
		JsonObject r = guardado("lote_hr_extra", "descripcion", lote);
		assertEquals("40", r.get("total_horas").getAsString());
		assertEquals("true", r.get("estado").getAsString());
		Programa.esperarTexto("Registro guardado.");
	}

	@Test
	void liquidaLaDefinitivaDelPeriodo() throws Exception { // job 79, no_liquida_definitiva
		String n = unico();
		// The server assigns id_periodo, and the test reads it back from the record agregar
		// returns so the liquidation row can point at that period.
		String periodo = Programa.agregar("periodo", "periodo", "DEFINITIVA " + n, "estado", "1", "id_tipo_periodo", "5")
				.get("id_periodo").getAsString();
		String agrup = Programa.agregar("no_agrup_concepto", "codigo", "C" + n, "descripcion", "CESANTIAS " + n,
				"completo", "CESANTIAS " + n).get("id_agrup_concepto").getAsString();
		// The parameters record is replaced, so that the definitive-liquidation grouping read by
		// the screen is this test's grouping.
		parametros("id_agrup_cesdef", agrup);
		// A prelisted liquidation row carrying n as its document. The grid showing n at the end
		// proves the period and grouping filter reached it.
		Programa.agregar("liquida_nomina", "id_periodo_filtro", periodo, "id_agrup_concepto", agrup, "num_doc", n,
				"nombre_completo", "LIQUIDADO " + n);
		Programa.abrirComando("no_liquida_definitiva");
		Programa.elegir("id_periodo_filtro", "DEFINITIVA " + n);
		// The grouping comes preselected from the concept parameters.
		Programa.esperar(() -> ("CESANTIAS " + n).equals(Programa.navegador().findElement(
				org.openqa.selenium.By.name("id_agrup_concepto")).getAttribute("value")));
		Programa.clic("Liquidar Definitiva");
		// Confirms the dialog that the liquidation button raises before anything is sent.
		Programa.clic("OK");
		Programa.esperarTexto("Liquidación definitiva exitosa.");
		// Once the progress reaches 100 the grid shows what was liquidated for that period and grouping.
		Programa.esperarTexto(n);
	}

	/** The one record of concept parameters the liquidation screens read (the first record), with that grouping. */
	private static void parametros(String campo, String agrup) throws Exception {
		// Every existing parameters record is removed by its key first, so the one added
		// afterwards is the first and only record.
		for (com.google.gson.JsonElement e : Programa.registros("parametros_conceptos")) {
			Programa.quitar("parametros_conceptos", "id_param_concep", e.getAsJsonObject().get("id_param_concep").getAsString());
		}
		Programa.agregar("parametros_conceptos", campo, agrup);
	}

	@Test
	void liquidaElConsolidadoAnual() throws Exception { // job 80, no_liquid_consol_anual
		String n = unico();
		// The annual period is flagged periodica and id_periodo_actual, unlike the definitive one,
		// which is seeded with id_tipo_periodo 5.
		String periodo = Programa.agregar("periodo", "periodo", "ANUAL " + n, "estado", "1", "periodica", "1",
				"id_periodo_actual", "1").get("id_periodo").getAsString();
		String agrup = Programa.agregar("no_agrup_concepto", "codigo", "A" + n, "descripcion", "CONSOLIDADO " + n,
				"completo", "CONSOLIDADO " + n).get("id_agrup_concepto").getAsString();
		parametros("id_agrup_cesanu", agrup);
		// A consolidated severance row for that period and grouping, with n as its document, so
		// the grid can show n once the liquidation ends.
		Programa.agregar("cesantia", "id_periodo_filtro", periodo, "id_agrup_concepto", agrup, "consolidado", "1", "num_doc", n);
		Programa.abrirComando("no_liquid_consol_anual");
		Programa.elegir("id_periodo_filtro", "ANUAL " + n);
		// The grouping comes preselected from the concept parameters (the annual one).
		Programa.esperar(() -> ("CONSOLIDADO " + n).equals(Programa.navegador().findElement(
				org.openqa.selenium.By.name("id_agrup_concepto")).getAttribute("value")));
		Programa.clic("Liquidar Cesantía");
		Programa.clic("OK");
		Programa.esperarTexto("Liquidación exitosa.");
		// The grid shows the consolidated severance of that period and grouping.
		Programa.esperarTexto(n);
	}

	@Test
	void importaUnArchivoDeDeducidos() throws Exception { // job 73, no_impor_deduc_no_ley
		String n = unico();
		String concepto = unico();
		Programa.agregar("no_concep_nomina", "id_concep_nomina", concepto, "codigo", "I73", "descripcion", "COOPERATIVA " + n,
				"completo", "I73 - COOPERATIVA " + n, "id_tipo_concepto", "3", "estado", "1");
		// A CSV file with one line for document n. Its file name is also put in a cargar_deducidos
		// row, so the server's answer after the upload lists "CARGADO n".
		java.nio.file.Path archivo = java.nio.file.Files.createTempFile("deducidos" + n, ".csv");
		java.nio.file.Files.write(archivo, ("NUM_DOC,VALOR\n" + n + ",50000\n").getBytes("UTF-8"));
		String nombre = archivo.getFileName().toString();
		Programa.agregar("cargar_deducidos", "id_concep_nomina", concepto, "file_name", nombre, "num_doc", n, "nombre", "CARGADO " + n);
		Programa.abrirComando("no_impor_deduc_no_ley");
		Programa.elegir("id_concep_nomina", "COOPERATIVA " + n);
		// The file is chosen in the window the icon of the file field opens.
		org.openqa.selenium.WebElement campo = Programa.visibles(org.openqa.selenium.By.name("file_name")).get(0);
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).moveToElement(campo.findElement(
				org.openqa.selenium.By.xpath("./following::img[1]"))).click().perform();
		Programa.esperarTexto("Cargar Archivo");
		// The file is given to the hidden file input by path, which sets the file without a native
		// dialog.
		Programa.navegador().findElement(org.openqa.selenium.By.cssSelector("input[type=file]")).sendKeys(archivo.toString());
		Programa.boton("Aceptar");
		// Waits until the form's file_name field shows the uploaded name, which means the upload
		// window has closed and passed its name back.
		Programa.esperar(() -> nombre.equals(Programa.navegador().findElement(org.openqa.selenium.By.name("file_name")).getAttribute("value")));
		Programa.clic("Cargar sin Conceptos");
		Programa.esperarTexto("Proceso terminado.");
		Programa.esperarTexto("CARGADO " + n);
		java.nio.file.Files.delete(archivo);
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	void anulaUnDeducidoDesdeLaListaDelFuncionario() throws Exception { // job 72, no_deduc_no_ley: Ver Deducidos, Anular
		// Two officials with nearly identical names, each given one deduction, so the list can be
		// checked for holding only the chosen one's row.
		String doc = funcionario("SALAS MOYA LINA");
		String otro = funcionario("SALAS MOYA LINO");
		Programa.agregar("deducidos_noley", "id_tipo_doc", "1", "num_doc", doc, "id_tipo_concepto", "3", "estado", "true",
				"completo_concepto", "LIBRANZA " + doc, "num_cuotas", "4");
		Programa.agregar("deducidos_noley", "id_tipo_doc", "1", "num_doc", otro, "id_tipo_concepto", "3", "estado", "true",
				"completo_concepto", "LIBRANZA " + otro, "num_cuotas", "4");
		Programa.abrirComando("no_deduc_no_ley");
		Programa.clic("SALAS MOYA LINA");
		Programa.clic("Ver Deducidos");
		// Only the chosen employee's deductions are listed.
		Programa.clic("LIBRANZA " + doc);
		assertEquals(false, Programa.hayTexto("LIBRANZA " + otro));
		Programa.clic("Anular");
		Programa.escribir("motivo_anu", "Pagado por caja");
		Programa.boton("Aceptar");
		Programa.esperar(() -> {
			try {
				// After the annulment, a fetch by the annulled official's document returns no
				// rows. The other official's row must stay, which is checked next.
				return Programa.registros("deducidos_noley", "num_doc", doc).size() == 0;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(1, Programa.registros("deducidos_noley", "num_doc", otro).size());
	}

	@Test
	void cierraUnLoteDeHorasExtra() throws Exception { // job 78, no_lote_hora_extra: Cerrar/Activar Lote
		String lote = "LOTE CERRAR " + unico();
		// The key the server gives the lot is kept, so its estado can be polled directly by
		// id_lote_hr_extra.
		String id = Programa.agregar("lote_hr_extra", "descripcion", lote, "total_horas", "8", "estado", "true",
				"id_anhos", String.valueOf(java.time.LocalDate.now().getYear())).get("id_lote_hr_extra").getAsString();
		Programa.abrirComando("no_lote_hora_extra");
		Programa.clic(lote);
		// Declined once first: the confirmed click after it still closes the lot.
		Programa.clic("Cerrar/Activar Lote");
		// The first confirmation is declined before the second is accepted, so any change seen
		// afterwards follows from the OK.
		Programa.clic("Cancel");
		Programa.clic("Cerrar/Activar Lote");
		Programa.clic("OK");
		Programa.esperar(() -> {
			try {
				return "false".equals(Programa.registros("lote_hr_extra", "id_lote_hr_extra", id).get(0).getAsJsonObject().get("estado").getAsString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	void sinPeriodoNoSeLiquidaLaDefinitiva() throws Exception { // job 79, no_liquida_definitiva: required period
		String agrup = Programa.agregar("no_agrup_concepto", "codigo", "S" + unico(), "descripcion", "SIN PERIODO",
				"completo", "SIN PERIODO").get("id_agrup_concepto").getAsString();
		parametros("id_agrup_cesdef", agrup);
		Programa.abrirComando("no_liquida_definitiva");
		// Waiting for the grouping to be preselected from the parameters ensures the form has
		// loaded before the button is pressed with no period chosen.
		Programa.esperar(() -> "SIN PERIODO".equals(Programa.navegador().findElement(
				org.openqa.selenium.By.name("id_agrup_concepto")).getAttribute("value")));
		Programa.clic("Liquidar Definitiva");
		// The form does not validate: the focus goes to the period left empty and nothing is asked or sent.
		Programa.esperar(() -> "id_periodo_filtro".equals(Programa.navegador().switchTo().activeElement().getAttribute("name")));
		// The confirmation text must be absent, which shows the liquidation never reached its
		// confirmation dialog.
		assertEquals(false, Programa.hayTexto("Este proceso puede tardar varios minutos."));
	}

	@Test
	void sinObservacionesNoSeGuardaLaNovedadDeOtraEntidad() throws Exception { // job 74, no_nov_otra_entidad: required field
		String doc = funcionario("LARA GIL OTTO");
		enFiltro(doc, "LARA GIL OTTO");
		Programa.agregar("no_concep_nomina", "id_concep_nomina", unico(), "codigo", "S741", "descripcion", "SUELDO 741",
				"completo", "S741 - SUELDO 741", "id_tipo_concepto", "1", "estado", "1");
		Programa.abrirComando("no_nov_otra_entidad");
		Programa.elegir("num_doc", "LARA GIL OTTO");
		Programa.clic("Filtrar");
		Programa.clic("LARA GIL OTTO");
		Programa.clic("Registrar Novedad");
		Programa.elegir("id_concep_nomina", "SUELDO 741");
		Programa.escribir("valor", "100");
		Programa.clic("Guardar");
		// The observations are required: the focus goes to them and nothing is stored.
		Programa.esperar(() -> "observaciones".equals(Programa.navegador().switchTo().activeElement().getAttribute("name")));
		// A direct fetch with no waiting: if validation stopped the save, the server holds nothing
		// for this fresh document.
		assertEquals(0, Programa.registros("novedad_otra_entidad", "num_doc", doc).size());
	}

	@Test
	void sinConceptoNoSeCargaElArchivo() throws Exception { // job 73, no_impor_deduc_no_ley: required concept
		// With no concept chosen, the load button is pressed at once, and focus is expected to
		// jump to the concept item.
		Programa.abrirComando("no_impor_deduc_no_ley");
		Programa.clic("Cargar sin Conceptos");
		Programa.esperar(() -> "id_concep_nomina".equals(Programa.navegador().switchTo().activeElement().getAttribute("name")));
		assertEquals(false, Programa.hayTexto("Proceso terminado."));
	}

	@Test
	void registraUnaHoraExtraEnElLote() throws Exception { // job 78, no_lote_hora_extra: Registrar Hora Extra (child)
		String n = unico();
		String lote = "LOTE HIJO " + n;
		String id = Programa.agregar("lote_hr_extra", "descripcion", lote, "total_horas", "12", "estado", "true",
				"id_anhos", String.valueOf(java.time.LocalDate.now().getYear())).get("id_lote_hr_extra").getAsString();
		String doc = funcionario("TORO DIAZ RAUL");
		enFiltro(doc, "TORO DIAZ RAUL");
		// The overtime type is created with n as its id, so the stored child row can be checked to
		// carry that same id.
		Programa.agregar("no_tipo_hr_extra", "id_tipo_hr_extra", n, "codigo", "HED", "descripcion", "DIURNA " + n,
				"completo", "HED - DIURNA " + n);
		Programa.abrirComando("no_lote_hora_extra");
		Programa.clic(lote);
		Programa.clic("Registrar Hora Extra");
		Programa.esperarTexto("Horas Extras");
		Programa.clic("Nuevo");
		Programa.elegir("num_doc", "TORO DIAZ RAUL");
		Programa.elegir("id_tipo_hr_extra", "DIURNA " + n);
		Programa.escribir("cantidad", "3");
		Programa.clic("Guardar");
		JsonObject r = guardado("horas_extras", "num_doc", doc);
		// The child row must carry the key of the lot it was registered from, which was captured
		// when the lot was seeded.
		assertEquals(id, r.get("id_lote_hr_extra").getAsString());
		assertEquals(n, r.get("id_tipo_hr_extra").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void inactivaUnDeducidoActivo() throws Exception { // job 72, no_deduc_no_ley: Activar/Inactivar
		String doc = funcionario("MOLINA REY ANA");
		// The deduction is seeded active, and its server key is kept so the toggle can be checked
		// on that exact row.
		String id = Programa.agregar("deducidos_noley", "id_tipo_doc", "1", "num_doc", doc, "estado", "true",
				"completo_concepto", "EMBARGO " + doc, "num_cuotas", "2").get("id_ded_noley").getAsString();
		Programa.abrirComando("no_deduc_no_ley");
		Programa.clic("MOLINA REY ANA");
		Programa.clic("Ver Deducidos");
		Programa.clic("EMBARGO " + doc);
		Programa.clic("Activar/Inactivar");
		Programa.esperar(() -> {
			try {
				// Polls that one row by its key until the toggle leaves estado at "0".
				return "0".equals(Programa.registros("deducidos_noley", "id_ded_noley", id).get(0).getAsJsonObject().get("estado").getAsString());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The row's fields that the answer didn't hold go back as nothing, not as "null": it lists as inactive, not annulled.
		Programa.esperarTexto("Inactivo");
	}
}
