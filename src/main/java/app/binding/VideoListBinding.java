/*
 * Inflates or wraps the activity_video_list layout and puts eleven required child views into final
 * public fields: a toolbar, a RecyclerView, and the permission, empty-state and action buttons and
 * texts. Both inflate overloads pass through bind, which checks the children in a fixed order and
 * throws on the first one missing, so a returned binding never holds a null view. The root
 * ConstraintLayout is exposed both by getRoot and by rootLayout, which bind sets last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Binding class for the video list screen layout.
 * Provides access to views in activity_video_list.xml.
 */
@SuppressWarnings("all")
public final class VideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button askPermissionAgainButton;

  @NonNull
  public final Button goHomeButton;

  @NonNull
  public final Button startMirroringButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView noDataIcon;

  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final LinearLayout noPermissionContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Same object as rootView; bind takes it from the root after all lookups, not from a child id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private VideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button askPermissionAgainButton, @NonNull Button goHomeButton,
      @NonNull Button startMirroringButton, @NonNull LinearLayout linearLayout,
      @NonNull ImageView noDataIcon, @NonNull ConstraintLayout noDataLayout,
      @NonNull LinearLayout noPermissionContainer, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull RecyclerView videoRecyclerView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.askPermissionAgainButton = askPermissionAgainButton;
    this.goHomeButton = goHomeButton;
    this.startMirroringButton = startMirroringButton;
    this.linearLayout = linearLayout;
    this.noDataIcon = noDataIcon;
    this.noDataLayout = noDataLayout;
    this.noPermissionContainer = noPermissionContainer;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.videoRecyclerView = videoRecyclerView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's XML layout params are not applied, and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in this order, stopping at the first null. For example, a layout without
      // btnGoToHome throws with that id and never looks up btnStartMirroring or the rest.
      id = R.id.ask_permission_again;
      Button askPermissionAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (askPermissionAgainButton == null) {
        break missingId;
      }

      id = R.id.btnGoToHome;
      Button goHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (goHomeButton == null) {
        break missingId;
      }

      id = R.id.btnStartMirroring;
      Button startMirroringButton = ViewBindings.findChildViewById(rootView, id);
      if (startMirroringButton == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.noDataFoundIcon;
      ImageView noDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataIcon == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      ConstraintLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_permission_container;
      LinearLayout noPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionContainer == null) {
        break missingId;
      }

      // textView4 becomes descriptionText and textViewTitle becomes titleText, so these field
      // names differ from their ids.
      id = R.id.textView4;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Must be an androidx.appcompat Toolbar, not the platform widget, or the assignment throws
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the id exactly as it is spelled in R; the view must be an androidx RecyclerView.
      id = R.id.video_gird__recyclerview;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups, so a root that is not a ConstraintLayout shows up
      // as ClassCastException only once every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new VideoListBinding((ConstraintLayout) rootView, askPermissionAgainButton, goHomeButton,
          startMirroringButton, linearLayout, noDataIcon, noDataLayout, noPermissionContainer, descriptionText,
          titleText, toolbar, videoRecyclerView, rootLayout);
    }
    // id holds the id that failed, and getResourceName turns it into a qualified name, such as one
    // ending in id/no_permission_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
