package net.oblabex.client.util.winModal.acciones;

import com.google.gwt.http.client.URL;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.form.fields.TextItem;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;

/**
 * Actions of a WinModal that uploads a file to the file service and writes the name the server
 * stored it under into a text item.
 * <p>
 * The file is POSTed as multipart/form-data (part "file") to service_url + "file/list.json" +
 * the ADICIONALES parameters + "&funcionalidad=..." (+ "&file_name=..." when a name prefix is
 * given); funcionalidad and file_name also travel as form parts. The server answers
 * {"response":{"status":0,"data":{"file_name":"..."}}}.
 * <p>
 * One upload is allowed while the item is empty; after it, another needs the item cleared,
 * habilitarNuevaCarga(), or setMultiCarga(true). By default the item cannot be typed into
 * (setBloquedar_text).
 */
public class WinModalFileUpload implements WinModalAcciones {

	/** Resource of the file service under service_url. */
	public static final String RECURSO_ARCHIVOS = "file/list.json";

	/**
	 * The counter is shared by all instances. It gives every file input a distinct DOM id, so
	 * getElementById finds this window's input even when several upload windows have been built.
	 */
	private static int secuencia = 0;

	private final String funcionalidad;

	private final TextItem item;

	/** Prefix of the stored name, or null to keep the file's own name. */
	private final String nombre;

	private boolean multiCarga = false;

	private boolean cargaHabilitada = true;

	private String[] validExtensions;

	private String idInput;

	private Label estadoLabel;

	private boolean cargando = false;

	private WinModal winModal;

	/**
	 * @param funcionalidad folder of the file service the file goes to ("general", "certificados"
	 *            ...)
	 * @param item the item that receives the stored file's name
	 */
	public WinModalFileUpload(String funcionalidad, TextItem item) {
		this(funcionalidad, item, null);
	}

	/**
	 * @param funcionalidad folder of the file service the file goes to
	 * @param item the item that receives the stored file's name
	 * @param nombre prefix of the stored name: the file is stored as nombre + "_" + its own name
	 */
	public WinModalFileUpload(String funcionalidad, TextItem item, String nombre) {
		this.funcionalidad = funcionalidad;
		this.item = item;
		this.nombre = nombre;
		setBloquedar_text(true);
	}

	/**
	 * With true, any number of uploads can follow one another; with false (the default) an
	 * upload is refused while the item holds the name of an earlier one, unless
	 * habilitarNuevaCarga() was called since.
	 */
	public void setMultiCarga(boolean multiCarga) {
		this.multiCarga = multiCarga;
	}

	/**
	 * Allows one more upload even though the item holds a name.
	 */
	public void habilitarNuevaCarga() {
		this.cargaHabilitada = true;
	}

	/**
	 * The accepted file extensions, without the dot ("pdf"); null or empty accepts any file.
	 */
	public void setValidExtensions(String[] validExtensions) {
		this.validExtensions = validExtensions;
	}

	/**
	 * With true (the default) the item cannot be typed into, so its name only comes from an
	 * upload; with false the item's typing is left as the caller sets it.
	 */
	public void setBloquedar_text(boolean bloquear) {
		// With false nothing changes, and a filter set earlier stays in place.
		if (bloquear) {
			// An empty character class matches no character, so every typed key is rejected.
			item.setKeyPressFilter("[]");
		}
	}

	@Override
	public String defineTituloWinModal() {
		return "Cargar Archivo";
	}

