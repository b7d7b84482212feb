// Stand-in for the Google Cast SDK (play-services-cast) class CredentialsData.
package com.google.android.gms.cast;

public class CredentialsData {
    private CredentialsData() {
    }

    public static final class Builder {
        public Builder setCredentials(String credentials) {
            return this;
        }

        public CredentialsData build() {
            return new CredentialsData();
        }
    }
}
