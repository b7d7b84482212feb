// Stand-in for Google Play Billing Library (billing) class ProductDetails and its offer classes, with only the
// getters the paywalls read. The stand-in BillingClient makes one for each queried product: a SUBS product has one
// subscription offer (an offer token named after the product id, one pricing phase), an INAPP product a one-time
// offer. Every formatted price is the placeholder "PRICE": the store's prices are not in the sources.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    static final String PLACEHOLDER_PRICE = "PRICE";

    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType) {
        subscriptionOfferDetails = BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails(productId + "-offer")) : null;
        oneTimePurchaseOfferDetails = BillingClient.ProductType.INAPP.equals(productType)
                ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        private SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static final class PricingPhases {
        private PricingPhases() {
        }

        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static final class PricingPhase {
        private PricingPhase() {
        }

        public String getFormattedPrice() {
            return PLACEHOLDER_PRICE;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() {
        }

        public String getFormattedPrice() {
            return PLACEHOLDER_PRICE;
        }
    }
}
