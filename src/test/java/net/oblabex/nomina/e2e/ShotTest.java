package net.oblabex.nomina.e2e;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.*;
import java.nio.file.*;
class ShotTest {
	@Test
	void shot() throws Exception {
		for (String cmd : System.getProperty("cmds").split(",")) {
			try {
				Programa.abrirComando(cmd);
				Programa.js("window.__envios=[];var o=XMLHttpRequest.prototype.open,s=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.open=function(m,u){this.__u=u;return o.apply(this,arguments);};XMLHttpRequest.prototype.send=function(b){window.__envios.push(this.__u+' :: '+b);return s.apply(this,arguments);};");
				Programa.boton("Filtrar");
				Thread.sleep(1500);
				System.out.println("ENVIOS " + cmd + ": " + Programa.js("return window.__envios.join('\\n   ');"));
			} catch (Throwable t) { System.out.println("FAIL " + cmd + " " + t.toString().split("\n")[0]); }
			Files.write(Paths.get("/tmp/shotH/" + cmd + ".png"), ((TakesScreenshot) Programa.navegador()).getScreenshotAs(OutputType.BYTES));
		}
	}
}
