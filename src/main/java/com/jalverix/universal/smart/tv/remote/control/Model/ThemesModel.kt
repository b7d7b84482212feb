/*
 * Holds one theme's name, folder and thumbnail, which Gson reads from and writes to the snake_case
 * JSON keys; the private setters leave only Gson or the three-argument constructor to set them.
 */
package com.jalverix.universal.smart.tv.remote.control.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ThemesModel() {

    @SerializedName("theme_name")
    @Expose
    var themeName: String? = null
        private set

    @SerializedName("theme_folder")
    @Expose
    var themeFolder: String? = null
        private set

    @SerializedName("thumbnail")
    @Expose
    var thumbnail: String? = null
        private set

    /**
     * Calls the empty primary constructor first, so the null defaults are set before these
     * assignments replace them.
     */
    constructor(
        themeName: String?,
        themeFolder: String?,
        thumbnail: String?,
    ) : this() {
        this.themeName = themeName
        this.themeFolder = themeFolder
        this.thumbnail = thumbnail
    }

}
