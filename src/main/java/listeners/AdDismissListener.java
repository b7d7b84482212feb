package listeners;

/** Result of the interstitial manager's first load: true when an ad was loaded. */
public interface AdDismissListener {
    void onAdLoadResult(boolean loaded);
}
