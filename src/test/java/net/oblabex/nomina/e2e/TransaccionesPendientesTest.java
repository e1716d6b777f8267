package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 87-89 and 94-96: salary update, retroactive settlement, corrected payroll sheet, competencies. */
class TransaccionesPendientesTest {

	/**
	 * Counter for the last digit of unico(), so calls in the same millisecond still differ.
	 */
	private static int serie = 0;

	@BeforeAll
	static void arrancar() throws Exception {
		// Started once for the class, before any test stores its records or opens a screen.
		Programa.iniciar();
	}

	/** A number no other test uses (documents, ids). */
	private static String unico() {
		// The last eight digits of the clock times ten, plus the counter's last digit: clock
		// ending 12345678 with serie 3 gives "123456783". Ten calls in one millisecond bring the
		// digit back round.
		return String.valueOf(System.currentTimeMillis() % 100000000L * 10 + (serie++ % 10));
	}

	/**
	 * The one record the server holds with these criteria's fields and values, once the screen's request has reached
	 * it (the server doesn't exclude a record without a criterion's field).
	 */
	private static JsonObject guardado(String modulo, String... criterios) {
		// A one-slot array, because the lambda cannot assign a local variable.
		JsonArray[] a = new JsonArray[1];
		Programa.esperar(() -> {
			// Emptied on every poll so a retry does not keep the matches of earlier rounds.
			a[0] = new JsonArray();
			try {
				for (com.google.gson.JsonElement r : Programa.registros(modulo, criterios)) {
					boolean tiene = true;
					// Criteria are name/value pairs, so only the even positions are field names.
					for (int i = 0; i < criterios.length; i += 2) {
						// A record counts only if it has every criterion's field, since the server
						// also returns records that lack one.
						tiene &= r.getAsJsonObject().has(criterios[i]);
					}
					if (tiene) {
						a[0].add(r);
					}
				}
			} catch (Exception e) {
				// A failed read is rethrown unchecked instead of being taken as "no match yet".
				throw new IllegalStateException(e);
			}
			// The wait ends at the first match.
			return a[0].size() > 0;
		});
		// Exactly one match is required; a duplicate fails with all matches in the message.
		assertEquals(1, a[0].size(), a[0].toString());
		return a[0].get(0).getAsJsonObject();
	}

	/** Starts a process through its button and the confirmation "Este proceso puede tardar varios minutos.". */
	private static void iniciarProceso(String boton) {
		Programa.clic(boton);
		// OK is only clicked once the confirmation is shown.
		Programa.esperarTexto("Este proceso puede tardar varios minutos.");
		Programa.clic("OK");
	}

	@Test
	void actualizaLaAsignacionBasica() throws Exception { // job 87, no_act_asig_basica
		Programa.abrirComando("no_act_asig_basica");
		iniciarProceso("Actualizar Salario");
		Programa.esperarTexto("Actualización exitosa.");
		// Found by the preset filter period 1, the only criterion the screen sends.
		JsonObject r = guardado("actualiza_salario", "id_periodo_filtro", "1");
		// The stored start date must be January 1st of the current year, e.g. "2025-01-01" in
		// 2025.
		assertTrue(r.get("fecha_ini").getAsString().startsWith(java.time.LocalDate.now().getYear() + "-01-01"), r.toString());
	}

