/*
 * Gives empty default bodies to seven SessionManagerListener callbacks, leaving only
 * onSessionStarted and onSessionEnded for implementers to write, so SeekBarCastAwareVolumizer
 * reacts only to a cast session starting or ending.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

interface CastSessionObserver<T : Session> : SessionManagerListener<T> {
    override fun onSessionEnding(session: T) {
    }

    override fun onSessionResuming(session: T, sessionId: String) {
    }

    override fun onSessionResumeFailed(session: T, error: Int) {
    }

    override fun onSessionResumed(session: T, wasSuspended: Boolean) {
    }

    override fun onSessionStarting(session: T) {
    }

    override fun onSessionStartFailed(session: T, error: Int) {
    }

    override fun onSessionSuspended(session: T, reason: Int) {
    }
}
