/*
 * Success flag with an optional exception, kept from code shrinking; toString prints both.
 */
package com.gallevo.sdk.data

import androidx.annotation.Keep

@Keep
data class Response(
    val isSuccess: Boolean,
    val exception: Exception?,
) {
    override fun toString(): String {
        return "Response(isSuccess=$isSuccess, exception=$exception)"
    }
}
