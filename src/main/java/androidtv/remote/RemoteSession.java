package androidtv.remote;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import rg.ConnectionException;
import rg.DeviceSettings;
import ug.ClientCertificateStore;
import ug.ServerTrustManager;
import wg.FrameReader;

/**
 * Runs the TLS connection on its own thread. It handshakes, starts the reader, sends client info,
 * waits for the first queued reply, then sends the configure request. A reader that ends first
 * interrupts that wait, which is reported through onError.
 */
public class RemoteSession extends Thread {

    private final Context context;
    private final Callback listener;

    SSLSocket socket;
    private final String host;
    private final int port;
    private OutputStream output;
    private FrameReader reader;
    private final BlockingQueue messages = new LinkedBlockingQueue();
    /**
     * Static, so every constructor call replaces the one encoder shared by all sessions.
     */
    private static MessageEncoder encoder;

    public RemoteSession(Context context, String host, int port, Callback listener) {
        RemoteSession.encoder = new MessageEncoder();
        // Records the host in the shared DeviceSettings before any connection is opened.
        DeviceSettings.getInstance().setHost(host);
        this.host = host;
        this.port = port;
        this.listener = listener;
        this.context = context;
    }

    public interface Callback {
        void onError(String message);

        void onConnected();

        void onDisconnected();
    }

    public void sendText(String text) {
        // Covers a call made once the socket exists but before run() has stored its stream.
        if (output == null && socket != null) {
            try {
                output = socket.getOutputStream();
                // falls through so the text is still written below
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
        }
        // Before run() connects, output is null. The resulting NullPointerException is printed and
        // the text is dropped.
        try {
            output.write(encoder.encodeText(text));
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    public void sendCommand(RemoteMessages.KeyCode code, RemoteMessages.KeyDirection direction) {
        // Before run() connects, output is null, so the command is dropped after printing the
        // exception.
        try {
            output.write(encoder.encodeCommand(code, direction));
        } catch (NullPointerException | java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public void sendAppLink(String url) {
        // Like sendCommand, a link sent before run() connects is dropped after printing the
        // exception.
        try {
            output.write(encoder.encodeAppLink(url));
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final ClientCertificateStore clientCertificate = new ClientCertificateStore(context);
            sslContext.init(clientCertificate.getKeyManagers(), new TrustManager[]{new ServerTrustManager()}, new SecureRandom());
            socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
            socket.setNeedClientAuth(true);
            // Client mode has to be set before the handshake below starts.
            socket.setUseClientMode(true);
            socket.setKeepAlive(true);
            // Disables Nagle buffering so short key frames go out at once.
            socket.setTcpNoDelay(true);
            socket.startHandshake();
            output = socket.getOutputStream();

            // The reader gets the same output stream so it can answer pings itself.
            reader =  new MessageReader(socket.getInputStream(), output, messages, new ConnectionListener() {
                @Override
                public void onConnected() {
                    listener.onConnected();
                    Log.d("remoteSession", "onConnected: ");
                }

            }) {
                @Override
                public void run() {
                    try {
                        super.run();
                    } finally {
                        // The stream ended or a frame failed: no reply will come to a session
                        // still waiting in takeResponse.
                        RemoteSession.this.interrupt();
                    }
                }
            };

            // Started before the client info is sent, because takeResponse only returns once this
            // reader has queued a message or ended.
            reader.start();

            // The same code 622 goes into both the client info and the configure request.
            byte[] clientInfo = encoder.encodeClientInfo(622, DeviceSettings.getInstance().getModel(), DeviceSettings.getInstance().getVendor(), 1, "1");
            output.write(clientInfo);
            // Blocks until a message other than a ping or confirmation is queued, or the reader
            // ends; that reply is discarded.
            takeResponse();

            byte[] configure = encoder.encodeConfigure(622);
            output.write(configure);

        } catch (javax.net.ssl.SSLException se) {
            closeSocket();

            // A TLS failure, during the handshake or later, is reported as a disconnect, not
            // through onError.
            try {
                // keep the checked catch below legal: the callback may throw these undeclared
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                if (false) {
                    throw (IOException) null;
                }
                if (false) {
                    throw (InterruptedException) null;
                }
                if (false) {
                    throw (ConnectionException) null;
                }
                listener.onDisconnected();
            } catch (GeneralSecurityException | IOException | InterruptedException | ConnectionException e) {
                throw new RuntimeException(e);
            }
        } catch (Exception e) {
            // Any other failure, including interruption while waiting for the reply, goes to
            // onError. The exception message passed there may be null.
            e.printStackTrace();
            closeSocket();
            listener.onError(e.getMessage());
        }
    }

    RemoteMessages.RemoteMessage takeResponse() throws InterruptedException {
        // The cast holds because MessageReader only ever puts RemoteMessage instances into this
        // queue.
        return (RemoteMessages.RemoteMessage) messages.take();
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
