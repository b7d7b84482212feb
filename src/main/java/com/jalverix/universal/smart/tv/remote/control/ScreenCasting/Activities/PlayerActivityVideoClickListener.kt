/*
 * Handles a pick from the bottom-sheet media list. It refreshes the activity's audio adapter and
 * stores the chosen file name, index and name in shared state, then closes the sheet and loads the
 * media on the main thread.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import app.casting.VideoListAdapter2
import cast.session.CastState
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerActivityVideoClickListener(
    private val activity: PlayerActivity,
    private val dialog: BottomSheetDialog
) : VideoListAdapter2.VideoClickListener {
    /**
     * fileName becomes the current file name.
     */
    override fun onVideoSelected(
        fileName: String,
        index: Int,
        itemName: String
    ) {
        activity.audioAdapter!!.notifyDataSetChanged()
        PlayerActivity.currentFileName = fileName
        CastState.currentIndex = index
        CastState.currentName = itemName
        // The state writes come before the launch, so loadCurrentMedia inside the coroutine reads
        // the new pick.
        GlobalScope.launch(Dispatchers.Main) {
            dialog.dismiss()

            activity.loadCurrentMedia()
            delay(1000)
        }
    }
}
