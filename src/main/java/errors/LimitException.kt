package errors

/**
 * Exception to be thrown to signal a limit being reached.
 *
 * @constructor
 *
 * @param[msg] Message
 */
class LimitException(msg: String) : Exception(msg)
