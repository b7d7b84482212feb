/*
 * Inflates or wraps the item_device_address layout and puts its four required child views into
 * final fields, so a caller gets either a fully populated binding or an exception naming the first
 * missing view. inflate always passes through bind, and getRoot returns the ConstraintLayout root
 * for the caller to place in a screen or list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Binding class for the device address component.
 * Provides access to views in item_device_address.xml.
 */
@SuppressWarnings("all")
public final class DeviceAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipAddressText;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView ipAddressLabel;

  private DeviceAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ipAddressText, @NonNull ImageView copyButton,
      @NonNull ImageView shareButton, @NonNull TextView ipAddressLabel) {
    this.rootView = rootView;
    this.ipAddressText = ipAddressText;
    this.copyButton = copyButton;
    this.shareButton = shareButton;
    this.ipAddressLabel = ipAddressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; the parent still supplies the layout params. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_device_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddressBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.deviceIpAddress;
      TextView ipAddressText = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressText == null) {
        break missingId;
      }

      id = R.id.deviceIpAddressCopy;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.deviceIpAddressShare;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView ipAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DeviceAddressBinding((ConstraintLayout) rootView, ipAddressText, copyButton,
          shareButton, ipAddressLabel);
    }
    // id still holds the last id assigned before the break, so only the first missing view is
    // reported. For example, a missing copy button gives a message ending in
    // id/deviceIpAddressCopy, and the share button and label are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
