package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.AdEntry;
import app.ads.AdType;
import setup.SetupListener;

/**
 * Operations an ad adapter provides for loading and showing ads.
 */
public interface f_2 {

    void f(
            Context context,
            RelativeLayout root,
            AdEntry entry, int width, int height, g_2 delegate);

    void c(Context context, AdEntry entry, h_2 sink);

    void e(Context context, AdEntry entry, i_2 sink);

    /**
     * @param activity  An Android Activity.
     * @param uuid      Passed on in the error when no ad is stored for the placement.
     * @param placement The placement whose ad is shown.
     */
    void d(Activity activity, String uuid, String placement);

    /**
     * In k_2 this is passed unchanged to the setup delegate's initialize.
     */
    void a(Context context, String credentials, AdType adType, SetupListener listener);

    /**
     * In k_2 this is passed unchanged to the setup delegate's setPrivacyConsent.
     */
    void b(Context context, boolean hasConsent, SetupListener listener);
}
