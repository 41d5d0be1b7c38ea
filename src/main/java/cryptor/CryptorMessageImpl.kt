package cryptor

import java.io.ByteArrayOutputStream

/**
 * Format version 3 of the cryptor's data: version byte 3, options byte 1 (password based), the
 * 8-byte encryption salt, the 8-byte HMAC salt, the 16-byte IV, the ciphertext and the 32-byte
 * HMAC (zeros until it is set).
 */
class CryptorMessageImpl(
    private val encryptionSalt: ByteArray,
    private val hmacSalt: ByteArray,
    private val iv: ByteArray,
    private val ciphertext: ByteArray
) : CryptorMessage {
    override var hmac: ByteArray? = null

    override fun rawData(): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(3)
        out.write(1)
        out.write(encryptionSalt)
        out.write(hmacSalt)
        out.write(iv)
        out.write(ciphertext)
        out.write(hmac ?: ByteArray(32))
        return out.toByteArray()
    }
}
