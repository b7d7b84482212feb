/*
 * Runs the pairing exchange over one TLS socket in two calls. start() connects on a new thread and
 * runs the request, options and configuration exchanges, each a sent message and an expected
 * reply, then fires onPinRequested. submitPin must come after that, because it uses the socket and
 * streams that open() sets. Every message carries the protocol version and a status, with the
 * payload under a field number that depends on the message type. Outgoing messages are framed by
 * FrameEncoder, and incoming ones are read by a varint length. The socket is closed after
 * submitPin whether it succeeds or fails.
 */
package handshake;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import rg.DeviceSettings;
import ug.ClientCertificateStore;
import ug.ServerTrustManager;
import wg.FrameEncoder;

/**
 * PIN pairing with the TV in DeviceSettings (Android TV remote protocol v2, TLS on port 6467 with
 * the app's client certificate). start() opens the session and asks for a 6-hex-digit code shown on
 * the TV; submitPin sends the secret, SHA-256 over the client's and the TV's RSA modulus and
 * exponent and the code's last four hex digits; the TV answers with an acknowledgement when the
 * secret matches its own.
 */
public class PairingSession {

    private static final String TAG = "PairingSession";
    public static final int PORT = 6467;

    /**
     * The status this side sends and the status each reply from the TV must carry.
     */
    private static final int STATUS_OK = 200;
    /**
     * Field numbers of the payloads in the outer pairing message; OPTIONS is used both ways, since
     * the TV answers options with options.
     */
    private static final int PAIRING_REQUEST = 10;
    private static final int PAIRING_REQUEST_ACK = 11;
    private static final int OPTIONS = 20;
    private static final int CONFIGURATION = 30;
    private static final int CONFIGURATION_ACK = 31;
    private static final int SECRET = 40;
    private static final int SECRET_ACK = 41;
    /**
     * Hexadecimal symbols, SYMBOL_LENGTH of them: the encoding offered in options and then chosen
     * in configuration.
     */
    private static final int ENCODING_HEXADECIMAL = 3;
    private static final int ROLE_INPUT = 1;
    private static final int SYMBOL_LENGTH = 6;

    private final Context context;
    private final PairingEvents events;
    private final FrameEncoder encoder = new FrameEncoder();
    private SSLSocket socket;
    private DataInputStream input;
    private OutputStream output;

    public PairingSession(Context context, PairingEvents events) {
        this.context = context;
        this.events = events;
    }

    public void start() {
        new Thread(this::open).start();
    }

