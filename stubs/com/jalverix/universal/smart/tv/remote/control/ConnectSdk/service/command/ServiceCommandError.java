// Stand-in for the Connect SDK (LG, Apache-2.0) class com.connectsdk.service.command.ServiceCommandError, as the
// app's own copy under ConnectSdk.service.command names it.
package com.jalverix.universal.smart.tv.remote.control.ConnectSdk.service.command;

public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
