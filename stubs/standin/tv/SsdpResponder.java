// Stand-in for the SSDP side of TVs on a LAN: answers M-SEARCH datagrams on a loopback UDP port the way a TV
// answers them on 239.255.255.250:1900. Tests point the app's discovery target setting at getTarget().
package standin.tv;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SsdpResponder implements Closeable {
    private final DatagramSocket socket;
    private final List<String[]> answers = new CopyOnWriteArrayList<>();
    /** Search targets (ST) of the M-SEARCH requests received, in order. */
    public final List<String> searches = new CopyOnWriteArrayList<>();

    public SsdpResponder() throws java.io.IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ssdp-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** "127.0.0.1:port", the value for a discovery target setting. */
    public String getTarget() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    /** Answers searches for {@code st} (or ssdp:all) with this LOCATION and SERVER header. */
    public SsdpResponder answer(String st, String location, String server) {
        answers.add(new String[]{st, location, server});
        return this;
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!request.startsWith("M-SEARCH")) continue;
                String st = "";
                for (String line : request.split("\r\n")) {
                    if (line.toUpperCase(Locale.ROOT).startsWith("ST:")) st = line.substring(3).trim();
                }
                searches.add(st);
                for (String[] answer : answers) {
                    if (!st.equals(answer[0]) && !st.equals("ssdp:all")) continue;
                    String response = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                            + "LOCATION: " + answer[1] + "\r\nSERVER: " + answer[2] + "\r\nST: " + answer[0] + "\r\n"
                            + "USN: uuid:" + Integer.toHexString(answer[1].hashCode()) + "::" + answer[0] + "\r\n\r\n";
                    byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                }
            } catch (java.io.IOException e) {
                return;
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
