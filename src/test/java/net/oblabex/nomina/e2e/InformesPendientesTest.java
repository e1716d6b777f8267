/*
 * End-to-end tests for report screens: each test stores the rows a screen lists, opens the
 * command, sets the filters, clicks "Filtrar", waits for the stored row, and then captures the
 * window opened by a report button. Programa.ventanaNueva returns that window's URL and text, and
 * the assertions check the report name and PARAM_ values carried in the URL. The shared counter
 * SECUENCIA supplies keys and names that differ between tests and between runs, so stored rows do
 * not collide with rows the server already holds. The last tests check that validation keeps the
 * report window from opening, by counting browser windows in sinInforme.
 */
package net.oblabex.nomina.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Jobs 114, 121, 124, 144, 153, 192, 194, 200 and 206: report screens whose grid or report button now works,
 * the employee's own screens, and the absence approval.
 */
class InformesPendientesTest {

	/**
	 * Matches the PDF icon images of the grid rows, one per row.
	 */
	private static final By PDF_DE_FILA = By.xpath("//img[contains(@src,'buttons/pdf.png')]");

	/**
	 * Seeded from the clock modulo 100000; for example, a clock ending in 12345 makes the first
	 * unico() return "812346". Being atomic, it keeps values distinct even for concurrent callers.
	 */
	private static final AtomicInteger SECUENCIA = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	@BeforeAll
	static void arrancar() throws Exception {
		Programa.iniciar();
	}

	/** A number no other test uses, for keys and names. */
	private static String unico() {
		// Values start between 800001 and 900000 and grow by one with each call.
		return String.valueOf(800000 + SECUENCIA.incrementAndGet());
	}

	/** Types a date (dd/MM/yyyy) into the text field of a date item and leaves it. */
	private static void fecha(String campo, String valor) {
		// The date item's text input carries the _dateTextField suffix, and the TAB moves focus
		// out so that the item takes the typed value. Dates typed as dd/MM/yyyy reach the URL as
		// yyyy-MM-dd, for example 01/01/2025 becomes PARAM_fecha_ini=2025-01-01.
		Programa.escribir(campo + "_dateTextField", valor + Keys.TAB);
	}

	/** The report window the button opens: {url, text}. */
	private static String[] informe(String boton) {
		return Programa.ventanaNueva(() -> Programa.boton(boton));
	}

	@Test
	void resumenAutoliquidacionConsolidadoFiltraYAbreElInforme() throws Exception { // job 114, no_res_auto_consol
		String fondo = "FONDO " + unico();
		Programa.agregar("res_autoliquida_consol", "id_periodo_filtro", "1", "fondo", fondo, "total_aportes", "1000",
				"tipo", "Resúmen de Autoliquidación Consolidado");
		Programa.abrirComando("no_res_auto_consol");
		Programa.boton("Filtrar");
		Programa.esperarTexto(fondo);
		String[] r = informe("Informe");
		// The URL must carry the id_periodo_filtro of the stored row, "1".
		assertTrue(r[0].contains("res_autoliquida_consol") && r[0].contains("PARAM_id_periodo_filtro=1"), r[0]);
	}

	@Test
	void novedadUltimosValoresFiltraYAbreElInforme() throws Exception { // job 121, no_inf_nov_ultimo_valor
		String nombre = "SOTO LUZ " + unico();
		Programa.agregar("ultimo_valor", "id_periodo_filtro", "1", "num_doc", "1", "nombre_apellido", nombre, "valor", "500");
		Programa.abrirComando("no_inf_nov_ultimo_valor");
		Programa.boton("Filtrar");
		Programa.esperarTexto(nombre);
		String[] r = informe("Informe");
		assertTrue(r[0].contains("inf_nov_ultimo_valor") && r[0].contains("PARAM_id_periodo_filtro=1"), r[0]);
	}

