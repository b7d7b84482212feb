package ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

public class PingerTest {

    @Test
    public void loopbackAnswersAndNoAddressIsUnreachable() {
        PingConfig config = new PingConfig();
        config.setTimeout(250);
        assertEquals(1000, config.getTimeout());

        PingResult loopback = Pinger.ping(InetAddress.getLoopbackAddress(), config);
        assertTrue(loopback.toString(), loopback.reachable);
        assertNull(loopback.error);

        PingResult none = Pinger.pingWithFallback(null, config);
        assertFalse(none.reachable);
        assertNull(none.address);
    }
}
