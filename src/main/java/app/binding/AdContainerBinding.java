/*
 * Wraps an already inflated layout whose root must be a ConstraintLayout, looking up its one
 * required FrameLayout child once so callers can read it through a field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Binding class for a layout holding an ad view container.
 */
@SuppressWarnings("all")
public final class AdContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Same object as rootView, because bind casts the root for both fields.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private AdContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // If this child is absent, the exception names its resource, for example a name ending in
    // id/fl_fragment_stream_ad_view_container. A root that is not a ConstraintLayout fails later,
    // at the cast, with ClassCastException.
    int id = R.id.fl_fragment_stream_ad_view_container;
    FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
    if (adContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new AdContainerBinding((ConstraintLayout) rootView, adContainer, rootLayout);
  }
}
