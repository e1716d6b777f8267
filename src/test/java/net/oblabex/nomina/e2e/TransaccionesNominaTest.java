/*
 * End-to-end tests that drive the payroll transaction screens in a browser through Programa and
 * check what the server stored. Most tests seed the records a screen lists with Programa.agregar
 * and open the screen by its command. They then click an official's row, a header button and
 * Nuevo, fill the editor and click Guardar. guardado then polls the server until the save has
 * arrived and returns the single matching record for field checks. Process tests confirm the
 * long-running dialog through iniciarProceso and wait for the success message. The static serie
 * counter is shared by every unico call, and Programa.iniciar runs once before any test.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 79-104: payroll transactions (liquidations, certificates, novelties of an official, competencies). */
class TransaccionesNominaTest {

	/**
	 * Supplies the last digit of unico's numbers, so up to ten calls in the same millisecond still
	 * differ; an eleventh call in that millisecond would repeat the first one's value.
	 */
	private static int serie = 0;

	@BeforeAll
	static void arrancar() throws Exception {
		// Runs once for the class, before any test's agregar, abrirComando or registros call.
		Programa.iniciar();
	}

	/** A number no other test uses (documents, ids). */
	private static String unico() {
		// Keeps the clock's last eight digits, shifts them one place left and adds serie modulo
		// 10; e.g. millis ending 12345678 with serie 3 gives 123456783. The arithmetic is done in
		// long, so the result has at most nine digits.
		return String.valueOf(System.currentTimeMillis() % 100000000L * 10 + (serie++ % 10));
	}

	/** Types into a masked item (HH:MM) key by key, without clearing it first as escribir does. */
	private static void teclear(String campo, String valor) {
		// Several visible items can share the name. The last one found is used, and an empty list
		// throws IndexOutOfBoundsException.
		java.util.List<org.openqa.selenium.WebElement> l = Programa.visibles(org.openqa.selenium.By.name(campo));
		org.openqa.selenium.WebElement e = l.get(l.size() - 1);
		e.click();
		// Each character is sent as its own keystroke, so "0800" reaches the mask as four separate
		// keys.
		for (char c : valor.toCharArray()) {
			e.sendKeys(String.valueOf(c));
		}
	}

