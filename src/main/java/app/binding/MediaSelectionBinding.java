/*
 * Inflates or wraps the activity_media_selection layout and puts its required child views into
 * final public fields. These are banner and native ad containers with their shimmer placeholders,
 * a toolbar, six tile layouts each with an image, and four text views. Both inflate overloads end
 * in bind, which looks up twenty-four children in a fixed order and throws on the first one
 * missing, so a returned binding holds no null view. The root ConstraintLayout can be reached
 * through getRoot and also through audiosLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Binding class for the media selection screen layout.
 * Provides access to views in activity_media_selection.xml.
 */
@SuppressWarnings("all")
public final class MediaSelectionBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; audiosLayout points at the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsLayout;

  /**
   * Comes from the bannar_container id through the constructor's bannarContainer parameter.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Comes from the bannar_shimmer id.
   */
  @NonNull
  public final ShimmerFrameLayout bannerShimmer;

  /**
   * Found under the constraintLayout id; it is a child, not the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Found under the constraintLayout1 id.
   */
  @NonNull
  public final ConstraintLayout shimmerLayout;

  /**
   * Not a looked-up child: bind sets it to the root view itself, so it is the same
   * ConstraintLayout as getRoot and rootView, not the layoutAudios tile.
   */
  @NonNull
  public final ConstraintLayout audiosLayout;

  /**
   * audiosImage and browserImage come from the imgAudios and imgBrowser ids; the other four image
   * fields have the same names as their ids.
   */
  @NonNull
  public final ImageView audiosImage;

  @NonNull
  public final ImageView browserImage;

  @NonNull
  public final ImageView imgBuzzVideo;

  @NonNull
  public final ImageView imgImages;

  @NonNull
  public final ImageView imgVideos;

  @NonNull
  public final ImageView imgYoutube;

  /**
   * The six layout fields map one to one to the layoutAudios, layoutBrowser, layoutBuzzVideo,
   * layoutImages, layoutVideos and layoutYoutube ids.
   */
  @NonNull
  public final ConstraintLayout layoutAudios;

  @NonNull
  public final ConstraintLayout layoutBrowser;

  @NonNull
  public final ConstraintLayout layoutBuzzVideo;

  @NonNull
  public final ConstraintLayout layoutImages;

  @NonNull
  public final ConstraintLayout layoutVideos;

  @NonNull
  public final ConstraintLayout layoutYoutube;

  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final ShimmerFrameLayout nativeShimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCastDes;

  @NonNull
  public final TextView tvCastDes1;

  @NonNull
  public final TextView tvCastTitle;

  @NonNull
  public final TextView tvCastTitle1;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * calling it. The argument order must match the call in bind exactly, because many parameters
   * share a type and a swap would still compile.
   */
  private MediaSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adsLayout,
      @NonNull FrameLayout bannarContainer,
      @NonNull ShimmerFrameLayout bannarShimmer,
      @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout shimmerLayout,
      @NonNull ConstraintLayout audiosLayout,
      @NonNull ImageView audiosImage,
      @NonNull ImageView browserImage,
      @NonNull ImageView imgBuzzVideo,
      @NonNull ImageView imgImages,
      @NonNull ImageView imgVideos,
      @NonNull ImageView imgYoutube,
      @NonNull ConstraintLayout layoutAudios,
      @NonNull ConstraintLayout layoutBrowser,
      @NonNull ConstraintLayout layoutBuzzVideo,
      @NonNull ConstraintLayout layoutImages,
      @NonNull ConstraintLayout layoutVideos,
      @NonNull ConstraintLayout layoutYoutube,
      @NonNull FrameLayout nativeContainer,
      @NonNull ShimmerFrameLayout nativeShimmer,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvCastDes,
      @NonNull TextView tvCastDes1,
      @NonNull TextView tvCastTitle,
      @NonNull TextView tvCastTitle1) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.bannerContainer = bannarContainer;
    this.bannerShimmer = bannarShimmer;
    this.mainLayout = mainLayout;
    this.shimmerLayout = shimmerLayout;
    this.audiosLayout = audiosLayout;
    this.audiosImage = audiosImage;
    this.browserImage = browserImage;
    this.imgBuzzVideo = imgBuzzVideo;
    this.imgImages = imgImages;
    this.imgVideos = imgVideos;
    this.imgYoutube = imgYoutube;
    this.layoutAudios = layoutAudios;
    this.layoutBrowser = layoutBrowser;
    this.layoutBuzzVideo = layoutBuzzVideo;
    this.layoutImages = layoutImages;
    this.layoutVideos = layoutVideos;
    this.layoutYoutube = layoutYoutube;
    this.nativeContainer = nativeContainer;
    this.nativeShimmer = nativeShimmer;
    this.toolbar = toolbar;
    this.tvCastDes = tvCastDes;
    this.tvCastDes1 = tvCastDes1;
    this.tvCastTitle = tvCastTitle;
    this.tvCastTitle1 = tvCastTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and the view stays
    // detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root, which bind needs.
    // Attaching is done afterwards by addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectionBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first null, so the error names only the earliest
      // missing id. For example, if ads_layout exists but bannar_container does not, id holds
      // R.id.bannar_container at the break and no later view is checked.
      id = R.id.ads_layout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.bannar_container;
      FrameLayout bannarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannarContainer == null) {
        break missingId;
      }

      id = R.id.bannar_shimmer;
      ShimmerFrameLayout bannarShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bannarShimmer == null) {
        break missingId;
      }

      // findChildViewById scans only the root's children and their subtrees, so this id must
      // belong to a child even though the root is itself a ConstraintLayout.
      id = R.id.constraintLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // No lookup and no null check here; if the root is not a ConstraintLayout, the cast throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout audiosLayout = (ConstraintLayout) rootView;

      id = R.id.imgAudios;
      ImageView audiosImage = ViewBindings.findChildViewById(rootView, id);
      if (audiosImage == null) {
        break missingId;
      }

      id = R.id.imgBrowser;
      ImageView browserImage = ViewBindings.findChildViewById(rootView, id);
      if (browserImage == null) {
        break missingId;
      }

      id = R.id.imgBuzzVideo;
      ImageView imgBuzzVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgBuzzVideo == null) {
        break missingId;
      }

      id = R.id.imgImages;
      ImageView imgImages = ViewBindings.findChildViewById(rootView, id);
      if (imgImages == null) {
        break missingId;
      }

      id = R.id.imgVideos;
      ImageView imgVideos = ViewBindings.findChildViewById(rootView, id);
      if (imgVideos == null) {
        break missingId;
      }

      id = R.id.imgYoutube;
      ImageView imgYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imgYoutube == null) {
        break missingId;
      }

      id = R.id.layoutAudios;
      ConstraintLayout layoutAudios = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudios == null) {
        break missingId;
      }

      id = R.id.layoutBrowser;
      ConstraintLayout layoutBrowser = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrowser == null) {
        break missingId;
      }

      id = R.id.layoutBuzzVideo;
      ConstraintLayout layoutBuzzVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuzzVideo == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      ConstraintLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutVideos;
      ConstraintLayout layoutVideos = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideos == null) {
        break missingId;
      }

      id = R.id.layoutYoutube;
      ConstraintLayout layoutYoutube = ViewBindings.findChildViewById(rootView, id);
      if (layoutYoutube == null) {
        break missingId;
      }

      id = R.id.native_container;
      FrameLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.native_shimmer;
      ShimmerFrameLayout nativeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (nativeShimmer == null) {
        break missingId;
      }

      // The child with this id must be an androidx.appcompat Toolbar; a platform
      // android.widget.Toolbar under the same id makes the assignment throw ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCastDes;
      TextView tvCastDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCastDes == null) {
        break missingId;
      }

      id = R.id.tvCastDes1;
      TextView tvCastDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCastDes1 == null) {
        break missingId;
      }

      id = R.id.tvCastTitle;
      TextView tvCastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCastTitle == null) {
        break missingId;
      }

      id = R.id.tvCastTitle1;
      TextView tvCastTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCastTitle1 == null) {
        break missingId;
      }

      // Argument order follows the constructor, with the root passed first and passed again as
      // audiosLayout.
      return new MediaSelectionBinding((ConstraintLayout) rootView, adsLayout,
          bannarContainer, bannarShimmer, mainLayout, shimmerLayout, audiosLayout,
          audiosImage, browserImage, imgBuzzVideo, imgImages, imgVideos, imgYoutube,
          layoutAudios, layoutBrowser, layoutBuzzVideo, layoutImages, layoutVideos, layoutYoutube,
          nativeContainer, nativeShimmer, toolbar, tvCastDes, tvCastDes1, tvCastTitle,
          tvCastTitle1);
    }
    // getResourceName gives the qualified resource name, so a missing tvCastTitle1 gives a message
    // ending in id/tvCastTitle1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
