// Stand-in for an Android TV speaking the Android TV remote protocol v2 on this machine: PIN pairing
// over TLS on 127.0.0.1:6467 (it makes the 6-hex-digit code that a real TV shows), the remote channel
// over TLS on 127.0.0.1:6466 (handshake, ping, confirmation), and an mDNS (jmdns) announcement of
// _androidtvremote2._tcp. It records what it receives: keys, texts, links and the handshake.
package standin.tv;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import ug.ServerTrustManager;

/**
 * Runs a daemon accept thread for each port and a thread for each connection, reading
 * varint-length-prefixed protobuf frames and decoding their fields by number. A phone's
 * certificate is added to the paired list only when its PIN secret matches, and that list is what
 * lets the phone through the remote channel's handshake.
 */
public class AndroidTv implements Closeable {
    public static final int REMOTE_PORT = 6466;
    public static final int PAIRING_PORT = 6467;
    public static final String SERVICE_TYPE = "_androidtvremote2._tcp.local.";

    /** What the TV received, in order: "client <model>", "configure 622", "ping 7", "key 26 SHORT", "text x", "link url". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** "request", "options", "configuration", "paired" or "bad secret", in order. */
    public final List<String> pairingSteps = new CopyOnWriteArrayList<>();

    private final KeyPair keyPair;
    private final SSLServerSocket pairingServer;
    private final SSLServerSocket remoteServer;
    /**
     * Kept only in memory, so a new instance has forgotten every phone, unlike a TV, which keeps
     * its pairings across restarts.
     */
    private final List<Certificate> pairedClients = new CopyOnWriteArrayList<>();
    private volatile String pin;
    private JmDNS jmdns;

