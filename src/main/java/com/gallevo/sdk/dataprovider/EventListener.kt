package com.gallevo.sdk.dataprovider

/**
 * The callback a mobile-services provider (HMS location or activity updates) reports the outcome
 * of a request to.
 */
fun interface EventListener<T> {
    fun onEvent(result: T)
}
