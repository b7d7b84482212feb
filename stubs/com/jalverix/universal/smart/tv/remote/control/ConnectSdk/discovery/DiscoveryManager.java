// Stand-in for the Connect SDK (LG, Apache-2.0) class com.connectsdk.discovery.DiscoveryManager, as the app's own
// copy under ConnectSdk.discovery names it. Real SSDP discovery: start() sends an M-SEARCH for each registered
// device type to the "ssdp_target" setting (default shared preferences, "host:port"; default the SSDP multicast
// group 239.255.255.250:1900), reads the UPnP description each answer's LOCATION points at, and reports one
// ConnectableDevice per address to the listeners (on the discovery thread, as the SDK does). Only the members the
// app calls.
package com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command.ServiceCommandError;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each start() runs one 3-second SSDP round on its own thread: one M-SEARCH per search target,
 * then the UPnP description behind each new LOCATION becomes a ConnectableDevice keyed by IP. The
 * Connect SDK instead keeps discovering through several providers until stop() and also reports
 * updated and removed devices, which this class never does.
 */
public class DiscoveryManager {
    public enum PairingLevel {
        OFF,
        ON
    }

    private static DiscoveryManager instance;

    private final Context context;
    private final List<String> searchTargets = new CopyOnWriteArrayList<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new HashMap<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile Thread searching;

    private DiscoveryManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    /** DIAL (Fire TV, Chromecast), webOS, Roku ECP and DLNA renderers. */
    public void registerDefaultDeviceTypes() {
        for (String st : new String[]{"urn:dial-multiscreen-org:service:dial:1", "urn:lge-com:service:webos-second-screen:1",
                "roku:ecp", "urn:schemas-upnp-org:device:MediaRenderer:1"}) {
            if (!searchTargets.contains(st)) searchTargets.add(st);
        }
    }

    /**
     * The level is stored but nothing here reads it, whereas the SDK's device services consult it
     * when pairing with a TV.
     */
    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** One search round (3 s); a call while a round runs does nothing. Devices already reported are reported again. */
    public synchronized void start() {
        if (searching != null) return;
        devices.clear();
        searching = new Thread(this::search, "connectsdk-discovery");
        searching.start();
    }

    /** Ends the search round that runs, if any; a later start() begins a new one at once. */
    public synchronized void stop() {
        searching = null;
    }

    private void search() {
        String target = PreferenceManager.getDefaultSharedPreferences(context).getString("ssdp_target", "239.255.255.250:1900");
        String host = target.substring(0, target.lastIndexOf(':'));
        int port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(500);
            for (String st : searchTargets) {
                byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
                        + "ST: " + st + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), port));
            }
            long end = System.currentTimeMillis() + 3000;
            while (searching == Thread.currentThread() && System.currentTimeMillis() < end) {
                byte[] buffer = new byte[2048];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                String location = header(answer, "LOCATION");
                if (location == null) continue;
                String ip = Uri.parse(location).getHost();
                // A TV that answers several search targets, for example DIAL and webOS, yields one
                // device built from its first answer only. The SDK instead adds each further
                // service to that device and reports onDeviceUpdated.
                if (devices.containsKey(ip)) continue;
                String description = description(location);
                ConnectableDevice device = new ConnectableDevice(ip, field(description, "friendlyName", ip),
                        field(description, "modelName", ""), String.valueOf(header(answer, "SERVER")));
                devices.put(ip, device);
                for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
            }
        } catch (java.io.IOException e) {
            for (DiscoveryManagerListener listener : listeners) listener.onDiscoveryFailed(this, new ServiceCommandError(e.toString()));
        } finally {
            synchronized (this) {
                if (searching == Thread.currentThread()) searching = null;
            }
        }
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            if (line.toUpperCase(Locale.ROOT).startsWith(name + ":")) return line.substring(name.length() + 1).trim();
        }
        return null;
    }

    private static String description(String location) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static String field(String xml, String tag, String fallback) {
        Matcher matcher = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : fallback;
    }
}
