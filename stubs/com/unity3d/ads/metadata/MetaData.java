// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads) class MetaData: the consent metadata call only;
// there is no Unity Ads SDK to hand it to, so set accepts the value and commit does nothing.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        return true;
    }

    public void commit() {
    }
}
