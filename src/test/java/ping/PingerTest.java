/*
 * Checks Pinger on two fixed cases: the loopback address answers with no error, and a null address
 * gives an unreachable result with no address.
 */
package ping;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

public class PingerTest {

    @Test
    public void loopbackAnswersAndNoAddressIsUnreachable() {
        PingConfig config = new PingConfig();

        PingResult loopback = Pinger.ping(InetAddress.getLoopbackAddress(), config);
        // The result's toString is the assertion message, so a failed ping shows the whole result.
        assertTrue(loopback.toString(), loopback.reachable);
        assertNull(loopback.error);

        PingResult none = Pinger.pingWithFallback(null, config);
        assertFalse(none.reachable);
        assertNull(none.address);
    }
}
