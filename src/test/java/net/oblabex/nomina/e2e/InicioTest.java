package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Jobs 1-4: the start, the template with its menu and period banner, and opening a menu entry in a tab. */
class InicioTest {

	@Test
	void arrancaConMenuYPeriodoActual() throws Exception {
		Programa.iniciar();
		assertTrue(Programa.hayTexto("Periodo: Mensual 2025-01"));
	}

	@Test
	void abreUnaEntradaDelMenuEnUnaPestana() throws Exception {
		Programa.abrirComando("no_adm_firma");
	}
}
