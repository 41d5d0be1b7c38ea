// Stand-in for tink's HPKE key derivation (HkdfHpkeKdf is package-private in the served tink-android,
// under the obfuscated name the code uses): HKDF over the named HMAC ("HmacSha256" ...); [kind]
// tells its users apart.
package nk

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class e_2(@JvmField val macAlgorithm: String, @JvmField val kind: Int) {
    /** HKDF-Extract: the pseudo-random key of [ikm] under [salt]. */
    fun extract(ikm: ByteArray, salt: ByteArray): ByteArray {
        val mac = Mac.getInstance(macAlgorithm)
        mac.init(SecretKeySpec(if (salt.isEmpty()) ByteArray(mac.macLength) else salt, macAlgorithm))
        return mac.doFinal(ikm)
    }
}
