/*
 * End-to-end browser tests through Programa for cost reports, the employee's own screens,
 * contractors' certificates and some child screens. Report tests open a screen, press a button
 * through the local informe helper and check text in the URL or title of the window that opens.
 * List and registration tests first store the rows they need with Programa.agregar. They then wait
 * for that text on screen or read the saved rows back with Programa.registros.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 186-196 and 199-210: costs, the employee's own screens, contractors' certificates, the screens newly reached. */
class CostosYConsultasTest {

	/**
	 * The returned array holds the new window's URL first and its title second, as the assertions
	 * below read them.
	 */
	private static String[] informe(String boton) {
		return Programa.ventanaNueva(() -> Programa.boton(boton));
	}

	@Test
	void informeCostosCGNDetallado() throws Exception { // job 187, inf_costos_cgn
		Programa.abrirComando("inf_costos_cgn");
		String[] r = informe("PDF");
		// A title containing "_det" shows that the detailed variant of the report opened.
		assertTrue(r[1].contains("_det"), r[1]);
		assertTrue(r[0].contains("PARAM_"), r[0]);
	}

	@Test
	void informeCostosCGNConsolidado() throws Exception { // job 188, inf_costos_cgn_consol
		Programa.abrirComando("inf_costos_cgn_consol");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("PARAM_"), r[0]);
	}

	@Test
	void informeCostosTotalizado() throws Exception { // job 189, inf_costos_totalizado
		Programa.abrirComando("inf_costos_totalizado");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("PARAM_"), r[0]);
	}

	@Test
	void informeGeneralAntiguedad() throws Exception { // job 190, inf_gen_ant_func
		Programa.abrirComando("inf_gen_ant_func");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("PARAM_"), r[0]);
	}

	@Test
	void formatoNominaCompensacion() throws Exception { // job 191, format_nomina_compensa
		Programa.abrirComando("format_nomina_compensa");
		String[] r = informe("Informe");
		assertTrue(r[1].contains("format_nomina_compensa"), r[1]);
	}

	@Test
	void certificadoIngresosRetencionesContratistas() throws Exception { // job 186, no_reten_contra
		Programa.abrirComando("no_reten_contra");
		Programa.escribir("fecha_expe", "15/02/2026");
		String[] r = informe("PDF");
		// The issue date typed day/month/year must reach the certificate report as
		// PARAM_fecha_expe in year-month-day form.
		assertTrue(r[0].contains("inf_certif_dian_contra") && r[0].contains("PARAM_fecha_expe=2026-02-15"), r[0]);
	}

	@Test
	void certificadoIngresosRetencionesDelFuncionario() throws Exception { // job 193, no_reten_func
		// Only the formato_dian_2024 flag is true, and the row is found afterwards by the stored
		// name.
		Programa.agregar("certif_ingre_reten", "id_anhos", "2025", "secuencia", "193", "num_doc", "79123456",
				"nombre_apellido", "PEREZ CERTIFICADO 193", "fecha_ini", "2025-01-01", "fecha_fin", "2025-12-31", "tipo_valor", "0",
				"formato_dian", "false", "formato_dian_2018", "false", "formato_dian_2020", "false", "formato_dian_2022", "false",
				"formato_dian_2023", "false", "formato_dian_2024", "true");
		Programa.abrirComando("no_reten_func");
		Programa.boton("Filtrar");
		Programa.esperarTexto("PEREZ CERTIFICADO 193");
	}

	@Test
	void certificadoUnicoIngresosRetencionesContratistas() throws Exception { // job 195, no_reten_contra_unico
		Programa.abrirComando("no_reten_contra_unico");
		Programa.escribir("fecha_expe", "15/02/2026");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("inf_certif_dian_contra") && r[0].contains("PARAM_fecha_expe=2026-02-15"), r[0]);
	}

	@Test
	void consultaEstadoDeCuenta() throws Exception { // job 196, ci_cons_est_cuenta
		Programa.abrirComando("ci_cons_est_cuenta");
		Programa.escribir("fecha_ini", "01/03/2025");
		Programa.escribir("fecha_fin", "31/03/2025");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("ci_cons_est_cuenta") && r[0].contains("PARAM_fecha_ini=2025-03-01"), r[0]);
	}

	@Test
	void registroConvocatoria() throws Exception { // job 199, no_cargo_convocatoria
		Programa.agregar("estado_planta_func_col", "codigo", "C-199", "componente", "PROFESIONAL CONVOCADO", "estado", "true");
		Programa.abrirComando("no_cargo_convocatoria");
		Programa.boton("Filtrar");
		Programa.esperarTexto("PROFESIONAL CONVOCADO");
	}

	@Test
	void novedadDeAusentismo() throws Exception { // job 201, ci_novedad_ausentismo
		// The official is found in the list by the email cell, and clicking it selects the parent
		// of the new novedad.
		Programa.agregar("datos_funcionario", "num_doc", "79123456", "nombre_apellido", "PEREZ GOMEZ AUSENTE", "email", "ausente@empresa.example");
		Programa.agregar("ci_tipo_ausentismo", "id", "201", "nombre", "CITA MEDICA 201", "estado", "1");
		Programa.abrirComando("ci_novedad_ausentismo");
		Programa.boton("Filtrar");
		Programa.clic("ausente@empresa.example");
		Programa.boton("Registrar Novedad Ausentismo");
		Programa.boton("Nuevo");
		Programa.elegir("id_tipo_ausentismo", "CITA MEDICA 201");
		Programa.escribir("fecha_inicio", "02/03/2026");
		Programa.escribir("fecha_final", "02/03/2026");
		// A click, then the keys, as a user types into the masked time pickers (Programa.escribir clears them first).
		WebElement hora = Programa.visibles(By.name("hora_inicio_sel")).get(0);
		hora.click();
		hora.sendKeys("0800");
		hora = Programa.visibles(By.name("hora_final_sel")).get(0);
		hora.click();
		hora.sendKeys("1000");
		// The supervisor is chosen by a name that this test does not store, so it must already
		// exist.
		Programa.elegir("id_jefe", "PEREZ GOMEZ JUAN CARLOS");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonObject r = Programa.registros("ci_novedad_ausentismo", "num_doc", "79123456").get(0).getAsJsonObject();
		// A new absence novedad is saved with id_estado "1", and the times typed as four digits
		// are stored as hours and minutes with a colon.
		assertEquals("1", r.get("id_estado").getAsString());
		assertEquals("08:00", r.get("hora_inicio").getAsString());
		assertEquals("10:00", r.get("hora_final").getAsString());
	}

	@Test
	void novedadDeRetiro() throws Exception { // job 202, ci_novedad_retiro
		Programa.agregar("datos_funcionario", "num_doc", "79123456", "nombre_apellido", "PEREZ GOMEZ RETIRO", "email", "retiro@empresa.example");
		Programa.abrirComando("ci_novedad_retiro");
		Programa.boton("Filtrar");
		Programa.esperarTexto("retiro@empresa.example");
	}

	@Test
	void planillaControlAusentismos() throws Exception { // job 203, inf_control_ausentismos
		Programa.abrirComando("inf_control_ausentismos");
		Programa.escribir("fecha_ini", "01/03/2025");
		Programa.escribir("fecha_fin", "31/03/2025");
		Programa.elegirPorTitulo("Estado", "Pendiente");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("inf_control_ausentismos") && r[0].contains("PARAM_fecha_fin=2025-03-31"), r[0]);
	}

	@Test
	void informeCambioTipoNombramiento() throws Exception { // job 204, inf_cambio_tipo_nombra
		Programa.abrirComando("inf_cambio_tipo_nombra");
		Programa.escribir("fecha_ini", "01/03/2025");
		Programa.escribir("fecha_fin", "31/03/2025");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("no_nov_tip_nombra") && r[0].contains("PARAM_fecha_fin=2025-03-31"), r[0]);
	}

	@Test
	void informeLiquidacionProyecciones() throws Exception { // job 205, informe_liquid_proyeccion
		Programa.abrirComando("informe_liquid_proyeccion");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("format=PDF"), r[0]);
	}

	@Test
	void informeRangoAnualProyecciones() throws Exception { // job 207, consol_liquid_rango_proy
		Programa.abrirComando("consol_liquid_rango_proy");
		String[] r = informe("PDF");
		assertTrue(r[0].contains("format=PDF"), r[0]);
	}

	@Test
	void liquidacionAnticipoCesantias() throws Exception { // job 208, liquidacion_anticipo_ces
		// A parametros_conceptos row is stored only when the table is empty, so reruns do not add
		// more.
		if (Programa.registros("parametros_conceptos").size() == 0) {
			Programa.agregar("parametros_conceptos", "id_agrup_cesanticipo", "208");
		}
		Programa.abrirComando("liquidacion_anticipo_ces");
		// The liquidation asks for confirmation, and the success message appears only after OK.
		Programa.boton("Liquidar Cesantía");
		Programa.boton("OK");
		Programa.esperarTexto("Liquidación exitosa.");
	}

	@Test
	void solicitudNovedadVacaciones() throws Exception { // job 209, novedad_vac_solit
		Programa.agregar("causacion_vacaciones", "num_doc", "209209", "nombre_apellido", "VACACIONISTA SOLICITANTE",
				"saldo_dias", "0");
		Programa.abrirComando("novedad_vac_solit");
		Programa.boton("Filtrar");
		Programa.esperarTexto("VACACIONISTA SOLICITANTE");
	}

	@Test
	void apruebaSolicitudesDesdeLaSolicitudDeVacaciones() throws Exception { // job 198, child of novedad_vac_solit
		Programa.abrirComando("novedad_vac_solit");
		// The approval screen opens from the request screen, and Volver must bring back the
		// request screen's title.
		Programa.boton("Aprobar Solicitudes");
		Programa.esperarTexto("Aprobación Solicitud Novedades de Vacaciones");
		Programa.boton("Volver");
		Programa.esperarTexto("Registro de Solicitud Novedad de Vacaciones");
	}

	@Test
	void registraUnaNovedadDeFuncionarioDeComunidad() throws Exception { // job 210, child of no_nov_carac_func
		// The community type and the official are stored with their full names so that the child
		// screen can show them.
		Programa.agregar("no_tip_com_est", "id_tipo_comunidad", "210", "codigo", "210", "descripcion", "COMUNIDAD RAIZAL");
		Programa.agregar("datos_funcionario", "num_doc", "21021021", "id_tipo_doc", "1", "primer_nombre", "ANA",
				"segundo_nombre", "LUCIA", "primer_apellido", "HOWARD", "segundo_apellido", "BRYAN", "nombre_apellido",
				"HOWARD BRYAN ANA LUCIA", "nombre_completo", "HOWARD BRYAN ANA LUCIA", "nombre_reporte",
				"Novedad de Caracterización de Funcionarios");
		Programa.abrirComando("no_nov_carac_func");
		Programa.clic("HOWARD BRYAN ANA LUCIA");
		Programa.boton("Registrar Novedad de Comunidad");
		Programa.esperarTexto("Registrar Novedad funcionario de Comunidad");
		// The child form must show the second name and both surnames of the selected official.
		assertTrue(Programa.hayTexto("Segundo Nombre") && Programa.hayTexto("Primer Apellido") && Programa.hayTexto("Segundo Apellido"));
		Programa.elegir("id_tipo_comunidad", "COMUNIDAD RAIZAL");
		Programa.boton("Guardar");
		// After saving, control returns to the parent list, whose title is the text awaited here.
		Programa.esperarTexto("Novedad de Caracterización de Funcionarios");
		JsonArray r = Programa.registros("datos_funcionario", "num_doc", "21021021");
		// Saving must update the existing official rather than add one, so exactly one row keeps
		// the doc, now with the chosen community and comunidad true.
		assertEquals(1, r.size());
		assertEquals("210", r.get(0).getAsJsonObject().get("id_tipo_comunidad").getAsString());
		assertEquals("true", r.get(0).getAsJsonObject().get("comunidad").getAsString());
	}
}
