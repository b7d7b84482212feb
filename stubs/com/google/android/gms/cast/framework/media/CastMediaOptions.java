// Stand-in for the Google Cast framework (play-services-cast-framework) class CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private CastMediaOptions() {
    }

    public static final class Builder {
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