	@Test
	void calculaElRetroactivoDeUnPeriodo() throws Exception { // job 88, no_retroactivo_liq
		String per = unico();
		// A period of its own year and month: the screen presets its range with periods of the current year.
		Programa.agregar("periodo", "id_periodo", per, "periodo", "2088-R1", "nom_adicional", "RETRO", "estado", "1",
				"id_tipo_periodo_a", "6", "id_tipo_periodo_b", "7", "activo", "1", "id_anhos", "2088", "id_meses", "3");
		// The range grid is fetched with the filter form as criteria: each period item under its own name with its
		// id (the bounds keep the current period, 1: no period is of this year); another period's range must not list.
		Programa.agregar("periodos_rango", "id_periodo", unico(), "id_periodo_filtro", per, "id_periodo_ini", "1",
				"id_periodo_fin", "1", "id_anhos", "2088", "id_meses", "3");
		// A range under another filter id and year 2077; the check below proves it is not listed.
		Programa.agregar("periodos_rango", "id_periodo", unico(), "id_periodo_filtro", unico(), "id_periodo_ini", "1",
				"id_periodo_fin", "1", "id_anhos", "2077", "id_meses", "3");
		Programa.abrirComando("no_retroactivo_liq");
		Programa.elegir("id_periodo_filtro", "2088-R1");
		Programa.clic("Calcular Retroactivo");
		// Waiting for 2088 first means the grid has loaded before 2077's absence is checked.
		Programa.esperarTexto("2088");
		assertFalse(Programa.hayTexto("2077"));
		org.openqa.selenium.WebElement icono = Programa.navegador().findElement(org.openqa.selenium.By.cssSelector("img[src*='icon/start.png']"));
		// Scrolled to the centre before the click so the icon is in view when it is clicked.
		Programa.js("arguments[0].scrollIntoView({block:'center',inline:'center'});", icono);
		icono.click();
		Programa.esperarTexto("Este proceso puede tardar varios minutos.");
		Programa.clic("OK");
		Programa.esperarTexto("Liquidación Retroactivo exitosa.");
	}

	@Test
	void generaLaPlanillaDeCorreccion() throws Exception { // job 89, no_gener_planilla_correc
		String planilla = unico();
		java.time.LocalDate hoy = java.time.LocalDate.now();
		// No zero padding: March gives "3", as the form's month fields hold it.
		String anho = String.valueOf(hoy.getYear()), mes = String.valueOf(hoy.getMonthValue());
		// The grid is filtered with the whole form: payment date and contribution months default to today.
		Programa.agregar("generar_aportes_correc", "id_liquida_aporte", unico(), "id_periodo_filtro", "1",
				"num_planilla", planilla, "fecha_pago", hoy.toString(), "vig_ini", anho, "per_ini", mes, "vig_fin", anho,
				"per_fin", mes, "num_doc", "89", "nombre_apellido", "CORREA PLATA INES");
		Programa.abrirComando("no_gener_planilla_correc");
		// The unique sheet number ties the process to this test's row only.
		Programa.escribir("num_planilla", planilla);
		iniciarProceso("Generar");
		Programa.esperarTexto("Autoliquidación de corrrección exitosa.");
		Programa.esperarTexto("CORREA PLATA INES");
	}

	/** Attaches a file through the adjunto field's icon and the framework's upload window ("Cargar Archivo"). */
	private static void adjuntar(String ruta) {
		// Icons in the table row of the adjunto field; the last visible one is used.
		java.util.List<org.openqa.selenium.WebElement> iconos = Programa.visibles(org.openqa.selenium.By.xpath(
				"//input[@name='adjunto']/ancestor::tr[1]//img"));
		iconos.get(iconos.size() - 1).click();
		Programa.esperarTexto("Cargar Archivo");
		Programa.navegador().findElement(org.openqa.selenium.By.cssSelector("input[type=file]")).sendKeys(ruta);
		// The last visible Aceptar, the upload window's, drawn after the form behind it.
		java.util.List<org.openqa.selenium.WebElement> ok = Programa.visibles(org.openqa.selenium.By.xpath("//*[text()='Aceptar']"));
		ok.get(ok.size() - 1).click();
		// Returns only once the upload window has closed.
		Programa.esperar(() -> Programa.visibles(org.openqa.selenium.By.cssSelector("input[type=file]")).isEmpty());
	}

