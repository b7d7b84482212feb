/*
 * Usage order: construct, call init to create the main-thread handler and the preferences (toast
 * and registerMessage need them), set an IP or call discover, then call sendKey. connect opens the
 * main socket and sends the registration once it opens; onTvMessage drives the rest of the
 * handshake by marking the client registered, storing the returned key for this IP and asking for
 * the pointer input socket, whose path arrives in a later response and opens a second socket.
 * sendKey then sends each key either as a button name over that second socket or as a JSON request
 * over the main one.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.jalverix.universal.smart.tv.remote.control.R;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;

import discovery.DeviceDiscovery;
import discovery.DeviceUtils;
import model.Device;

/**
 * Talks to an LG webOS TV over its second-screen WebSocket service (ws://&lt;tv&gt;:3000): registers with the PROMPT
 * pairing type (the TV asks its user to accept; the client-key it then hands out is kept, so later connections skip
 * the prompt), opens the pointer input socket for buttons, and sends each RemoteKey as a button or an ssap:// request.
 */
public class LgRemoteClient {
    private static final String TAG = "LgRemoteClient";
    private static final int PORT = 3000;

    private final Context context;
    private Handler mainHandler;
    private SharedPreferences preferences;
    private String ip;
    private WebSocketClient socket;
    private WebSocketClient pointerSocket;
    /**
     * Written on the socket's thread in onTvMessage and onClose and read by sendKey on the
     * caller's thread, hence volatile.
     */
    private volatile boolean registered;
    /**
     * Counter for request ids (req_0, req_1, and so on); responses are handled by their content,
     * not matched by id.
     */
    private int nextId;

    public LgRemoteClient(Context context) {
        this.context = context;
    }

    /**
     * Must run before connect, discover or sendKey, because toast and registerMessage use what it
     * creates.
     */
    public void init() {
        mainHandler = new Handler(Looper.getMainLooper());
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /** Opens the connection to the TV at the IP set and registers; nothing happens without an IP. */
    public void connect() {
        if (ip == null) return;
        // Cleared before the new socket opens, so keys are refused until the TV answers with
        // registered.
        registered = false;
        socket = new WebSocketClient(URI.create("ws://" + ip + ":" + PORT + "/")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Runs on the socket's thread; the registration includes the stored client key for
                // this IP when one exists.
                send(registerMessage());
            }

            @Override
            public void onMessage(String message) {
                onTvMessage(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                registered = false;
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "connection to " + ip + " failed", ex);
                toast(R.string.lg_connection_failed);
            }
        };
        socket.connect();
    }

    /** With no IP yet, finds the first webOS TV on the network and connects to it; else connects if not connected. */
    public void discover() {
        if (ip != null) {
            // An IP that is already set is reused, and a new connection is made only when there is
            // none or the last one closed.
            if (socket == null || socket.isClosed()) connect();
            return;
        }
        DeviceDiscovery.getInstance().discover(new DeviceDiscovery.DiscoveryListener() {
            @Override
            public void onDeviceFound(Device device) {
            }

            @Override
            public void onDevicesFound(ArrayList devices) {
                for (Object device : devices) {
                    // The first device that DeviceUtils accepts is chosen, and its ip is kept, so
                    // later calls skip discovery.
                    if (DeviceUtils.isCompatible(((Device) device).ip)) {
                        ip = ((Device) device).ip;
                        connect();
                        return;
                    }
                }
                // Reached when the list is empty or no device passes the check.
                toast(R.string.lg_connection_failed);
            }
        });
    }

    /** Sends the key; label is what the user picked, for the log. */
    public void sendKey(String label, mainActLG.RemoteKey key) {
        Log.d(TAG, "key " + label + " -> " + key);
        // No key goes out until the TV has sent registered; the user sees a toast instead.
        if (!registered) {
            toast(R.string.lg_not_connected);
            return;
        }
        try {
            // Keys take one of three routes: plain buttons over the pointer socket, app launches
            // and input switches as requests with a payload, and the rest as ssap requests without
            // one. For example, ON sends the POWER button while OFF sends the turnOff request.
            switch (key) {
                case ZERO: button("0"); break;
                case ONE: button("1"); break;
                case TWO: button("2"); break;
                case THREE: button("3"); break;
                case FOUR: button("4"); break;
                case FIVE: button("5"); break;
                case SIX: button("6"); break;
                case SEVEN: button("7"); break;
                case HEIGHT: button("8"); break;
                case NINE: button("9"); break;
                case TV: launch("com.webos.app.livetv"); break;
                case YOUTUBE: launch("youtube.leanback.v4"); break;
                case NETFLIX: launch("netflix"); break;
                case AMAZON: launch("amazon"); break;
                case HDMI1: switchInput("HDMI_1"); break;
                case HDMI2: switchInput("HDMI_2"); break;
                case HDMI3: switchInput("HDMI_3"); break;
                case COMPONENT: switchInput("COMP_1"); break;
                case AV1: switchInput("AV_1"); break;
                case GUIDE: button("GUIDE"); break;
                case SMART_SHARE: launch("com.webos.app.smartshare"); break;
                case ON: button("POWER"); break;
                case OFF: request("ssap://system/turnOff", null); break;
                case MUTE: button("MUTE"); break;
                case VOLUME_INCREASE: request("ssap://audio/volumeUp", null); break;
                case VOLUME_DECREASE: request("ssap://audio/volumeDown", null); break;
                case CHANNEL_INCREASE: request("ssap://tv/channelUp", null); break;
                case CHANNEL_DECREASE: request("ssap://tv/channelDown", null); break;
                case PLAY: request("ssap://media.controls/play", null); break;
                case PAUSE: request("ssap://media.controls/pause", null); break;
                case STOP: request("ssap://media.controls/stop", null); break;
                case REWIND: request("ssap://media.controls/rewind", null); break;
                case FORWARD: request("ssap://media.controls/fastForward", null); break;
                case NEXT: button("FASTFORWARD"); break;
                case PREVIOUS: button("REWIND"); break;
                case PROGRAM: button("LIST"); break;
                case SOURCE: launch("com.webos.app.inputpicker"); break;
                case INTERNET: launch("com.webos.app.browser"); break;
                case BACK: button("BACK"); break;
                case UP: button("UP"); break;
                case DOWN: button("DOWN"); break;
                case LEFT: button("LEFT"); break;
                case RIGHT: button("RIGHT"); break;
                case ENTER: button("ENTER"); break;
                case EXIT: button("EXIT"); break;
                case DASH: button("DASH"); break;
                case HOME: button("HOME"); break;
                case RED: button("RED"); break;
                case GREEN: button("GREEN"); break;
                case YELLOW: button("YELLOW"); break;
                case BLUE: button("BLUE"); break;
                case THREE_D: button("3D_MODE"); break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "key " + key, e);
        }
    }

