package errors

/**
 * Exception to be thrown to signal a rejection.
 *
 * @constructor
 *
 * @param[msg] Message
 */
class RejectionException(msg: String) : Exception(msg)
