/*
 * Gives each client a ClientRegistry made by ClientRegistry.create() when the client is
 * constructed.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin;

import pairing.ClientRegistry;

abstract class RemoteClientBase {
    private final ClientRegistry registry = ClientRegistry.create();
}
