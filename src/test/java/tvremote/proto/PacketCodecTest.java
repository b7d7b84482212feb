package tvremote.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** The v1 packets: what PacketBuilder writes, PacketReader frames back, one packet at a time. */
@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void keyPacketsAreFramedAndSequenced() throws Exception {
        PacketBuilder builder = new PacketBuilder();
        byte[] first = builder.buildNextSequencePacket(26, 0);
        byte[] second = builder.buildNextSequencePacket(26, 1);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(first);
        stream.write(second);
        ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());

        byte[] frame = new byte[64];
        assertEquals(20, PacketReader.readPacketFrame(in, frame));
        assertArrayEquals(new byte[]{1, 2, 0, 16}, java.util.Arrays.copyOf(frame, 4));
        ByteBuffer payload = ByteBuffer.wrap(frame, 4, 16);
        assertEquals(0L, payload.getLong());
        assertEquals(26, payload.getInt());
        assertEquals(20, PacketReader.readPacketFrame(in, frame));
        assertEquals(1L, ByteBuffer.wrap(frame, 4, 8).getLong());
        assertEquals(-5, PacketReader.readPacketFrame(in, frame));
    }
}
