package crypto

import java.security.SecureRandom

/** Cryptographically random bytes. */
object RandomBytes {
    private val random = SecureRandom()

    @JvmStatic
    fun generate(size: Int): ByteArray = ByteArray(size).also { random.nextBytes(it) }
}
