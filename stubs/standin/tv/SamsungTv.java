// Stand-in for a Samsung (Tizen) TV: the remote-control WebSocket channel
// ws://<tv>:8001/api/v2/channels/samsung.remote.control (answers "ms.channel.connect" once the client is allowed,
// records every ms.remote.control message), plus the UPnP description over HTTP that discovery reads.
// Listens on 127.0.0.1 only.
package standin.tv;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

public class SamsungTv extends WebSocketServer {
    /** Counted down once the server listens. */
    public final CountDownLatch started = new CountDownLatch(1);
    /** Raw text of every message received on the remote-control channel. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** Number of remote-control connections closed. */
    public volatile int closed;
    private final NanoHTTPD description;

    public SamsungTv(int port, String name) throws java.io.IOException {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        description = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\"?><root><device>"
                        + "<friendlyName>" + name + "</friendlyName><manufacturer>Samsung Electronics</manufacturer>"
                        + "<modelName>UE43TU7000</modelName></device></root>");
            }
        };
        description.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** The LOCATION an SSDP answer gives for this TV. */
    public String getLocation() {
        return "http://127.0.0.1:" + description.getListeningPort() + "/dmr";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (handshake.getResourceDescriptor().startsWith("/api/v2/channels/samsung.remote.control")) {
            conn.send("{\"data\":{\"clients\":[],\"id\":\"standin\",\"token\":\"12345678\"},\"event\":\"ms.channel.connect\"}");
        } else {
            conn.close(1008, "unknown channel");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        messages.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        closed++;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void stop() throws InterruptedException {
        description.stop();
        super.stop();
    }
}
