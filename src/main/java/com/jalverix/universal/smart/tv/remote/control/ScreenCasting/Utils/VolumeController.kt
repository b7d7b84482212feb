/*
 * Contract for volume sources: integer levels with a maximum, reported to volumeListener between
 * start and stop.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils

abstract class VolumeController(val volumeListener: VolumeListener) {
    interface VolumeListener {
        fun onVolumeChanged(volume: Int, maxVolume: Int)
    }

    abstract fun currentVolume(): Int

    abstract fun setVolume(volume: Int)

    abstract fun start()

    abstract fun stop()
}
