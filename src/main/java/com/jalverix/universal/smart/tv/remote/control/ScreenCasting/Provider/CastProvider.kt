/*
 * Builds the CastOptions that the Cast framework reads through OptionsProvider when the shared
 * CastContext is first created. It sets the receiver application id, launch options that attach
 * credentials and relaunch the receiver app if it is already running, and media options that point
 * the expanded controller at PlayerActivity.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Provider

import android.content.Context

import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.PlayerActivity

class CastProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions =
            NotificationOptions.Builder()
                .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(null)
            .setExpandedControllerActivityClassName(PlayerActivity::class.java.name)
            .build()

        val credentialsData =
            CredentialsData.Builder()
                .setCredentials("{\"userId\": \"abc\"}")
                .build()

        val launchOptions = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .setCredentialsData(credentialsData)
            .setRelaunchIfRunning(true)
            .build()

        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(
                "CC1AD845"
            )
            .setCastMediaOptions(mediaOptions)
            .build()
    }


    /**
     * Returning null registers no session types beyond the default Cast sessions.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
