/*
 * Describes one theme entry as Gson maps it from the JSON keys theme_name, theme_folder and
 * thumbnail. The folder string identifies the theme: the selector compares it with the stored
 * theme_pref_folder preference and ThemeStorage's download state, and it appends the thumbnail to
 * the server path for the preview. The three-argument constructor builds local entries such as the
 * built-in default.
 */
package com.jalverix.universal.smart.tv.remote.control.themes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ThemesModel {
    /**
     * Theme display name.
     */
    @Expose
    @SerializedName("theme_name")
    private String themeName;
    /**
     * Folder name of the theme.
     */
    @Expose
    @SerializedName("theme_folder")
    private String themeFolder;
    /**
     * Relative path to the theme thumbnail.
     */
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    public ThemesModel(String name, String folder, String thumb) {
        this();
        this.themeName = name;
        this.themeFolder = folder;
        this.thumbnail = thumb;
    }

    /**
     * The no-argument constructor leaves every field null until Gson or a setter fills it.
     */
    public ThemesModel() {
    }

    public final String getThemeFolder() {
        return this.themeFolder;
    }

    public final String getThemeName() {
        return this.themeName;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final void setThemeFolder(String str) {
        this.themeFolder = str;
    }

    public final void setThemeName(String str) {
        this.themeName = str;
    }

    public final void setThumbnail(String str) {
        this.thumbnail = str;
    }
}
