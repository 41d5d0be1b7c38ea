package binding

import app.brilaro.Logger2
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The SDK's encryption of attachment files at rest: AES-GCM with a key kept in its own file beside
 * the attachments. [encrypt] rewrites a file in place; [decrypt] writes the plain bytes to the path
 * without its "_e" marker and removes the encrypted copy. Both answer whether they succeeded.
 */
object TextBindingAdapter {
    private const val KEY_FILE = ".attachments.key"
    private const val MAGIC = "IBGE"

    @JvmStatic
    fun encrypt(path: String): Boolean = runGuarded("encrypt", path) {
        val file = File(path)
        val plain = file.readBytes()
        if (isEncrypted(plain)) return@runGuarded true
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(file.parentFile), GCMParameterSpec(128, iv))
        file.writeBytes(MAGIC.toByteArray() + iv + cipher.doFinal(plain))
        true
    }

    @JvmStatic
    fun decrypt(path: String): Boolean = runGuarded("decrypt", path) {
        val file = File(path)
        val data = file.readBytes()
        val target = File(decryptedPath(path))
        if (!isEncrypted(data)) {
            if (target != file) file.copyTo(target, overwrite = true).also { file.delete() }
            return@runGuarded true
        }
        val iv = data.copyOfRange(MAGIC.length, MAGIC.length + 12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(file.parentFile), GCMParameterSpec(128, iv))
        target.writeBytes(cipher.doFinal(data, MAGIC.length + 12, data.size - MAGIC.length - 12))
        if (target != file) file.delete()
        true
    }

    /** The path without the file name's last "_e" marker; the directories keep theirs. */
    @JvmStatic
    fun decryptedPath(path: String): String = File(path).let { file ->
        File(file.parentFile, file.name.lastIndexOf("_e").let { if (it < 0) file.name else file.name.removeRange(it, it + 2) }).path
    }

    private fun isEncrypted(data: ByteArray): Boolean =
        data.size > MAGIC.length + 12 && String(data, 0, MAGIC.length) == MAGIC

    @Synchronized
    private fun key(dir: File?): SecretKeySpec {
        val keyFile = File(dir, KEY_FILE)
        if (!keyFile.exists()) {
            keyFile.writeBytes(KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded)
        }
        return SecretKeySpec(keyFile.readBytes(), "AES")
    }

    /** Whether the user opted in, as the SDK's settings keep it. */
    @JvmStatic
    fun isOptedIn(): Boolean = app.settings4.CacheManager.isUserOptedIn()

    private inline fun runGuarded(action: String, path: String, block: () -> Boolean): Boolean = try {
        block()
    } catch (e: Exception) {
        Logger2.e("IBG-Core", "Could not $action attachment file $path", e)
        false
    }
}
