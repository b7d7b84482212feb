// Stand-in for the Connect SDK (LG, Apache-2.0) interface com.connectsdk.discovery.DiscoveryManagerListener, as
// the app's own copy under ConnectSdk.discovery names it.
package com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery;

import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command.ServiceCommandError;

public interface DiscoveryManagerListener {
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);

    void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error);
}
