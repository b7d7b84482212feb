// Stand-in for an older Android TV speaking the Android TV remote protocol v1 on this machine: the remote
// channel over TLS on 127.0.0.1:6466 (packets [1, type, length high, length low, payload]) and an mDNS
// (jmdns) announcement of _androidtvremote._tcp. It records the packets it receives.
package standin.tv;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class AndroidTvV1 implements Closeable {
    public static final int REMOTE_PORT = 6466;
    public static final String SERVICE_TYPE = "_androidtvremote._tcp.local.";

    /** What the TV received, in order: "key <code> <action>" for key packets, "packet <type>" for the others. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final SSLServerSocket server;
    private JmDNS jmdns;

    public AndroidTvV1() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tv", keyPair.getPrivate(), "tv".toCharArray(),
                new Certificate[]{ug.ClientCertificateStore.selfSigned(keyPair, "CN=Stand-in TV")});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "tv".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(REMOTE_PORT, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    /** Announces the TV by mDNS on the given interface address. */
    public void announce(InetAddress address, String name) throws IOException {
        jmdns = JmDNS.create(address, "standin-tv-v1");
        jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, name, REMOTE_PORT, ""));
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    in.readUnsignedByte();
                    int type = in.readUnsignedByte();
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    if (type == 2) {
                        ByteBuffer key = ByteBuffer.wrap(payload);
                        key.getLong();
                        received.add("key " + key.getInt() + " " + key.getInt());
                    } else {
                        received.add("packet " + type);
                    }
                }
            } catch (IOException e) {
                // The phone closed the connection, or the TV was closed.
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (jmdns != null) {
            jmdns.close();
        }
    }
}
