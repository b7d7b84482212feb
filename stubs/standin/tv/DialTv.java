// Stand-in for a DIAL TV device (a Fire TV or a Chromecast): the UPnP device description its SSDP answer points
// at, served over HTTP on a loopback port.
package standin.tv;

import fi.iki.elonen.NanoHTTPD;

public class DialTv extends NanoHTTPD {
    private final String name;
    private final String model;

    public DialTv(String name, String model) throws java.io.IOException {
        super("127.0.0.1", 0);
        this.name = name;
        this.model = model;
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    public String getLocation() {
        return "http://127.0.0.1:" + getListeningPort() + "/dd.xml";
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\"?>"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:dial-multiscreen-org:device:dial:1</deviceType><friendlyName>" + name + "</friendlyName>"
                + "<modelName>" + model + "</modelName></device></root>");
        response.addHeader("Application-URL", "http://127.0.0.1:" + getListeningPort() + "/apps/");
        return response;
    }
}
