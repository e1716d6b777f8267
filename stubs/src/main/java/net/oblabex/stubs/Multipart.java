/*
 * Stand-in for the client's server (the original PHP service can't be had): reading a multipart/form-data
 * upload body.
 */
package net.oblabex.stubs;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits a multipart/form-data body into its text fields and its file parts. */
final class Multipart {

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private Multipart() {
	}

	/**
	 * Adds the text fields to params and the file parts' bytes to files (by part name); answers the file
	 * name (without the browser's path) of the part named "file", or null.
	 */
	static String parse(String contentType, byte[] body, Map<String, List<String>> params, Map<String, byte[]> files) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		String fileName = null;
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, headEnd, start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int dataStart = headersEnd + 4;
			int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
			byte[] data = new byte[dataEnd - dataStart];
			System.arraycopy(body, dataStart, data, 0, data.length);
			Matcher name = NAME.matcher(headers);
			Matcher file = FILENAME.matcher(headers);
			if (name.find()) {
				if (file.find()) {
					files.put(name.group(1), data);
					if (name.group(1).equals("file")) {
						String f = file.group(1);
						fileName = f.substring(Math.max(f.lastIndexOf('/'), f.lastIndexOf('\\')) + 1);
					}
				} else {
					StubServer.add(params, name.group(1), new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
		return fileName;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
