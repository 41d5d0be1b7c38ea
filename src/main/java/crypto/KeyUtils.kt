package crypto

import com.google.crypto.tink.subtle.Ed25519Sign
import java.security.MessageDigest

/** Ed25519 keys from a secret seed: the seed's SHA-512 digest, then the key pair made from it. */
object KeyUtils {
    @JvmStatic
    fun digest(seed: ByteArray): ByteArray = MessageDigest.getInstance("SHA-512").digest(seed)

    @JvmStatic
    fun derive(digest: ByteArray): PublicKey = PublicKey(Ed25519Sign.KeyPair.newKeyPairFromSeed(digest.copyOf(32)).publicKey)

    class PublicKey(private val bytes: ByteArray) {
        fun toBytes(): ByteArray = bytes.copyOf()
    }
}
