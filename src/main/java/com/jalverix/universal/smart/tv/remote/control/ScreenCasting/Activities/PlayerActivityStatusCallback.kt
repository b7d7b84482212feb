/*
 * On any remote media status update, marks the shared Cast session as active; this callback only
 * ever sets the flag to true and never clears it.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import cast.session.CastState

class PlayerActivityStatusCallback : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            if (!CastState.isSessionActive) {
                CastState.isSessionActive = true
            }
        }
    }
