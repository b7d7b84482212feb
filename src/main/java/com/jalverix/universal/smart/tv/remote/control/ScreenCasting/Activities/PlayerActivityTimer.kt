/*
 * Drives the image slideshow from a CountDownTimer. On each tick it advances the shared CastState
 * index, takes the URL and file name from ImageActivityForCasting's list, and has the activity
 * load that image and move its pager. When the countdown ends, it reloads the image at the current
 * index once without advancing.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import android.os.CountDownTimer
import cast.session.CastState

// Advances the image slideshow every 5 seconds for 5 minutes
class PlayerActivityTimer(private val activity: PlayerActivity) : CountDownTimer(
    1000 * 60 * 5.toLong(),
    1000 * 5.toLong()
) {
    override fun onFinish() {
        try {
            if (CastState.currentType == "Image") {

                PlayerActivity.currentUrl = ImageActivityForCasting.getImageList()[CastState.currentIndex].path
                // The file name is the URL's text from 20 characters past its first slash; with no
                // slash, indexOf gives -1 and the cut starts at 19. A URL too short for the cut
                // throws, and the catch only logs it.
                PlayerActivity.currentFileName = PlayerActivity.currentUrl.substring(
                    PlayerActivity.currentUrl.indexOf("/") + 20
                )
            activity.loadCurrentImage()

            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    override fun onTick(l: Long) {
        try {
            // Each tick while not paused moves one image forward, about 60 ticks over the 5
            // minutes. At the last image the index stays, so the slideshow stops there.
            if (CastState.currentType == "Image" && !CastState.isSlideshowPaused &&
                CastState.currentIndex < ImageActivityForCasting.getImageList().size - 1) {
                // The index is raised before the URL lookup, so the list read and the pager jump
                // both use the new position.
                var i: Int = CastState.currentIndex
                CastState.currentIndex = ++i

                PlayerActivity.currentUrl = ImageActivityForCasting.getImageList()[CastState.currentIndex].path
                PlayerActivity.currentFileName = PlayerActivity.currentUrl.substring(
                    PlayerActivity.currentUrl.indexOf("/") + 20
                )
                activity.loadCurrentImage()
                // Passing false moves the pager straight to the new page without a scroll
                // animation.
                activity.viewPager!!.setCurrentItem(CastState.currentIndex, false)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
