package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Jobs 56-80 and 198: personnel and payroll transactions (manuals, appointments, novelties, liquidations). */
class TransaccionesPersonalTest {

	private static int secuencia = (int) (System.currentTimeMillis() % 100000);

	/** A value no other test uses. */
	private static String unico(String prefijo) {
		return prefijo + (++secuencia);
	}

	/** The server must run before a test stores its prerequisites. */
	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
	}

	@org.junit.jupiter.api.extension.RegisterExtension
	static org.junit.jupiter.api.extension.TestWatcher fotoAlFallar = new org.junit.jupiter.api.extension.TestWatcher() {
		@Override
		public void testFailed(org.junit.jupiter.api.extension.ExtensionContext c, Throwable t) {
			try {
				foto("FAIL-" + c.getDisplayName().replaceAll("[^A-Za-z]", ""));
			} catch (Exception e) {
			}
		}
	};

	static void foto(String n) throws Exception {
		Files.write(Paths.get("/tmp/c-shots/" + n + ".png"), ((TakesScreenshot) Programa.navegador()).getScreenshotAs(OutputType.BYTES));
	}

	@Test
	void agregaUnaFuncionAlDetalleDeUnManual() throws Exception { // job 56, no_manual_coordina
		String area = unico("AREA C");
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
		foto("j57");
		Programa.clic("Aceptar");
		Programa.esperar(() -> Programa.visibles(org.openqa.selenium.By.xpath("//*[normalize-space(text())='LUZ " + doc + "']")).size() == 2);
		JsonArray asignados = Programa.registros("no_manual_func", "id_manual_coordina", manual.get("id_manual_coordina").getAsString());
		assertEquals(doc, asignados.get(0).getAsJsonObject().get("num_doc").getAsString());
	}

	@Test
	void registraUnNombramientoEnUnCargoVacante() throws Exception { // job 58, no_nombramiento
		String planta = unico("PLANTA C");
		String cargo = unico("PROFESIONAL C");
		String doc = unico("5800");
		JsonObject p = Programa.agregar("no_planta", "comentario", planta, "n_cargos", "10", "estado", "1");
		Programa.agregar("situa_admin_nivel_dos", "id_sa_niv2", "3", "nombre", "Provisional", "nombramiento", "1");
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
		foto("j58");
		Programa.clic("Guardar");
		Programa.esperarTexto("Se ha registrado el Nombramiento");
		JsonObject n = Programa.registros("no_nombramiento", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals(dp.get("id_dp").getAsString(), n.get("id_dp").getAsString());
		assertEquals("3200000", n.get("asignacion_basica").getAsString());
		assertEquals("RES-58", n.get("doc_nombra").getAsString());
	}

	@Test
	void registraLosDatosDePagoDeUnFuncionario() throws Exception { // job 59, no_datos_pago
		String doc = unico("5900");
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
		foto("j59");
		Programa.clic("Guardar");
		Programa.esperarTexto("Se ha registrado el Dato del Pago");
		JsonObject pago = Programa.registros("datos_pago", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("4455667788", pago.get("num_cuenta").getAsString());
		assertEquals("7", pago.get("id_bn").getAsString());
	}

	@Test
	void afiliaUnFuncionarioAUnFondo() throws Exception { // job 60, no_afilia_fondo
		String doc = unico("6000");
		String fondo = unico("EPS C");
		Programa.agregar("no_nombramiento", "id_tipo_doc", "1", "num_doc", doc, "nombre_completo", "RITA " + doc,
				"tipo_nombra", "Carrera", "id_cen_op", "1");
		JsonObject clase = Programa.agregar("no_clase_fondo", "codigo", "2", "descripcion", "SALUD " + doc, "completo", "SALUD " + doc);
		String idClase = clase.get("id_clase_fondo").getAsString();
		Programa.agregar("no_mae_fondos", "id_clase_fondo", idClase, "id_cen_op", "1", "codigo", "EPS01", "razon_social", fondo, "completo", fondo);
		Programa.agregar("tipo_aporte", "codigo", "1", "descripcion", "OBLIGATORIO " + doc, "completo", "OBLIGATORIO " + doc, "afecta_riesgo", "0");
		Programa.abrirComando("no_afilia_fondo");
		Programa.clic("RITA " + doc);
		Programa.clic("Registrar Afiliaciones");
		Programa.esperarTexto("Afiliar a Fondo");
		Programa.clic("Nuevo");
		Programa.elegir("id_clase_fondo", "SALUD " + doc);
		Programa.elegir("id_mae_fondos", fondo);
		Programa.elegir("id_tipo_aporte", "OBLIGATORIO " + doc);
		Programa.escribir("num_afiliacion", "AF-60");
		foto("j60");
		Programa.clic("Guardar");
		Programa.esperarTexto("Registro guardado.");
		JsonObject a = Programa.registros("afilia_fondo", "num_doc", doc).get(0).getAsJsonObject();
		assertEquals("AF-60", a.get("num_afiliacion").getAsString());
		assertEquals(idClase, a.get("id_clase_fondo").getAsString());
		assertEquals("1", a.get("id_tipo_doc").getAsString());
	}
}
