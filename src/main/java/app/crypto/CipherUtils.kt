package app.crypto

import factories.DeviceUtil
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The SDK's file-tail encryption: AES-GCM with a 96-bit tag, so a block grows by 12 bytes when
 * encrypted and shrinks by 12 when decrypted. The key and nonce are made once per install and
 * kept in the app's files (in memory when the SDK has no context yet).
 */
object CipherUtils {
    private const val KEY_FILE = "ibg_file_cipher.key"

    @Volatile
    private var material: ByteArray? = null

    @JvmStatic
    fun encrypt(bytes: ByteArray): ByteArray = cipher(Cipher.ENCRYPT_MODE).doFinal(bytes)

    @JvmStatic
    fun decrypt(bytes: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE).doFinal(bytes)

    private fun cipher(mode: Int): Cipher {
        val keyAndNonce = material()
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(keyAndNonce, 0, 32, "AES"), GCMParameterSpec(96, keyAndNonce, 32, 12))
        }
    }

    @Synchronized
    private fun material(): ByteArray {
        material?.let { return it }
        val file = DeviceUtil.context?.let { File(it.filesDir, KEY_FILE) }
        val stored = file?.takeIf { it.exists() }?.readBytes()?.takeIf { it.size == 44 }
        val made = stored ?: (KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded +
            ByteArray(12).also { SecureRandom().nextBytes(it) }).also { file?.writeBytes(it) }
        material = made
        return made
    }
}
