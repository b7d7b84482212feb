package errors

/**
 * Exception to be thrown to indicate failure.
 *
 * @constructor
 *
 * @param[msg] Message
 */
class FailureException(msg: String) : Exception(msg)
