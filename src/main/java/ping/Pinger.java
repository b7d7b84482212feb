package ping;

import java.io.IOException;
import java.net.InetAddress;

public abstract class Pinger
{
    /**
     * java native ping
     * @param address : ip address to check
     * @param config : ping configuration
     * @return PingResult instance
     */
    public static PingResult ping(InetAddress address, PingConfig config)
    {
        PingResult pingResult = new PingResult(address);

        // A null address gives an unreachable result with a null error and timeTaken 0, and no
        // probe is sent.
        if (address == null)
        {
            pingResult.reachable = false;
            return pingResult;
        }

        try
        {
            long startTimeInNanos = System.nanoTime();
            // A null interface lets isReachable use any interface. The timeout is at least 1000 ms
            // when it comes from setTimeout.
            boolean reached = address.isReachable(null, config.getTtl(), config.getTimeout());
            // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns becomes 2.5 ms.
            pingResult.timeTaken = (System.nanoTime() - startTimeInNanos) / 1000000.0f; // in millis

            pingResult.reachable = reached;
            if (!reached)
                pingResult.error = "Timed Out";
        }
        catch (IOException e)
        {
            pingResult.reachable = false;
            pingResult.error = "IOException: " + e.getMessage();
        }

        return pingResult;
    }

    /**
     * external ping with fallback to the java native ping
     * @param address : ip address to check
     * @param config : ping configuration
     * @return PingResult instance
     */
    public static PingResult pingWithFallback(InetAddress address, PingConfig config)
    {
        try
        {
            return pingRemote(address, config);
        }
        catch (InterruptedException e)
        {
            // Interruption returns an unreachable result instead of falling back to isReachable.
            PingResult pr = new PingResult(address);
            pr.reachable = false;
            pr.error = "Interrupted";
            return pr;
        }
        catch (Exception e)
        {
            // Any other failure of the external ping, including runtime exceptions, retries with
            // isReachable.
            return ping(address, config);
        }
    }

    /**
     * external ping
     * @param address: ip address to check
     * @param config : ping configuration
     * @return PingResult instance
     */
    public static PingResult pingRemote(InetAddress address, PingConfig config)
            throws IOException, InterruptedException {
        return NativePinger.pingRemote(address, config);
    }
}