	@Override
	public Canvas defineCuerpoWinModal() {
		secuencia++;
		idInput = "winModalFileUpload_" + secuencia;
		// Reset so that a window reopened while an upload was unanswered accepts OK again.
		cargando = false;

		VLayout cuerpo = new VLayout(8);
		cuerpo.setWidth100();
		cuerpo.setHeight100();

		Label instruccion = new Label("Seleccione el archivo"
				+ (tieneExtensiones() ? " (" + textoExtensiones() + ")" : "") + ":");
		instruccion.setHeight(20);
		instruccion.setWidth100();

		Canvas selector = new Canvas();
		selector.setWidth100();
		selector.setHeight(30);
		// The extensions also go into the accept attribute, for example {"pdf", "xml"} gives
		// ".pdf,.xml". That attribute only filters the file picker; extensionValida still checks
		// the name in eventoAceptar.
		selector.setContents("<input type=\"file\" id=\"" + idInput + "\""
				+ (tieneExtensiones() ? " accept=\"" + acceptExtensiones() + "\"" : "") + "/>");

		estadoLabel = new Label("");
		estadoLabel.setHeight(20);
		estadoLabel.setWidth100();

		cuerpo.addMember(instruccion);
		cuerpo.addMember(selector);
		cuerpo.addMember(estadoLabel);
		return cuerpo;
	}

	/**
	 * Uploads the chosen file; the window closes once the server has stored it.
	 */
	@Override
	public void eventoAceptar(WinModal winModal) {
		// OK is ignored while a request is pending, so a double click does not send the file
		// twice.
		if (cargando) {
			return;
		}
		// Kept so that respuesta closes the window that sent the file.
		this.winModal = winModal;

		String valorActual = item.getValue() == null ? "" : String.valueOf(item.getValue());
		// Refused only when all three hold: no multi-upload, no new upload allowed, and the item
		// already holds a name.
		if (!multiCarga && !cargaHabilitada && valorActual.length() > 0) {
			SC.warn("Ya se cargó un archivo. Borre el nombre del archivo para cargar otro.");
			return;
		}

		String archivo = nombreArchivoElegido(idInput);
		if (archivo == null || archivo.length() == 0) {
			SC.warn("Seleccione un archivo.");
			return;
		}
		if (tieneExtensiones() && !extensionValida(archivo)) {
			SC.warn("El archivo debe tener extensión " + textoExtensiones() + ".");
			return;
		}

		// For example, nombre "cert" and file "a.pdf" give "cert_a.pdf".
		String fileName = nombre == null ? null : nombre + "_" + archivo;
		// funcionalidad and file_name are query-encoded, while the extra parameters are appended
		// as they come.
		String url = ServicesPropertiesHandler.getInstance().getServiceUrl() + RECURSO_ARCHIVOS
				+ ServicesPropertiesHandler.getInstance().getAdicionalesSF() + "&funcionalidad="
				+ URL.encodeQueryString(funcionalidad);
		if (fileName != null) {
			url += "&file_name=" + URL.encodeQueryString(fileName);
		}

		// Set before sending; respuesta clears it whatever the answer.
		cargando = true;
		estadoLabel.setContents("Cargando " + archivo + " ...");
		enviar(url, idInput, funcionalidad, fileName);
	}

	@Override
	public void eventoCancelar() {
	}

	@Override
	public boolean permiteCancelar() {
		return true;
	}

	@Override
	public void postDraw() {
	}

	/**
	 * The server's answer: on success the stored name goes into the item and the window closes;
	 * otherwise the error is shown and the window stays open.
	 */
	private void respuesta(int httpStatus, String texto) {
		// Cleared first, so any answer, even a failure, allows another try.
		cargando = false;
		String nombreGuardado = null;
		String error = null;
		if (httpStatus >= 200 && httpStatus < 300) {
			int status = statusRespuesta(texto);
			// Any status of 0 or more counts as accepted. Without a file_name, the upload is still
			// reported as failed below. An unreadable body gives -1, and then "No se pudo cargar
			// el archivo.".
			if (status >= 0) {
				nombreGuardado = fileNameRespuesta(texto);
			} else {
				error = mensajeRespuesta(texto);
			}
		} else {
			// For a status outside 2xx, the body is not read.
			error = "El servidor respondió " + httpStatus + ".";
		}

		if (nombreGuardado == null) {
			if (estadoLabel != null) {
				estadoLabel.setContents("");
			}
			SC.warn("No se pudo cargar el archivo" + (error == null ? "." : ": " + error));
			return;
		}

		item.setValue(nombreGuardado);
		// Blocks the next upload until the item is cleared, habilitarNuevaCarga() is called, or
		// multi-upload is on.
		cargaHabilitada = false;
		AlertMessagePanel.getInstance().successfulMessage("Archivo cargado: " + nombreGuardado);
		// Without a window from eventoAceptar, the name is still set but nothing is closed.
		if (winModal != null) {
			winModal.winModalDestroy();
		}
	}