	@Test
	void generaElArchivoDelBancoConElFormatoElegido() throws Exception { // job 124, no_gener_archivo_banco
		String per = unico();
		Programa.agregar("periodo", "id_periodo", per, "periodo", "P-" + per);
		Programa.abrirComando("no_gener_archivo_banco");
		Programa.elegir("id_periodo_filtro", "P-" + per);
		// Picks by the item's shown title instead of its field name.
		Programa.elegirPorTitulo("Formato Banco", "BANCO DAVIVIENDA");
		Programa.escribir("cuenta", "4455667");
		String[] r = Programa.ventanaNueva(() -> Programa.boton("Generar Archivo"));
		// The generated URL carries the chosen period's key and the typed account as query values.
		assertTrue(r[0].contains("generar_bogota/generarArchivoBogota?id_periodo_filtro=" + per + "&cuenta=4455667&tipo_banco=2"),
				r[0]);
	}

	@Test
	void fechasDeBonificacionFiltraYAbreElInforme() throws Exception { // job 144, no_inf_fech_bonif_servicio
		String nombre = "MORA IVAN " + unico();
		Programa.agregar("inf_fech_bonif_servicio", "fecha_ini", "2025-01-01", "fecha_fin", "2025-06-30", "nombre_apellido", nombre);
		Programa.abrirComando("no_inf_fech_bonif_servicio");
		fecha("fecha_ini", "01/01/2025");
		fecha("fecha_fin", "30/06/2025");
		Programa.boton("Filtrar");
		Programa.esperarTexto(nombre);
		String[] r = informe("Informe");
		assertTrue(r[0].contains("inf_fech_bonif_servicio") && r[0].contains("PARAM_fecha_ini=2025-01-01")
				&& r[0].contains("PARAM_fecha_fin=2025-06-30"), r[0]);
	}

	@Test
	void resumenAutoliquidacionCorreccionFiltraYAbreElInformePorFuncionario() throws Exception { // job 153, no_res_auto_consol_correc
		String fondo = "FONDO " + unico();
		Programa.agregar("res_autoliquida_consol_correc", "id_periodo_filtro", "1", "fondo", fondo,
				"nombre_tipo", "Resumen de Autoliquidación por Funcionario");
		Programa.abrirComando("no_res_auto_consol_correc");
		// Choosing this entry switches to the per-employee report, whose name in the URL gains the
		// _func suffix.
		Programa.clic("Resumen de Autoliquidación por Funcionario");
		Programa.boton("Filtrar");
		Programa.esperarTexto(fondo);
		String[] r = informe("Informe");
		assertTrue(r[0].contains("res_autoliquida_consol_correc_func") && r[0].contains("PARAM_id_periodo_filtro=1"), r[0]);
	}

	/** Stores the signed-in employee (num_doc 79123456) as the employee's own screens fetch it. */
	private static void funcionarioPropio() throws Exception {
		// Stores the employee only when missing, because several tests call this and the server
		// keeps records between them.
		if (Programa.registros("datos_funcionario_mini", "num_doc", "79123456").size() == 0) {
			Programa.agregar("datos_funcionario_mini", "num_doc", "79123456", "id_tipo_doc", "1", "nombre_completo",
					"PEREZ JUAN 79123456", "nombre_apellido", "PEREZ JUAN 79123456");
		}
	}

	/** Clicks the PDF button of the grid's last row. */
	private static void clicPdfDeLaFila() {
		List<WebElement> l = Programa.visibles(PDF_DE_FILA);
		// The last icon is taken, so callers must wait until at least one is visible; get would
		// throw on an empty list.
		new Actions(Programa.navegador()).moveToElement(l.get(l.size() - 1)).click().perform();
	}

	@Test
	void comprobanteDePagoDelFuncionarioPropio() throws Exception { // job 192, no_comp_func
		funcionarioPropio();
		String per = unico();
		Programa.agregar("periodo", "id_periodo", per, "periodo", "P-" + per, "estado", "0");
		Programa.agregar("liquida_periodo", "id_periodo_filtro", per, "id_periodo", per, "num_doc", "79123456", "id_tipo_doc", "1",
				"periodo_completo", "Mensual " + per, "nombre_completo", "PEREZ JUAN 79123456");
		Programa.abrirComando("no_comp_func");
		Programa.elegir("id_periodo_filtro", "P-" + per);
		Programa.boton("Filtrar");
		Programa.esperar(() -> !Programa.visibles(PDF_DE_FILA).isEmpty());
		String[] r = Programa.ventanaNueva(() -> clicPdfDeLaFila());
		assertTrue(r[0].contains("no_comprobante_pago") && r[0].contains("PARAM_num_doc=79123456") && r[0].contains("PARAM_periodo=" + per),
				r[0]);
	}

