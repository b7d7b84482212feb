// Stand-in for Google Mobile Ads SDK (play-services-ads) interface MediaContent.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();

    boolean hasVideoContent();
}
