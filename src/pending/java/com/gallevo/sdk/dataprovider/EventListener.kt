package com.gallevo.sdk.dataprovider

/**
 * The callback a mobile-services provider (HmsActivityService, HmsLocationService) answers an
 * operation through, with the operation's result.
 */
fun interface EventListener<T> {
    fun onEvent(result: T)
}
