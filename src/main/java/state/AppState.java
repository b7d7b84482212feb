package state;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import connectivity.ConnectivityUtils;

/**
 * Process-wide flags and counters of the app (nothing here is persisted: purchases are kept by
 * purchase.PurchaseManager, which also sets the premium flags below).
 */
public class AppState {
    // Purchase state. isSubscribed/subscribed: a subscription; isLifetimePurchased/purchased/
    // isPurchased: the lifetime purchase; the other premium names: either of the two.
    public static boolean isSubscribed;
    public static boolean subscribed;
    public static boolean isLifetimePurchased;
    public static boolean purchased;
    public static boolean isPurchased;
    public static boolean isPremium;
    public static boolean premium;
    public static boolean premiumUnlocked;
    public static boolean isPro;
    public static boolean isPremiumUser;

    // Ads off switches.
    public static boolean isAdFree;
    public static boolean adsDisabled;
    public static boolean adsRemoved;
    public static boolean debugMode;
    public static boolean adsPaused;

    // Full-screen ads.
    public static boolean isInterstitialShowing;
    public static boolean showOpenAd;
    public static int adCounter;
    public static int remoteButtonsInterstitialCounter;

    // Premium screen pacing.
    public static int premiumScreenCounter;
    public static int navigationCount;
    public static int selectionCount;
    public static boolean premiumPromptPending;

    // Start of the app.
    public static boolean splashOpened;
    public static boolean appStarted;
    public static boolean resumePending;
    public static int startupStep;
    public static boolean howToUseShown;

    // Product ids of the paywall (from Remote Config).
    public static String monthlyPackageId;
    public static String yearlyPackageId;
    public static String lifetimePackageId;
    public static String lifetimePackageId2;

    // Screen mirroring, web mirroring, browser, casting, Wi-Fi remote.
    public static boolean isMirroring;
    public static boolean isDisplayConnected;
    public static boolean isWebMirroring;
    public static boolean isStopRequested;
    public static boolean isBrowserOpen;
    public static int mirrorMode;
    public static int mediaCounter;
    public static int sessionType;
    // The Wi-Fi remotes' once-per-run dialogs on back: set until shown, cleared by the screen.
    public static boolean showRatingOnBack = true;
    public static boolean showFeedbackDialog = true;
    public static boolean pendingRatingDialog = true;

    private AppState() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtils.isNetworkConnected(context);
    }

    public static boolean isOnline(Context context) {
        return ConnectivityUtils.isNetworkConnected(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return ConnectivityUtils.isNetworkConnected(context);
    }

    public static boolean isInternetConnected(Context context) {
        return ConnectivityUtils.isNetworkConnected(context);
    }

    /** The user's consent (UMP) allows ad requests. */
    public static boolean canRequestAds(Context context) {
        return UserMessagingPlatform.getConsentInformation(context).canRequestAds();
    }

    /** Consent is required and not yet given, or not yet determined. */
    public static boolean isConsentRequired(Context context) {
        int status = UserMessagingPlatform.getConsentInformation(context).getConsentStatus();
        return status == ConsentInformation.ConsentStatus.REQUIRED
                || status == ConsentInformation.ConsentStatus.UNKNOWN;
    }

    /** Ads may be shown: not switched off, consent allows requests, and a network is up. */
    public static boolean canShowAds(Context context) {
        return !adsDisabled && !adsRemoved && canRequestAds(context) && isNetworkAvailable(context);
    }

    public static boolean shouldShowAds(Context context) {
        return canShowAds(context);
    }
}
