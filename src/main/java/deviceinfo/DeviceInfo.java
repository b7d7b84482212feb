package deviceinfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields a Roku reports for /query/device-info, in the order it gives them (serial-number,
 * friendly-device-name, model-name, ...).
 */
public class DeviceInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void put(String name, String value) {
        fields.put(name, value);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public String getSerialNumber() {
        return fields.get("serial-number");
    }

    /** The name the user gave the device, else its model name. */
    public String getFriendlyName() {
        String name = fields.get("user-device-name");
        if (name == null) name = fields.get("friendly-device-name");
        return name != null ? name : fields.get("model-name");
    }
}
