/*
 * Decodes incoming bytes in the layout PacketBuilder writes. readPacketFrame pulls one frame,
 * header then payload, from an InputStream through readFully. The other helpers parse fields from
 * a ByteBuffer positioned inside a payload. Strings are a marker byte with an optional 4-byte
 * length and bytes, and extracted text is a marker followed by a string and six ints. A bundle is
 * a tagged key, a list of type bytes and typed entries. Malformed input surfaces as
 * BufferUnderflowException or as negative return codes.
 */
package tvremote.proto;

import android.os.Bundle;
import android.view.inputmethod.ExtractedText;

import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public abstract class PacketReader {
    static CharSequence readString(ByteBuffer buffer) {
        // Any non-zero marker means null, though PacketBuilder writes 1; only marker 0 is followed
        // by a length and bytes.
        boolean stringIsNull = (buffer.get() != 0);
        if (stringIsNull) {
            return null;
        } else {
            int len = buffer.getInt();
            // The length is checked against the remaining bytes before allocating, so a corrupt
            // length cannot request an oversized array. new String uses the default charset,
            // mirroring the writer's getBytes().
            if (len < 0 || len > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] array = new byte[len];
            buffer.get(array, 0, len);
            return new String(array);
        }
    }

    static ExtractedText readExtractedText(ByteBuffer buffer) {
        boolean textIsNull = (buffer.get() != 0);
        if (textIsNull) {
            return null;
        } else {
            ExtractedText text = new ExtractedText();
            // Fields are read in a fixed order; a payload that ends early throws
            // BufferUnderflowException from getInt.
            text.text = readString(buffer);
            text.startOffset = buffer.getInt();
            text.partialStartOffset = buffer.getInt();
            text.partialEndOffset = buffer.getInt();
            text.selectionStart = buffer.getInt();
            text.selectionEnd = buffer.getInt();
            text.flags = buffer.getInt();
            return text;
        }
    }

    static String readStringOrNull(ByteBuffer buffer) {
        CharSequence charSeq = readString(buffer);
        return charSeq != null ? charSeq.toString() : null;
    }

    static int readBundle(ByteBuffer buffer, Bundle bundle) {
        int packageKey = buffer.getInt();
        // the upper half must be one of two known tags, the low byte in 1..4
        if ((0xFFFF0000 & packageKey) != 0x00FB0000
                && (packageKey & 0xFFFF0000) != 0x03E90000) {
            return -10;
        }
        // Example: key 0x00FB0002 passes the tag check and gives mapSize 2.
        int mapSize = packageKey & 0xFF;
        if (mapSize <= 0 || mapSize > 4) {
            return -10;
        }
        // keySize counts the type bytes that follow and also sets how many entries the loop reads;
        // the method still returns mapSize, not keySize.
        short keySize = buffer.getShort();
        if (keySize < 0 || keySize > buffer.remaining()) {
            return -10;
        }
        byte[] list = new byte[keySize];
        buffer.get(list);
        // Each entry is a non-null string key then a value whose width comes from its type byte: 0
        // byte, 1 short, 2 int, 3 long, 4 float, 5 boolean (true only for 1), 6 string. An unknown
        // type or null key returns -10, with any earlier entries already in bundle.
        for (int i = 0; i < keySize; i++) {
            CharSequence keySeq = readString(buffer);
            if (keySeq == null) {
                return -10;
            }
            String key = keySeq.toString();
            switch (list[i]) {
                case 0:
                    bundle.putByte(key, buffer.get());
                    break;
                case 1:
                    bundle.putShort(key, buffer.getShort());
                    break;
                case 2:
                    bundle.putInt(key, buffer.getInt());
                    break;
                case 3:
                    bundle.putLong(key, buffer.getLong());
                    break;
                case 4:
                    bundle.putFloat(key, buffer.getFloat());
                    break;
                case 5:
                    byte value = buffer.get();
                    bundle.putBoolean(key, value == 1);
                    break;
                case 6:
                    CharSequence value2 = readString(buffer);
                    bundle.putString(key, value2 != null ? value2.toString() : null);
                    break;
                default:
                    return -10;
            }
        }
        return mapSize;
    }

    // returns the frame length, -5 at end of stream or read error, -2 if the buffer is too small
    public static int readPacketFrame(InputStream src, byte[] buffer) {
        if (buffer.length < 4) {
            return -2;
        }
        boolean inPlace = true;
        if (-5 == readFully(src, buffer, 0, 4)) {
            return -5;
        }
        // Bytes 2 and 3 form an unsigned big-endian length from 0 to 65535, matching what
        // PacketBuilder patches in.
        int packetLength = ((buffer[2] & 0xFF) << 8 | (buffer[3] & 0xFF));
        int totalLength = packetLength + 4;
        // When the frame won't fit, the payload is still read into a temporary array so the stream
        // stays at the next frame's start, while the caller's buffer keeps only the header. For
        // example, a header length of 5 with an 8-byte buffer consumes 5 bytes and returns -2.
        if (buffer.length < totalLength) {
            inPlace = false;
            buffer = new byte[totalLength];
        }

        if (-5 == readFully(src, buffer, 4, packetLength)) {
            return -5;
        }

        return inPlace ? totalLength : -2;
    }

    /**
     * Returns -5 at end of stream. An exception ends the loop and also returns -5, so a partly
     * filled buffer is never reported as complete.
     */
    private static int readFully(InputStream src, byte[] buffer, int offset, int length) {
        int count = 0;
        try {
            // InputStream.read may return fewer bytes than asked, so the loop continues until
            // length bytes arrive; a length of 0 reads nothing and returns 0.
            while (count < length) {
                int readCount = src.read(buffer, offset + count, length - count);
                if (readCount < 0) {
                    return -5;
                }
                count += readCount;
            }
        } catch (Exception ex) {
            return -5;
        }
        return count;
    }
}
