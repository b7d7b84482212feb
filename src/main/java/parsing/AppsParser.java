/*
 * Walks the XML body with a pull parser, pairing each app element's id attribute with the next
 * text event, and returns the list of pairs.
 */
package parsing;

import android.util.Xml;

import net.rentarex.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ECP answer to /query/apps or /query/active-app (&lt;app id="12"&gt;Netflix&lt;/app&gt; ...) into a list
 * of {id, name} pairs.
 */
public class AppsParser implements ResponseParser {
    @Override
    public Object parse(ResponseBody response) {
        List<String[]> apps = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(BodyText.of(response)));
            String id = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("app")) {
                    // The id waits here until text arrives; clearing it after use keeps later text
                    // outside an app element from being paired.
                    id = parser.getAttributeValue(null, "id");
                } else if (event == XmlPullParser.TEXT && id != null) {
                    apps.add(new String[]{id, parser.getText()});
                    id = null;
                }
            }
        } catch (Exception e) {
            // Any parse failure yields null, not the pairs read so far.
            return null;
        }
        return apps;
    }
}
