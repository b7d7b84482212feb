package errors

/**
 * Exception that wraps another exception as its cause.
 *
 * @constructor
 *
 * @param[msg] Message
 * @param[parent] Parent exception
 */
class ChainedException(msg: String, parent: Exception) : Exception(msg, parent)
