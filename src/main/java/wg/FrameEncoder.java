package wg;

import java.io.ByteArrayOutputStream;

/**
 * Frames one message of the Android TV remote protocol: its length as a base-128 varint, then its
 * bytes.
 */
public class FrameEncoder {

    public byte[] encodeFrame(byte[] message) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(message.length + 5);
        int length = message.length;
        while ((length & ~0x7F) != 0) {
            frame.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        frame.write(length);
        frame.write(message, 0, message.length);
        return frame.toByteArray();
    }
}
