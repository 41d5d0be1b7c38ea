/*
 * Builds and reads compact HS256-style signed tokens for a PapiAuthRequestBody. createSignedToken
 * serializes the body with the injected Moshi, Base64-encodes a fixed JSON header and that
 * payload, and signs "header.payload" with HMAC-SHA256. decodePayload only decodes the middle
 * segment back to JSON text and doesn't check any signature.
 */
package com.gm.guardian.util

import android.util.Base64
import com.gm.guardian.data.remote.model.PapiAuthRequestBody
import org.json.JSONObject
import com.squareup.moshi.Moshi
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class JwtSigner(@JvmField val moshi: Moshi) {

    /**
     * Builds a JWS token (HS256) for the given request body, signed with the shared secret.
     *
     * @param papiAuthRequestBody POJO to use for signing the JWT token
     * @return signed JWT token
     */
    fun createSignedToken(papiAuthRequestBody: PapiAuthRequestBody): String {
        val headerObject = JSONObject()
        headerObject.put("typ", "JWS")
        headerObject.put("alg", "HS256")
        val adapter = moshi.adapter(PapiAuthRequestBody::class.java)
        val requestBodyJson = adapter.toJson(papiAuthRequestBody)
        // NO_WRAP keeps line breaks out of each segment, since the segments are later joined with
        // dots into one single-line token.
        val encodedHeader = Base64.encodeToString(headerObject.toString().toByteArray(), Base64.NO_WRAP)
        val encodedPayload = Base64.encodeToString(requestBodyJson.toString().toByteArray(), Base64.NO_WRAP)
        var sha256_HMAC: Mac? = null
        val secret = "YOUR_PAPI_SHARED_SECRET"
        var signature: String
        try {
            sha256_HMAC = Mac.getInstance("HmacSHA256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        val secretKey = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
        try {
            sha256_HMAC!!.init(secretKey)
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        // The MAC covers exactly the two encoded segments joined by one dot, so changing either
        // encoding changes the signature.
        signature = Base64.encodeToString(sha256_HMAC!!.doFinal(String.format("%s.%s", encodedHeader, encodedPayload).toByteArray()), Base64.NO_WRAP)
        // Maps the signature to the URL-safe alphabet; any '=' padding is left in place.
        signature = signature.replace('+', '-').replace('/', '_')
        return String.format("%s.%s.%s", encodedHeader, encodedPayload, signature)
    }

    companion object {

        @JvmStatic
        fun decodePayload(signedToken: String): String {
            // Segment 1 is the payload, so a token without a '.' makes this index throw; flag 0 is
            // Base64.DEFAULT decoding.
            return String(Base64.decode(signedToken.split(Regex("\\."))[1], 0), Charsets.UTF_8)
        }
    }
}
