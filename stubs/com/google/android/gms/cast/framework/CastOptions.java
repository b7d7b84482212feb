// Stand-in for the Google Cast framework (play-services-cast-framework) class CastOptions (the stand-in
// CastContext does not read it).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private CastOptions() {
    }

    public static final class Builder {
        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}
