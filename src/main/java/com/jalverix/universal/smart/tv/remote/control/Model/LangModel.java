package com.jalverix.universal.smart.tv.remote.control.Model;

/**
 * One row of the language list: display name, locale code and flag drawable.
 */
public class LangModel {
    private final String name;
    private final String code;
    private final int flag;

    public LangModel(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
