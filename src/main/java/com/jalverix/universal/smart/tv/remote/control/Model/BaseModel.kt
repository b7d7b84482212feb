/*
 * Holds the parsed "themes" JSON array as ThemesModel entries; it stays null when Gson finds no
 * such key.
 */
package com.jalverix.universal.smart.tv.remote.control.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseModel {
    @Expose
    @SerializedName("themes")
    val themes: List<ThemesModel>? = null
}
