package com.jalverix.universal.smart.tv.remote.control.Model;

/**
 * One row of the Wi-Fi brand list: a brand name and its platform type ("android", "roku", "lg" or
 * "samsung").
 */
public class SmartTVModelClass {
    private final String name;
    private final String type;

    public SmartTVModelClass(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
