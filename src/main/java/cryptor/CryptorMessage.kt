package cryptor

/** An encrypted message in the cryptor's data format; hmac signs all bytes before it. */
interface CryptorMessage {
    var hmac: ByteArray?

    /** The whole message: header, salts, IV, ciphertext and the 32-byte HMAC. */
    fun rawData(): ByteArray
}
