/*
 * Pairs a title string with an ImageView. Both are set once in the constructor and read through
 * getters, with no setters.
 */
package com.jalverix.universal.smart.tv.remote.control.Model;

import android.widget.ImageView;

public class ThemeModelObject {
    private String title;
    private ImageView icon;

    public ThemeModelObject(String title, ImageView icon) {
        this.title = title;
        this.icon = icon;
    }

    public ImageView getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
