// Stand-in for the Samsung Smart View (MultiScreen) SDK's Search (com.samsung.multiscreen.Search), which the app
// had as obfuscated wd.g_2: real SSDP M-SEARCH for Samsung TVs, sent to the "ssdp_target" setting
// (default shared preferences, "host:port"; default the SSDP multicast group), found services reported on the
// main thread. Only the members the app calls.
package com.samsung.multiscreen;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only SSDP is searched, with the M-SEARCH resent every 3 s until stop(), and each LOCATION is
 * reported once per start. The lost listener is kept but never called, whereas the SDK's search
 * calls it when a TV it reported goes away.
 */
public class Search {
    static final String SEARCH_TARGET = "urn:samsung.com:device:RemoteControlReceiver:1";

    public interface OnServiceFoundListener {
        void onFound(Service service);
    }

    public interface OnServiceLostListener {
        void onLost(Service service);
    }

    private final String target;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnServiceFoundListener foundListener;
    private OnServiceLostListener lostListener;
    private volatile boolean searching;

    Search(Context context) {
        target = PreferenceManager.getDefaultSharedPreferences(context).getString("ssdp_target", "239.255.255.250:1900");
    }

    public void setOnServiceFoundListener(OnServiceFoundListener listener) {
        foundListener = listener;
    }

    public void setOnServiceLostListener(OnServiceLostListener listener) {
        lostListener = listener;
    }

    public boolean start() {
        if (searching) return false;
        searching = true;
        new Thread(this::run, "samsung-search").start();
        return true;
    }

    public boolean stop() {
        searching = false;
        return true;
    }

    private void run() {
        Set<String> found = new HashSet<>();
        String host = target.substring(0, target.lastIndexOf(':'));
        int port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(1000);
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                    + "ST: " + SEARCH_TARGET + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            while (searching) {
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(host), port));
                long end = System.currentTimeMillis() + 3000;
                while (searching && System.currentTimeMillis() < end) {
                    byte[] buffer = new byte[2048];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    String location = header(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8), "LOCATION");
                    if (location == null || !found.add(location)) continue;
                    String ip = Uri.parse(location).getHost();
                    Service service = new Service(location, friendlyName(location),
                            Uri.parse("http://" + ip + ":8001/api/v2/"));
                    main.post(() -> {
                        if (searching && foundListener != null) foundListener.onFound(service);
                    });
                }
            }
        } catch (java.io.IOException e) {
            searching = false;
        }
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            if (line.toUpperCase(Locale.ROOT).startsWith(name + ":")) return line.substring(name.length() + 1).trim();
        }
        return null;
    }

    /** The friendlyName of the UPnP description at location; "Samsung TV" when it can't be read. */
    private static String friendlyName(String location) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Matcher matcher = Pattern.compile("<friendlyName>([^<]*)</friendlyName>").matcher(xml);
                if (matcher.find()) return matcher.group(1);
            }
        } catch (java.io.IOException e) {
            // falls through to the generic name
        }
        return "Samsung TV";
    }
}
