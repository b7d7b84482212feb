/*
 * Gives typed access to the views of the image list screen, which has the same set of controls as
 * the audio list screen but a different recycler id and layout file. The inflate methods build the
 * activity_image_list_activity layout, optionally add it to a parent, and pass the root to bind.
 * bind resolves every required child by id in order. It returns only when all of them exist;
 * otherwise it throws a NullPointerException naming the first absent id. The root has to be a
 * ConstraintLayout, because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

public final class ActivityImageListBinding implements ViewBinding {
    public final Button askPermissionAgainButton;
    public final Button btnGoToHome;
    public final Button btnStartMirroring;

    public final RecyclerView imageListRecycler;
    public final ImageView noDataFoundIcon;
    public final ConstraintLayout noDataFoundLayout;
    public final LinearLayout noPermissionContainer;

    /**
     * Kept private and exposed through getRoot().
     */
    private final ConstraintLayout rootView;
    public final TextView textView4;
    public final TextView textViewTitle;
    public final Toolbar toolbar;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
     */
    private ActivityImageListBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, RecyclerView recyclerView, ImageView imageView, ConstraintLayout constraintLayout2, LinearLayout linearLayout, TextView textView, TextView textView2, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.askPermissionAgainButton = button;
        this.btnGoToHome = button2;
        this.btnStartMirroring = button3;
        this.imageListRecycler = recyclerView;
        this.noDataFoundIcon = imageView;
        this.noDataFoundLayout = constraintLayout2;
        this.noPermissionContainer = linearLayout;
        this.textView4 = textView;
        this.textViewTitle = textView2;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in declaration order, starting with ask_permission_again, and i always holds the
     * id of the latest attempt. For example, if the three buttons are found but
     * image_list_adapter_recyclerview is not, i is that recycler id when control falls through to
     * the throw.
     */
    public static ActivityImageListBinding bind(View view) {
        int i = R.id.ask_permission_again;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.btnGoToHome;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                i = R.id.btnStartMirroring;
                Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                if (button3 != null) {
                    // Here the recycler comes fourth, after the buttons, unlike the audio list
                    // binding, so a layout missing both a button and the recycler reports the
                    // button.
                    i = R.id.image_list_adapter_recyclerview;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = R.id.noDataFoundIcon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.noDataFoundLayout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = R.id.no_permission_container;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = R.id.textView4;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.textViewTitle;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                            if (toolbar != null) {
                                                // view is cast only here, after all lookups succeed;
                                                // a root that is not a ConstraintLayout throws
                                                // ClassCastException at this point.
                                                return new ActivityImageListBinding((ConstraintLayout) view, button, button2, button3, recyclerView, imageView, constraintLayout, linearLayout, textView, textView2, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message names the resource of the id still held in
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Delegates with a null parent and no attaching, leaving the root detached.
     */
    public static ActivityImageListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * When z is true, viewGroup must not be null, because the inflater is always told not to
     * attach and addView is called directly. When z is false, viewGroup may be null.
     */
    public static ActivityImageListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.activity_image_list_activity, viewGroup, false);
        if (z) {
            // Attaching happens before bind, so if bind then throws, the view stays in viewGroup.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
