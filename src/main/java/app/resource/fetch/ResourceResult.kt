/*
 * Sealed base type for a resource fetch outcome, extended by SuccessResult and ErrorResult.
 */
package app.resource.fetch

sealed class ResourceResult