    private void button(String name) {
        // Registration alone is not enough: the pointer socket opens only after its path arrives,
        // so a button pressed in between brings the not-connected toast.
        if (pointerSocket != null && pointerSocket.isOpen()) {
            // The frame is plain text, one key:value pair per line and ended by a blank line; for
            // example, HOME gives type:button, name:HOME and an empty line.
            pointerSocket.send("type:button\nname:" + name + "\n\n");
        } else {
            toast(R.string.lg_not_connected);
        }
    }

    private void launch(String appId) throws JSONException {
        request("ssap://system.launcher/launch", new JSONObject().put("id", appId));
    }

    private void switchInput(String inputId) throws JSONException {
        request("ssap://tv/switchInput", new JSONObject().put("inputId", inputId));
    }

    private void request(String uri, JSONObject payload) throws JSONException {
        JSONObject message = new JSONObject().put("type", "request").put("id", "req_" + (nextId++)).put("uri", uri);
        if (payload != null) message.put("payload", payload);
        socket.send(message.toString());
    }

    private String registerMessage() {
        try {
            JSONObject payload = new JSONObject().put("forcePairing", false).put("pairingType", "PROMPT")
                    .put("manifest", new JSONObject().put("manifestVersion", 1).put("appVersion", "1.1")
                            .put("permissions", new JSONArray().put("LAUNCH").put("CONTROL_AUDIO").put("CONTROL_POWER")
                                    .put("CONTROL_INPUT_MEDIA_PLAYBACK").put("CONTROL_INPUT_TV").put("CONTROL_INPUT_JOYSTICK")
                                    .put("READ_INPUT_DEVICE_LIST").put("READ_INSTALLED_APPS")));
            // Keys are stored under lg_client_key_ plus the IP, so each TV keeps its own key; with
            // none stored, the message is sent without client-key.
            String clientKey = preferences.getString("lg_client_key_" + ip, null);
            if (clientKey != null) payload.put("client-key", clientKey);
            return new JSONObject().put("type", "register").put("id", "register_0").put("payload", payload).toString();
        } catch (JSONException e) {
            // Turns the checked exception into an unchecked one, which is thrown on the socket
            // thread inside onOpen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Dispatches on the message type; other types, and responses with neither a PROMPT pairing
     * type nor a socket path, are ignored.
     */
    private void onTvMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject payload = json.optJSONObject("payload");
            String type = json.optString("type");
            // Checked before the socketPath case, so a response with a PROMPT pairing type only
            // shows the accept-on-TV toast.
            if ("response".equals(type) && payload != null && "PROMPT".equals(payload.optString("pairingType"))) {
                toast(R.string.lg_accept_on_tv);
            } else if ("registered".equals(type)) {
                // Set before the pointer-socket request, so requests work at once, while buttons
                // wait for the second socket.
                registered = true;
                if (payload != null && payload.has("client-key")) {
                    // Saved asynchronously with apply, under this TV's IP.
                    preferences.edit().putString("lg_client_key_" + ip, payload.getString("client-key")).apply();
                }
                request("ssap://com.webos.service.networkinput/getPointerInputSocket", null);
            } else if ("response".equals(type) && payload != null && payload.has("socketPath")) {
                // A new socket path replaces any earlier pointer socket, which is closed first.
                if (pointerSocket != null) pointerSocket.close();
                // Its callbacks do nothing except log errors; only button writes to this socket.
                pointerSocket = new WebSocketClient(URI.create(payload.getString("socketPath"))) {
                    @Override
                    public void onOpen(ServerHandshake handshake) {
                    }

                    @Override
                    public void onMessage(String message) {
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                    }

                    @Override
                    public void onError(Exception ex) {
                        Log.e(TAG, "pointer socket", ex);
                    }
                };
                pointerSocket.connect();
            } else if ("error".equals(type)) {
                Log.e(TAG, "TV error: " + json.optString("error"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad message " + message, e);
        }
    }

    private void toast(int text) {
        // Posted to the main looper because most callers run on socket or discovery threads.
        mainHandler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
