/*
 * Holds the server's theme response, filled by Gson from the "themes" key; getThemes returns null
 * when that key is missing, which showThemes treats as a failed load.
 */
package com.jalverix.universal.smart.tv.remote.control.themes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BaseModel {
    /**
     * List of themes included in the base model response.
     */
    @Expose
    @SerializedName("themes")
    private List<ThemesModel> themes;

    public final List<ThemesModel> getThemes() {
        return this.themes;
    }

    public final void setThemes(List<ThemesModel> list) {
        this.themes = list;
    }
}
