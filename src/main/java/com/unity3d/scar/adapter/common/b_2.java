/*
 * Builds error objects for ad load, show and signal failures. Each static factory picks a c_2 code
 * and passes a detailed message and values to the superclass constructor, and getDomain reports
 * "GMA". The factories tied to an ad entry pass its id, its name and the message as values.
 */
package com.unity3d.scar.adapter.common;

import app.ads.AdEntry;

/**
 * A {@link m_2} that contains specific GMA error codes.
 */
public class b_2 extends m_2 {

    /**
     * Passes null as the detailed message; only the code and the values are set.
     */
    public b_2(c_2 errorCode, Object... values) {
        super(errorCode, null, values);
    }

    public b_2(c_2 errorCode, String detailedMessage, Object... values) {
        super(errorCode, detailedMessage, values);
    }

    public static b_2 a(AdEntry entry) {
        // Only the entry id goes into the message text; the name goes into the values.
        String detailedMessage =
                String.format("Cannot show ad that is not loaded for placement %s", entry.getId());

        return new b_2(
                c_2.AD_NOT_LOADED_ERROR,
                detailedMessage,
                entry.getId(), entry.getName(), detailedMessage);
    }

    public static b_2 g(AdEntry entry) {
        String detailedMessage =
                String.format("Missing queryInfoMetadata for ad %s", entry.getId());
        return new b_2(
                c_2.QUERY_NOT_FOUND_ERROR,
                detailedMessage,
                entry.getId(), entry.getName(), detailedMessage);
    }

    public static b_2 b(String message) {
        return new b_2(c_2.SCAR_UNSUPPORTED, message);
    }

    public static b_2 c(AdEntry entry, String detailedMessage) {
        return new b_2(
                c_2.INTERNAL_LOAD_ERROR,
                detailedMessage,
                entry.getId(), entry.getName(), detailedMessage);
    }

    public static b_2 d(AdEntry entry, String detailedMessage) {
        return new b_2(
                c_2.INTERNAL_SHOW_ERROR,
                detailedMessage,
                entry.getId(), entry.getName(), detailedMessage);
    }

    /**
     * With no entry, the values hold only the message.
     */
    public static b_2 e(String detailedMessage) {
        return new b_2(
                c_2.INTERNAL_SIGNALS_ERROR,
                detailedMessage,
                detailedMessage);
    }

    /**
     * Takes the identifiers directly rather than from an entry; k_2 calls it with the uuid in the
     * adUnitId position when no ad is stored for a placement.
     */
    public static b_2 f(String placementId, String adUnitId, String detailedMessage) {
        return new b_2(
                c_2.NO_AD_ERROR,
                detailedMessage,
                placementId, adUnitId, detailedMessage);
    }


    @Override
    public String getDomain() {
        return "GMA";
    }
}
