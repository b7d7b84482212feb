// Stand-in for the IPTV API (iptv-org, countries/ApiClient's base URL): HTTP on a loopback port serving its two
// lists in the API's shape, /countries.json [{name, code, languages[], flag}] and /channels.json
// [{id, name, country, ...}], with a few countries and channels (one channel of a country the list lacks).
package standin.iptv;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

public class IptvApiServer extends NanoHTTPD {
    public static final String COUNTRIES = "["
            + "{\"name\":\"United States\",\"code\":\"US\",\"languages\":[\"eng\"],\"flag\":\"\uD83C\uDDFA\uD83C\uDDF8\"},"
            + "{\"name\":\"Germany\",\"code\":\"DE\",\"languages\":[\"deu\"],\"flag\":\"\uD83C\uDDE9\uD83C\uDDEA\"},"
            + "{\"name\":\"France\",\"code\":\"FR\",\"languages\":[\"fra\"],\"flag\":\"\uD83C\uDDEB\uD83C\uDDF7\"},"
            + "{\"name\":\"United Kingdom\",\"code\":\"GB\",\"languages\":[\"eng\"],\"flag\":\"\uD83C\uDDEC\uD83C\uDDE7\"}]";

    public static final String CHANNELS = "["
            + "{\"id\":\"CNN.us\",\"name\":\"CNN\",\"country\":\"US\",\"categories\":[\"news\"],\"is_nsfw\":false},"
            + "{\"id\":\"DasErste.de\",\"name\":\"Das Erste\",\"country\":\"DE\",\"categories\":[\"general\"],\"is_nsfw\":false},"
            + "{\"id\":\"ZDF.de\",\"name\":\"ZDF\",\"country\":\"DE\",\"categories\":[\"general\"],\"is_nsfw\":false},"
            + "{\"id\":\"France2.fr\",\"name\":\"France 2\",\"country\":\"FR\",\"categories\":[\"general\"],\"is_nsfw\":false},"
            + "{\"id\":\"BBCOne.uk\",\"name\":\"BBC One\",\"country\":\"GB\",\"categories\":[\"general\"],\"is_nsfw\":false},"
            + "{\"id\":\"Nowhere.xx\",\"name\":\"Nowhere TV\",\"country\":\"XX\",\"categories\":[],\"is_nsfw\":false}]";

    /** Paths of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public IptvApiServer() throws IOException {
        super("127.0.0.1", 0);
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** The base URL to give the app (ends in '/'). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        requests.add(session.getUri());
        switch (session.getUri()) {
            case "/countries.json":
                return newFixedLengthResponse(Response.Status.OK, "application/json", COUNTRIES);
            case "/channels.json":
                return newFixedLengthResponse(Response.Status.OK, "application/json", CHANNELS);
            default:
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
    }
}
