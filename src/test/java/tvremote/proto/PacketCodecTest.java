/*
 * Builds packets with PacketBuilder and reads them back with PacketReader over in-memory streams.
 * Each test joins packets into one stream and reads the frames back in order, checking header
 * bytes, payload fields, returned lengths and the -5 answer for an exhausted or failing stream. An
 * oversized text must throw BufferOverflowException without spoiling the builder's next packet.
 */
package tvremote.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** The v1 packets: what PacketBuilder writes, PacketReader frames back, one packet at a time. */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void keyPacketsAreFramedAndSequenced() throws Exception {
        PacketBuilder builder = new PacketBuilder();
        byte[] first = builder.buildNextSequencePacket(26, 0);
        byte[] second = builder.buildNextSequencePacket(26, 1);
        // Both packets share one stream, so each readPacketFrame call must stop exactly at a frame
        // boundary.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(first);
        stream.write(second);
        ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());

        byte[] frame = new byte[64];
        // 20 is the 4 header bytes plus the 16 held in the header's last two bytes.
        assertEquals(20, PacketReader.readPacketFrame(in, frame));
        assertArrayEquals(new byte[]{1, 2, 0, 16}, java.util.Arrays.copyOf(frame, 4));
        ByteBuffer payload = ByteBuffer.wrap(frame, 4, 16);
        // The payload opens with the second argument as a long (0 here, 1 for the next packet),
        // then the key code 26 as an int.
        assertEquals(0L, payload.getLong());
        assertEquals(26, payload.getInt());
        assertEquals(20, PacketReader.readPacketFrame(in, frame));
        assertEquals(1L, ByteBuffer.wrap(frame, 4, 8).getLong());
        // With both frames consumed the stream is empty, and the reader answers -5 rather than a
        // length.
        assertEquals(-5, PacketReader.readPacketFrame(in, frame));
    }

    /**
     * A text of 32 KB or more sets the length's high bit: it is framed whole, and so is the key
     * after it. A read error inside a frame ends the stream instead of passing the part read.
     */
    @Test
    public void longFramesAndReadErrors() throws Exception {
        PacketBuilder builder = new PacketBuilder();
        char[] text = new char[40000];
        Arrays.fill(text, 'a');
        // 40000 is above 32767, so the 2-byte length has its high bit set and must be read
        // unsigned for the text to come back whole.
        byte[] longText = builder.buildTextPacket(new String(text), 1);
        byte[] key = builder.buildNextSequencePacket(26, 0);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(longText);
        stream.write(key);
        ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());

        // 65539 is 65535 plus the 4 header bytes, room for the longest length a 16-bit field
        // allows.
        byte[] frame = new byte[65539];
        assertEquals(longText.length, PacketReader.readPacketFrame(in, frame));
        assertEquals(20, PacketReader.readPacketFrame(in, frame));
        assertArrayEquals(key, Arrays.copyOf(frame, 20));

        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        // Ten of the key's 20 bytes arrive, then the next read throws, so the failure falls
        // mid-frame.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(key, 0, 10), failing);
        assertEquals(-5, PacketReader.readPacketFrame(broken, frame));
    }

    /** A text too long for a frame fails alone: the next packet still builds. */
    @Test
    public void textTooLongForAFrameDoesNotBlockTheNextPacket() {
        PacketBuilder builder = new PacketBuilder();
        // 70000 is more than the 65535 a 16-bit length allows.
        char[] text = new char[70000];
        Arrays.fill(text, 'a');
        try {
            builder.buildTextPacket(new String(text), 1);
            fail("a 70000-byte text does not fit a frame");
        } catch (BufferOverflowException expected) {
        }
        assertArrayEquals(new byte[]{1, 2, 0, 16}, Arrays.copyOf(builder.buildNextSequencePacket(26, 0), 4));
    }
}
