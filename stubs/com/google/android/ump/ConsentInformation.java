// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform) ConsentInformation:
// as in the SDK, the status is UNKNOWN until a consent info update has succeeded (it is kept in the app's default
// preferences, so only a fresh install starts UNKNOWN); the update succeeds on the main looper and sets NOT_REQUIRED;
// ads may be requested. (An interface in the real SDK; a class here, obtained through
// UserMessagingPlatform.getConsentInformation.)
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {
    private static final String KEY_STATUS = "ump_consent_status";
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        return true;
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
