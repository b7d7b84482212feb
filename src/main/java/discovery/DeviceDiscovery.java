/*
 * Sends one SSDP M-SEARCH for the webOS second-screen service from a new background thread and
 * collects each distinct host that answers within three seconds. The search target is read once
 * when discover() runs, so setTarget only affects later searches. The volatile running flag is
 * shared with that thread and is how stop() reaches it. Each new host goes to onDeviceFound as it
 * arrives, and the whole list goes to onDevicesFound at the end unless stop() was called first.
 */
package discovery;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import model.Device;

/**
 * Finds LG webOS TVs: one SSDP M-SEARCH for the webOS second-screen service, sent to the search target (the SSDP
 * multicast group unless set otherwise), then each TV that answers within three seconds. Results arrive on the
 * discovery thread.
 */
public class DeviceDiscovery {
    /**
     * Sent as the ST header of the search; any answer whose text lacks this string is ignored.
     */
    static final String SEARCH_TARGET = "urn:lge-com:service:webos-second-screen:1";

    public interface DiscoveryListener {
        void onDeviceFound(Device device);

        void onDevicesFound(ArrayList devices);
    }

    private static DeviceDiscovery instance;

    private String target = "239.255.255.250:1900";
    private volatile boolean running;

    public static synchronized DeviceDiscovery getInstance() {
        if (instance == null) {
            instance = new DeviceDiscovery();
        }
        return instance;
    }

    /** The search target, "host:port". */
    public void setTarget(String target) {
        this.target = target;
    }

    public DeviceDiscovery discover(DiscoveryListener listener) {
        running = true;
        // Copied before the thread starts, so a setTarget during the search does not change where
        // it is sent.
        String searchTarget = target;
        new Thread(() -> {
            ArrayList devices = new ArrayList();
            try (DatagramSocket socket = new DatagramSocket()) {
                byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
                        + "ST: " + SEARCH_TARGET + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                int colon = searchTarget.lastIndexOf(':');
                socket.send(new DatagramPacket(search, search.length, InetAddress.getByName(searchTarget.substring(0, colon)),
                        Integer.parseInt(searchTarget.substring(colon + 1))));
                long end = System.currentTimeMillis() + 3000;
                byte[] buffer = new byte[2048];
                while (running && System.currentTimeMillis() < end) {
                    // The timeout is the time left in the window, at least 1 ms, because a socket
                    // timeout of 0 would block with no limit.
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        // Nothing arrived before the window closed, so the search ends.
                        break;
                    }
                    String text = new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8);
                    // Hosts are deduplicated by IP address, so a TV that answers twice is reported
                    // once.
                    if (!text.contains(SEARCH_TARGET) || contains(devices, answer.getAddress().getHostAddress())) continue;
                    Device device = new Device(answer.getAddress().toString(), answer.getAddress().getHostAddress(), server(text));
                    devices.add(device);
                    listener.onDeviceFound(device);
                }
            } catch (Exception e) {
                // Any failure ends the search, but the hosts found so far are still passed on
                // below.
                e.printStackTrace();
            }
            // After stop() the final list is dropped; the devices found before stop() were already
            // reported one by one.
            if (running) {
                listener.onDevicesFound(devices);
            }
        }).start();
        return this;
    }

    public void stop() {
        running = false;
    }

    private static boolean contains(ArrayList devices, String ip) {
        for (Object device : devices) {
            if (((Device) device).ip.equals(ip)) return true;
        }
        return false;
    }

    /** The SERVER header ("WebOS/4.1.0 UPnP/1.0 webOSTV/1.0"), which names the TV's platform. */
    private static String server(String answer) {
        for (String line : answer.split("\r\n")) {
            // Matches the header name case-insensitively; substring(7) drops the seven characters
            // of "SERVER:".
            if (line.toUpperCase(Locale.ROOT).startsWith("SERVER:")) return line.substring(7).trim();
        }
        return "LG webOS TV";
    }
}
