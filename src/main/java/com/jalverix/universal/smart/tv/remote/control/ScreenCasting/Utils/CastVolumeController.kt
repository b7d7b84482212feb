package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastSession
import kotlin.math.roundToInt

/**
 * Maps the cast session's 0.0–1.0 volume onto whole steps 0..maxVolume for the seek bar.
 */
internal class CastVolumeController(
    private val castSession: CastSession,
    volumeListener: VolumeListener
) : VolumeController(volumeListener) {

    // Cast volume runs from 0.0 to 1.0 and is mapped onto maxVolume steps of volumeStep.
    private val maxVolume = 20
    private val volumeStep = 0.05

    private val castListener: Cast.Listener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            volumeListener.onVolumeChanged(currentVolume(), getMaxVolume())
        }
    }

    override fun currentVolume(): Int {
        // roundToInt picks the nearest step, so a session volume of 0.37 gives step 7.
        return (castSession.volume / volumeStep).roundToInt()
    }

    override fun setVolume(volume: Int) {
        // Step 12 sends 12 * 0.05 = 0.6 to the session.
        castSession.volume = volumeStep * volume
    }

    override fun start() {
        // The current value is reported before listening starts so the seek bar is in sync right
        // away.
        volumeListener.onVolumeChanged(currentVolume(), getMaxVolume())
        castSession.addCastListener(castListener)
    }

    override fun stop() {
        castSession.removeCastListener(castListener)
    }

    fun getMaxVolume(): Int {
        return maxVolume
    }
}
