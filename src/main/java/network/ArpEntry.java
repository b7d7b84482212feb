package network;

/**
 * One line of the ARP table: a neighbour's IP and MAC address, the interface it was seen on, and whether it answered.
 */
public class ArpEntry {
    private final String ip;
    private final String mac;
    private final String device;
    private final boolean reachable;

    public ArpEntry(String ip, String mac, String device, boolean reachable) {
        this.ip = ip;
        this.mac = mac;
        this.device = device;
        this.reachable = reachable;
    }
}
