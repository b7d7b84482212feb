package com.jalverix.universal.smart.tv.remote.control.ScreenMirroring

import android.os.Bundle

/**
 * Plays the audio file at extra "imgPath" in the same player screen, its controls always shown.
 */
class AudioPlayer : VideoPlayerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.playerView.controllerShowTimeoutMs = 0
        binding.playerView.controllerHideOnTouch = false
    }
}
