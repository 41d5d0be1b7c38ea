/*
 * Holds one email string as a Retainable stored under the EMAIL key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  EmailAddress(val email: String) : Retainable(RetainableKey.EMAIL)
