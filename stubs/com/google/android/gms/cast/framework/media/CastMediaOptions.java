// Stand-in for the Google Cast framework (play-services-cast-framework) class CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private final String expandedControllerActivityClassName;

    private CastMediaOptions(String expandedControllerActivityClassName) {
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static final class Builder {
        private String expandedControllerActivityClassName;

        /**
         * Ignores its argument, unlike the Cast SDK's builder, which keeps the notification
         * options.
         */
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(expandedControllerActivityClassName);
        }
    }
}
