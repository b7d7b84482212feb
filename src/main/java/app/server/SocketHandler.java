/*
 * Serves one accepted client connection. It creates a session from the server's factory, and a
 * SessionHandler then handles requests on the socket's streams in a loop until the socket is
 * closed. When the loop ends or fails, the finally block closes the output stream, the input
 * stream and the socket, then reports this handler to the server's async runner as closed.
 */
package app.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import session.Session;

public class SocketHandler implements Runnable {
    private final InputStream input;
    private final Socket socket;
    private final HttpServer server;

    public SocketHandler(HttpServer server, InputStream input, Socket socket) {
        this.server = server;
        this.input = input;
        this.socket = socket;
    }

    /**
     * Closing the socket from another thread makes the request loop in run end, and run's own
     * cleanup still follows.
     */
    public void closeStreams() {
        HttpServer.closeQuietly(this.input);
        HttpServer.closeQuietly(this.socket);
    }

    @Override
    public void run() {

        OutputStream outputStream = null;
        try {
            outputStream = socket.getOutputStream();
            Session session = server.getSessionFactory().create();
            SessionHandler sessionHandler = new SessionHandler(this.server, session, this.input, outputStream, socket.getInetAddress());
            while (!socket.isClosed()) {
                sessionHandler.handleRequest();
            }
        } catch (Exception e) {
            // A shutdown SocketException or a timeout is expected when the
            // connection ends; anything else is logged.
            if (!(e instanceof SocketException && "NanoHttpd Shutdown".equals(e.getMessage())) && !(e instanceof SocketTimeoutException)) {
                HttpServer.LOGGER.log(Level.SEVERE, "Communication with the client broken, or an bug in the handler code", e);
            }
        } finally {
            HttpServer.closeQuietly(outputStream);
            HttpServer.closeQuietly(this.input);
            HttpServer.closeQuietly(this.socket);
            // Runs last, so the runner learns of the closure only after every stream has been
            // released.
            this.server.asyncRunner.closed(this);
        }


    }
}
