/*
 * Base for the GET and POST request classes: it holds the target URL and an optional request body,
 * and execute performs the call.
 */
package net.rentarex;

import java.io.IOException;

public abstract class HttpRequest {
    
	protected String url;
    protected String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
    
    public abstract ResponseBody execute() throws IOException;
}
