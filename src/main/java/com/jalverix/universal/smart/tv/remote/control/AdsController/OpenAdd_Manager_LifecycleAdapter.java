/*
 * Forwards process lifecycle events to OpenAdd_Manager by direct call: only ON_START reaches
 * onStart, and onAny passes are ignored.
 */
package com.jalverix.universal.smart.tv.remote.control.AdsController;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenAdd_Manager_LifecycleAdapter implements GeneratedAdapter {

    final OpenAdd_Manager owner;

    OpenAdd_Manager_LifecycleAdapter(OpenAdd_Manager owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, onStart runs only if the logger approves the call.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                owner.onStart();
            }
            return;
        }
    }
}
