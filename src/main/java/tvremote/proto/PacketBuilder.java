/*
 * Serializes outgoing protocol messages into byte arrays. Each frame is a 4-byte header (byte 1, a
 * type byte and a big-endian 16-bit payload length) followed by the payload. Each build method
 * opens a PacketWriter, which takes the static packetLock and clears the static sharedBuffer. It
 * then chains typed writes into that buffer and calls finish() to patch the length, copy the bytes
 * out and release the lock. Because the buffer and lock are static, all instances on all threads
 * build one packet at a time. Most messages use type 18 with a subtype byte as the first payload
 * byte; init, key sequence, raw, bytes and flag packets use their own types.
 */
package tvremote.proto;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedTextRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class PacketBuilder {
    /**
     * Four-byte frames whose length field is 0, that is, a header with no payload.
     */
    private static final byte[] HEADER_7 = {1, 7, 0, 0};
    private static final byte[] HEADER_6 = {1, 6, 0, 0};
    private static final byte[] HEADER_20 = {1, 20, 0, 0};
    public static final byte[] HEADER_21 = {1, 21, 0, 0};
    public static final byte[] HEADER_29 = {1, 29, 0, 0};
    private static final byte[] HEADER_11 = {1, 11, 0, 0};
    private static final byte[] HEADER_12 = {1, 12, 0, 0};
    /**
     * These two carry a length of 4 followed by four payload bytes, so each is a complete 8-byte
     * frame.
     */
    private static final byte[] HEADER_9_WITH_FLAG = {1, 9, 0, 4, 1, 0, 0, 0};
    private static final byte[] HEADER_10_WITH_FLAG = {1, 10, 0, 4, 1, 0, 0, 0};
    private static final byte[] HEADER_5 = {1, 5, 0, 0};
    public static final byte[] HEADER_28 = {1, 28, 0, 0};
    /**
     * 65539 bytes is the 4-byte header plus 65535, the largest payload a 16-bit length can state;
     * a longer packet overflows the buffer during a write.
     */
    public static final ByteBuffer sharedBuffer = ByteBuffer.allocate(65539);
    /**
     * Static like the buffer, so writers from different PacketBuilder instances and threads wait
     * for each other.
     */
    public static final ReentrantLock packetLock = new ReentrantLock();

    /**
     * Per-instance counter for buildNextSequencePacket; it is post-incremented, so the first
     * packet carries 0, the next 1, and so on.
     */
    long sequenceNumber = 0;

    public PacketBuilder() {
    }

    /**
     * Trace: header 1,18,0,0 plus subtype 5 leaves position 5, so finish() writes length 1 and
     * returns the five bytes 1,18,0,1,5.
     */
    public byte[] buildHeartbeatPacket() {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 5);
        return writer.finish();
    }

    /**
     * Payload: subtype 6, the completion's long id, its int position, then text and label as
     * strings; either string may be null and is then a single marker byte.
     */
    public byte[] buildCompletionPacket(CompletionInfo completion) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 6)
                .writeLong(completion.getId())
                .writeInt(completion.getPosition())
                .writeString(completion.getText())
                .writeString(completion.getLabel());
        return writer.finish();
    }

    public byte[] buildTextPacket(CharSequence text, int newCursorPosition) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 3).writeString(text).writeInt(newCursorPosition);
        return writer.finish();
    }

    /**
     * Type 0 payload: two ints, the bytes n1 and n2, two zero bytes, then the package name string.
     */
    public byte[] buildInitPacket(int fullEditor, int restarting, byte n1, byte n2, String packageName) {
        PacketWriter writer = new PacketWriter((byte) 0);
        writer.writeInt(fullEditor)
                .writeInt(restarting)
                .writeByte(n1)
                .writeByte(n2)
                .writeByte((byte) 0)
                .writeByte((byte) 0)
                .writeString(packageName);
        return writer.finish();
    }

    public byte[] buildCursorPacket(int newCursorPosition, int startPos) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 4).writeInt(newCursorPosition).writeInt(startPos);
       return writer.finish();
    }

    public byte[] buildDismissPacket() {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 7);
        return writer.finish();
    }

    public byte[] buildResetPacket() {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 8);
        return writer.finish();
    }

    public byte[] buildAckPacket(long selseq, int flags) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 14).writeLong(selseq).writeInt(flags);
        return writer.finish();
    }

    /**
     * The request's token, flags, hintMaxLines and hintMaxChars go in that order, followed by the
     * caller's flags int; request is dereferenced, so it must not be null.
     */
    public byte[] buildExtractedTextPacket(long seq, ExtractedTextRequest request,
                                           int flagsAsInt) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 15)
                .writeLong(seq)
                .writeInt(request.token)
                .writeInt(request.flags)
                .writeInt(request.hintMaxLines)
                .writeInt(request.hintMaxChars)
                .writeInt(flagsAsInt);
        return writer.finish();
    }

    public byte[] buildSelectionPacket(long selseq, int selidx) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 16).writeLong(selseq).writeInt(selidx);
        return writer.finish();
    }

    public byte[] buildCompositionPacket(long comseq, int selectionStart, int selectionEnd) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 13)
                .writeLong(comseq)
                .writeInt(selectionStart)
                .writeInt(selectionEnd);
        return writer.finish();
    }

    public byte[] buildCommitPacket(long comseq, int start, int end) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 12)
                .writeLong(comseq)
                .writeInt(start)
                .writeInt(end);
        return writer.finish();
    }

    public byte[] buildFlagPacket(boolean commands) {
        PacketWriter writer = new PacketWriter((byte) 19);
        writer.writeBool(commands);
        return writer.finish();
    }

    public byte[] buildNextSequencePacket(int keyCode, int modifiers) {
        return buildSequencedPacket(sequenceNumber++, keyCode, modifiers);
    }

    /**
     * The type 2 payload is a long and two ints, 16 bytes, so every sequenced frame is 20 bytes
     * long.
     */
    public byte[] buildSequencedPacket(long seq, int key, int modifiers) {
        PacketWriter writer = new PacketWriter((byte) 2);
        writer.writeLong(seq).writeInt(key).writeInt(modifiers);
        return writer.finish();
    }

    public byte[] buildStartPacket(int mode) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 1);
        writer.writeInt(mode);
        return writer.finish();
    }

    public byte[] buildSetPacket(int value) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 9).writeInt(value);
        return writer.finish();
    }

    public byte[] buildRangePacket(int start, int end) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 10).writeInt(start).writeInt(end);
        return writer.finish();
    }

    public byte[] buildSetTextPacket(CharSequence text, int newCursorPosition) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 2).writeString(text).writeInt(newCursorPosition);
        return writer.finish();
    }

    public byte[] buildStatusPacket(int status, int error) {
        PacketWriter writer = new PacketWriter((byte) 18);
        writer.writeByte((byte) 11).writeInt(status).writeInt(error);
        return writer.finish();
    }

    public byte[] buildRawPacket(int param, int y, int z) {
        PacketWriter writer = new PacketWriter((byte) 13);
        writer.writeInt(param).writeInt(y).writeInt(z);
        return writer.finish();
    }

    /**
     * The array goes in as is after the header; a null array makes the write throw after releasing
     * the lock.
     */
    public byte[] buildBytesPacket(byte[] bytes) {
        PacketWriter writer = new PacketWriter((byte) 14);
        writer.writeBytes(bytes);
        return writer.finish();
    }

    public byte[] getHeader29() {
        return HEADER_29;
    }

    public byte[] getHeader11() {
        return HEADER_11;
    }

    public byte[] getHeader12() {
        return HEADER_12;
    }

    public byte[] getHeader28() {
        return HEADER_28;
    }

    private class PacketWriter {
        // holds the shared buffer's lock until finish() is called or a write throws
        public PacketWriter(byte type) {
            // If this thread already holds the lock, as when a second writer starts before the
            // first finishes, the lock is released and a RuntimeException thrown, so two writers
            // never interleave in the buffer.
            if (packetLock.isHeldByCurrentThread()) {
                packetLock.unlock();
                throw new RuntimeException(String.format("Thread %s already building packet", Thread.currentThread().toString()));
            }
            packetLock.lock();
            ((Buffer) sharedBuffer).clear();
            writeHeader(type);
        }

        /**
         * Every writer must reach finish() unless a write throws, which releases the lock.
         * Otherwise this thread keeps the lock and other threads block.
         */
        public byte[] finish() {
            // The length depends on the final position and must be written before the lock is
            // dropped, since another thread could otherwise reuse the buffer.
            patchLength();
            int count = sharedBuffer.position();
            byte[] output = new byte[count];
            // The copy starts at arrayOffset(), which is 0 for a buffer from allocate(), and takes
            // position bytes.
            System.arraycopy(
                    sharedBuffer.array(),
                    sharedBuffer.arrayOffset(),
                    output, 0,
                    sharedBuffer.position());
            packetLock.unlock();
            return output;
        }

        public PacketWriter writeBool(boolean bool) {
            try {
                sharedBuffer.put((byte) (bool ? 1 : 0));
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        public PacketWriter writeString(CharSequence string) {
            try {
                if (string != null) {
                    // getBytes() uses the platform default charset, and the length written counts
                    // bytes, not characters. For example, a two-character ASCII string takes 1 + 4
                    // + 2 = 7 bytes. A null string is only the marker 1, which
                    // PacketReader.readString reads back as null.
                    byte[] bytes = string.toString().getBytes();
                    sharedBuffer.put((byte) 0).putInt(bytes.length).put(bytes);
                } else {
                    sharedBuffer.put((byte) 1);
                }
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        private void writeHeader(byte type) {
            writeByte((byte) 1).writeByte(type).writeShort((short) 0);
        }

        /**
         * putShort with an index writes in place without moving position. A payload above 32767
         * casts to a negative short, but its two bytes still hold the unsigned length that
         * PacketReader.readPacketFrame decodes.
         */
        private void patchLength() {
            int length = sharedBuffer.position() - 4; // packet length exclusive header
            sharedBuffer.putShort(2, (short) length);
        }

        public PacketWriter writeByte(byte b) {
            try {
                // BufferOverflowException is the usual failure here, when a packet would pass
                // 65539 bytes.
                sharedBuffer.put(b);
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        public PacketWriter writeBytes(byte[] b) {
            try {
                sharedBuffer.put(b);
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        public PacketWriter writeInt(int i) {
            try {
                sharedBuffer.putInt(i);
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        public PacketWriter writeLong(long l) {
            try {
                sharedBuffer.putLong(l);
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }

        public PacketWriter writeShort(short s) {
            try {
                sharedBuffer.putShort(s);
            } catch (RuntimeException e) {
                packetLock.unlock();
                throw e;
            }
            return this;
        }
    }

}
