/*
 * Pull-parses the device-info XML and stores each field's tag name and text on a new Device made
 * with the base URL, returning null if parsing fails.
 */
package parsing;

import android.util.Xml;

import net.rentarex.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import network.Device;

/**
 * Reads the ECP answer to /query/device-info (one element per field, e.g. serial-number) into a Device reached at
 * the base URL it was asked of.
 */
public class DeviceInfoParser implements ResponseParser {
    private final String baseUrl;

    public DeviceInfoParser(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Object parse(ResponseBody response) {
        Device device = new Device(baseUrl);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(BodyText.of(response)));
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null && parser.getDepth() == 2) {
                    device.put(name, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    // The name is cleared at each close tag, so a text event is only stored under
                    // a tag opened before it and not yet closed.
                    name = null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return device;
    }
}
