// Stand-in for the Google Cast framework (play-services-cast-framework) class CastButtonFactory: no route
// selector is set (nothing offers Cast devices here); the menu item is handed back as the real one does.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
