package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import kotlinx.coroutines.delay

/**
 * Loads first, then suspends 2 s, so the caller resumes only after the wait.
 */
suspend fun PlayerActivity.reloadImageAfterDelay() {
    loadCurrentImage()  // Reload current image
    delay(2000L)        // Wait 2 seconds
}
