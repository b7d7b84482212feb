/*
 * Sends the body as UTF-8 JSON in a blocking POST with 6-second timeouts and reads the whole reply
 * into a ResponseBody, disconnecting on both success and failure.
 */
package net.rentarex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class HttpPostRequest extends HttpRequest {

	public HttpPostRequest(String url, String body) {
		super(url, body);
	}

	@Override
	public ResponseBody execute() throws IOException {
		HttpURLConnection connection = null;

		try {
			URL urlObj = new URL(url);

			if (urlObj.getProtocol().equalsIgnoreCase("http")) {
				connection = (HttpURLConnection) urlObj.openConnection();
			} else {
				connection = (HttpsURLConnection) urlObj.openConnection();
			}

			connection.setRequestProperty("User-Agent", "Corvid");
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			connection.setRequestMethod("POST");

			connection.setDoOutput(true);
			// body must be non-null here; RequestExecutor passes an empty string, which gives a
			// zero-length payload.
			byte[] outputBytes = body.getBytes(StandardCharsets.UTF_8);

			// Fixed-length streaming sends Content-Length up front and does not buffer the body,
			// so exactly outputBytes.length bytes must be written below.
			connection.setFixedLengthStreamingMode(outputBytes.length);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

			connection.connect();

			// try-with-resources closes the output stream, which finishes sending the request
			// before the response is read.
			try (OutputStream os = connection.getOutputStream()) {
				os.write(outputBytes);
			}

			InputStream in = connection.getInputStream();
			byte[] bytes = new byte[4096];
			int read = 0;
			// As in the GET request, an empty reply leaves out null, so the stored body is null.
			ByteArrayOutputStream out = null;
			while ((read = in.read(bytes)) > 0) {
				if (out == null) {
					out = new ByteArrayOutputStream();
				}
				out.write(bytes, 0, read);
			}
			connection.disconnect();

			ResponseBody response = new ResponseBody();
			response.setBody(out);

			return response;
		} catch (Throwable e) {
			if (connection != null) {
				connection.disconnect();
			}
			throw e;
		}
	}
}
