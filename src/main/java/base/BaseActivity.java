package base;

import androidx.appcompat.app.AppCompatActivity;

import connectivity.ConnectivityUtils;

/**
 * Screens that need the network: on every resume the screen's "no network" layout is hidden when a network is
 * connected and shown when none is.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityUtils.isNetworkConnected(this)) {
            hideVisibleLayout();
        } else {
            showVisibleLayout();
        }
    }

    protected void hideVisibleLayout() {
    }

    protected void showVisibleLayout() {
    }
}
