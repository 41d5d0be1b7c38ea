/*
 * Represents a stop-sign grid cell built either from a GPS point or from cell indices, and
 * supplies what a grid fetch needs: a request path for the point, a request-token header carrying
 * the driver id, a fixed name from url, and a fallback blob. defaultBlob encrypts the empty JSON
 * array "[]" with AES-CBC, keyed by a password taken from the driver id, then signs it with
 * HMAC-SHA256. The encrypted message is Base64 encoded and wrapped in a JSON object under the data
 * key.
 */
package com.gallevo.sdk.core

import android.util.Base64
import cryptor.CryptorKeyBuilder
import cryptor.CryptorMessage
import cryptor.CryptorMessageImpl
import okhttp3.Headers as HeaderList
import keys.KeyAndSalt
import validation.Checks
import com.gallevo.sdk.data.GPS
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import org.cryptonode.jncryptor.CryptorException
import org.json.JSONObject

/**
 * This is the Grid class for stop signs. It holds latitude, longitude information corresponding
 * to a grid and builds the url corresponding to the grid.
 */
internal class StopSignsGrid : GridPoint {
    private val requestTokenHeader = "X-Request-Token"
    /**
     * Only passed to CryptorKeyBuilder when defaultBlob derives keys.
     */
    val timeoutMillis = 1000
    val blobKey = "data"
    val defaultBlob = JSONObject().put(blobKey, "[]")
    val driverId: String
    /**
     * Null when built from cell indices; cacheKey then logs and formats each null as the text
     * null.
     */
    private val gps: GPS?

    constructor(gps: GPS, driverId: String): super(gps) {
        this.driverId = driverId
        this.gps = gps
    }

    constructor(latitudeCell: Long, longitudeCell: Long, driverId: String)
            : super(latitudeCell, longitudeCell) {
        this.driverId = driverId
        this.gps = null
    }

    override fun cacheKey(): String {
        if (gps == null) {
            SdkUtils.logDebug(StopSignsGrid::class.java.simpleName, "getEndpointForGrid",
                    "Cannot build stop sign url with null gps point")
        }
        // Longitude comes before latitude, with seven decimals and Locale.US for a dot separator;
        // for example longitude 13.4 and latitude 52.5 give pt=13.4000000,52.5000000.
        return String.format(Locale.US, "/v1/stop_signs?pt=%.7f,%.7f",
                gps?.longitude, gps?.latitude);
    }

    override fun defaultBlob(): ByteArray {
        val stringBlobValue: String = defaultBlob.getString(blobKey)
        val bytes = stringBlobValue.toByteArray(Charsets.UTF_8)
        val keyBuilder = CryptorKeyBuilder(timeoutMillis)
        // The driver id is the password, so an empty driver id fails the check below.
        val password = driverId.toCharArray()
        Checks.notNull(bytes, "Plaintext cannot be null.")
        Checks.notNull(password, "Password cannot be null.")
        Checks.isTrue(password.size > 0, "Password cannot be empty.")
        // random salts for the encryption and HMAC keys and a random IV
        val encryptionSalt = ByteArray(8)
        val random = CryptorKeyBuilder.random
        random.nextBytes(encryptionSalt)
        val hmacSalt = ByteArray(8)
        random.nextBytes(hmacSalt)
        val iv = ByteArray(16)
        random.nextBytes(iv)
        Checks.isTrue(password.size > 0, "Password cannot be empty.")
        Checks.hasLength(8, "Encryption salt", encryptionSalt)
        Checks.hasLength(8, "HMAC salt", hmacSalt)
        Checks.hasLength(16, "IV", iv)
        // Both keys come from the same password but with separate salts.
        val encryptionKey = KeyAndSalt(keyBuilder.deriveKey(encryptionSalt, password), encryptionSalt, 23)
        val hmacKey = KeyAndSalt(keyBuilder.deriveKey(hmacSalt, password), hmacSalt, 23)
        val encryptedBlob: ByteArray = try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, encryptionKey.key as SecretKey, IvParameterSpec(iv))
            val ciphertext = cipher.doFinal(bytes)
            // The message packs both salts, the IV and the ciphertext; the HMAC is set on it
            // afterwards.
            val message: CryptorMessage = CryptorMessageImpl(
                    encryptionKey.salt as ByteArray, hmacKey.salt as ByteArray, iv, ciphertext)
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(hmacKey.key as SecretKey)
            // the HMAC covers the message without its trailing 32 bytes
            val rawData = message.rawData()
            // 32 is the length of an HmacSHA256 output; the rawData call after hmac is set returns
            // the bytes that include it.
            val signedLength = rawData.size - 32
            val signedData = ByteArray(signedLength)
            System.arraycopy(rawData, 0, signedData, 0, signedLength)
            message.hmac = mac.doFinal(signedData)
            message.rawData()
        } catch (e: InvalidKeyException) {
            throw CryptorException(
                    "Caught InvalidKeyException. Do you have unlimited strength jurisdiction files installed?", e)
        } catch (e: GeneralSecurityException) {
            throw CryptorException("Failed to generate ciphertext.", e)
        }
        // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP encoding used for GPS payloads.
        val base64EncryptedBlob = Base64.encode(encryptedBlob, Base64.DEFAULT)
        return JSONObject().put(blobKey, String(base64EncryptedBlob, Charsets.UTF_8)).toString()
                .toByteArray(Charsets.UTF_8)
    }

    override fun gridType(): HeaderList {
        // The driver id is sent as the X-Request-Token header value.
        return HeaderUtils.headersOf(requestTokenHeader, driverId)
    }

    override fun toString(): String {
        val sb = StringBuilder("StopSignsGrid{")
        sb.append("gridLat=").append(latitudeCell)
        sb.append(", gridLong=").append(longitudeCell)
        sb.append('}')
        return sb.toString()
    }

    override fun url(): String {
        // Returns a fixed name, not a path; the request path comes from cacheKey.
        return "stop_sign"
    }
}
