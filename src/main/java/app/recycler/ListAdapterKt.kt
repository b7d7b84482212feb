/*
 * Gets the adapter of the dialog's content RecyclerView, or null if absent.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? =
    view.contentLayout.recyclerView?.adapter
