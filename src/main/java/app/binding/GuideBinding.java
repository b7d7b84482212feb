/*
 * Wraps an already inflated layout with a ConstraintLayout root, looking up thirteen required
 * child views by id in a fixed order and storing them in final public fields. bind is the only
 * factory; it stops at the first missing id and throws, so a returned binding never holds a null
 * view. The root itself is exposed twice, through getRoot and through contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Binding class for a layout with a back button, a start-mirroring button
 * and scrolling text views.
 */
@SuppressWarnings("all")
public final class GuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView startMirroringButton;

  /**
   * Not looked up by id: this is the root view itself, cast in bind, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * step1Text to step5Text are read from the ids imageView to imageView5, in that order.
   */
  @NonNull
  public final TextView step1Text;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final TextView step3Text;

  @NonNull
  public final TextView step4Text;

  @NonNull
  public final TextView step5Text;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView headerText;

  private GuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView startMirroringButton, @NonNull ConstraintLayout contentLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView step1Text,
      @NonNull TextView step2Text, @NonNull TextView step3Text, @NonNull TextView step4Text,
      @NonNull TextView step5Text, @NonNull ConstraintLayout toolbarLayout,
      @NonNull ScrollView scrollView, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.startMirroringButton = startMirroringButton;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.step1Text = step1Text;
    this.step2Text = step2Text;
    this.step3Text = step3Text;
    this.step4Text = step4Text;
    this.step5Text = step5Text;
    this.toolbarLayout = toolbarLayout;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so a layout missing both backBtn and
      // title reports only backBtn.
      id = R.id.backBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonStartMirroring;
      ImageView startMirroringButton = ViewBindings.findChildViewById(rootView, id);
      if (startMirroringButton == null) {
        break missingId;
      }

      // Taken before any later lookup and not checked for null; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Like every lookup here, findChildViewById searches only the root's children and their
      // subtrees and returns the first match in child order, so the root's own id never matches.
      id = R.id.fragment_container_view_tag;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The five step texts are found under the imageView ids and must each be a TextView, or
      // the assignment throws ClassCastException.
      id = R.id.imageView;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.imageView2;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.imageView3;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      id = R.id.imageView4;
      TextView step4Text = ViewBindings.findChildViewById(rootView, id);
      if (step4Text == null) {
        break missingId;
      }

      id = R.id.imageView5;
      TextView step5Text = ViewBindings.findChildViewById(rootView, id);
      if (step5Text == null) {
        break missingId;
      }

      // Both toolbarLayout and contentLayout are ConstraintLayouts, but only this one is a child
      // found by id; the other is the root.
      id = R.id.layoutToolbar;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The last three lookups fill the text fields: textView14 becomes descriptionText, title
      // becomes titleText and tvTitle becomes headerText.
      id = R.id.textView14;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root is cast a second time for the
      // private rootView field.
      return new GuideBinding((ConstraintLayout) rootView, backButton, startMirroringButton,
          contentLayout, fragmentContainer, step1Text, step2Text, step3Text, step4Text, step5Text,
          toolbarLayout, scrollView, descriptionText, titleText, headerText);
    }
    // getResourceName returns the qualified name, so a missing scrollview gives a message ending
    // in id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
