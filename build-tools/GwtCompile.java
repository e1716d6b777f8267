/**
 * Runs the GWT compiler (com.google.gwt.dev.Compiler) with the given arguments, with
 * java/lang/Record.class hidden from the context class loader: on JDK 16+ GWT 2.8 would otherwise
 * see java.lang.Record beside com.smartgwt.client.data.Record and fail with "The type Record is
 * ambiguous". Run it as a source program with GWT and the sources on the class path:
 *   java -cp CLASSPATH build-tools/GwtCompile.java -war target/war net.oblabex.nomina.Nomina
 */
public class GwtCompile {

	public static void main(String[] args) throws Exception {
		ClassLoader cargador = ClassLoader.getSystemClassLoader();
		Thread.currentThread().setContextClassLoader(new ClassLoader(cargador) {
			@Override
			public java.net.URL getResource(String nombre) {
				// Only this exact resource name is hidden. Every other lookup goes to the system
				// class loader.
				return "java/lang/Record.class".equals(nombre) ? null : super.getResource(nombre);
			}
		});
		com.google.gwt.dev.Compiler.main(args);
	}
}
