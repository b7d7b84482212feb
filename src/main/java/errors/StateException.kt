package errors

/**
 * Exception to be thrown when there is an illegal state.
 *
 * @constructor
 *
 * @param[msg] Message
 */
class StateException(msg: String) : Exception(msg)
