package parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.requests.EcpRequest;
import net.rentarex.RequestExecutor;
import network.Device;
import parsing.DeviceInfoParser;
import parsing.LocationParser;

/**
 * Finds the Roku devices that answer an SSDP search sent to url ("http://host:port" of the search target) and reads
 * each one's device-info. A device that does not answer its query is left out.
 */
public abstract class DeviceParser {

    public static List<Device> parse(String url) throws IOException {
        List<Device> devices = new ArrayList<>();
        List<String> locations = (List<String>) new RequestExecutor(new EcpRequest(url, "DISCOVERY", ""),
                new LocationParser()).execute().getData();
        for (String location : locations) {
            String baseUrl = location.endsWith("/") ? location.substring(0, location.length() - 1) : location;
            try {
                Device device = (Device) new RequestExecutor(new EcpRequest(baseUrl, "GET", "/query/device-info"),
                        new DeviceInfoParser(baseUrl)).execute().getData();
                if (device != null) {
                    devices.add(device);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return devices;
    }
}
