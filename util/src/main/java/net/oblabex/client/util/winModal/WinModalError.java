package net.oblabex.client.util.winModal;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;

import java.util.Map;

/**
 * Shows the error (or warning) a server answered to a data source request, in a modal window.
 * Callers call it from every DSCallback; a successful response shows nothing.
 */
public class WinModalError {

	/**
	 * Attributes of the records a server answer can carry its message in.
	 */
	public enum Mensaje {
		/** The message text. */
		MENSAJE("mensaje");

		private final String titulo;

		Mensaje(String titulo) {
			this.titulo = titulo;
		}

		/**
		 * Name of the attribute.
		 */
		public String getTitulo() {
			return titulo;
		}
	}

	private WinModalError() {
	}

	/**
	 * Shows what the server answered, unless the request succeeded (status 0). A failure
	 * (negative status) opens an error window: the validation errors (status -4) field by field,
	 * otherwise the server's message, or the status when it sent none. Any other status opens a
	 * warning with the server's message, if it sent one.
	 * <p>
	 * The server's message is the response's data when that is a text, or the "mensaje"
	 * attribute of the last record it answered.
	 * 
	 * @param response the data source response
	 * @param rawData the raw data of the response (the parsed JSON, or its text)
	 * @param request the request that got the response
	 */
	public static void mostrarMensaje(DSResponse response, Object rawData, DSRequest request) {
		// A null response is treated like a success and shows nothing.
		if (response == null || response.getStatus() == RPCResponse.STATUS_SUCCESS) {
			return;
		}
		int status = response.getStatus();
		if (status < 0) {
			String mensaje = null;
			// An empty error map falls back to the server's message below.
			if (status == RPCResponse.STATUS_VALIDATION_ERROR) {
				mensaje = erroresValidacion(response);
			}
			if (mensaje == null) {
				String texto = mensajeServidor(response, rawData);
				// The raw text is a fallback only for failures. A warning shows only a message the
				// server actually sent.
				if (texto == null && rawData instanceof String && ((String) rawData).length() > 0) {
					texto = (String) rawData;
				}
				// Escaped because the Label renders its contents as HTML. The default text carries
				// the status, for example "(estado -1)". The validation list is not escaped again,
				// because its parts were escaped one by one.
				mensaje = escapar(texto != null ? texto : "El servidor respondió con un error (estado " + status + ").");
			}
			mostrar("Error", mensaje);
			return;
		}
		String texto = mensajeServidor(response, rawData);
		if (texto != null) {
			mostrar("Advertencia", escapar(texto));
		}
	}

	/**
	 * The validation errors as HTML lines "field: message", or null when there are none.
	 */
	private static String erroresValidacion(DSResponse response) {
		Map<?, ?> errores = response.getErrors();
		if (errores == null || errores.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<?, ?> e : errores.entrySet()) {
			// The field name and the message are escaped separately, while the <b> and <br/> tags
			// added here stay as markup.
			sb.append("<b>").append(escapar(String.valueOf(e.getKey()))).append("</b>: ")
					.append(escapar(textoError(e.getValue()))).append("<br/>");
		}
		return sb.toString();
	}

	/**
	 * The server's message: the data when it is a text, else the "mensaje" of the last record;
	 * null when there is none.
	 */
	private static String mensajeServidor(DSResponse response, Object rawData) {
		String mensaje = null;
		// A text message in the raw JSON takes precedence over the response's data.
		if (rawData instanceof JavaScriptObject) {
			mensaje = mensajeDeRespuesta((JavaScriptObject) rawData);
		}
		Object data = response.getAttributeAsObject("data");
		if (mensaje == null && data instanceof String) {
			mensaje = (String) data;
		}
		// Records are read only when the data is neither null nor a text. Only the last record's
		// "mensaje" counts.
		if (mensaje == null && data != null && !(data instanceof String)) {
			Record[] registros = response.getData();
			if (registros != null && registros.length > 0 && registros[registros.length - 1] != null) {
				mensaje = registros[registros.length - 1].getAttribute(Mensaje.MENSAJE.getTitulo());
			}
		}
		// An empty message counts as none, so no empty warning window opens.
		return mensaje == null || mensaje.length() == 0 ? null : mensaje;
	}

	/**
	 * Text of one field's validation error: a text, or the first of a list of texts or of
	 * {errorMessage: ...} objects.
	 */
	private static String textoError(Object valor) {
		// Every element is converted and joined with "; ". For example, ["a", "b"] gives "a; b".
		if (valor instanceof Object[]) {
			Object[] lista = (Object[]) valor;
			StringBuilder sb = new StringBuilder();
			for (Object o : lista) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(textoError(o));
			}
			return sb.toString();
		}
		if (valor instanceof java.util.List) {
			return textoError(((java.util.List<?>) valor).toArray());
		}
		if (valor instanceof Map) {
			Object m = ((Map<?, ?>) valor).get("errorMessage");
			// A map without errorMessage is shown whole.
			return m == null ? String.valueOf(valor) : String.valueOf(m);
		}
		return String.valueOf(valor);
	}

	/**
	 * The message of a raw answer {"response": {"data": "message"}} (or {"data": "message"}), or
	 * null when its data is not a text.
	 */
	private static native String mensajeDeRespuesta(JavaScriptObject raw) /*-{
		var r = raw;
		if (r == null) {
			return null;
		}
		if (r.response != null) {
			r = r.response;
		}
		if (typeof r.data === "string") {
			return r.data;
		}
		return null;
	}-*/;

	private static String escapar(String s) {
		// "&" is replaced first so that the entities added afterwards are not escaped twice. "<"
		// becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Each call opens its own WinModal with only an OK button, so two errors give two windows.
	 */
	private static void mostrar(final String titulo, final String mensaje) {
		final WinModal win = new WinModal();
		win.setWidth(420);
		win.setHeight(200);
		win.setWinModalAcciones(new WinModalAcciones() {

			@Override
			public String defineTituloWinModal() {
				return titulo;
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				Label label = new Label(mensaje);
				label.setWidth100();
				label.setHeight100();
				label.setOverflow(com.smartgwt.client.types.Overflow.AUTO);
				return label;
			}

			@Override
			public void eventoAceptar(WinModal winModal) {
				winModal.winModalDestroy();
			}

			@Override
			public void eventoCancelar() {
			}

			@Override
			public boolean permiteCancelar() {
				return false;
			}

			@Override
			public void postDraw() {
			}
		});
		win.iniciarWinModal();
	}
}
