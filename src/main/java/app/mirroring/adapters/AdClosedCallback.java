/*
 * Resumes a deferred item click after an interstitial ad closes, passing the stored holder,
 * position and the adapter's items to the adapter's FolderCallbacks.
 */
package app.mirroring.adapters;

import listeners.AdClosedListener;

class AdClosedCallback implements AdClosedListener {
    final ItemClickListener clickListener;

    AdClosedCallback(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAdClosed() {
        clickListener.adapter.listener.onItemSelected(clickListener.holder, clickListener.position, clickListener.adapter.items);
    }
}