	/** An official as the nomination screens would have left him in estado_funcionario. */
	private static String funcionario(String doc, String nombre) throws Exception {
		// id_tipo_doc is always 1, and id_nombramiento reuses the document number, so tests can
		// later match either field to doc.
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", nombre,
				"nombre_completo", nombre, "componente", "PROFESIONAL UNIVERSITARIO", "id_dp", "7", "id_anhos", "2025",
				"id_meses", "1", "periodo", "1", "id_nombramiento", doc);
		// Returned so callers can use the document as their guardado criterion.
		return doc;
	}

	/** A payroll concept that the concept combos list. */
	private static String concepto(String codigo, String descripcion) throws Exception {
		// The returned id is what the saved record must carry once the concept is chosen by its
		// description, e.g. completo "R81 - DEDUCCION VIVIENDA".
		String id = unico();
		Programa.agregar("no_concep_nomina", "id_concep_nomina", id, "codigo", codigo, "descripcion", descripcion,
				"completo", codigo + " - " + descripcion, "aplica_certif", "1", "estado", "1");
		return id;
	}

	/** The one record the server holds for these criteria, once the screen's request has reached it. */
	private static JsonObject guardado(String modulo, String... criterios) {
		// A one-element array lets the lambda hand its last query result out, since a captured
		// local must be effectively final.
		JsonArray[] a = new JsonArray[1];
		// The condition turns true once at least one record matches, so a save that never reaches
		// the server keeps it false.
		Programa.esperar(() -> {
			try {
				a[0] = Programa.registros(modulo, criterios);
			} catch (Exception e) {
				// registros throws checked exceptions, which the lambda can't declare, so they
				// surface unchecked.
				throw new IllegalStateException(e);
			}
			return a[0].size() > 0;
		});
		// After the wait exactly one match is required; a duplicate save fails here, with the
		// records as the message.
		assertEquals(1, a[0].size(), a[0].toString());
		return a[0].get(0).getAsJsonObject();
	}

	@Test
	void registraUnCertificadoDeRetefuente() throws Exception { // job 81, no_constancia_rete
		String doc = funcionario(unico(), "LOPEZ RUIZ MARTA");
		String concepto = concepto("R81", "DEDUCCION VIVIENDA");
		// The order matters: the official's row must be chosen before the header button opens the
		// certificate editor, and Nuevo opens an empty form there.
		Programa.abrirComando("no_constancia_rete");
		Programa.clic("LOPEZ RUIZ MARTA");
		Programa.clic("Registrar Certificado");
		Programa.clic("Nuevo");
		Programa.elegir("id_concep_nomina", "DEDUCCION VIVIENDA");
		Programa.escribir("meses", "12");
		Programa.escribir("valor_descuento", "250000");
		Programa.clic("Guardar");
		JsonObject r = guardado("certificado_retefuente", "num_doc", doc);
		// The combo is chosen by description, but the record must hold the seeded concept id.
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("12", r.get("meses").getAsString());
		// id_tipo_doc is not typed on the screen; it must come from the seeded official.
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraLaFechaDeBonificacionDeServicios() throws Exception { // job 83, no_bonifica_servicios
		String doc = unico();
		// Seeded directly, not through funcionario, because this screen's official carries
		// actual_ret and no nomination fields.
		Programa.agregar("estado_funcionario_all", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "DIAZ SOTO PABLO",
				"nombre_completo", "DIAZ SOTO PABLO", "componente", "TECNICO OPERATIVO", "actual_ret", "1");
		Programa.abrirComando("no_bonifica_servicios");
		Programa.clic("DIAZ SOTO PABLO");
		Programa.clic("Registrar Modificación");
		// Waiting for the official's componente to show means the editor has loaded the row before
		// Guardar is clicked.
		Programa.esperarTexto("TECNICO OPERATIVO");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_bonifica_servicios", "num_doc", doc);
		assertEquals("1", r.get("id_tipo_doc").getAsString());
		// Only the first ten characters are compared, the yyyy-MM-dd part, so a time part in the
		// stored value doesn't matter.
		assertEquals(java.time.LocalDate.now().toString(), r.get("fecha_bonifica").getAsString().substring(0, 10));
	}

	@Test
	void registraUnCertificadoDeDependientes() throws Exception { // job 85, no_certif_depen
		String doc = funcionario(unico(), "GIL PARRA ROSA");
		String id = unico();
		// Seeded by hand rather than with concepto because this concept needs estado 0 and an
		// id_concep_nomina_not value.
		Programa.agregar("no_concep_nomina", "id_concep_nomina", id, "codigo", "D85", "descripcion", "DEPENDIENTES",
				"completo", "D85 - DEPENDIENTES", "aplica_certif", "1", "estado", "0", "id_concep_nomina_not", "442");
		Programa.abrirComando("no_certif_depen");
		Programa.clic("GIL PARRA ROSA");
		Programa.clic("Registrar Certificado");
		Programa.clic("Nuevo");
		Programa.elegir("id_concep_nomina", "DEPENDIENTES");
		Programa.escribir("valor_total", "3000000");
		Programa.clic("Guardar");
		// The dependents certificate lands in the same certificado_retefuente module as job 81's
		// certificate.
		JsonObject r = guardado("certificado_retefuente", "num_doc", doc);
		assertEquals(id, r.get("id_concep_nomina").getAsString());
		assertEquals("3000000", r.get("valor_total").getAsString());
		// registro_func is not typed; it must be set by the screen when it saves.
		assertEquals("1", r.get("registro_func").getAsString());
	}

	@Test
	void registraUnaAutorizacionDeDescuento() throws Exception { // job 86, no_autori_desc
		String doc = unico();
		// The nomination's id equals the document, and tipo_nombra "CARRERA" is the text the test
		// later waits for.
		Programa.agregar("no_nombramiento", "id_nombramiento", doc, "num_doc", doc, "id_tipo_doc", "1",
				"nombre_completo", "VEGA MORA LUIS", "nombre_apellido", "VEGA MORA LUIS", "tipo_nombra", "CARRERA");
		String fondo = unico();
		Programa.agregar("no_clase_fondo", "id_clase_fondo", fondo, "codigo", "F86", "descripcion", "SALUD EPS",
				"completo", "F86 - SALUD EPS", "tipo_fondo_ss", "1");
		Programa.abrirComando("no_autori_desc");
		Programa.clic("VEGA MORA LUIS");
		Programa.clic("Registrar Autorizaciones");
		// Waits until the editor shows the nomination's type, which confirms the chosen official
		// was loaded.
		Programa.esperarTexto("CARRERA");
		Programa.clic("Nuevo");
		Programa.elegir("id_clase_fondo", "SALUD EPS");
		Programa.escribir("num_autorizacion", "A-86");
		Programa.escribir("dias", "3");
		Programa.escribir("valor", "120000");
		Programa.clic("Guardar");
		JsonObject r = guardado("autori_desc", "num_doc", doc);
		// The fund class is chosen by description; the record must hold its generated id.
		assertEquals(fondo, r.get("id_clase_fondo").getAsString());
		assertEquals("A-86", r.get("num_autorizacion").getAsString());
	}

	@Test
	void registraUnCambioDeTipoDeNombramiento() throws Exception { // job 90, no_nov_tip_nombra
		String doc = unico();
		String anterior = unico();
		String nuevo = unico();
		// Two level-two situations: the official starts on anterior, and the combo then picks
		// nuevo.
		Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", anterior, "nombre", "PROVISIONAL 90", "nombramiento", "1");
		Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", nuevo, "nombre", "CARRERA 90", "nombramiento", "1");
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "RIOS PAZ ANA",
				"nombre_completo", "RIOS PAZ ANA", "componente", "AUXILIAR", "tipo_nombra", "PROVISIONAL 90",
				"id_sa_niv2", anterior, "id_nombramiento", doc, "nombre_reporte", "Novedad Cambio de Tipo Nombramiento");
		Programa.abrirComando("no_nov_tip_nombra");
		Programa.clic("RIOS PAZ ANA");
		Programa.clic("Registrar Novedades");
		// The editor has loaded the official's current situation once its name appears.
		Programa.esperarTexto("PROVISIONAL 90");
		Programa.clic("Nuevo");
		Programa.elegir("id_sa_niv2_new", "CARRERA 90");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_nov_tip_nombra", "num_doc", doc);
		// The old value comes from the official's record and the new value from the combo.
		assertEquals(anterior, r.get("id_sa_niv2_old").getAsString());
		assertEquals(nuevo, r.get("id_sa_niv2_new").getAsString());
		assertEquals(doc, r.get("id_nombramiento").getAsString());
		// Checked after the record, so the message must still be on screen or appear after the
		// save.
		Programa.esperarTexto("Se ha registrado la Novedad de Cambio");
	}

	@Test
	void registraLaPensionDeUnFuncionario() throws Exception { // job 91, no_pension_func
		String doc = unico();
		Programa.agregar("no_nombramiento", "id_nombramiento", doc, "num_doc", doc, "id_tipo_doc", "1",
				"nombre_completo", "CANO LEON EVA", "nombre_apellido", "CANO LEON EVA", "tipo_nombra", "CARRERA",
				"nombre_reporte", "Pensión de Funcionarios");
		Programa.abrirComando("no_pension_func");
		Programa.clic("CANO LEON EVA");
		Programa.clic("Registrar Pensión");
		Programa.clic("Nuevo");
		Programa.escribir("numero_doc", "RES-91");
		Programa.clic("Guardar");
		JsonObject r = guardado("pension_func", "num_doc", doc);
		assertEquals("RES-91", r.get("numero_doc").getAsString());
		// id_periodo is not typed or seeded here; the saved record must carry 1.
		assertEquals("1", r.get("id_periodo").getAsString());
	}

	@Test
	void registraUnaUpcAdicional() throws Exception { // job 93, no_upc_adicional
		String doc = unico();
		Programa.agregar("no_nombramiento", "id_nombramiento", doc, "num_doc", doc, "id_tipo_doc", "1",
				"nombre_completo", "SOLANO RUBIO IVAN", "nombre_apellido", "SOLANO RUBIO IVAN", "tipo_nombra", "CARRERA",
				"id_cen_op", "93", "nombre_reporte", "Registro de UPC Adicional");
		String clase = unico();
		Programa.agregar("no_clase_fondo", "id_clase_fondo", clase, "codigo", "C93", "descripcion", "EPS 93", "completo", "C93 - EPS 93");
		String fondo = unico();
		Programa.agregar("no_mae_fondos", "id_mae_fondos", fondo, "codigo", "M93", "razon_social", "SALUD TOTAL 93",
				"completo", "M93 - SALUD TOTAL 93", "id_clase_fondo", clase, "id_cen_op", "93");
		String concepto = concepto("U93", "UPC ADICIONAL 93");
		Programa.abrirComando("no_upc_adicional");
		Programa.clic("SOLANO RUBIO IVAN");
		Programa.clic("Registrar UPC");
		Programa.clic("Nuevo");
		// The class is chosen first, then a fund seeded under that class, then the concept.
		Programa.elegir("id_clase_fondo", "EPS 93");
		Programa.elegir("id_mae_fondos", "SALUD TOTAL 93");
		Programa.elegir("id_concep_nomina", "UPC ADICIONAL 93");
		Programa.escribir("valor_upc", "45000");
		Programa.escribir("primer_nombre_bene", "TOMAS");
		Programa.clic("Guardar");
		JsonObject r = guardado("upc_adicional", "num_doc", doc);
		assertEquals(fondo, r.get("id_mae_fondos").getAsString());
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		// The saved id_cen_op must come from the official's nomination, since the screen never
		// types it.
		assertEquals("93", r.get("id_cen_op").getAsString());
	}

	@Test
	void registraUnaNovedadDeProcedimientoDeRetefuente() throws Exception { // job 99, no_novedad_proced_rete
		String doc = unico();
		Programa.agregar("estado_funcionario_all", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "MEJIA LARA OSCAR",
				"nombre_completo", "MEJIA LARA OSCAR", "componente", "ASESOR");
		String tipo = unico();
		// aplica_funcionario 1 and a unique description make this procedure type selectable by its
		// text.
		Programa.agregar("no_tipo_proced_rete", "id_tipo_proced_rete", tipo, "descripcion", "PROCEDIMIENTO DOS 99",
				"abreviatura", "P2", "aplica_funcionario", "1");
		Programa.abrirComando("no_novedad_proced_rete");
		Programa.clic("MEJIA LARA OSCAR");
		Programa.clic("Registrar Novedades");
		Programa.clic("Nuevo");
		Programa.elegir("id_tipo_proced_rete", "PROCEDIMIENTO DOS 99");
		Programa.escribir("observacion", "Cambio a procedimiento 2");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_novedad_proced_rete", "num_doc", doc);
		assertEquals(tipo, r.get("id_tipo_proced_rete").getAsString());
		// As in job 83, only the date part of fecha_inicial is compared with today.
		assertEquals(java.time.LocalDate.now().toString(), r.get("fecha_inicial").getAsString().substring(0, 10));
		Programa.esperarTexto("Se ha registrado la Novedad");
	}

	@Test
	void registraUnCambioDeClaseDePlanta() throws Exception { // job 100, no_nov_clase_planta
		String doc = unico();
		String antes = unico();
		String despues = unico();
		Programa.agregar("clase_planta", "id_clase_planta", antes, "codigo", "G100", "descripcion", "PLANTA GLOBAL 100",
				"completo", "G100 - PLANTA GLOBAL 100");
		Programa.agregar("clase_planta", "id_clase_planta", despues, "codigo", "T100", "descripcion", "PLANTA TEMPORAL 100",
				"completo", "T100 - PLANTA TEMPORAL 100");
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "PARDO NIETO LUZ",
				"nombre_completo", "PARDO NIETO LUZ", "componente", "SECRETARIO", "clase_planta", "PLANTA GLOBAL 100",
				"id_clase_planta", antes, "id_sa_niv2", "5", "id_nombramiento", doc,
				"nombre_reporte", "Novedad Cambio de Clase Planta");
		Programa.abrirComando("no_nov_clase_planta");
		Programa.clic("PARDO NIETO LUZ");
		Programa.clic("Registrar Novedades");
		Programa.esperarTexto("PLANTA GLOBAL 100");
		Programa.clic("Nuevo");
		Programa.elegir("id_clase_planta_new", "PLANTA TEMPORAL 100");
		Programa.clic("Guardar");
		// The class change is stored in the same no_nov_tip_nombra module as job 90's type change.
		JsonObject r = guardado("no_nov_tip_nombra", "num_doc", doc);
		assertEquals(antes, r.get("id_clase_planta_old").getAsString());
		assertEquals(despues, r.get("id_clase_planta_new").getAsString());
		// The new level-two situation equals the official's current one, 5, because only the plant
		// class changed.
		assertEquals("5", r.get("id_sa_niv2_new").getAsString());
		Programa.esperarTexto("Se ha registrado la Novedad de Cambio");
	}

	@Test
	void registraTiempoEnOtraEntidad() throws Exception { // job 101, no_certif_otra_entidad
		String doc = unico();
		Programa.agregar("estado_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "ROJAS VELEZ HUGO",
				"nombre_completo", "ROJAS VELEZ HUGO", "componente", "CONDUCTOR",
				"nombre_reporte", "Certificado en Tiempo de Otra Entidad");
		Programa.abrirComando("no_certif_otra_entidad");
		// Unlike most screens here, this list is filtered before the official's row is clicked.
		Programa.clic("Filtrar");
		Programa.clic("ROJAS VELEZ HUGO");
		Programa.clic("Registrar Certificado");
		Programa.escribir("num_doc_sop", "CERT-101");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_certif_otra_entidad", "num_doc", doc);
		assertEquals("CERT-101", r.get("num_doc_sop").getAsString());
		// num_dias is not typed; the saved record must hold 1.
		assertEquals("1", r.get("num_dias").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraUnaNovedadDeCaracterizacion() throws Exception { // job 102, no_nov_carac_func
		String doc = unico();
		Programa.agregar("datos_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "LEAL CRUZ NORA",
				"nombre_completo", "LEAL CRUZ NORA", "nombre_reporte", "Novedad de Caracterización de Funcionarios");
		Programa.abrirComando("no_nov_carac_func");
		Programa.clic("LEAL CRUZ NORA");
		Programa.clic("Registrar Historico de novedad");
		// Waits for "Sin discapacidad" to appear before Nuevo; the seeded record sets no field
		// with that text.
		Programa.esperarTexto("Sin discapacidad");
		Programa.clic("Nuevo");
		Programa.escribir("numero_doc", "RES-102");
		Programa.clic("Guardar");
		// The characterization novelty is stored under no_nov_tip_func.
		JsonObject r = guardado("no_nov_tip_func", "num_doc", doc);
		assertEquals("RES-102", r.get("numero_doc").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraUnCambioDeTipoDeHorario() throws Exception { // job 103, no_nov_tipo_hor
		String doc = unico();
		Programa.agregar("datos_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "SUAREZ BOTERO RAUL",
				"nombre_completo", "SUAREZ BOTERO RAUL", "dias_teletrabajo", "1, 3", "teletrabajo_text", "SI",
				"nombre_reporte", "Novedad Cambio Tipo Horario");
		String tipo = unico();
		Programa.agregar("no_tip_hor_est", "id_tipo_horario", tipo, "codigo", "H1", "descripcion", "JORNADA FLEXIBLE 103");
		Programa.abrirComando("no_nov_tipo_hor");
		Programa.clic("SUAREZ BOTERO RAUL");
		Programa.clic("Registrar Tipos Horarios");
		Programa.esperarTexto("Lunes, Miercoles,");
		Programa.clic("Nuevo");
		Programa.elegir("id_tipo_horario", "JORNADA FLEXIBLE 103");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_nov_tip_hor", "num_doc", doc);
		assertEquals(tipo, r.get("id_tipo_horario").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}

	@Test
	void registraElPagoDeUnaNovedadKardex() throws Exception { // job 104, no_novedad_control_pago_ka
		String doc = unico();
		String novedad = unico();
		Programa.agregar("inf_nov_control_pago_ka", "id_novedad_kardex", novedad, "num_doc", doc, "id_tipo_doc", "1",
				"nombre_apellido", "PINTO ARIAS ELSA", "completo_tipka", "K1 - INCAPACIDAD 104", "control_pago", "true");
		String fondo = unico();
		Programa.agregar("no_mae_fondos", "id_mae_fondos", fondo, "codigo", "M104", "razon_social", "EPS SUR 104",
				"completo", "M104 - EPS SUR 104");
		Programa.abrirComando("no_novedad_control_pago_ka");
		Programa.clic("Filtrar");
		Programa.clic("PINTO ARIAS ELSA");
		Programa.clic("Registrar Pago");
		Programa.esperarTexto("K1 - INCAPACIDAD 104");
		Programa.clic("Nuevo");
		Programa.elegir("id_mae_fondos", "EPS SUR 104");
		Programa.escribir("valor", "80000");
		Programa.clic("Guardar");
		// Matched on the novelty id rather than the document, since the payment belongs to that
		// kardex novelty.
		JsonObject r = guardado("no_novedad_control_pago_ka", "id_novedad_kardex", novedad);
		assertEquals(fondo, r.get("id_mae_fondos").getAsString());
		assertEquals("80000", r.get("valor").getAsString());
	}

	@Test
	void anulaUnNombramiento() throws Exception { // job 84, no_anul_nombramiento
		String doc = unico();
		String periodo = unico();
		// A period labelled "2084-02" gives the filter combo a choice that matches only this
		// test's nomination.
		Programa.agregar("periodo", "id_periodo", periodo, "periodo", "2084-02", "nom_adicional", "NO", "estado", "1",
				"activo", "1");
		Programa.agregar("no_nombramiento", "id_nombramiento", doc, "num_doc", doc, "id_tipo_doc", "1",
				"nombre_completo", "BRAVO LUNA JOSE", "nombre_apellido", "BRAVO LUNA JOSE", "id_periodo_filtro", periodo);
		Programa.abrirComando("no_anul_nombramiento");
		Programa.elegir("id_periodo_filtro", "2084-02");
		Programa.clic("Filtrar");
		Programa.clic("BRAVO LUNA JOSE");
		Programa.clic("Anular Nombramiento");
		// Success is the nomination's removal: the wait ends only once no record with this id
		// remains.
		Programa.esperar(() -> {
			try {
				return Programa.registros("no_nombramiento", "id_nombramiento", doc).size() == 0;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	void registraUnaLicenciaPorHoras() throws Exception { // job 92, no_permiso_func
		String doc = unico();
		Programa.agregar("datos_funcionario", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", "OSPINA REY CARLA",
				"nombre_completo", "OSPINA REY CARLA", "nombre_reporte", "Licencias por Horas");
		Programa.abrirComando("no_permiso_func");
		Programa.clic("OSPINA REY CARLA");
		Programa.clic("Registrar Licencia");
		Programa.clic("Nuevo");
		// The three hour fields are masked, so they are typed key by key instead of through
		// escribir.
		teclear("hora_sol_inicio", "0800");
		teclear("hora_sol_final", "1000");
		teclear("hora_retorno", "1015");
		Programa.escribir("observacion", "Cita médica");
		Programa.escribir("total_horas_permiso", "2");
		Programa.clic("Guardar");
		JsonObject r = guardado("no_permiso_func", "num_doc", doc);
		// The hour is expected back as the four typed digits.
		assertEquals("0800", r.get("hora_sol_inicio").getAsString());
		assertEquals("Cita médica", r.get("observacion").getAsString());
		assertEquals("1", r.get("id_periodo").getAsString());
	}

	/** The payroll concept parameters (one record), made when no screen has stored them yet. */
	private static JsonObject parametrosConceptos() throws Exception {
		// Queried without criteria, so every stored parameter record is returned.
		JsonArray p = Programa.registros("parametros_conceptos");
		// Seeds only when none exist, so both provisions tests read the same record whichever runs
		// first.
		if (p.size() == 0) {
			Programa.agregar("no_agrup_concepto", "id_agrup_concepto", "9701", "codigo", "PRV", "descripcion", "PROVISIONES",
					"completo", "PRV - PROVISIONES");
			// Both the liquidation and the calculation groupings point to the single grouping 9701
			// seeded just above.
			Programa.agregar("parametros_conceptos", "id_param_concep", "9701", "id_agrup_liqpro", "9701", "id_agrup_calpro",
					"9701");
			p = Programa.registros("parametros_conceptos");
		}
		// With several records present, the first one is the one used.
		return p.get(0).getAsJsonObject();
	}

	/** Starts a process through its button and the confirmation "Este proceso puede tardar varios minutos.". */
	private static void iniciarProceso(String boton) {
		// The button only opens a confirmation; the process starts when OK is clicked after the
		// warning text appears.
		Programa.clic(boton);
		Programa.esperarTexto("Este proceso puede tardar varios minutos.");
		Programa.clic("OK");
	}

	@Test
	void liquidaLasProvisionesDelPeriodo() throws Exception { // job 97, no_liquida_provision
		// The seeded provision row carries the grouping the parameters name for liquidation, plus
		// period 1.
		String agrup = parametrosConceptos().get("id_agrup_liqpro").getAsString();
		Programa.agregar("inf_provisiones", "id_liquida_provision", unico(), "id_periodo_filtro", "1", "id_agrup_concepto", agrup,
				"num_doc", "97", "nombre_apellido", "ZAPATA GIL ALBA", "descripcion", "PRIMA DE SERVICIOS", "valor_liquidado", "1200");
		Programa.abrirComando("no_liquida_provision");
		iniciarProceso("Liquidar Provisiones");
		Programa.esperarTexto("Liquidación de Provisiones exitosa.");
		// After the success message, the grid must list the seeded row's official.
		Programa.esperarTexto("ZAPATA GIL ALBA");
	}

	@Test
	void calculaLasProvisionesTotales() throws Exception { // job 98, no_liquida_provision_total
		// Same as job 97 but with the calculation grouping, id_agrup_calpro.
		String agrup = parametrosConceptos().get("id_agrup_calpro").getAsString();
		Programa.agregar("inf_provisiones", "id_liquida_provision", unico(), "id_periodo_filtro", "1", "id_agrup_concepto", agrup,
				"num_doc", "98", "nombre_apellido", "QUINTERO MAYA BETO", "descripcion", "VACACIONES", "valor_liquidado", "900");
		Programa.abrirComando("no_liquida_provision_total");
		iniciarProceso("Calculo Provisiones");
		Programa.esperarTexto("Calculo de Provisiones Totales exitosa.");
		Programa.esperarTexto("QUINTERO MAYA BETO");
	}

	@Test
	void calculaLaBaseDeRetefuente() throws Exception { // job 82, no_inf_base_calc_rete
		String dev = unico();
		String vol = unico();
		// Two groupings with unique descriptions, one for each combo of the form.
		Programa.agregar("no_agrup_concepto", "id_agrup_concepto", dev, "codigo", "D82", "descripcion", "DEVENGADOS 82",
				"completo", "D82 - DEVENGADOS 82");
		Programa.agregar("no_agrup_concepto", "id_agrup_concepto", vol, "codigo", "V82", "descripcion", "APORTE VOLUNTARIO 82",
				"completo", "V82 - APORTE VOLUNTARIO 82");
		Programa.abrirComando("no_inf_base_calc_rete");
		Programa.elegir("id_agrup_dev", "DEVENGADOS 82");
		Programa.elegir("id_agrup_apovol", "APORTE VOLUNTARIO 82");
		iniciarProceso("Calcular ReteFuente");
		Programa.esperarTexto("Calcular ReteFuente Terminado.");
		// Matched on the chosen devengados grouping, so only this test's run qualifies.
		JsonObject r = guardado("inf_base_calc_rete", "id_agrup_dev", dev);
		assertEquals("calcular_retefuente", r.get("progress_key").getAsString());
		assertEquals(vol, r.get("id_agrup_apovol").getAsString());
		// id_periodo_filtro is not chosen on the screen; the saved run must hold 1.
		assertEquals("1", r.get("id_periodo_filtro").getAsString());
	}

	@Test
	void elCertificadoExigeFuncionarioElegidoYCamposRequeridos() throws Exception { // jobs 81/85 rules
		String doc = funcionario(unico(), "ARANGO POLO IRMA");
		String concepto = concepto("R8X", "MEDICINA PREPAGADA");
		Programa.abrirComando("no_constancia_rete");
		// Without a selected official the header cannot open the certificate editor.
		Programa.clic("Registrar Certificado");
		// Still on the list: its "Funcionarios" title shows, and the editor's "Valor Cuota" label
		// does not.
		assertTrue(Programa.hayTexto("Funcionarios"));
		assertTrue(!Programa.hayTexto("Valor Cuota"));
		Programa.clic("ARANGO POLO IRMA");
		Programa.clic("Registrar Certificado");
		// The editor is open once the chosen official's name appears in it.
		Programa.esperarTexto("ARANGO POLO IRMA");
		Programa.clic("Nuevo");
		// Concept and months are required: the first save sends nothing.
		Programa.clic("Guardar");
		Programa.elegir("id_concep_nomina", "MEDICINA PREPAGADA");
		Programa.escribir("meses", "6");
		Programa.clic("Guardar");
		// Only the second save, with concept and months set, may have produced the record.
		JsonObject r = guardado("certificado_retefuente", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
	}
}
