// Stand-in for the Google Cast SDK (play-services-cast) class LaunchOptions.
package com.google.android.gms.cast;

/**
 * Unlike the Cast SDK, these builder setters keep nothing.
 */
public class LaunchOptions {
    private LaunchOptions() {
    }

    public static final class Builder {
        public Builder setAndroidReceiverCompatible(boolean compatible) {
            return this;
        }

        public Builder setCredentialsData(CredentialsData credentialsData) {
            return this;
        }

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions();
        }
    }
}
