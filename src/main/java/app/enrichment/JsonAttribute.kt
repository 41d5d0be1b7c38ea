/*
 * A key with a non-null value that transformers such as ForbiddenKeyFilter inspect and either keep
 * or drop.
 */
package app.enrichment

data class JsonAttribute(val key: String, val value: Any)
