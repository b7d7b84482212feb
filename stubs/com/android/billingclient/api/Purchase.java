// Stand-in for Google Play Billing Library (billing) class Purchase: the stand-in BillingClient never reports a
// purchase, so no instance exists; only the getters the callers read are declared.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract int getPurchaseState();

    public abstract List<String> getProducts();

    public abstract String getPurchaseToken();

    public abstract boolean isAcknowledged();

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
