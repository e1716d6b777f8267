/*
 * End-to-end checks of the program's start screen, driven through a browser by Programa: each test
 * starts the program, clicks by visible text and then checks banner text or the value in a
 * property grid. Tests that need other data add rows before starting and remove them in finally,
 * so the seeded state other tests expect comes back even when a step fails.
 * cambiaAlPerfilDeConsulta serves two tests, and celdaJunto reads the cell to the right of a
 * property's label.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

import com.google.gson.JsonObject;

/** Jobs 1-4: the start, the template with its menu and period banner, profile and regional, properties. */
class InicioTest {

	@Test
	void arrancaConMenuYPeriodoActual() throws Exception { // job 1
		Programa.iniciar();
		Programa.esperarTexto("Periodo: Mensual 2025-01");
		Programa.esperarTexto("Menú");
		// With the user's third-party row in place, the not-found warning must stay absent.
		assertFalse(Programa.hayTexto("No se encuentra creado este funcionario"));
	}

	@Test
	void unUsuarioQueNoEstaEnTercerosRecibeElAviso() throws Exception { // job 1, the user not found
		// Without third-party row 1 the start cannot find the logged-in employee, so the warning
		// is expected.
		Programa.quitar("mae_ter", "id_mae_ter", "1");
		try {
			Programa.iniciar();
			Programa.esperar(() -> Programa.hayTexto("No se encuentra creado este funcionario"));
		} finally {
			// Puts row 1 back with the fields the other tests rely on, including when the wait
			// fails.
			Programa.agregar("mae_ter", "id_mae_ter", "1", "num_doc", "79123456", "razon_soc", "PEREZ GOMEZ JUAN CARLOS",
					"completo", "PEREZ GOMEZ JUAN CARLOS", "estado_ter", "1");
		}
	}

	@Test
	void abreUnaEntradaDelMenuEnUnaPestanaYUnComandoDesconocidoNada() throws Exception { // job 2
		Programa.abrirComando("no_adm_firma");
		Programa.esperarTexto("Nuevo");
		// A leaf entry under parent 1 whose comando has no screen; it is removed by the id read
		// back from the returned row.
		JsonObject desconocido = Programa.agregar("menuGeneral", "id_menu", "1999", "id_padre", "1", "rotulo",
				"Entrada sin pantalla", "hoja", "true", "comando", "no_existe", "id_mod", "16");
		try {
			Programa.iniciar();
			Programa.clic("Menú");
			Programa.clic("Parámetros");
			Programa.clic("Entrada sin pantalla");
			Programa.esperarTexto("Periodo: Mensual 2025-01");
			// The banner still shows and no tab carries the entry's label, so the unknown command
			// opened nothing.
			assertTrue(Programa.visibles(By.xpath("//*[contains(@class,'tab') and normalize-space(.)='Entrada sin pantalla']")).isEmpty());
		} finally {
			Programa.quitar("menuGeneral", "id_menu", desconocido.get("id_menu").getAsString());
		}
	}

	@Test
	void cambiaDePerfilYDeRegionalCuandoTieneVarios() throws Exception { // job 3
		// Runs the profile change first, and that helper removes its profile row, before row 8
		// gives the same num_doc a second regional.
		cambiaAlPerfilDeConsulta();
		Programa.agregar("mae_ter", "id_mae_ter", "8", "num_doc", "79123456", "completo", "PEREZ GOMEZ JUAN CARLOS (NORTE)",
				"estado_ter", "1");
		try {
			Programa.iniciar();
			Programa.clic("Cambiar Regional");
			Programa.elegirPorTitulo("Cambiar Regional", "PEREZ GOMEZ JUAN CARLOS (NORTE)");
			Programa.clic("Aceptar");
			Programa.clic("Propiedades Aplicación");
			Programa.clic("service_url");
			// END scrolls the grid down to id_username, which should hold 8, the id_mae_ter of the
			// chosen regional.
			new Actions(Programa.navegador()).sendKeys(Keys.END).perform();
			assertEquals("8", celdaJunto("id_username"));
		} finally {
			Programa.quitar("mae_ter", "id_mae_ter", "8");
		}
	}

	@Test
	void conVariasRegionalesTambienCargaLosPerfiles() throws Exception { // job 3
		Programa.agregar("mae_ter", "id_mae_ter", "8", "num_doc", "79123456", "completo", "PEREZ GOMEZ JUAN CARLOS (NORTE)",
				"estado_ter", "1");
		try {
			// Here the second regional already exists when the profile change runs.
			cambiaAlPerfilDeConsulta();
		} finally {
			Programa.quitar("mae_ter", "id_mae_ter", "8");
		}
	}

	/** Gives the user a second profile, starts the program, changes to it and checks id_perfil; the profile goes after. */
	private static void cambiaAlPerfilDeConsulta() throws Exception {
		// Profile 7 for nomina.demo; the finally removes it by num_doc 7.
		Programa.agregar("usuario_perfil", "username", "nomina.demo", "id_perfil", "7", "num_doc", "7", "nombre_perf",
				"Consulta de nómina", "estado_perf", "1");
		try {
			Programa.iniciar();
			Programa.clic("Cambiar Perfil");
			Programa.elegirPorTitulo("Cambiar Perfil", "Consulta de nómina");
			Programa.clic("Aceptar");
			Programa.clic("Propiedades Aplicación");
			assertEquals("7", celdaJunto("id_perfil"));
		} finally {
			Programa.quitar("usuario_perfil", "num_doc", "7");
		}
	}

	@Test
	void muestraLasPropiedadesDeLaAplicacion() throws Exception { // job 4
		Programa.iniciar();
		Programa.clic("Propiedades Aplicación");
		Programa.esperarTexto("service_url");
		assertTrue(celdaJunto("service_url").endsWith("/service/"));
	}

	private static String celdaJunto(String propiedad) {
		// Waits for the label, climbs to its td and returns the text of the next td.
		return Programa.esperarTexto(propiedad).findElement(By.xpath("ancestor::td/following-sibling::td[1]")).getText();
	}
}
