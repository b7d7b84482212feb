package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Receives the frames of streams: their data, their headers and their resets.
 */
interface Listener {
    /**
     * Called with the data of [streamId]. [length] bytes are available in [source].
     */
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /** Called when [streamId] is reset with [errorCode].  */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * Called with the response headers of [streamId].
     */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    /**
     * Called with the request headers of [streamId].
     */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    companion object {
        /** Accepts everything and discards all data. */
        @JvmField
        val Default: Listener = NoOpListener()

        /**
         * Keeps no state, so one shared instance serves every caller.
         */
        private class NoOpListener : Listener {
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                length: Int,
                inFinished: Boolean
            ): Boolean {
                // Consumes exactly length bytes so that discarded data is not left unread in
                // source.
                source.skip(length.toLong())
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                inFinished: Boolean
            ): Boolean {
                // Every stream's headers are accepted; nothing is recorded.
                return true
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }
        }
    }
}
