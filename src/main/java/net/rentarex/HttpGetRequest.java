/*
 * Performs a blocking GET with 6-second connect and read timeouts and collects the whole response
 * into a ResponseBody.
 */
package net.rentarex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetRequest extends HttpRequest {
    public HttpGetRequest(String url) {
        super(url, null);
    }

    @Override
    public ResponseBody execute() throws IOException {
        HttpURLConnection connection = null;

        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestProperty("User-Agent", "Corvid");
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setRequestMethod("GET");

            // getInputStream opens the connection itself and throws an IOException for HTTP error
            // statuses, so error bodies never reach the loop below.
            InputStream in = connection.getInputStream();

            connection.connect();

            byte[] bytes = new byte[4096];
            int read = 0;
            // out is created on the first chunk read, so an empty response yields a null body
            // rather than an empty stream, and callers must handle that.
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
