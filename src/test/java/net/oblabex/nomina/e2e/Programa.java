package net.oblabex.nomina.e2e;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.oblabex.stubs.StubServer;

/**
 * The program as a user meets it: the stand-in server of stubs/ on a free loopback port, the compiled client
 * (target/war) in headless Chromium, and the real menu. One server and one browser serve the whole run.
 */
public final class Programa {
	/**
	 * Every wait in this class gives up after these 20 seconds.
	 */
	private static final Duration ESPERA = Duration.ofSeconds(20);
	private static StubServer servidor;
	private static String claseDelServidor;
	private static WebDriver navegador;
	private static String base;
	private static JsonArray menu;

	private Programa() {
	}

	/** Loads the program's page anew: the program's start. */
	public static WebDriver iniciar() throws Exception {
		arrancar();
		navegador.get(base + "Nomina.html");
		esperarTexto("Menú");
		return navegador;
	}

	/**
	 * Starts the browser once for the whole run, and a server of its own, with the seed data only, for each test
	 * class: the records one class stores don't meet another's.
	 */
	private static synchronized void arrancar() throws Exception {
		// The innermost caller whose class name ends in "Test" picks the server. With none on the
		// stack the key is "", and all such callers share one server. The method is synchronized
		// because it replaces the static server, base and browser.
		String clase = "";
		for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
			if (e.getClassName().endsWith("Test")) {
				clase = e.getClassName();
				break;
			}
		}
		// When a different test class calls, it gets a fresh server with only the seed data. The
		// old server is stopped first, so its records are gone.
		if (servidor == null || !clase.equals(claseDelServidor)) {
			if (servidor != null) {
				servidor.stop();
			}
			// The working directory must be the project root: the server reads from ".", the menu
			// from stubs/data.json, and screenshots go to target/.
			servidor = new StubServer(new File("."));
			// Port 0 lets the server take any free port. Base ends in "/" so relative paths are
			// appended as they are.
			base = "http://127.0.0.1:" + servidor.start(0) + "/";
			claseDelServidor = clase;
		}
		if (navegador == null) {
			// A fresh temporary profile keeps nothing from an earlier run. The fixed window size
			// keeps the layout the same on every run.
			ChromeOptions opciones = new ChromeOptions();
			opciones.setBinary("/usr/bin/chromium");
			opciones.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
					"--disable-background-networking", "--disable-component-update", "--disable-sync",
					"--window-size=1400,1000",
					"--user-data-dir=" + Files.createTempDirectory("chromium").toString());
			ChromeDriverService servicio = new ChromeDriverService.Builder()
					.usingDriverExecutable(new File("/usr/bin/chromedriver")).usingAnyFreePort().build();
			navegador = new ChromeDriver(servicio, opciones);
			// Registered only once, together with the browser. At exit it stops whichever server
			// is current then.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				navegador.quit();
				servidor.stop();
			}));
			// The menu is read once per run, not once per class.
			try (Reader r = new InputStreamReader(new java.io.FileInputStream("stubs/data.json"), StandardCharsets.UTF_8)) {
				menu = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("records").getAsJsonArray("menuGeneral");
			}
		}
	}

	/** Opens a menu command as a user does: the Menú button, its group, then its entry; waits for its tab. */
	public static void abrirComando(String comando) throws Exception {
		iniciar();
		JsonObject hoja = null;
		// With duplicate commands, the last entry wins.
		for (JsonElement e : menu) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("comando") && comando.equals(o.get("comando").getAsString())) {
				hoja = o;
			}
		}
		if (hoja == null) {
			throw new AssertionError("no menu entry for " + comando);
		}
		// The group is the entry whose id_menu equals the leaf's id_padre, so every entry must
		// carry an id_menu.
		String raiz = null;
		for (JsonElement e : menu) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("id_menu").getAsInt() == hoja.get("id_padre").getAsInt()) {
				raiz = o.get("rotulo").getAsString();
			}
		}
		// The order matters: the group shows only once Menú is open, and the entry only once its
		// group is.
		clic("Menú");
		clic(raiz);
		String rotulo = hoja.get("rotulo").getAsString();
		clic(rotulo);
		// The command's tab, matched by its label, shows that the screen opened.
		esperar(() -> !visibles(By.xpath("//*[contains(@class,'tab') and normalize-space(.)='" + rotulo + "']")).isEmpty());
	}

	/** The visible element whose own text is exactly this text (the last one drawn, as on a menu or a new tab). */
	public static WebDriver navegador() {
		return navegador;
	}

	/**
	 * Waits for a visible element whose first own text node, with spaces normalized, equals the
	 * text. Ancestors that only contain it don't match. Of several matches, the last in document
	 * order is returned.
	 */
	public static WebElement esperarTexto(String texto) {
		By b = By.xpath("//*[normalize-space(text())=" + literal(texto) + "]");
		esperar(() -> !visibles(b).isEmpty());
		List<WebElement> l = visibles(b);
		return l.get(l.size() - 1);
	}

	public static boolean hayTexto(String texto) {
		// No waiting: this is a snapshot. Any visible element whose whole text contains the text
		// matches, ancestors included.
		return !visibles(By.xpath("//*[contains(normalize-space(.)," + literal(texto) + ")]")).isEmpty();
	}

	public static void clic(String texto) {
		WebElement e = esperarTexto(texto);
		new Actions(navegador).moveToElement(e).click().perform();
	}

	/** Clicks the visible button with that title (not a grid header or a label with the same text). */
	public static void boton(String titulo) {
		By b = By.xpath("//td[contains(@class,'buttonTitle') and normalize-space(.)=" + literal(titulo) + "]");
		esperar(() -> !visibles(b).isEmpty());
		List<WebElement> l = visibles(b);
		new Actions(navegador).moveToElement(l.get(l.size() - 1)).click().perform();
	}

	/** Types into the form item of that field name (SmartGWT names its inputs after the field; a date's text field
	 * is the field's name + "_dateTextField"). */
	public static void escribir(String campo, String valor) {
		// The plain input, a date's text field or a textarea, whichever is visible last. clear()
		// drops any earlier value.
		By b = By.cssSelector("input[name='" + campo + "'],input[name='" + campo + "_dateTextField'],textarea[name='" + campo + "']");
		esperar(() -> !visibles(b).isEmpty());
		WebElement e = visibles(b).get(visibles(b).size() - 1);
		e.clear();
		e.sendKeys(valor);
	}

	/** Picks a value in a select or combo item: opens its list, then clicks the entry with that text. */
	public static void elegir(String campo, String texto) {
		By b = By.name(campo);
		esperar(() -> !visibles(b).isEmpty());
		WebElement e = visibles(b).get(visibles(b).size() - 1);
		new Actions(navegador).moveToElement(e).click().perform();
		// An enabled combo input takes the text to narrow its list. A select, or a disabled input,
		// only opens on the click.
		if ("input".equals(e.getTagName()) && e.isEnabled()) {
			e.clear();
			e.sendKeys(texto);
		}
		// The entry is clicked by its exact text. A typed value sits in the input's value, not its
		// text, so it never matches itself.
		clic(texto);
	}

	/** Picks a value in a select item by its title on the form (SmartGWT draws no named input for a select). */
	public static void elegirPorTitulo(String titulo, String texto) {
		// Non-breaking spaces in the title cell are turned into spaces. starts-with lets a title
		// with a trailing mark still match. The picker sits in the next cell.
		By b = By.xpath("//td[contains(@class,'formTitle') and starts-with(normalize-space(translate(.,'\u00a0',' ')),"
				+ literal(titulo) + ")]/following-sibling::td[1]//*[contains(@class,'selectItemText') or self::input]");
		esperar(() -> !visibles(b).isEmpty());
		List<WebElement> l = visibles(b);
		new Actions(navegador).moveToElement(l.get(l.size() - 1)).click().perform();
		clic(texto);
	}

	/** The report or page the screen opened in a new window: its address and text; the window is closed. */
	public static String[] ventanaNueva(Runnable accion) {
		String actual = navegador.getWindowHandle();
		// Any handle not in this set after the action belongs to the new window.
		java.util.Set<String> antes = navegador.getWindowHandles();
		accion.run();
		esperar(() -> navegador.getWindowHandles().size() > antes.size());
		for (String h : navegador.getWindowHandles()) {
			if (!antes.contains(h)) {
				navegador.switchTo().window(h);
				// A new window starts at about:blank, and reading it then would give an empty
				// page.
				esperar(() -> !navegador.getCurrentUrl().equals("about:blank"));
				// Only the first new handle found is read and closed. The focus then goes back to
				// the window that was current before the action.
				String[] r = { navegador.getCurrentUrl(), navegador.findElement(By.tagName("body")).getText() };
				navegador.close();
				navegador.switchTo().window(actual);
				return r;
			}
		}
		throw new AssertionError("no new window");
	}

	public static List<WebElement> visibles(By b) {
		List<WebElement> l = navegador.findElements(b);
		// An element removed between the find and the check throws. It counts as not visible
		// instead of failing the lookup.
		l.removeIf(e -> {
			try {
				return !e.isDisplayed();
			} catch (RuntimeException ex) {
				return true;
			}
		});
		return l;
	}

	/** Waits for the condition; on a time-out the screen is kept in target/e2e-fallo-N.png for a look. */
	public static void esperar(java.util.function.BooleanSupplier condicion) {
		try {
			// A condition that throws ends the wait at once, unless WebDriverWait ignores that
			// exception (NotFoundException by default).
			new WebDriverWait(navegador, ESPERA).until(d -> condicion.getAsBoolean());
		} catch (org.openqa.selenium.TimeoutException e) {
			// A failure to write the screenshot is dropped, so the time-out is what the test
			// reports.
			try {
				Files.write(new File("target/e2e-fallo-" + System.nanoTime() + ".png").toPath(),
						((org.openqa.selenium.TakesScreenshot) navegador).getScreenshotAs(org.openqa.selenium.OutputType.BYTES));
			} catch (Exception ignorada) {
			}
			throw e;
		}
	}

	public static Object js(String script, Object... args) {
		return ((JavascriptExecutor) navegador).executeScript(script, args);
	}

	/** What the server now holds for a module, fetched as the client fetches it, with equality criteria. */
	public static JsonArray registros(String modulo, String... criterios) throws Exception {
		StringBuilder cuerpo = new StringBuilder("_operationType=fetch");
		// Arguments come as name, value pairs, and a trailing name without a value is dropped.
		// Only values are URL-encoded. Example: ("num_doc", "123") gives
		// "_operationType=fetch&num_doc=123".
		for (int i = 0; i + 1 < criterios.length; i += 2) {
			cuerpo.append('&').append(criterios[i]).append('=').append(URLEncoder.encode(criterios[i + 1], "UTF-8"));
		}
		return pedir("service/" + modulo + "/list.json", cuerpo.toString()).getAsJsonObject("response").getAsJsonArray("data");
	}

	/** Stores a record in the server, as another screen would have saved it before. */
	public static JsonObject agregar(String modulo, String... campos) throws Exception {
		StringBuilder cuerpo = new StringBuilder("_operationType=add");
		for (int i = 0; i + 1 < campos.length; i += 2) {
			cuerpo.append('&').append(campos[i]).append('=').append(URLEncoder.encode(campos[i + 1], "UTF-8"));
		}
		JsonElement d = pedir("service/" + modulo + "/list.json", cuerpo.toString()).getAsJsonObject("response").get("data");
		// An add may answer with an array or with a single record. An empty array throws here.
		return d.isJsonArray() ? d.getAsJsonArray().get(0).getAsJsonObject() : d.getAsJsonObject();
	}

	/** Removes a record from the server by its key, as another screen would have removed it. */
	public static void quitar(String modulo, String... clave) throws Exception {
		StringBuilder cuerpo = new StringBuilder("_operationType=remove");
		for (int i = 0; i + 1 < clave.length; i += 2) {
			cuerpo.append('&').append(clave[i]).append('=').append(URLEncoder.encode(clave[i + 1], "UTF-8"));
		}
		pedir("service/" + modulo + "/list.json", cuerpo.toString());
	}

	private static JsonObject pedir(String ruta, String cuerpo) throws Exception {
		// Makes sure the server belongs to the calling test class before any request, even when no
		// page has been loaded yet.
		arrancar();
		HttpURLConnection c = (HttpURLConnection) new URL(base + ruta).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream o = c.getOutputStream()) {
			o.write(cuerpo.getBytes(StandardCharsets.UTF_8));
		}
		// An error status throws IOException here. The answer must be a JSON object holding
		// "response".
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static String literal(String s) {
		// XPath 1.0 strings have no escape, so a text with ' is split into concat parts. Example:
		// O'Neil gives concat('O',"'",'Neil').
		return s.contains("'") ? "concat('" + s.replace("'", "',\"'\",'") + "')" : "'" + s + "'";
	}
}
