// Stand-in for an LG webOS TV's second-screen WebSocket service (ws://<tv>:3000): "register" with the PROMPT
// pairing type (the prompt is answered yes at once and a client-key handed out), ssap:// requests, and the
// pointer input socket that takes "type:button" messages. Listens on 127.0.0.1 only.
package standin.tv;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

public class LgWebOsTv extends WebSocketServer {
    public static final String CLIENT_KEY = "standin-client-key-1";
    /** Number of pairing prompts shown on the TV. */
    public volatile int prompts;
    /** Counted down once the server listens. */
    public final CountDownLatch started = new CountDownLatch(1);
    /** "uri payload" of every ssap request received after registration. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Button names received on the pointer input socket. */
    public final List<String> buttons = new CopyOnWriteArrayList<>();
    /** Number of pointer input sockets opened. */
    public volatile int pointerConnections;

    public LgWebOsTv(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (handshake.getResourceDescriptor().startsWith("/resources/")) pointerConnections++;
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getResourceDescriptor().startsWith("/resources/")) {
            for (String line : message.split("\n")) {
                if (line.startsWith("name:")) buttons.add(line.substring(5));
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            String id = json.optString("id");
            if ("register".equals(json.optString("type"))) {
                JSONObject payload = json.optJSONObject("payload");
                if (payload == null || !CLIENT_KEY.equals(payload.optString("client-key"))) {
                    prompts++;
                    conn.send(new JSONObject().put("type", "response").put("id", id)
                            .put("payload", new JSONObject().put("pairingType", "PROMPT").put("returnValue", true)).toString());
                }
                conn.setAttachment(Boolean.TRUE);
                conn.send(new JSONObject().put("type", "registered").put("id", id)
                        .put("payload", new JSONObject().put("client-key", CLIENT_KEY)).toString());
            } else if ("request".equals(json.optString("type"))) {
                if (!Boolean.TRUE.equals(conn.getAttachment())) {
                    conn.send(new JSONObject().put("type", "error").put("id", id)
                            .put("error", "401 insufficient permissions (not registered)").toString());
                    return;
                }
                String uri = json.optString("uri");
                JSONObject payload = json.optJSONObject("payload");
                requests.add(uri + (payload == null ? "" : " " + payload));
                JSONObject answer = new JSONObject().put("returnValue", true);
                if (uri.equals("ssap://com.webos.service.networkinput/getPointerInputSocket")) {
                    answer.put("socketPath", "ws://127.0.0.1:" + getPort() + "/resources/standin/netinput.pointer.sock");
                }
                conn.send(new JSONObject().put("type", "response").put("id", id).put("payload", answer).toString());
            }
        } catch (org.json.JSONException e) {
            conn.send("{\"type\":\"error\",\"error\":\"400 bad request\"}");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
