/*
 * Key whose defaultFactory lambda is stored for callers to invoke.
 */
package app.scope.api

class LocalKey(@JvmField val defaultFactory: () -> Any?)
