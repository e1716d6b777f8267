package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 72-80: voluntary deductions, other entity novelties, withholding, payroll adjustments, overtime, liquidations. */
class TransaccionesDeducidosTest {

	private static int serie = 0;

	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
	}

	/** A number no other test uses (documents, ids). */
	private static String unico() {
		return String.valueOf(System.currentTimeMillis() % 100000000L * 10 + (serie++ % 10));
	}

	/** The one record the server holds for these criteria, once the screen's request has reached it. */
	private static JsonObject guardado(String modulo, String... criterios) {
		JsonArray[] a = new JsonArray[1];
		Programa.esperar(() -> {
			try {
				a[0] = Programa.registros(modulo, criterios);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return a[0].size() > 0;
		});
		assertEquals(1, a[0].size(), a[0].toString());
		return a[0].get(0).getAsJsonObject();
	}

	/** An official as the nomination screens would have left him in estado_funcionario_all. */
	private static String funcionario(String nombre) throws Exception {
		String doc = unico();
		Programa.agregar("estado_funcionario_all", "num_doc", doc, "id_tipo_doc", "1", "nombre_apellido", nombre,
				"nombre_completo", nombre, "componente", "PROFESIONAL UNIVERSITARIO", "id_dp", "7", "id_nombramiento", doc);
		return doc;
	}

	private static void foto(String n) throws Exception {
		java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/c3/" + n + ".png"),
				((org.openqa.selenium.TakesScreenshot) Programa.navegador()).getScreenshotAs(org.openqa.selenium.OutputType.BYTES));
	}

	@Test
	void registraUnDeducidoVoluntario() throws Exception { // job 72, no_deduc_no_ley
		String doc = funcionario("PARDO LUNA SARA");
		String concepto = unico();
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
		JsonObject r = guardado("deducidos_noley", "num_doc", doc);
		assertEquals(concepto, r.get("id_concep_nomina").getAsString());
		assertEquals("6", r.get("num_cuotas").getAsString());
		assertEquals("1", r.get("id_tipo_doc").getAsString());
	}
}
