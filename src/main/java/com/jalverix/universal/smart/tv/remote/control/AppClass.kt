/*
 * Application subclass that stores itself in a static holder during onCreate, then starts device
 * discovery and the open-ad manager. It also configures StrictMode and fragment strict-mode
 * policies that only log the violations they detect. Until onCreate has run, getInstance and
 * getContext both return null.
 */
package com.jalverix.universal.smart.tv.remote.control

import android.content.Context
import android.os.StrictMode
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.jalverix.universal.smart.tv.remote.control.AdsController.OpenAdd_Manager
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.discovery.DiscoveryManager
import nf.BaseApplication

class AppClass : BaseApplication() {
    companion object {

        /**
         * Null until onCreate assigns it; both accessors return this same field, one typed as the
         * app and one as a Context.
         */
        private var instance: AppClass? = null

        fun getInstance(): AppClass? {
            return instance
        }

        fun getContext(): Context? {
            return instance
        }

    }

    override fun configureStrictMode() {
        System.setProperty("kotlinx.coroutines.debug", "on")
        // The thread policy checks everything except disk reads and writes, and a violation is
        // logged rather than crashing the app.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .permitDiskReads()
                .permitDiskWrites()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        // Replaces the default fragment policy for the whole process, so these fragment checks
        // apply to every FragmentManager that has no policy of its own.
        FragmentStrictMode.defaultPolicy =
            FragmentStrictMode.Policy.Builder()
                .detectFragmentReuse()
                .detectFragmentTagUsage()
                .detectRetainInstanceUsage()
                .detectSetUserVisibleHint()
                .detectTargetFragmentUsage()
                .detectWrongFragmentContainer().build()
    }

    override fun onCreate() {
        super.onCreate()
        // The field is assigned before the two initialisers run, so any call to getInstance made
        // during them already sees this object.
        instance = this

        DiscoveryManager.init(this)
        OpenAdd_Manager(this)
    }
}
