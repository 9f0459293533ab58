/*
 * Failure variant of ResourceResult, built from a message string.
 */
package app.resource.fetch

class ErrorResult(message: String) : ResourceResult()
