package app.server;

import fi.iki.elonen.NanoHTTPD;

/**
 * The NanoHTTPD server core (served library) under the name this app's server code uses.
 */
public abstract class HttpServer extends NanoHTTPD {

    public HttpServer(String hostname, int port) {
        super(hostname, port);
    }
}