	@Test
	void certificadoLaboralDelFuncionarioPropio() throws Exception { // job 194, no_certif_labor_func
		funcionarioPropio();
		String id = unico();
		// The certificate list is filtered by the employee and the cut date, which shows today.
		String hoy = LocalDate.now().toString();
		Programa.agregar("certificacion", "id_certificacion", id, "comando", "certif_gral_" + id, "descripcion", "CERT GENERAL " + id,
				"tipo_certificacion", "1", "aplica_usuario", "1", "estado", "1", "num_doc", "79123456", "fecha_corte", hoy);
		Programa.agregar("certif_labor", "num_doc", "79123456", "id_tipo_doc", "1", "id_periodo", "1", "nombre_apellido",
				"PEREZ JUAN 79123456", "comando", "certif_gral_" + id, "id_certificacion", id, "fecha_corte", hoy, "tipo_certificacion", "1",
				"estado_ret", "1", "tag_firma", "1");
		Programa.abrirComando("no_certif_labor_func");
		Programa.elegir("comando", "CERT GENERAL " + id);
		Programa.boton("Filtrar");
		Programa.esperar(() -> !Programa.visibles(PDF_DE_FILA).isEmpty());
		clicPdfDeLaFila();
		// Clicking the row's icon opens a form asking for a destination; "Aceptar" then opens the
		// report.
		Programa.escribir("destino", "BANCO AGRARIO");
		String[] r = Programa.ventanaNueva(() -> Programa.boton("Aceptar"));
		// Only the destination's first word is checked, since the text after its space is not
		// matched.
		assertTrue(r[0].contains("certif_gral_" + id) && r[0].contains("PARAM_num_doc=79123456") && r[0].contains("PARAM_id_certificacion=" + id)
				&& r[0].contains("PARAM_destino=BANCO"), r[0]);
	}