	private boolean tieneExtensiones() {
		return validExtensions != null && validExtensions.length > 0;
	}

	private String textoExtensiones() {
		StringBuilder sb = new StringBuilder();
		for (String e : validExtensions) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(e);
		}
		return sb.toString();
	}

	private String acceptExtensiones() {
		StringBuilder sb = new StringBuilder();
		for (String e : validExtensions) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(".").append(e);
		}
		return sb.toString();
	}

	private boolean extensionValida(String archivo) {
		// The extension is the text after the last dot, compared ignoring case. "a.tar.PDF"
		// matches "pdf"; a name without a dot never matches.
		int punto = archivo.lastIndexOf('.');
		if (punto < 0) {
			return false;
		}
		String ext = archivo.substring(punto + 1);
		for (String e : validExtensions) {
			// Null entries in the list are skipped.
			if (e != null && e.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Name of the file chosen in the input, or null when none is.
	 */
	private static native String nombreArchivoElegido(String id) /*-{
		var input = $doc.getElementById(id);
		if (input == null || input.files == null || input.files.length == 0) {
			return null;
		}
		return input.files[0].name;
	}-*/;

	/**
	 * POSTs the chosen file and the parameters as multipart/form-data; calls respuesta with the
	 * HTTP status and the answer's text.
	 */
	private native void enviar(String url, String id, String funcionalidad, String fileName) /*-{
		var self = this;
		var input = $doc.getElementById(id);
		var datos = new $wnd.FormData();
		datos.append("funcionalidad", funcionalidad);
		if (fileName != null) {
			datos.append("file_name", fileName);
		}
		datos.append("file", input.files[0]);
		var xhr = new $wnd.XMLHttpRequest();
		xhr.onreadystatechange = $entry(function() {
			if (xhr.readyState == 4) {
				self.@net.oblabex.client.util.winModal.acciones.WinModalFileUpload::respuesta(ILjava/lang/String;)(xhr.status, xhr.responseText);
			}
		});
		xhr.open("POST", url, true);
		xhr.send(datos);
	}-*/;

	/**
	 * The status of an answer {"response":{"status":N,...}}; -1 when it cannot be read.
	 */
	private static native int statusRespuesta(String texto) /*-{
		try {
			var r = JSON.parse(texto);
			if (r.response != null) {
				r = r.response;
			}
			return typeof r.status === "number" ? r.status : -1;
		} catch (e) {
			return -1;
		}
	}-*/;

	/**
	 * The stored name of an answer {"response":{"data":{"file_name":"..."}}}, or null.
	 */
	private static native String fileNameRespuesta(String texto) /*-{
		try {
			var r = JSON.parse(texto);
			if (r.response != null) {
				r = r.response;
			}
			if (r.data != null && r.data.file_name != null) {
				return "" + r.data.file_name;
			}
			return null;
		} catch (e) {
			return null;
		}
	}-*/;

	/**
	 * The message of an error answer {"response":{"data":"message"}}, or null.
	 */
	private static native String mensajeRespuesta(String texto) /*-{
		try {
			var r = JSON.parse(texto);
			if (r.response != null) {
				r = r.response;
			}
			return typeof r.data === "string" ? r.data : null;
		} catch (e) {
			return null;
		}
	}-*/;
}
