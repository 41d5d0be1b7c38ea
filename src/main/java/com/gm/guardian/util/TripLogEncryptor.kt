/*
 * Encrypts and decrypts trip-log text with an AES key derived by PBKDF2 from the account's channel
 * encryption key, and carries results as Base64 text. When there is no channel info, getSecretKey
 * is null, so encrypt and decrypt return their input as is and encryptTripLog skips encryption.
 * encrypt puts a random nonce before the AES-GCM output. decrypt reads that layout first and then
 * tries the other layouts. encryptTripLog maps a TripLog and replaces five of its fields with
 * encrypted strings.
 */
package com.gm.guardian.util

import android.util.Base64
import app.account.AccountState
import com.gm.guardian.data.remote.guardian.model.EncryptedTripLog
import com.gm.guardian.data.remote.guardian.model.TripLog
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class TripLogEncryptor(val userDataManager: AccountState) {

    /**
     * Derived once at construction. It is null if channel info is absent then, in which case
     * getSecretKey derives again on each call.
     */
    private val secretKey: SecretKeySpec? =
        userDataManager.channelInfo?.let { deriveKey(it.encryptionKey) }

    private val charset = Charsets.UTF_8
    private val iv = ByteArray(16)
    private val random = SecureRandom()

    /**
     * Callers check getSecretKey for null first, since the !! would throw. Only the two
     * transformations named below are initialised.
     */
    private fun getCipher(mode: Int, transformation: String, iv: ByteArray = this.iv): Cipher {
        val cipher = Cipher.getInstance(transformation)
        val key = SecretKeySpec(getSecretKey()!!.encoded, "AES")
        when (transformation) {
            "AES/GCM/NoPadding" -> {
                // The 128-bit tag makes GCM output 16 bytes longer than its input.
                val gcmParams = GCMParameterSpec(128, iv)
                cipher.init(mode, key, gcmParams)
            }
            "AES/CBC/PKCS5Padding" -> {
                val ivParams = IvParameterSpec(iv)
                cipher.init(mode, key, ivParams)
            }
        }

        return cipher
    }

    fun encrypt(value: String?): String? {
        if (value == null) return null
        if (getSecretKey() == null) return value

        val byteValue = value.toByteArray(charset)

        var finalValue: ByteArray? = null
        try {
            // A fresh random 12-byte nonce for every value, stored in front of the ciphertext.
            val nonce = ByteArray(12).also { random.nextBytes(it) }
            // Example: a 5-byte string gives 12 nonce bytes, then 5 ciphertext bytes, then a
            // 16-byte tag, for 33 bytes before Base64.
            finalValue = nonce + getCipher(Cipher.ENCRYPT_MODE, "AES/GCM/NoPadding", nonce).doFinal(byteValue)
        } catch (_: Exception) {
        }

        return toBase64(finalValue)
    }

    fun decrypt(value: String?): String? {
        if (value == null) return null
        if (getSecretKey() == null) return value

        // Text that is not valid Base64 is treated as never encrypted and returned unchanged.
        val byteValue = try {
            toByteArray(value)
        } catch (e: IllegalArgumentException) {
            return value
        }

        // Tries GCM with the nonce stored in front, then GCM and CBC with the zero IV that values
        // stored before used; the input is returned unchanged if all fail.
        var finalValue: ByteArray? = null
        try {
            // The first 12 bytes are read as the nonce and the rest as ciphertext plus tag. Input
            // shorter than 12 bytes fails here and moves on to the next attempt.
            finalValue = getCipher(Cipher.DECRYPT_MODE, "AES/GCM/NoPadding", byteValue.copyOf(12)).doFinal(byteValue, 12, byteValue.size - 12)
        } catch (_: Exception) {
            try {
                finalValue = getCipher(Cipher.DECRYPT_MODE, "AES/GCM/NoPadding").doFinal(byteValue)
            } catch (_: Exception) {
                try {
                    finalValue = getCipher(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding").doFinal(byteValue)
                } catch (_: Exception) {
                }
            }
        }

        return if (finalValue != null) String(finalValue, charset) else value
    }

    fun encryptTripLog(tripLog: TripLog): EncryptedTripLog =
        if (getSecretKey() == null) toEncryptedTripLog(tripLog) else {
            // encrypt returns null only for null input, so the !! on driveId holds whenever
            // driveId is set. Missing coordinates are encrypted as the text 0.0 rather than left
            // null.
            toEncryptedTripLog(tripLog)
                .copy(
                    driveId = encrypt(tripLog.driveId)!!,
                    driverId = encrypt(tripLog.driverId),
                    latitude = encrypt(tripLog.latitude?.toString() ?: "0.0"),
                    longitude = encrypt(tripLog.longitude?.toString() ?: "0.0"),
                    data = encrypt(tripLog.data)
                )
        }

    fun getSecretKey(): SecretKeySpec? =
        secretKey ?: userDataManager.channelInfo?.let { deriveKey(it.encryptionKey) }

    companion object {
        fun toBase64NoWrap(data: ByteArray): String =
            String(Base64.encode(data, Base64.NO_WRAP), Charsets.UTF_8)

        /**
         * A fixed salt, 65536 iterations and a 256-bit length mean the same password always yields
         * the same AES-256 key.
         */
        fun deriveKey(password: String): SecretKeySpec {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec = PBEKeySpec(password.toCharArray(), "salt".toByteArray(), 65536, 256)
            val key = factory.generateSecret(spec).encoded

            return SecretKeySpec(key, "AES")
        }

        /**
         * DEFAULT wraps long output and adds a trailing newline, which toByteArray's DEFAULT
         * decode accepts.
         */
        fun toBase64(bytes: ByteArray?): String =
            Base64.encodeToString(bytes, Base64.DEFAULT)

        /**
         * Throws IllegalArgumentException on malformed Base64, which decrypt catches to detect
         * plain text.
         */
        fun toByteArray(base64: String): ByteArray =
            Base64.decode(base64, Base64.DEFAULT)
    }
}
