package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities

import app.casting.VideoListAdapter
import cast.session.CastState
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerActivityItemClickListener(
    private val activity: PlayerActivity,
    private val dialog: BottomSheetDialog
) : VideoListAdapter.ItemClickListener {
    /**
     * fileName becomes the current file name. The index and name are stored before
     * loading, so the load reads the new selection.
     */
    override fun onItemClick(fileName: String, index: Int, itemName: String) {

        activity.videoAdapter!!.notifyDataSetChanged()
        PlayerActivity.currentFileName = fileName
        CastState.currentIndex = index
        CastState.currentName = itemName
        // The dialog closes before loading, on the main thread. GlobalScope keeps this running
        // even if the activity finishes.
        GlobalScope.launch(Dispatchers.Main) {
            dialog.dismiss()
            activity.loadCurrentMedia() // Load media
            delay(1000)
        }
    }
}