    public AndroidTv() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        X509Certificate certificate = ug.ClientCertificateStore.selfSigned(keyPair, "CN=Stand-in TV");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tv", keyPair.getPrivate(), "tv".toCharArray(), new Certificate[]{certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "tv".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), new TrustManager[]{new ServerTrustManager()}, new SecureRandom());
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        pairingServer = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(PAIRING_PORT, 5, loopback);
        // The remote channel takes only paired phones: an unknown client certificate fails the
        // TLS 1.2 handshake, as on a TV.
        SSLContext remoteContext = SSLContext.getInstance("TLS");
        remoteContext.init(keys.getKeyManagers(), new TrustManager[]{new javax.net.ssl.X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                if (!pairedClients.contains(chain[0])) {
                    received.add("refused unpaired client");
                    throw new java.security.cert.CertificateException("not paired");
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, new SecureRandom());
        remoteServer = (SSLServerSocket) remoteContext.getServerSocketFactory().createServerSocket(REMOTE_PORT, 5, loopback);
        remoteServer.setEnabledProtocols(new String[]{"TLSv1.2"});
        pairingServer.setNeedClientAuth(true);
        remoteServer.setNeedClientAuth(true);
        acceptLoop(pairingServer, true);
        acceptLoop(remoteServer, false);
    }

    /** The code the TV shows once a phone asked to pair, or null before. */
    public String pin() {
        return pin;
    }

    /** Announces the TV by mDNS on the given interface address. */
    public void announce(InetAddress address, String name) throws IOException {
        jmdns = JmDNS.create(address, "standin-tv");
        jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, name, REMOTE_PORT, "bt=00:00:00:00:00:00"));
    }

    private void acceptLoop(ServerSocket server, boolean pairing) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    SSLSocket socket = (SSLSocket) server.accept();
                    new Thread(() -> serve(socket, pairing)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(SSLSocket socket, boolean pairing) {
        try (SSLSocket s = socket) {
            s.startHandshake();
            Certificate client = s.getSession().getPeerCertificates()[0];
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] frame;
            while ((frame = readFrame(in)) != null) {
                if (pairing ? !pairingStep(frame, client, out) : !remoteStep(frame, out)) {
                    return;
                }
            }
        } catch (Exception e) {
            // The phone closed the connection.
        }
    }

    private boolean pairingStep(byte[] frame, Certificate client, OutputStream out) throws Exception {
        CodedInputStream in = CodedInputStream.newInstance(frame);
        int tag;
        while ((tag = in.readTag()) != 0) {
            int field = WireFormat.getTagFieldNumber(tag);
            if (field == 10) {
                in.skipField(tag);
                pairingSteps.add("request");
                out.write(pairingMessage(200, 11, field(1, "Stand-in TV")));
            } else if (field == 20) {
                in.skipField(tag);
                pairingSteps.add("options");
                out.write(pairingMessage(200, 20, optionsReply()));
            } else if (field == 30) {
                in.skipField(tag);
                pairingSteps.add("configuration");
                byte[] nonce = new byte[2];
                new SecureRandom().nextBytes(nonce);
                byte[] hash = hash((RSAPublicKey) client.getPublicKey(), nonce);
                pin = String.format(Locale.ROOT, "%02X%02X%02X", hash[0], nonce[0], nonce[1]);
                out.write(pairingMessage(200, 31, new byte[0]));
            } else if (field == 40) {
                byte[] secret = readBytesField(in.readByteArray(), 1);
                String code = pin;
                byte[] nonce = new byte[]{(byte) Integer.parseInt(code.substring(2, 4), 16), (byte) Integer.parseInt(code.substring(4, 6), 16)};
                if (Arrays.equals(secret, hash((RSAPublicKey) client.getPublicKey(), nonce))) {
                    pairingSteps.add("paired");
                    pairedClients.add(client);
                    out.write(pairingMessage(200, 41, field(1, secret)));
                } else {
                    pairingSteps.add("bad secret");
                    out.write(pairingMessage(402, 41, new byte[0]));
                    return false;
                }
            } else {
                in.skipField(tag);
            }
        }
        return true;
    }

    private boolean remoteStep(byte[] frame, OutputStream out) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(frame);
        int tag;
        while ((tag = in.readTag()) != 0) {
            int field = WireFormat.getTagFieldNumber(tag);
            if (field == 1 && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                byte[] config = in.readByteArray();
                received.add("client " + readString(readBytesField(config, 2), 1));
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                CodedOutputStream o = CodedOutputStream.newInstance(reply);
                o.writeInt32(1, 622);
                o.writeByteArray(2, field(1, "Stand-in TV"));
                o.flush();
                out.write(frame(field(1, reply.toByteArray())));
            } else if (field == 2) {
                received.add("configure " + readVarint(in.readByteArray(), 1));
                out.write(frame(field(8, varintField(1, 7))));
                out.write(frame(field(40, varintField(1, 1))));
            } else if (field == 9) {
                received.add("ping " + readVarint(in.readByteArray(), 1));
            } else if (field == 10) {
                byte[] key = in.readByteArray();
                int direction = readVarint(key, 2);
                received.add("key " + readVarint(key, 1) + " " + (direction == 3 ? "SHORT" : String.valueOf(direction)));
            } else if (field == 90) {
                received.add("link " + readString(in.readByteArray(), 1));
            } else if (field == 100) {
                received.add("text " + readString(in.readByteArray(), 1));
            } else {
                in.skipField(tag);
            }
        }
        return true;
    }

    private byte[] optionsReply() throws IOException {
        ByteArrayOutputStream encoding = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(encoding);
        o.writeEnum(1, 3);
        o.writeUInt32(2, 6);
        o.flush();
        ByteArrayOutputStream options = new ByteArrayOutputStream();
        o = CodedOutputStream.newInstance(options);
        o.writeByteArray(1, encoding.toByteArray());
        o.writeEnum(3, 1);
        o.flush();
        return options.toByteArray();
    }

    private byte[] hash(RSAPublicKey client, byte[] nonce) throws Exception {
        RSAPublicKey server = (RSAPublicKey) keyPair.getPublic();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (java.math.BigInteger value : new java.math.BigInteger[]{client.getModulus(), client.getPublicExponent(),
                server.getModulus(), server.getPublicExponent()}) {
            byte[] bytes = value.toByteArray();
            digest.update(bytes, bytes[0] == 0 && bytes.length > 1 ? 1 : 0, bytes[0] == 0 && bytes.length > 1 ? bytes.length - 1 : bytes.length);
        }
        digest.update(nonce);
        return digest.digest();
    }

    private static byte[] pairingMessage(int status, int field, byte[] message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(bytes);
        o.writeUInt32(1, 2);
        o.writeEnum(2, status);
        o.writeByteArray(field, message);
        o.flush();
        return frame(bytes.toByteArray());
    }

    private static byte[] field(int field, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(bytes);
        if (value instanceof String) {
            o.writeString(field, (String) value);
        } else {
            o.writeByteArray(field, (byte[]) value);
        }
        o.flush();
        return bytes.toByteArray();
    }

    private static byte[] varintField(int field, int value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream o = CodedOutputStream.newInstance(bytes);
        o.writeInt32(field, value);
        o.flush();
        return bytes.toByteArray();
    }

    private static byte[] frame(byte[] message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int length = message.length;
        while ((length & ~0x7F) != 0) {
            bytes.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        bytes.write(length);
        bytes.write(message, 0, message.length);
        return bytes.toByteArray();
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        int length = 0;
        for (int shift = 0; ; shift += 7) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        return frame;
    }

    private static byte[] readBytesField(byte[] message, int wanted) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagFieldNumber(tag) == wanted) {
                return in.readByteArray();
            }
            in.skipField(tag);
        }
        return new byte[0];
    }

    private static String readString(byte[] message, int wanted) throws IOException {
        return new String(readBytesField(message, wanted), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static int readVarint(byte[] message, int wanted) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagFieldNumber(tag) == wanted) {
                return in.readInt32();
            }
            in.skipField(tag);
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        pairingServer.close();
        remoteServer.close();
        if (jmdns != null) {
            jmdns.close();
        }
    }
}
