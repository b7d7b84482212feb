package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.b_2
import androidx.privacysandbox.ads.adservices.topics.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider {

    /**
     * Returns a future of the topics for [request].
     */
    abstract fun getTopics(request: b_2): ia.a_2

    companion object {

        /** Creates instance of `TopicsProvider`, or returns null if no topics manager is available. */
        @JvmStatic
        fun create2(context: Context): TopicsProvider? {
            // create2 returns null exactly when this lookup yields no manager.
            val manager = e_2.a.a(context)
            return if (manager != null) {
                ManagerTopicsProvider(manager)
            } else {
                null
            }
        }
    }

    private class ManagerTopicsProvider(private val mTopicsManager: e_2) :
        TopicsProvider() {
        override fun getTopics(request: b_2): ia.a_2 {
            // The lookup runs in a new scope on Dispatchers.Default, so getTopics returns before
            // the topics are known.
            return v1.b_2.c(
                CoroutineScope(Dispatchers.Default)
                    .async {
                        val response = mTopicsManager.a(request)
                        response
                    },
                null, 1, null
            )
        }
    }

}
