// Stand-in for a Roku TV's External Control Protocol (ECP) server: HTTP on a loopback port, answering
// /query/device-info, /query/apps, /query/active-app and /query/icon/<id>, and recording keypress/launch POSTs.
package standin.tv;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * Gives fixed answers: the same device and app list on every query, and an empty 200 to every
 * keypress or launch POST, whatever the key or app id.
 */
public class RokuTv extends NanoHTTPD {
    /** "METHOD /path" of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RokuTv() throws java.io.IOException {
        super("127.0.0.1", 0);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** The ECP base URL, as the SSDP answer's LOCATION gives it. */
    public String getLocation() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        requests.add(session.getMethod() + " " + uri);
        if (session.getMethod() == Method.POST && (uri.startsWith("/keypress/") || uri.startsWith("/launch/"))) {
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
        }
        if (uri.equals("/query/device-info")) {
            return newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                    + "<device-info><udn>29a40000-0000-1000-8000-d4e22f2b6f3e</udn><serial-number>YH00AB123456</serial-number>"
                    + "<vendor-name>Roku</vendor-name><model-name>Roku Stand-in</model-name><model-number>3930X</model-number>"
                    + "<friendly-device-name>Living Room Roku</friendly-device-name><software-version>12.5.0</software-version>"
                    + "<network-type>wifi</network-type></device-info>");
        }
        if (uri.equals("/query/apps")) {
            return newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>"
                    + "<app id=\"12\" type=\"appl\" version=\"4.2.81179021\">Netflix</app>"
                    + "<app id=\"837\" type=\"appl\" version=\"2.21.91\">YouTube</app></apps>");
        }
        if (uri.equals("/query/active-app")) {
            return newFixedLengthResponse(Response.Status.OK, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                    + "<active-app><app>Roku</app></active-app>");
        }
        // Every id, known or not, gets the same fixed PNG, where a Roku sends that app's own icon.
        if (uri.startsWith("/query/icon/")) {
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
    }
}
