package ping;

public class PingConfig
{
    /**
     * Passed to isReachable as the hop limit and has no setter.
     */
    private int ttl = 128;
    private int timeout = 1000; // milliseconds

    /* ========== methods =========== */

    public int getTtl() {return this.ttl;}
    public int getTimeout() {return this.timeout;}
    /**
     * For example, 250 becomes 1000, while 3000 is kept.
     */
    public void setTimeout(int value) {this.timeout = Math.max(value, 1000);} // don't allow timeout below 1 sec
}
