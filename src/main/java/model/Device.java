package model;

/**
 * A TV that answered the LG webOS discovery: the address it answered from (InetAddress text, e.g. "/192.168.1.20"),
 * its IP, and the name its answer gives.
 */
public class Device {
    public String address;
    public String ip;
    public String name;

    public Device(String address, String ip, String name) {
        this.address = address;
        this.ip = ip;
        this.name = name;
    }
}
