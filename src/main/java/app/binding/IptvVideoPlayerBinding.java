/*
 * Binds the video player screen, a ConstraintLayout root holding a PlayerView and a ProgressBar,
 * and throws naming the first missing id. The root is exposed twice, through getRoot and through
 * the public rootLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalverix.universal.smart.tv.remote.control.R;

public final class IptvVideoPlayerBinding implements ViewBinding {
    public final PlayerView player;
    public final ProgressBar progressBar;

    private final ConstraintLayout rootView;
    /**
     * Always the same object as rootView; bind passes the cast root for both.
     */
    public final ConstraintLayout rootLayout;

    private IptvVideoPlayerBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, PlayerView playerView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.rootLayout = constraintLayout2;
        this.player = playerView;
        this.progressBar = progressBar;
    }

    public static IptvVideoPlayerBinding bind(View view) {
        // The cast happens before any lookup, so a root of the wrong type fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.player;
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, i);
        if (playerView != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                return new IptvVideoPlayerBinding(constraintLayout, constraintLayout, playerView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static IptvVideoPlayerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With z true, viewGroup must be non-null, since attaching is done by addView after a detached
     * inflate.
     */
    public static IptvVideoPlayerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.activity_iptv_video_player, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
