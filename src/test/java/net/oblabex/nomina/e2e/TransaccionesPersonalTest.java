/*
 * End-to-end checks of the personnel transaction screens against one server, which is started once
 * before every test. Each test stores its prerequisite rows through Programa.agregar, opens a
 * screen by command name, clicks and types by visible labels, and then reads the stored rows back
 * through Programa.registros to assert on their fields. unico gives names and document numbers a
 * suffix no other test uses, so clicks by text hit a single row even though no test removes its
 * data. The job 60 tests share funcionarioConFondo for their prerequisites and abrirAfiliaciones
 * to reach the screen.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 56-62: manuals, appointment, payment data, fund affiliation, personnel and kardex novelties. */
class TransaccionesPersonalTest {

	/**
	 * Seeded from the clock modulo 100000 so that runs against the same database start at
	 * different suffixes; the range is 0 to 99999.
	 */
	private static int secuencia = (int) (System.currentTimeMillis() % 100000);

	/** A value no other test uses. */
	private static String unico(String prefijo) {
		// Pre-increment, so the first call returns the seed plus 1, joined with no separator: with
		// a seed of 12345, unico("5700") gives "570012346".
		return prefijo + (++secuencia);
	}

	/** The server must run before a test stores its prerequisites. */
	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
	}

	@Test
	void agregaUnaFuncionAlDetalleDeUnManual() throws Exception { // job 56, no_manual_coordina
		String area = unico("AREA C");
		// The unique area label is what the grid click finds; the generated id then selects the
		// detail rows.
		JsonObject manual = Programa.agregar("no_manual_coordina", "id_area", "3", "id_tipo_norma", "1",
				"descripcion_area", area, "descripcion_tipo", "Resolución", "num_doc_sop", "R-56", "fecha_doc_sop", "2025-01-10");
		String id = manual.get("id_manual_coordina").getAsString();
		Programa.abrirComando("no_manual_coordina");
		Programa.clic(area);
		Programa.clic("Detalles Manual");
		Programa.esperarTexto("Detalles de Manual");
		Programa.clic("Nuevo");
		Programa.escribir("orden", "1");
		Programa.escribir("funcion", "Coordinar la nómina");
		Programa.clic("Guardar");
		Programa.esperarTexto("Coordinar la nómina");
		// Exactly one detail line must exist for this new manual, holding the typed function.
		JsonArray lineas = Programa.registros("no_detalle_manual", "id_manual_coordina", id);
		assertEquals(1, lineas.size());
		assertEquals("Coordinar la nómina", lineas.get(0).getAsJsonObject().get("funcion").getAsString());
	}

	@Test
	void asignaUnManualAUnFuncionario() throws Exception { // job 57, no_manual_func
		String area = unico("AREA A");
		String doc = unico("5700");
		JsonObject manual = Programa.agregar("no_manual_coordina", "id_area", "4", "id_tipo_norma", "1",
				"descripcion_area", area, "descripcion_tipo", "Resolución", "num_doc_sop", "R-57", "fecha_doc_sop", "2025-01-10");
		Programa.agregar("datos_funcionario", "id_tipo_doc", "1", "num_doc", doc, "nombre_apellido", "LUZ " + doc);
		Programa.abrirComando("no_manual_func");
		Programa.clic(area);
		Programa.clic("Asignar Manual");
		Programa.clic("LUZ " + doc);
		Programa.clic("Asignar");
		Programa.clic("Aceptar");
		// Waits until the employee's name shows in two places on the screen, which is taken as the
		// assignment having been drawn.
		Programa.esperar(() -> Programa.visibles(org.openqa.selenium.By.xpath("//*[normalize-space(text())='LUZ " + doc + "']")).size() == 2);
		JsonArray asignados = Programa.registros("no_manual_func", "id_manual_coordina", manual.get("id_manual_coordina").getAsString());
		assertEquals(doc, asignados.get(0).getAsJsonObject().get("num_doc").getAsString());
	}

	@Test
	void registraUnNombramientoEnUnCargoVacante() throws Exception { // job 58, no_nombramiento
		String planta = unico("PLANTA C");
		String cargo = unico("PROFESIONAL C");
		String doc = unico("5800");
		// A plant with 10 posts and type 3, stored with nombramiento 1, so the type can be chosen
		// in the filter.
		JsonObject p = Programa.agregar("no_planta", "comentario", planta, "n_cargos", "10", "estado", "1");
		Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", "3", "nombre", "Provisional", "nombramiento", "1");
		// The distribution row ties the plant to type 3 and carries the post name clicked later
		// and the basic salary of 3200000.
		JsonObject dp = Programa.agregar("distribucion_planta", "id_planta", p.get("id_planta").getAsString(), "id_sa_niv2", "3",
				"componente", cargo, "centro", "SEDE CENTRAL", "area", "TALENTO HUMANO", "asignacion_basica", "3200000",
				"estado", "true");
		Programa.agregar("datos_funcionario_mini", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "ANA " + doc,
				"nombre_apellido", "ANA " + doc);
		Programa.agregar("clase_planta", "id_clase_planta", "1", "codigo", "01", "descripcion", "01 - Global", "completo", "01 - Global");
		Programa.abrirComando("no_nombramiento");
		Programa.elegir("id_planta", planta);
		Programa.elegir("id_sa_niv2", "Provisional");
		Programa.clic("Filtrar");
		Programa.clic(cargo);
		Programa.clic("Registrar Nombramiento");
		Programa.esperarTexto("TALENTO HUMANO");
		Programa.elegir("num_doc", "ANA " + doc);
		Programa.escribir("contrato", "C-58");
		Programa.elegir("id_clase_planta", "01 - Global");
		Programa.escribir("doc_nombra", "RES-58");
		Programa.clic("Guardar");
		Programa.esperarTexto("Se ha registrado el Nombramiento");
		JsonObject n = Programa.registros("no_nombramiento", "num_doc", doc).get(0).getAsJsonObject();
		// The appointment points at the distribution row and takes over its basic salary and the
		// typed resolution.
		assertEquals(dp.get("id_dp").getAsString(), n.get("id_dp").getAsString());
		assertEquals("3200000", n.get("asignacion_basica").getAsString());
		assertEquals("RES-58", n.get("doc_nombra").getAsString());
	}

	@Test
	void ofreceParaNombrarLosTiposQueSuEditorGuardaComoVerdaderos() throws Exception { // job 58 with job 39's records
		String tipo = unico("ENCARGO ");
		// Job 39's editor saves the flag as true; job 58's type list asks nombramiento=1.
		Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", "58", "nombre", tipo, "descripcion", tipo, "id_sa_niv1", "1",
				"nombramiento", "true", "titular", "1", "encargado", "0");
		Programa.abrirComando("no_nombramiento");
		// There is no assert: the test rests on elegir finding an option with this type's label,
		// although its flag was stored as "true" rather than 1.
		Programa.elegir("id_sa_niv2", tipo);
	}

	@Test
	void registraLosDatosDePagoDeUnFuncionario() throws Exception { // job 59, no_datos_pago
		String doc = unico("5900");
		// The appointment row gives the employee the name the payment screen lists.
		Programa.agregar("no_nombramiento", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "PEDRO " + doc,
				"tipo_nombra", "Carrera");
		Programa.agregar("ts_bn", "id_bn", "7", "descripcion", "07 - BANCO POPULAR", "completo", "07 - BANCO POPULAR");
		Programa.agregar("tipo_cuenta", "id", "1", "descripcion", "Ahorros");
		Programa.abrirComando("no_datos_pago");
		Programa.clic("PEDRO " + doc);
		Programa.clic("Registrar Datos para Pago");
		Programa.esperarTexto("Registrar Datos para Pago");
		Programa.elegir("id_bn", "07 - BANCO POPULAR");
		Programa.elegir("tipo_cuenta", "Ahorros");
		Programa.escribir("num_cuenta", "4455667788");
		Programa.clic("Guardar");
		Programa.esperarTexto("Se ha registrado el Dato del Pago");
		JsonObject pago = Programa.registros("datos_pago", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("4455667788", pago.get("num_cuenta").getAsString());
		// Bank 7 is the id of the "07 - BANCO POPULAR" option chosen above.
		assertEquals("7", pago.get("id_bn").getAsString());
	}

	@Test
	void afiliaUnFuncionarioAUnFondo() throws Exception { // job 60, no_afilia_fondo
		String doc = unico("6000");
		String fondo = unico("EPS C");
		// Element 0 of the helper's result is the fund class id, compared with the stored
		// affiliation later.
		String idClase = funcionarioConFondo(doc, "RITA " + doc, fondo)[0];
		abrirAfiliaciones("RITA " + doc);
		Programa.clic("Nuevo");
		// Option labels carry the document number, so each one matches only this test's rows.
		Programa.elegir("id_clase_fondo", "SALUD " + doc);
		Programa.elegir("id_mae_fondos", fondo);
		Programa.elegir("id_tipo_aporte", "OBLIGATORIO " + doc);
		Programa.escribir("num_afiliacion", "AF-60");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		// The new affiliation carries no estado (the database fills it); the list, which asks estado=1, shows it.
		Programa.esperarTexto("AF-60");
		JsonObject a = Programa.registros("afilia_fondo", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("AF-60", a.get("num_afiliacion").getAsString());
		// The class chosen by its label must be stored under the id the helper returned.
		assertEquals(idClase, a.get("id_clase_fondo").getAsString());
		assertEquals("1", a.get("id_tipo_doc").getAsString());
	}

	@Test
	void editarUnaAfiliacionConservaSuFechaDeRetiro() throws Exception { // job 60, no_afilia_fondo
		String doc = unico("6001");
		String[] fondo = funcionarioConFondo(doc, "LUZ " + doc, "EPS R" + doc);
		// A stored affiliation with a retirement flag and date; the edit below changes only the
		// contribution type.
		Programa.agregar("afilia_fondo", "id_tipo_doc", "1", "num_doc", doc, "id_clase_fondo", fondo[0], "id_mae_fondos", fondo[1],
				"num_afiliacion", "AF-60R", "fecha_ingreso", "2025-01-02", "si_fecha_retiro", "true", "fecha_retiro", "2025-03-31", "estado", "1");
		abrirAfiliaciones("LUZ " + doc);
		Programa.clic("AF-60R");
		Programa.clic("Editar");
		Programa.elegir("id_tipo_aporte", "OBLIGATORIO " + doc);
		// The edit form with the retirement items runs below the screen's fold.
		Programa.js("Array.from(document.querySelectorAll('td')).filter(function(e) { return e.textContent.trim() == 'Guardar'; }).pop().scrollIntoView()");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonObject a = Programa.registros("afilia_fondo", "num_doc", doc).get(0).getAsJsonObject();
		// The retirement date must survive the edit unchanged.
		assertEquals("2025-03-31", a.get("fecha_retiro").getAsString());
	}

	/** An appointed employee, a health fund of that name in its operations center and a contribution type: {id_clase_fondo, id_mae_fondos}. */
	private static String[] funcionarioConFondo(String doc, String nombre, String fondo) throws Exception {
		// Operations center 1 matches the fund created below, so the fund is listed for this
		// employee.
		Programa.agregar("no_nombramiento", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", nombre,
				"tipo_nombra", "Carrera", "id_cen_op", "1");
		// The generated fund class id is read back and used to link the fund.
		String clase = Programa.agregar("no_clase_fondo", "codigo", "2", "descripcion", "SALUD " + doc, "completo", "SALUD " + doc)
				.get("id_clase_fondo").getAsString();
		String idFondo = Programa.agregar("no_mae_fondos", "id_clase_fondo", clase, "id_cen_op", "1", "codigo", "EPS01", "razon_social", fondo,
				"completo", fondo).get("id_mae_fondos").getAsString();
		// The contribution type is not returned, because the tests choose it only by its label.
		Programa.agregar("tipo_aporte", "codigo", "1", "descripcion", "OBLIGATORIO " + doc, "completo", "OBLIGATORIO " + doc, "afecta_riesgo", "0");
		// Order is fixed: {id_clase_fondo, id_mae_fondos}.
		return new String[] { clase, idFondo };
	}

	/** Opens the employee's fund affiliations from job 60's screen. */
	private static void abrirAfiliaciones(String nombre) throws Exception {
		Programa.abrirComando("no_afilia_fondo");
		Programa.clic(nombre);
		Programa.clic("Registrar Afiliaciones");
		Programa.esperarTexto("Afiliar a Fondo");
	}

	@Test
	void registraElRetiroDeUnFuncionario() throws Exception { // job 61, no_novedad_personal
		String doc = unico("6100");
		// The status row with id_dp 61 is where the stored novelty's starting post comes from.
		Programa.agregar("estado_funcionario_all", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "JOSE " + doc, "nombre_apellido", "JOSE " + doc,
				"componente", "TECNICO 314", "id_dp", "61");
		Programa.agregar("no_nombramiento", "id_tipo_doc", "1", "num_doc", doc, "estado", "1", "nombre_completo", "JOSE " + doc);
		// Novelty type 1 is the RETIRO option chosen on the screen.
		Programa.agregar("no_novedades", "id_novedad", "1", "codigo", "1", "descripcion", "RETIRO", "completo", "1 - RETIRO");
		Programa.abrirComando("no_novedad_personal");
		Programa.clic("JOSE " + doc);
		Programa.clic("Registrar Novedad");
		Programa.elegir("id_novedad", "RETIRO");
		Programa.clic("Aceptar");
		Programa.esperarTexto("Registrar Retiro");
		Programa.escribir("doc_soporte", "RES-61");
		Programa.clic("Guardar");
		// Polls until one novelty row exists for the employee; a failing lookup counts as not yet
		// and the wait goes on.
		Programa.esperar(() -> {
			try {
				return Programa.registros("no_novedad_personal", "num_doc", doc).size() == 1;
			} catch (Exception e) {
				return false;
			}
		});
		JsonObject n = Programa.registros("no_novedad_personal", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("1", n.get("id_novedad").getAsString());
		// id_dp_ini must equal the id_dp 61 of the status row.
		assertEquals("61", n.get("id_dp_ini").getAsString());
		assertEquals("RES-61", n.get("doc_soporte").getAsString());
	}

	@Test
	void registraElAscensoDeUnFuncionarioComoActivo() throws Exception { // job 61, no_novedad_personal: Ascenso
		String doc = unico("6110");
		Programa.agregar("estado_funcionario_all", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "LUIS " + doc, "nombre_apellido", "LUIS " + doc,
				"componente", "TECNICO 314", "id_dp", "61");
		Programa.agregar("no_nombramiento", "id_tipo_doc", "1", "num_doc", doc, "estado", "1", "nombre_completo", "LUIS " + doc);
		Programa.agregar("no_novedades", "id_novedad", "2", "codigo", "2", "descripcion", "ASCENSO", "completo", "2 - ASCENSO");
		// The generated id_dp of the new post is what the promotion's final post must reference.
		String cargo = Programa.agregar("cargo", "codigo", "62", "area", "TALENTO HUMANO", "componente", "PROFESIONAL " + doc, "estado", "1")
				.get("id_dp").getAsString();
		Programa.abrirComando("no_novedad_personal");
		Programa.clic("LUIS " + doc);
		Programa.clic("Registrar Novedad");
		Programa.elegir("id_novedad", "ASCENSO");
		Programa.clic("Aceptar");
		Programa.esperarTexto("Registrar Ascenso");
		Programa.escribir("doc_soporte", "RES-611");
		Programa.elegir("id_dp_fin", "PROFESIONAL " + doc);
		Programa.clic("Guardar");
		Programa.esperar(() -> {
			try {
				return Programa.registros("no_novedad_personal", "num_doc", doc).size() == 1;
			} catch (Exception e) {
				return false;
			}
		});
		JsonObject n = Programa.registros("no_novedad_personal", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("2", n.get("id_novedad").getAsString());
		assertEquals(cargo, n.get("id_dp_fin").getAsString());
		// String.valueOf on the JSON element gives "true" only for a JSON boolean; a stored 1
		// gives "1" and a string gives "\"true\"", and the row is printed as the failure message.
		assertEquals("true", String.valueOf(n.get("estado")), n.toString());
	}

	@Test
	void registraUnaNovedadDeKardex() throws Exception { // job 62, no_novedad_kardex
		String doc = unico("6200");
		java.time.LocalDate hoy = java.time.LocalDate.now();
		// Today is never included twice: on the 15th the range is the 1st to the 15th, and on the
		// 1st it is the 1st to the 2nd.
		java.time.LocalDate inicio = hoy.getDayOfMonth() == 1 ? hoy : hoy.withDayOfMonth(1);
		java.time.LocalDate fin = hoy.getDayOfMonth() == 1 ? hoy.plusDays(1) : hoy;
		Programa.agregar("estado_funcionario_all", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "EVA " + doc,
				"nombre_apellido", "EVA " + doc, "componente", "AUXILIAR 407");
		Programa.agregar("datos_funcionario_mini", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "EVA " + doc,
				"nombre_apellido", "EVA " + doc);
		Programa.agregar("no_tip_nov_ka", "codigo", "LN", "descripcion", "LICENCIA " + doc, "completo", "LICENCIA " + doc);
		// Period 2025-01 is stored so it can be chosen as the base period.
		Programa.agregar("periodo", "id_periodo", "1", "periodo", "2025-01", "descripcion_tipo", "Mensual", "id_tipo_periodo", "1", "activo", "0");
		// The day count for the range is stored as the difference plus 1, so 15 for the 1st to the
		// 15th and 2 for the 1st to the 2nd.
		Programa.agregar("dias_habiles_cant", "num_dias", String.valueOf(fin.getDayOfMonth() - inicio.getDayOfMonth() + 1),
				"fecha_ini", inicio.toString(), "fecha_fin", fin.toString());
		Programa.abrirComando("no_novedad_kardex");
		Programa.elegir("num_doc", "EVA " + doc);
		Programa.clic("Filtrar");
		Programa.clic("EVA " + doc);
		Programa.clic("Registrar Novedades");
		Programa.esperarTexto("Registrar Novedad");
		Programa.clic("Nuevo");
		// The days come from the server when a date changes: the start day (or, on the 1st, the end day) is picked.
		String dia = String.valueOf(hoy.getDayOfMonth());
		java.util.List<org.openqa.selenium.WebElement> selectores = Programa.visibles(org.openqa.selenium.By.xpath("//*[normalize-space(text())='" + dia + "']"));
		// Several elements can show today's number: on the 1st the second is clicked, otherwise
		// the first.
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).moveToElement(selectores.get(hoy.getDayOfMonth() == 1 ? 1 : 0)).click().perform();
		// Then "2" or "1" is clicked, so the two clicks cover the two ends of the range traced
		// above.
		Programa.clic(hoy.getDayOfMonth() == 1 ? "2" : "1");
		Programa.elegir("id_tip_nov_ka", "LICENCIA " + doc);
		Programa.elegir("id_periodo_base", "2025-01");
		Programa.clic("Guardar");
		// Waits for the start date in dd/MM/yyyy form, for example 01/03/2025 in March 2025.
		Programa.esperarTexto("01/" + String.format("%02d/%d", inicio.getMonthValue(), inicio.getYear()));
		JsonObject n = Programa.registros("novedad_kardex", "num_doc", doc).get(0).getAsJsonObject();
		// substring(0, 10) keeps only the yyyy-MM-dd part of the stored start.
		assertEquals(inicio.toString(), n.get("fecha_ini").getAsString().substring(0, 10));
		assertEquals(String.valueOf(fin.getDayOfMonth() - inicio.getDayOfMonth() + 1), n.get("num_dias").getAsString());
	}

	@Test
	void cancelarLaAnulacionDejaActivaLaNovedadDeKardex() throws Exception { // job 62, no_novedad_kardex: Anular, then Cancel
		String doc = unico("6210");
		Programa.agregar("estado_funcionario_all", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "RUT " + doc,
				"nombre_apellido", "RUT " + doc, "componente", "AUXILIAR 407");
		Programa.agregar("datos_funcionario_mini", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "RUT " + doc,
				"nombre_apellido", "RUT " + doc);
		// Two active novelties, so the selection can move away from the first one and come back.
		Programa.agregar("novedad_kardex", "id_tipo_doc", "1", "num_doc", doc, "completo_tipka", "LICENCIA " + doc,
				"fecha_ini", "2025-01-02", "fecha_fin", "2025-01-03", "num_dias", "2", "estado", "true");
		Programa.agregar("novedad_kardex", "id_tipo_doc", "1", "num_doc", doc, "completo_tipka", "PERMISO " + doc,
				"fecha_ini", "2025-01-06", "fecha_fin", "2025-01-06", "num_dias", "1", "estado", "true");
		Programa.abrirComando("no_novedad_kardex");
		Programa.elegir("num_doc", "RUT " + doc);
		Programa.clic("Filtrar");
		Programa.clic("RUT " + doc);
		Programa.clic("Registrar Novedades");
		Programa.esperarTexto("Registrar Novedad");
		Programa.clic("LICENCIA " + doc);
		Programa.clic("Anular");
		// Cancel closes the confirmation without voiding the novelty.
		Programa.clic("Cancel");
		// Back on it after looking at the other novelty, it is still active: it can be voided again.
		Programa.clic("PERMISO " + doc);
		Programa.clic("LICENCIA " + doc);
		Programa.clic("Anular");
		// The warning showing again proves the first novelty is still active.
		Programa.esperarTexto("AVISO: Esta seguro de anular esta novedad");
	}

	@Test
	void noAsignaDosVecesElMismoManualAUnFuncionario() throws Exception { // job 57, no_manual_func: the duplicate check
		String area = unico("AREA D");
		String doc = unico("5710");
		JsonObject manual = Programa.agregar("no_manual_coordina", "id_area", "5", "id_tipo_norma", "1",
				"descripcion_area", area, "descripcion_tipo", "Resolución", "num_doc_sop", "R-571", "fecha_doc_sop", "2025-01-10");
		String id = manual.get("id_manual_coordina").getAsString();
		Programa.agregar("datos_funcionario", "id_tipo_doc", "1", "num_doc", doc, "nombre_apellido", "OLGA " + doc);
		// The manual is already assigned to this employee before the screen opens.
		Programa.agregar("no_manual_func", "id_manual_coordina", id, "id_tipo_doc", "1", "num_doc", doc,
				"nombre_apellido", "OLGA " + doc, "fecha_ini", "2025-01-01");
		Programa.abrirComando("no_manual_func");
		Programa.clic(area);
		Programa.clic("Asignar Manual");
		// The existing assignment means the name already shows twice.
		Programa.esperar(() -> Programa.visibles(org.openqa.selenium.By.xpath("//*[normalize-space(text())='OLGA " + doc + "']")).size() == 2);
		// The employee in the grid of those who can be assigned (the first one drawn).
		new org.openqa.selenium.interactions.Actions(Programa.navegador()).moveToElement(Programa.visibles(
				org.openqa.selenium.By.xpath("//*[normalize-space(text())='OLGA " + doc + "']")).get(0)).click().perform();
		Programa.clic("Asignar");
		// The server refuses the second assignment, and only the one stored row remains.
		Programa.esperarTexto("Funcionario ya asignado");
		assertEquals(1, Programa.registros("no_manual_func", "id_manual_coordina", id).size());
	}
}
