package state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import purchase.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedPurchaseSetsEveryPremiumFlagTheScreensRead() {
        PurchaseManager purchases = new PurchaseManager(context);
        assertFalse(AppState.isPremium || AppState.isPro || AppState.premiumUnlocked || AppState.isPremiumUser);

        purchases.setLifetimePurchased(true);
        assertTrue(AppState.isPremium && AppState.premium && AppState.isPro && AppState.isPremiumUser);
        assertTrue(AppState.isLifetimePurchased && AppState.purchased && AppState.isPurchased);
        assertFalse(AppState.isSubscribed || AppState.subscribed);

        // A later screen reads the stored state back into the flags.
        AppState.isPremium = false;
        new PurchaseManager(context);
        assertTrue(AppState.isPremium);
    }

    @Test
    public void networkChecksFollowTheActiveNetwork() {
        assertTrue(AppState.isNetworkAvailable(context));
        assertTrue(AppState.canShowAds(context));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppState.isNetworkAvailable(context));
        assertFalse(AppState.isOnline(context));
        assertFalse(AppState.canShowAds(context));
    }
}
