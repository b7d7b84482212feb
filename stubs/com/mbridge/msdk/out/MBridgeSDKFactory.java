// Stand-in for the Mintegral SDK (com.mbridge.msdk) class MBridgeSDKFactory: hands out an MBridgeSDK whose
// consent call does nothing (there is no Mintegral SDK to tell).
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = (context, status) -> {
    };

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
