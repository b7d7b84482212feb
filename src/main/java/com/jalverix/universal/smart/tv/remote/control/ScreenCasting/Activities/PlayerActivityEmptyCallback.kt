/*
 * A RemoteMediaClient callback that ignores every status update; its other callbacks keep their
 * base behaviour.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import com.google.android.gms.cast.framework.media.RemoteMediaClient

class PlayerActivityEmptyCallback : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
        }
    }