	@Test
	void adjuntaUnArchivoAUnCargo() throws Exception { // job 94, no_competencia_cargo
		String codigo = "C" + unico();
		// The screen adds the chosen row again with its adjunto, keyed by id_dp: the stand-in only takes that add
		// as a new record, so the listed position carries no id_dp of its own here.
		Programa.agregar("distribucion_planta_cargo", "_pk", "codigo", "codigo", codigo, "componente", "PROFESIONAL 94",
				"nombre_inst", "PROFESIONAL 94");
		java.nio.file.Path archivo = java.nio.file.Files.write(java.nio.file.Files.createTempFile("perfil94", ".txt"),
				"perfil del cargo".getBytes());
		Programa.abrirComando("no_competencia_cargo");
		Programa.clic("Filtrar");
		Programa.clic("PROFESIONAL 94");
		Programa.clic("Agrgar Adjunto");
		Programa.esperarTexto("Documentos por Proceso");
		adjuntar(archivo.toString());
		// This second Aceptar closes the "Documentos por Proceso" window.
		java.util.List<org.openqa.selenium.WebElement> ok = Programa.visibles(org.openqa.selenium.By.xpath("//*[text()='Aceptar']"));
		ok.get(ok.size() - 1).click();
		String nombre = archivo.getFileName().toString();
		// The temporary file's name is unique per run, so it finds this test's row.
		JsonObject r = guardado("distribucion_planta_cargo", "adjunto", nombre);
		assertEquals(codigo, r.get("codigo").getAsString());
		// The row went back without SmartGWT's own attributes: the grid lists again, in a new session too.
		Programa.abrirComando("no_competencia_cargo");
		Programa.clic("Filtrar");
		Programa.esperarTexto("PROFESIONAL 94");
	}

	/** Whether the visible button with that title is enabled (SmartGWT greys a disabled one's title). */
	private static boolean botonActivo(String titulo) {
		// Only drawn, visible StatefulCanvas objects with exactly this title count; if several
		// match, the last one wins. With none it is false, and so is any non-Boolean result.
		return Boolean.TRUE.equals(Programa.js("var t = arguments[0], r = false; isc.Canvas._canvasList.forEach(function(c) {"
				+ " if (c && c.isA && c.isA('StatefulCanvas') && c.isDrawn() && c.isVisible() && c.getTitle() == t) {"
				+ " r = !c.isDisabled(); } }); return r;", titulo));
	}

	/** A temporary file to upload. */
	private static java.nio.file.Path archivo(String prefijo) throws Exception {
		return java.nio.file.Files.write(java.nio.file.Files.createTempFile(prefijo, ".txt"), "competencias".getBytes());
	}

	@Test
	void adjuntaLasCompetenciasDeUnNivel() throws Exception { // job 95, no_competencia_nivel
		String nivel = unico();
		Programa.agregar("no_nivel_jerarquico", "nivel", nivel, "id_pn_jer", "95", "descripcion", "NIVEL ASESOR 95");
		java.nio.file.Path archivo = archivo("nivel95");
		Programa.abrirComando("no_competencia_nivel");
		Programa.clic("NIVEL ASESOR 95");
		// Editar enables only after the row is selected; clicking earlier would not edit.
		Programa.esperar(() -> botonActivo("Editar"));
		Programa.clic("Editar");
		adjuntar(archivo.toString());
		Programa.clic("Guardar");
		JsonObject r = guardado("no_nivel_jerarquico", "adjunto", archivo.getFileName().toString());
		assertEquals(nivel, r.get("nivel").getAsString());
	}

	@Test
	void quitaElAdjuntoDeUnNivel() throws Exception { // job 95, no_competencia_nivel: the attachment emptied
		String nivel = unico();
		Programa.agregar("no_nivel_jerarquico", "nivel", nivel, "id_pn_jer", "95", "descripcion", "NIVEL TECNICO 95",
				"adjunto", "perfil95.txt");
		Programa.abrirComando("no_competencia_nivel");
		Programa.clic("NIVEL TECNICO 95");
		Programa.esperar(() -> botonActivo("Editar"));
		Programa.clic("Editar");
		// Emptying the field is the edit under test.
		Programa.escribir("adjunto", "");
		Programa.clic("Guardar");
		// Wait until the stored level no longer names the old file.
		Programa.esperar(() -> !guardado("no_nivel_jerarquico", "nivel", nivel).toString().contains("perfil95"));
		// The field must stay, holding an empty string; a removed field would fail here.
		assertEquals("", guardado("no_nivel_jerarquico", "nivel", nivel).get("adjunto").getAsString());
	}

