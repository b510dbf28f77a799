/*
 * Builds a multipart/form-data POST body in an in-memory buffer and sends it in one piece. The
 * constructor opens the connection. addFormField and addFilePart append parts to body: text goes
 * through writer in the given charset, and file bytes go in directly. addHeaderField sets request
 * headers. finish must come last: it appends the closing delimiter, closes writer, sets the
 * boundary Content-Type, posts the buffer and returns the response decoded in the same charset.
 */
package config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * multipart/form-data POST. The parts are collected in memory and sent by finish(), which returns
 * the response body.
 */
public class MultipartUtility {

	/**
	 * Every multipart header line, blank separator and part ending uses CR LF.
	 */
	private static final String LINE_FEED = "\r\n";
	private final String boundary;
	private String charset;
	private HttpURLConnection httpConn;
	private ByteArrayOutputStream body = new ByteArrayOutputStream();
	private PrintWriter writer;

	public MultipartUtility(String requestURL, String charset) throws IOException {
		this.charset = charset;
		// Each part opens with "--" plus this value, and the body ends with "--" plus it plus
		// "--".
		boundary = "----Boundary" + System.currentTimeMillis();
		httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
		httpConn.setUseCaches(false);
		httpConn.setDoOutput(true);
		httpConn.setRequestMethod("POST");
		// Autoflush does not fire on append, so text reaches body only through the explicit flush
		// and close calls.
		writer = new PrintWriter(new OutputStreamWriter(body, charset), true);
	}

	public void addHeaderField(String name, String value) {
		httpConn.setRequestProperty(name, value);
	}

	public void addFormField(String name, String value) {
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
		writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
		writer.append(LINE_FEED);
		writer.append(value).append(LINE_FEED);
		writer.flush();
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		String fileName = uploadFile.getName();
		// The type is guessed from the file name's extension; when none is known, the part falls
		// back to application/octet-stream below.
		String type = URLConnection.guessContentTypeFromName(fileName);
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
		writer.append("Content-Type: " + (type == null ? "application/octet-stream" : type)).append(LINE_FEED);
		writer.append(LINE_FEED);
		// Flush before raw bytes go straight into body, or the part headers still buffered in
		// writer would land after the file content.
		writer.flush();

		// The file is copied in 4096-byte chunks, and the finally closes it even when a read fails
		// midway.
		FileInputStream inputStream = new FileInputStream(uploadFile);
		try {
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				body.write(buffer, 0, bytesRead);
			}
		} finally {
			inputStream.close();
		}
		// This CR LF ends the file data before the next boundary line.
		writer.append(LINE_FEED);
		writer.flush();
	}

	public String finish() throws IOException {
		writer.append("--" + boundary + "--").append(LINE_FEED);
		// Closing flushes the last text, so body now holds the whole request.
		writer.close();

		// The boundary must be in the header, whatever Content-Type addHeaderField set.
		httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream out = httpConn.getOutputStream();
			out.write(body.toByteArray());
			out.close();

			// A response status of 400 or more makes this throw IOException, which propagates; the
			// finally still disconnects.
			InputStream in = httpConn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				response.write(buffer, 0, n);
			}
			in.close();
			return response.toString(charset);
		} finally {
			httpConn.disconnect();
		}
	}
}
