package cryptor

import org.cryptonode.jncryptor.AES256JNCryptor
import java.security.SecureRandom
import javax.crypto.SecretKey

/**
 * The password-based AES-256 cryptor (the jncryptor library) with the given number of PBKDF2
 * iterations: derives keys for the SDK's encrypted data and decrypts the server's answers.
 */
class CryptorKeyBuilder(iterations: Int) : AES256JNCryptor(iterations) {
    /** The AES key for the password and salt. */
    fun deriveKey(salt: ByteArray, password: CharArray): SecretKey = keyForPassword(password, salt)

    fun decrypt(data: ByteArray, password: CharArray): ByteArray = decryptData(data, password)

    companion object {
        /** The source of salts and initialisation vectors. */
        @JvmField
        val random = SecureRandom()
    }
}
