// Stand-in for the Google Cast framework (play-services-cast-framework) interface IntroductoryOverlay:
// the overlay is never drawn (show and remove do nothing).
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public interface IntroductoryOverlay {
    void show();

    void remove();

    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    class Builder {
        public Builder(Activity activity, MenuItem menuItem) {
        }

        public Builder setTitleText(String titleText) {
            return this;
        }

        public Builder setSingleTime() {
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            return this;
        }

        /**
         * The overlay built here draws nothing and never calls the dismissed listener, unlike the
         * Cast SDK's overlay.
         */
        public IntroductoryOverlay build() {
            return new IntroductoryOverlay() {
                @Override
                public void show() {
                }

                @Override
                public void remove() {
                }
            };
        }
    }
}
