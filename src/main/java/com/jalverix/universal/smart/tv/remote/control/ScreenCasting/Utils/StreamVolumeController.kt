/*
 * Tracks the device music stream as a VolumeController: levels are stream indexes from 0 to
 * getStreamMaxVolume, start reports the level and begins observing system settings, and stop
 * removes that observer.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

internal class StreamVolumeController(
    private val context: Context,
    listener: VolumeListener
) : VolumeController(listener) {

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Handler() binds callbacks to the looper of the thread that builds this object, so onChange
     * runs there.
     */
    private val volumeObserver: ContentObserver = object : ContentObserver(Handler()) {
        public override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            volumeListener.onVolumeChanged(currentVolume(), getMaxVolume())
        }
    }

    override fun currentVolume(): Int {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    override fun setVolume(volume: Int) {
        // FLAG_PLAY_SOUND plays the system feedback tone for the new level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    override fun start() {
        volumeListener.onVolumeChanged(currentVolume(), getMaxVolume())
        // Watching all of Settings.System with descendants included means any system setting
        // change triggers a report, not only volume changes.
        context.applicationContext.contentResolver
            .registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                volumeObserver
            )
    }

    override fun stop() {
        context.applicationContext.contentResolver.unregisterContentObserver(volumeObserver)
    }
}
