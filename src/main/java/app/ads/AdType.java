/*
 * Lists three ad formats: interstitial, rewarded and banner.
 */
package app.ads;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
