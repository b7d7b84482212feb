package http2

import java.io.IOException

/** Thrown when a stream has been reset with [errorCode].  */
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
