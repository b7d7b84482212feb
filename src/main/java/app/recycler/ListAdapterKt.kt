package app.recycler

import androidx.recyclerview.widget.RecyclerView
import y2.c_2

/**
 * Null if the recycler view is missing or has no adapter.
 */
fun c_2.getListAdapter(): RecyclerView.Adapter<*>? =
    e().contentLayout.recyclerView?.adapter
