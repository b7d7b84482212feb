package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import app.ads.ActivityAware;
import app.ads.AdType;
import setup.SetupDelegate;
import setup.SetupListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base adapter that keeps loaded ads by placement and forwards setup calls to a delegate.
 */
public abstract class k_2 implements f_2 {

    /**
     * Loaded ads keyed by placement. A concurrent map lets reads and writes from different threads
     * happen without extra locking.
     */
    protected Map<String, ActivityAware> b = new ConcurrentHashMap<>();
    protected ActivityAware c;
    protected d_2 d;
    protected SetupDelegate a;

    public k_2(final d_2 listener) {
        this.d = listener;
    }


    @Override
    public void d(final Activity activity, String uuid, final String placement) {
        final ActivityAware ad = b.get(placement);
        if (ad == null) {
            // An unknown placement is reported as a NO_AD_ERROR carrying the placement and uuid.
            // Nothing is thrown.
            d.handleError(b_2.f(placement, uuid, "Could not find ad for placement '" + placement + "'."));
        } else {
            // The Runnable attaches the ad found for this call, even if a later call to d sets
            // the field c first.
            this.c = ad;
            l_2.a(new Runnable() {
                @Override
                public void run() {
                    ad.attach(activity);
                }
            });
        }
    }

    @Override
    public void a(Context context, String credentials, AdType adType, SetupListener listener) {
        // Field a is never assigned in this class, so it must be set before any setup call.
        this.a.initialize(context, credentials, adType, listener);
    }

    @Override
    public void b(Context context, boolean hasConsent, SetupListener listener) {
        this.a.setPrivacyConsent(context, hasConsent, listener);
    }
}
