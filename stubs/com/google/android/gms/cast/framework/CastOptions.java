// Stand-in for the Google Cast framework (play-services-cast-framework) class CastOptions (the stand-in
// CastContext does not read it).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private final String receiverApplicationId;
    private final CastMediaOptions castMediaOptions;

    private CastOptions(String receiverApplicationId, CastMediaOptions castMediaOptions) {
        this.receiverApplicationId = receiverApplicationId;
        this.castMediaOptions = castMediaOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return castMediaOptions;
    }

    public static final class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        /**
         * Ignores its argument, unlike the Cast SDK, whose CastOptions keeps the launch options
         * and returns them.
         */
        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId, castMediaOptions);
        }
    }
}
