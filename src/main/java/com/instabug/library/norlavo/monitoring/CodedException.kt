/*
 * Base exception carrying a string code alongside the message and cause.
 */
package com.instabug.library.norlavo.monitoring

internal abstract class CodedException(
    val code : String,
    message : String,
    cause : Throwable?
) : Exception(message, cause)
