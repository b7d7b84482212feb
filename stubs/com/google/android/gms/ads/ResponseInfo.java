// Stand-in for Google Mobile Ads SDK (play-services-ads) class ResponseInfo: no mediation adapter answered.
package com.google.android.gms.ads;

public class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return null;
    }
}
