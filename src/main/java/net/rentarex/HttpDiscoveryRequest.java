package net.rentarex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * SSDP search for Roku devices: one M-SEARCH (ST roku:ecp) to the url's host and port (the multicast group
 * 239.255.255.250:1900 on a LAN), then every answer received within three seconds, one after the other, as the body.
 * No answer leaves the body null.
 */
public class HttpDiscoveryRequest extends HttpRequest {
    public HttpDiscoveryRequest(String url) {
        super(url, null);
    }

    @Override
    public ResponseBody execute() throws IOException {
        URI target = URI.create(url);
        ByteArrayOutputStream out = null;
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] search = ("M-SEARCH * HTTP/1.1\r\nHost: 239.255.255.250:1900\r\nMan: \"ssdp:discover\"\r\n"
                    + "ST: roku:ecp\r\nMX: 3\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(search, search.length, InetAddress.getByName(target.getHost()), target.getPort()));
            long end = System.currentTimeMillis() + 3000;
            byte[] bytes = new byte[4096];
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket answer = new DatagramPacket(bytes, bytes.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                if (out == null) {
                    out = new ByteArrayOutputStream();
                }
                out.write(bytes, 0, answer.getLength());
            }
        }
        ResponseBody response = new ResponseBody();
        response.setBody(out);
        return response;
    }
}