    private void open() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new ClientCertificateStore(context).getKeyManagers(),
                    new TrustManager[]{new ServerTrustManager()}, new SecureRandom());
            socket = (SSLSocket) sslContext.getSocketFactory().createSocket(DeviceSettings.getInstance().getHost(), PORT);
            socket.startHandshake();
            input = new DataInputStream(socket.getInputStream());
            output = socket.getOutputStream();
            // Reported once the TLS handshake is done, before any pairing message is sent.
            events.onSessionCreated();

            ByteArrayOutputStream request = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(request);
            // Pairing request: field 1 is the service name and field 2 the client name, here the
            // device model from DeviceSettings.
            out.writeString(1, "atvremote");
            out.writeString(2, DeviceSettings.getInstance().getModel());
            out.flush();
            send(PAIRING_REQUEST, request.toByteArray());
            receive(PAIRING_REQUEST_ACK);

            byte[] encoding = encoding();
            ByteArrayOutputStream options = new ByteArrayOutputStream();
            out = CodedOutputStream.newInstance(options);
            // Options: field 1 is the input encoding this side supports and field 3 its preferred
            // role.
            out.writeByteArray(1, encoding);
            out.writeEnum(3, ROLE_INPUT);
            out.flush();
            send(OPTIONS, options.toByteArray());
            receive(OPTIONS);

            ByteArrayOutputStream configuration = new ByteArrayOutputStream();
            out = CodedOutputStream.newInstance(configuration);
            // Configuration: field 1 is the chosen encoding and field 2 the client role.
            out.writeByteArray(1, encoding);
            out.writeEnum(2, ROLE_INPUT);
            out.flush();
            send(CONFIGURATION, configuration.toByteArray());
            receive(CONFIGURATION_ACK);

            // From here the TV shows the code and waits for submitPin.
            events.onPinRequested();
        } catch (Exception e) {
            Log.e(TAG, "pairing session failed", e);
            // A failure at any step ends the session: it is logged, the socket is closed, and
            // onPinRequested never fires.
            close();
        }
    }

    public void submitPin(String pin) throws Exception {
        try {
            // Index 0 is this side's own certificate and the TV's leaf certificate; both keys must
            // be RSA or the cast throws.
            RSAPublicKey client = (RSAPublicKey) socket.getSession().getLocalCertificates()[0].getPublicKey();
            RSAPublicKey server = (RSAPublicKey) socket.getSession().getPeerCertificates()[0].getPublicKey();
            ByteArrayOutputStream secret = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(secret);
            out.writeByteArray(1, secret(client, server, pin));
            out.flush();
            send(SECRET, secret.toByteArray());
            // A reply without OK status or without a SECRET_ACK payload throws IOException to the
            // caller, so onPaired fires only after a valid acknowledgement.
            receive(SECRET_ACK);
            events.onPaired();
        } finally {
            // The socket closes on success and failure alike, so a wrong code needs a new start().
            close();
        }
    }

    /** SHA-256 over both public keys (magnitudes, big-endian) and the code's nonce, its last 4 hex digits. */
    public static byte[] secret(RSAPublicKey client, RSAPublicKey server, String pin) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(magnitude(client.getModulus()));
        digest.update(magnitude(client.getPublicExponent()));
        digest.update(magnitude(server.getModulus()));
        digest.update(magnitude(server.getPublicExponent()));
        // The first two hex digits are dropped; for "A1B2C3" the nonce is "B2C3", hashed as the
        // bytes 0xB2 and 0xC3. A non-hex digit throws NumberFormatException.
        String nonce = pin.substring(2);
        for (int i = 0; i < nonce.length(); i += 2) {
            digest.update((byte) Integer.parseInt(nonce.substring(i, i + 2), 16));
        }
        return digest.digest();
    }

    private static byte[] magnitude(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // BigInteger.toByteArray adds a zero sign byte when the top bit is set, giving 257 bytes
        // for such a 2048-bit modulus; it is removed so only the magnitude is hashed. The exponent
        // 65537 gives 01 00 01 and is left unchanged.
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }

    private static byte[] encoding() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(1, ENCODING_HEXADECIMAL);
        out.writeUInt32(2, SYMBOL_LENGTH);
        out.flush();
        return bytes.toByteArray();
    }

    /** Sends one pairing message: protocol version 2, status OK and the message in its field. */
    private void send(int field, byte[] message) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 1 is the protocol version, 2, and field 2 the status.
        out.writeUInt32(1, 2);
        out.writeEnum(2, STATUS_OK);
        out.writeByteArray(field, message);
        out.flush();
        output.write(encoder.encodeFrame(bytes.toByteArray()));
        output.flush();
    }

    /** Reads one pairing message and returns the nested message of the expected field. */
    private byte[] receive(int field) throws IOException {
        int length = 0;
        // Reads the varint length prefix seven bits at a time, low bits first: the bytes 0x96 0x01
        // give 0x16 + (1 << 7) = 150.
        for (int shift = 0; ; shift += 7) {
            int b = input.readUnsignedByte();
            length |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        byte[] frame = new byte[length];
        input.readFully(frame);
        CodedInputStream in = CodedInputStream.newInstance(frame);
        int status = 0;
        byte[] message = null;
        int tag;
        // readTag returns 0 at the end of the frame.
        while ((tag = in.readTag()) != 0) {
            int number = WireFormat.getTagFieldNumber(tag);
            if (number == 2) {
                status = in.readEnum();
            } else if (number == field) {
                message = in.readByteArray();
            } else {
                // Fields other than the status and the expected payload, such as the protocol
                // version, are skipped.
                in.skipField(tag);
            }
        }
        // A missing status stays 0, so a reply without one is refused as well.
        if (status != STATUS_OK || message == null) {
            throw new IOException("pairing refused by the TV, status " + status);
        }
        return message;
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
    }
}
