/*
 * Keeps one SeekBar tied to the active volume source: the cast session's volume if a cast session
 * exists, otherwise the device music stream. The controller reports levels through
 * onVolumeChanged, which rewrites the bar, and moves of the bar go through onProgressChanged to
 * that controller's setVolume. On session start or end, switchController swaps the source, and
 * ON_DESTROY stops the current one.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils

import android.content.Context
import android.widget.SeekBar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager

class SeekBarCastAwareVolumizer(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val seekBar: SeekBar
) : CastSessionObserver<CastSession>, SeekBar.OnSeekBarChangeListener,
    VolumeController.VolumeListener, LifecycleObserver {

    private val sessionManager: SessionManager = CastContext.getSharedInstance(context).sessionManager
    private var volumeController: VolumeController

    init {
        // With state saving off, the bar never restores an old progress; its value comes only from
        // the controller.
        seekBar.isSaveEnabled = false
        volumeController = if (sessionManager.currentCastSession != null) {
            CastVolumeController(sessionManager.currentCastSession!!, this)
        } else {
            StreamVolumeController(context, this)
        }
        // The first controller is not started: PlayerActivity passes its playback seek bar and
        // only calls volumeUp and volumeDown.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        volumeController.stop()
    }

    private fun switchController(volumeController: VolumeController) {
        // Stopping first detaches the old source's listener so it cannot keep writing to the bar;
        // start then reports the new level.
        this.volumeController.stop()
        this.volumeController = volumeController
        volumeController.start()
    }

    // Updates the seek bar without feeding the change back into the controller.
    private fun syncSeekBar(v: Int, max: Int) {
        seekBar.setOnSeekBarChangeListener(null)
        // Max goes first because SeekBar clamps progress to its current max: if max is still 15
        // when a level of 18 out of 20 arrives, setting progress first would store 15.
        seekBar.max = max
        seekBar.progress = v
        seekBar.setOnSeekBarChangeListener(this)
    }

    fun volumeDown() {
        volumeController.setVolume(volumeController.currentVolume() - 1)
    }

    fun volumeUp() {
        volumeController.setVolume(volumeController.currentVolume() + 1)
    }

    override fun onVolumeChanged(volume: Int, maxVolume: Int) {
        syncSeekBar(volume, maxVolume)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Fires for every change, fromUser or not, except those made inside syncSeekBar.
        volumeController.setVolume(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        switchController(
            StreamVolumeController(
                context,
                this
            )
        )
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        switchController(
            CastVolumeController(
                session,
                this
            )
        )
    }
}
