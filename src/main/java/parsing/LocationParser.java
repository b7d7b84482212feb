/*
 * Splits the body into CRLF lines and collects each LOCATION value in order of first appearance,
 * skipping repeats.
 */
package parsing;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.rentarex.ResponseBody;

/**
 * Reads the LOCATION header of every SSDP answer in a discovery response, once each.
 */
public class LocationParser implements ResponseParser {
    @Override
    public Object parse(ResponseBody response) {
        List<String> locations = new ArrayList<>();
        for (String line : BodyText.of(response).split("\r\n")) {
            if (line.toUpperCase(Locale.ROOT).startsWith("LOCATION:")) {
                String location = line.substring("LOCATION:".length()).trim();
                if (!locations.contains(location)) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }
}
