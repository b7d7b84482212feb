/*
 * Hosts the drawer's item list and passes each pick to the host activity. onAttach takes the host
 * as the listener, onCreateView builds a single-choice list, and setUp hands over the DrawerLayout
 * that opening and closing need. selectItem checks the row, closes the drawer and then notifies
 * the listener. Connection changes come in through setTvConnected or updateConnectionState and
 * redraw the list so the enabled rows follow them.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * The remote screen's drawer: D-pad, trackpad, gamepad, connection, settings and about. The remote
 * items are enabled only while the TV is connected.
 */
public class NavigationDrawerFragment extends Fragment {

    public interface DrawerListener {
        void onDrawerItemSelected(int position);
    }

    private DrawerListener listener;
    private DrawerLayout drawerLayout;
    private ListView list;
    private boolean tvConnected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // DrawerListener.
        listener = (DrawerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.navigation_drawer_items)) {
            @Override
            public boolean isEnabled(int position) {
                // Rows 0 to 2 follow tvConnected while rows 3 and later are always enabled. For
                // example, while disconnected, row 2 is disabled and row 3 is enabled.
                return position > 2 || tvConnected;
            }
        });
        // Single choice means setItemChecked in selectItem leaves one highlighted row, shown
        // through the activated list item layout.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        return list;
    }

    /**
     * Until this runs, drawerLayout is null and setDrawerOpen and isDrawerOpen do nothing. A null
     * action bar only skips the indicator.
     */
    public void setUp(DrawerLayout drawerLayout, ActionBar actionBar, boolean showIndicator) {
        this.drawerLayout = drawerLayout;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showIndicator);
        }
    }

    /**
     * Safe to call before the view exists: the check is skipped, closing returns early, and the
     * listener is still told.
     */
    public void selectItem(int position) {
        if (list != null) {
            list.setItemChecked(position, true);
        }
        setDrawerOpen(false);
        if (listener != null) {
            listener.onDrawerItemSelected(position);
        }
    }

    public boolean isDrawerOpen() {
        // The fragment's own root view is the drawer child the layout opens and closes.
        return drawerLayout != null && getView() != null && drawerLayout.isDrawerOpen(getView());
    }

    public void setDrawerOpen(boolean open) {
        if (drawerLayout == null || getView() == null) {
            return;
        }
        if (open) {
            drawerLayout.openDrawer(getView());
        } else {
            drawerLayout.closeDrawer(getView());
        }
    }

    /**
     * isEnabled reads this field on each query, so the list must be redrawn for the change to
     * show.
     */
    public void setTvConnected(boolean connected) {
        tvConnected = connected;
        onDeviceStatusChanged();
    }

    /** State 1 is connected; any other state disables the remote items. */
    public void updateConnectionState(int state) {
        // Any state other than 1, such as 3, disables the remote rows.
        setTvConnected(state == 1);
    }

    public void onDeviceStatusChanged() {
        if (list != null) {
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        }
    }
}
