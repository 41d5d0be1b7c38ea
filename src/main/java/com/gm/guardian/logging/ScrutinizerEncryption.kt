/*
 * Holds a user key pair and a symmetric key as strings, retained under SCRUTINIZER_ENCRYPTION and
 * serialized through a Moshi adapter.
 */
package com.gm.guardian.logging

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScrutinizerEncryption(
        val userPublicKey: String,
        val userPrivateKey: String,
        val symmetricKey: String
) : Retainable(RetainableKey.SCRUTINIZER_ENCRYPTION)