	@Test
	void adjuntaLasCompetenciasComunesDeUnaPlanta() throws Exception { // job 96, no_competencia_planta
		String planta = unico();
		Programa.agregar("no_planta", "id_planta", planta, "id_clasi_p", "1", "id_clase_p", "1", "fecha_i", "2024-01-01",
				"fecha_f", "2024-12-31", "n_cargos", "96", "comentario", "PLANTA CENTRAL 96", "id_norma", "1", "id_orden", "1",
				"id_tipo_p", "1", "dependencia", "1", "superior_i", "1", "estado", "1");
		java.nio.file.Path archivo = archivo("planta96");
		Programa.abrirComando("no_competencia_planta");
		Programa.clic("PLANTA CENTRAL 96");
		Programa.esperar(() -> botonActivo("Editar"));
		Programa.clic("Editar");
		adjuntar(archivo.toString());
		Programa.clic("Guardar");
		JsonObject r = guardado("no_planta", "adjunto", archivo.getFileName().toString());
		assertEquals(planta, r.get("id_planta").getAsString());
		// Editing the attachment must leave the other fields as they were.
		assertEquals("96", r.get("n_cargos").getAsString());
	}

	@Test
	void losProcesosNoArrancanSinSusFiltrosRequeridos() throws Exception { // jobs 87/88/89 rules
		// Job 87: the start date is required; emptied, "Actualizar Salario" asks nothing.
		Programa.abrirComando("no_act_asig_basica");
		Programa.escribir("fecha_ini", "");
		Programa.boton("Actualizar Salario");
		assertFalse(Programa.hayTexto("Este proceso puede tardar varios minutos."));
		// Job 89: the sheet number is required, so "Generar" asks nothing without it.
		Programa.abrirComando("no_gener_planilla_correc");
		Programa.boton("Generar");
		assertFalse(Programa.hayTexto("Este proceso puede tardar varios minutos."));
		// Job 88: without a period to settle, the period range window does not open.
		Programa.abrirComando("no_retroactivo_liq");
		Programa.boton("Calcular Retroactivo");
		assertFalse(Programa.hayTexto("Liquidación Retroactivo por Periodo"));
	}

	@Test
	void elAdjuntoExigeCargoElegidoYArchivo() throws Exception { // job 94 rules
		Programa.agregar("distribucion_planta_cargo", "_pk", "codigo", "codigo", "C" + unico(), "componente", "TECNICO 94",
				"nombre_inst", "TECNICO 94");
		Programa.abrirComando("no_competencia_cargo");
		Programa.clic("Filtrar");
		Programa.esperarTexto("TECNICO 94");
		// Before a row is chosen, the button must be disabled.
		assertFalse(botonActivo("Agrgar Adjunto"), "no position chosen yet");
		Programa.clic("TECNICO 94");
		Programa.esperar(() -> botonActivo("Agrgar Adjunto"));
		Programa.clic("Agrgar Adjunto");
		Programa.esperarTexto("Documentos por Proceso");
		java.util.List<org.openqa.selenium.WebElement> iconos = Programa.visibles(org.openqa.selenium.By.xpath(
				"//input[@name='adjunto']/ancestor::tr[1]//img"));
		iconos.get(iconos.size() - 1).click();
		Programa.esperarTexto("Cargar Archivo");
		java.util.List<org.openqa.selenium.WebElement> ok = Programa.visibles(org.openqa.selenium.By.xpath("//*[text()='Aceptar']"));
		// Accepting the upload window without a file must give this message.
		ok.get(ok.size() - 1).click();
		Programa.esperarTexto("Seleccione un archivo.");
	}
}
