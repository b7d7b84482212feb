/*
 * Thrown by property lookups, for example when a list's size key is missing.
 */
package app.config

class PropertyException(message: String) : Exception(message)
