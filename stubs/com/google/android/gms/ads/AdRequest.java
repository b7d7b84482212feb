// Stand-in for Google Mobile Ads SDK (play-services-ads) class AdRequest; ERROR_CODE_NO_FILL is the code every load answers.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