	@Test
	void apruebaUnaSolicitudDeAusentismoPendiente() throws Exception { // job 200, ci_aprob_ausentismo
		String id = unico();
		String nombre = "RIOS ANA " + id;
		Programa.agregar("ci_novedad_ausentismo", "id", id, "id_tipo_doc", "1", "num_doc", id, "nombre_apellido", nombre,
				"fecha_ini", "2025-03-01", "fecha_fin", "2025-03-31", "id_estado", "1", "estado_nombre", "Pendiente", "estadoLiq",
				"Pendiente");
		Programa.abrirComando("ci_aprob_ausentismo");
		fecha("fecha_ini", "01/03/2025");
		fecha("fecha_fin", "31/03/2025");
		Programa.elegirPorTitulo("Estado", "Pendiente");
		Programa.boton("Filtrar");
		// The row is selected by the stored name before approving it.
		Programa.clic(nombre);
		Programa.boton("Aprobado");
		// Polls the server until the stored id_estado changes from the "1" it was stored with to
		// "2". Any exception, such as an empty result or a missing field, counts as not yet done
		// and the polling goes on.
		Programa.esperar(() -> {
			try {
				return "2".equals(Programa.registros("ci_novedad_ausentismo", "id", id).get(0).getAsJsonObject().get("id_estado")
						.getAsString());
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** Opens the multiple pick list of the form item with this title and ticks the entry's check box. */
	private static void marcar(String titulo, String entrada) {
		// Finds the title cell whose text starts with titulo once non-breaking spaces become plain
		// spaces, then the select text in the next cell.
		By caja = By.xpath("//td[contains(@class,'formTitle') and starts-with(normalize-space(translate(.,'\u00a0',' ')),'" + titulo
				+ "')]/following-sibling::td[1]//*[contains(@class,'selectItemText')]");
		Programa.esperar(() -> !Programa.visibles(caja).isEmpty());
		List<WebElement> l = Programa.visibles(caja);
		new Actions(Programa.navegador()).moveToElement(l.get(l.size() - 1)).click().perform();
		// esperarTexto returns the entry's element; the first image in its row is the check box.
		WebElement casilla = Programa.esperarTexto(entrada).findElement(By.xpath("ancestor::tr[1]//img"));
		new Actions(Programa.navegador()).moveToElement(casilla).click().perform();
	}

	@Test
	void pensionesDeFuncionariosSoloActivos() throws Exception { // job 206, inf_pension_func
		Programa.abrirComando("inf_pension_func");
		fecha("fecha_ini", "01/04/2025");
		fecha("fecha_fin", "30/04/2025");
		// The multiple pick list starts with both states; a click empties it and Activo is ticked alone.
		marcar("Estado", "Activo");
		Programa.clic("Informe Funcionarios Pensiones por Tipo de Cotizante");
		String[] r = informe("PDF");
		// The trailing "&" makes sure the estado value is exactly 1, so a URL with two states,
		// such as one beginning "1,", fails.
		assertTrue(r[0].contains("PARAM_fecha_ini=2025-04-01") && r[0].contains("PARAM_fecha_fin=2025-04-30")
				&& r[0].contains("PARAM_estado=1&") && r[0].contains("PARAM_estado_nombre=Activos"), r[0]);
	}

	// The rules and error paths these screens rest on.

	/** No report window opens and the form marks a required item: the validation stopped it. */
	private static void sinInforme(String boton) {
		// The count of open windows before the click is kept; an unchanged count afterwards means
		// no report window opened.
		int antes = Programa.navegador().getWindowHandles().size();
		Programa.boton(boton);
		// The exclamation icon is SmartGWT's mark on an item that failed validation.
		Programa.esperar(() -> !Programa.visibles(By.xpath("//img[contains(@src,'exclamation.png')]")).isEmpty());
		assertEquals(antes, Programa.navegador().getWindowHandles().size());
	}

	@Test
	void elResumenSiifLlevaSuNombreAlInforme() throws Exception { // job 114, no_res_auto_consol
		Programa.abrirComando("no_res_auto_consol");
		Programa.clic("Resúmen de Autoliquidación SIIF");
		String[] r = informe("Informe");
		// The report text begins with the report name, and each parameter follows on its own line.
		assertTrue(r[1].startsWith("Informe res_autoliquida_consol_siif\n"), r[1]);
		// A "\n" is appended so that the parameter also matches when it is on the last line.
		assertTrue((r[1] + "\n").contains("\nPARAM_nombre_reporte Resúmen de Autoliquidación SIIF\n"), r[1]);
	}

	@Test
	void lasFechasDeBonificacionNoSeInvierten() throws Exception { // job 144, no_inf_fech_bonif_servicio
		Programa.abrirComando("no_inf_fech_bonif_servicio");
		// With both dates empty the report is refused; the inverted range then shows its own
		// message.
		sinInforme("Informe");
		fecha("fecha_ini", "30/06/2025");
		fecha("fecha_fin", "01/01/2025");
		Programa.esperarTexto("La fecha final no puede ser menor a la fecha inicial.");
	}

	@Test
	void laAprobacionNoFiltraSinFechas() throws Exception { // job 200, ci_aprob_ausentismo
		Programa.abrirComando("ci_aprob_ausentismo");
		sinInforme("Filtrar");
	}

	@Test
	void sinEstadoNoHayInformeDePensiones() throws Exception { // job 206, inf_pension_func
		Programa.abrirComando("inf_pension_func");
		fecha("fecha_ini", "01/04/2025");
		fecha("fecha_fin", "30/04/2025");
		// A click on the state empties it; with no state ticked the form refuses the report.
		marcar("Estado", "Activo");
		marcar("Estado", "Activo");
		Programa.clic("Informe Funcionarios Pensiones por Tipo de Cotizante");
		sinInforme("PDF");
	}

	@Test
	void losPropiosDelFuncionarioExigenPeriodoYCertificado() throws Exception { // jobs 192 and 194, no_comp_func, no_certif_labor_func
		funcionarioPropio();
		Programa.abrirComando("no_comp_func");
		// The employee is stored first, so only the missing period or certificate stops the
		// filter.
		sinInforme("Filtrar");
		Programa.abrirComando("no_certif_labor_func");
		sinInforme("Filtrar");
	}
}
