/*
 * Holds the result of pinging one fixed address: reachability, an error message, the time taken
 * and the raw and parsed output, which the pinger fills in and toString prints.
 */
package ping;

import java.net.InetAddress;

public class PingResult
{
    public final InetAddress address;
    public boolean reachable;
    public String error  = null;
    public float timeTaken;
    public String fullString;
    public String result;

    public PingResult(InetAddress ia)
    {
        this.address = ia;
    }

    @Override
    public String toString() {
        return "PingResult{" +
                "ia=" + address +
                ", isReachable=" + reachable +
                ", error='" + error + '\'' +
                ", timeTaken=" + timeTaken +
                ", fullString='" + fullString + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
