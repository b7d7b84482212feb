/*
 * Adds a hidden blue text strip at the top of the activity's content frame and lets callers show
 * or hide it. Like any view change, it must run on the main thread, and each attach call adds
 * another strip.
 */
package util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A "connecting" strip laid over the top of an activity's content, shown while a connection by
 * address is under way.
 */
public class StatusBanner {
    private final TextView view;

    private StatusBanner(TextView view) {
        this.view = view;
    }

    public static StatusBanner attach(Activity activity) {
        TextView view = new TextView(activity);
        view.setText("Connecting…");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1565C0);
        view.setTextColor(0xFFFFFFFF);
        // GONE rather than INVISIBLE, so the hidden strip takes no space in the layout until
        // setVisible(true).
        view.setVisibility(TextView.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return new StatusBanner(view);
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? TextView.VISIBLE : TextView.GONE);
    }
}
