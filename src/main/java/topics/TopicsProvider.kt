/*
 * Adapts the suspending TopicsManager API to callers that expect a Guava ListenableFuture. create2
 * obtains a manager for the context and wraps it in the private subclass, or returns null when
 * none is obtained. Each getTopics call then runs the manager's suspend call on the default
 * dispatcher and hands the result back as a future.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

abstract class TopicsProvider {

    /**
     * Returns a future of the topics for [request].
     */
    abstract fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    companion object {

        /** Creates instance of `TopicsProvider`, or returns null if no topics manager is available. */
        @JvmStatic
        fun create2(context: Context): TopicsProvider? {
            val manager = TopicsManager.obtain(context)
            return if (manager != null) {
                ManagerTopicsProvider(manager)
            } else {
                null
            }
        }
    }

    private class ManagerTopicsProvider(private val mTopicsManager: TopicsManager) :
        TopicsProvider() {
        override fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call builds a new scope that nothing keeps or cancels, so the work is not tied
            // to any lifecycle; an exception from the manager completes the returned future
            // exceptionally.
            return CoroutineScope(Dispatchers.Default)
                    .async {
                        val response = mTopicsManager.getTopics(request)
                        response
                    }.asListenableFuture()
        }
    }

}
