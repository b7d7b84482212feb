/*
 * Turns default-network changes into calls of a caller-supplied callback, with create picking an
 * implementation by API level. On API 24 and up, the system callback pushes each available or lost
 * network into a shared flow. A coroutine in the caller's scope calls the callback once on start,
 * then for each event, pausing 250ms after each call. Below API 24 the callback runs once on start
 * only.
 */
package app.settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Observes default-network changes and reports them to a callback.
 * Network events are conflated and reported at most once per 250ms.
 */
internal sealed class ConnectivityObserver {
    /**
     * The extra buffer lets tryEmit from the system callback return without suspending; past 64
     * queued events the oldest is dropped, which loses nothing since the collector ignores the
     * value.
     */
    protected val events = MutableSharedFlow<Network>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    abstract fun start(
        coroutineScope: CoroutineScope,
        onConnectionChanged: () -> Unit,
    )

    abstract fun stop()

    companion object {
        fun create(context: Context): ConnectivityObserver {
            // registerDefaultNetworkCallback needs API 24 (N).
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NetworkCallbackObserver(context)
            } else {
                LegacyConnectivityObserver()
            }
        }
    }

    private class NetworkCallbackObserver(context: Context) : ConnectivityObserver() {
        private val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        private var collectJob: Job? = null

        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                events.tryEmit(network)
            }

            override fun onLost(network: Network) {
                events.tryEmit(network)
            }
        }

        override fun start(
            coroutineScope: CoroutineScope,
            onConnectionChanged: () -> Unit,
        ) {
            collectJob = events
                .conflate()
                .onStart { onConnectionChanged() }
                .onEach {
                    onConnectionChanged()
                    // While this delay suspends, conflate keeps only the newest event, so a burst
                    // of five events within the 250ms yields one more call, not five.
                    delay(250L)
                }
                .launchIn(coroutineScope)

            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        override fun stop() {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            // Cancelling the collector also cancels any pending delay.
            collectJob?.cancel()
            collectJob = null
        }
    }

    private class LegacyConnectivityObserver : ConnectivityObserver() {
        override fun start(
            coroutineScope: CoroutineScope,
            onConnectionChanged: () -> Unit,
        ) {
            // No changes are tracked here, so callers get only this initial report.
            onConnectionChanged()
        }

        override fun stop() = Unit
    }
}
