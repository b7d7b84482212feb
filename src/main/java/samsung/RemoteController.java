/*
 * Holds a single WebSocket to the TV and turns its events into ConnectionListener calls. connect
 * closes any earlier socket and builds a client whose handlers wait for the TV's
 * "ms.channel.connect" event; only then is the Session that getSession returns created. disconnect
 * clears the session, and so does a close of the socket that owns it. Socket callbacks run on the
 * client's thread, but the listener is always called through mainHandler, and it hears at most one
 * outcome per connect.
 */
package samsung;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The one connection to a Samsung TV's remote-control channel, a WebSocket at
 * ws://&lt;tv&gt;:8001/api/v2/channels/samsung.remote.control. The TV asks its user to allow the app (named in the
 * URL); "ms.channel.connect" means allowed, and from then on getSession() is the open session.
 */
public class RemoteController {
    private static final String TAG = "RemoteController";
    private static final RemoteController INSTANCE = new RemoteController();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient socket;
    private Session session;

    public static RemoteController instance() {
        return INSTANCE;
    }

    /** The open session, or null when not connected. */
    public Session getSession() {
        return session;
    }

    public void connect(Context context, String ip, ConnectionListener listener) {
        // Closing any earlier socket first keeps one connection at a time; that socket's own
        // onClose may still post onFailed to the earlier listener.
        disconnect();
        // The app name travels as a URL query value, so it is Base64 text with NO_WRAP, which adds
        // no line break that would split the URL.
        String name = Base64.encodeToString(context.getString(R.string.app_name).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        socket = new WebSocketClient(URI.create("ws://" + ip + ":8001/api/v2/channels/samsung.remote.control?name=" + name)) {
            // Per-socket guard: the first connect event or the first close sets it, so onConnected
            // and onFailed never both fire for one connect.
            private boolean reported;

            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                String event;
                try {
                    // A message that is not JSON is ignored; a JSON message without "event" gives
                    // an empty string, which matches neither branch.
                    event = new JSONObject(message).optString("event");
                } catch (JSONException e) {
                    return;
                }
                if ("ms.channel.connect".equals(event) && !reported) {
                    reported = true;
                    // session is written on the socket's thread, while the listener call is posted
                    // so that it runs on the main thread.
                    session = new Session(this);
                    mainHandler.post(listener::onConnected);
                } else if ("ms.channel.unauthorized".equals(event)) {
                    // A refusal closes the socket; onClose then reports onFailed, because no
                    // connect event came first.
                    close();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // The session is cleared only if it still belongs to this socket, so a late close
                // of an older socket cannot drop a newer session.
                if (session != null && session.socket == this) session = null;
                if (!reported) {
                    reported = true;
                    mainHandler.post(listener::onFailed);
                }
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "connection to " + ip, ex);
            }
        };
        socket.connect();
    }

    public void disconnect() {
        session = null;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /** An open remote-control session: sends text messages as they are. */
    public static class Session {
        private final WebSocketClient socket;

        Session(WebSocketClient socket) {
            this.socket = socket;
        }

        public void sendRaw(String message) {
            // A message sent after the socket has closed is dropped without any notice to the
            // caller.
            if (socket.isOpen()) {
                socket.send(message);
            }
        }
    }
}
