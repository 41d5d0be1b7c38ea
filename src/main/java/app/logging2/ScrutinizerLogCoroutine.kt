/*
 * Appends one log line to the log file, and on first use sets up per-user encryption keys. Key
 * setup makes an EC key pair and runs ECDH against the backend public key from the configuration.
 * It then derives a 32-byte AES key with HKDF-SHA256 and stores all three keys as Base64 in the
 * local cache. Each call builds a comma-separated line and, by default, replaces it with Base64 of
 * a fresh 12-byte IV followed by AES-GCM ciphertext. It then strips line breaks and appends the
 * line to the file from getLogFile. Nothing is written when the level is UNKNOWN or when neither
 * the feature flag nor the logging override is on.
 */
package app.logging2

import android.util.Base64
import android.util.Log
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.logging.ScrutinizerEncryption
import com.gm.guardian.util.FeatureFlag
import com.gm.guardian.util.TripLogEncryptor
import com.google.crypto.tink.subtle.EngineFactory
import java.io.File
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

suspend fun Scrutinizer.scrutinizerLog(
    level: AdviserOrigin,
    message: String,
    extras: List<String?>?
) {
    if (level == AdviserOrigin.UNKNOWN)
        return

    // A null flag value counts as off, since only an exact true enables logging.
    val loggingEnabled = featureFlagProvider.getFeatureValue(FeatureFlag.SCRUTINIZER_LOGGING) == true
    if (loggingEnabled || userDataManager.configuration.scrutinizerLoggingOverride) {
        val encryptor = encryptionManager
        // Key setup runs only while no encryption record is stored, so later calls reuse the same
        // key pair and AES key.
        if (userDataManager.scrutinizerEncryption == null) {
            // Generate the user's EC key pair and agree on a shared secret with the backend key.
            val keyPairGenerator = KeyPairGenerator.getInstance("EC")
            // This is a 256-bit EC key; doPhase succeeds only if the backend key decoded below is
            // an X.509-encoded EC public key on a matching curve.
            keyPairGenerator.initialize(256)
            val keyPair = keyPairGenerator.generateKeyPair()
            val userPrivateKeyBytes = keyPair.private.encoded
            val encryptorData = encryptor.userDataManager
            val backendPublicKeyBytes = Base64.decode(encryptorData.configuration.scrutinizerPublicKey, Base64.DEFAULT)
            val privateKey = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(userPrivateKeyBytes))
            val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(backendPublicKeyBytes))
            val keyAgreement = KeyAgreement.getInstance("ECDH")
            keyAgreement.init(privateKey)
            keyAgreement.doPhase(publicKey, true)
            val sharedSecret = keyAgreement.generateSecret()
            val salt = encryptorData.configuration.scrutinizerSalt.toByteArray(Charsets.UTF_8)

            // HKDF-SHA256 derivation of a 32-byte symmetric key from the shared secret.
            val mac: Mac = EngineFactory.MAC.getInstance("HmacSha256")
            // HKDF output is capped at 255 blocks; with the 32-byte HmacSha256 output that cap is
            // 8160 bytes, so a 32-byte request always passes.
            if (32 > mac.macLength * 255) {
                throw GeneralSecurityException("size too large")
            }
            if (salt.isNotEmpty()) {
                mac.init(SecretKeySpec(salt, "HmacSha256"))
            } else {
                mac.init(SecretKeySpec(ByteArray(mac.macLength), "HmacSha256"))
            }
            val pseudoRandomKey = mac.doFinal(sharedSecret)
            val symmetricKey = ByteArray(32)
            mac.init(SecretKeySpec(pseudoRandomKey, "HmacSha256"))
            var digest = ByteArray(0)
            var position = 0
            var counter = 1
            // In the expand step, each round MACs the previous block plus the counter byte. A
            // 32-byte MAC fills the 32-byte key in the first round, so the loop breaks with
            // position 0 and counter 1.
            while (true) {
                mac.update(digest)
                mac.update(null as ByteArray?)
                mac.update(counter.toByte())
                digest = mac.doFinal()
                if (digest.size + position >= 32) {
                    break
                }
                System.arraycopy(digest, 0, symmetricKey, position, digest.size)
                position += digest.size
                counter++
            }
            // Copies the remaining 32 - position bytes of the last block; with position 0 this is
            // all 32 bytes.
            System.arraycopy(digest, 0, symmetricKey, position, 32 - position)

            // The public key goes in the upload's "key" header, which takes no line breaks.
            val encryption = ScrutinizerEncryption(
                TripLogEncryptor.toBase64NoWrap(keyPair.public.encoded),
                TripLogEncryptor.toBase64(keyPair.private.encoded),
                TripLogEncryptor.toBase64(symmetricKey)
            )
            encryptorData.localCache.set(RetainableKey.SCRUTINIZER_ENCRYPTION, encryption)
            val publicKeyLog = java.lang.StringBuilder("Public Key: ")
                .append(encryptorData.scrutinizerEncryption?.userPublicKey)
                .append('\n')
            Log.d("Scrutinizer", publicKeyLog.toString())
        }

        // Fields are timestamp, level, message, then one per extra. A null extra leaves an empty
        // field, so extras [a, null] add ",a,".
        var line = System.currentTimeMillis().toString() + "," + level + "," + message
        if (extras != null) {
            for (extra in extras) {
                line += if (extra != null) ",$extra" else ","
            }
        }

        // Unless the override is set, the plain line is replaced by its encrypted form.
        if (!userDataManager.configuration.scrutinizerEncryptionOverride) {
            val data = line.toByteArray(Charsets.UTF_8)
            val iv = ByteArray(12)
            // A fresh random IV for each line keeps GCM nonces from repeating under the same
            // stored key.
            SecureRandom().nextBytes(iv)
            val encryptorData = encryptor.userDataManager
            val storedKey: ByteArray? = try {
                Base64.decode(encryptorData.scrutinizerEncryption?.symmetricKey, Base64.DEFAULT)
            } catch (e: Exception) {
                null
            }
            val encrypted: String? = if (storedKey != null) {
                val keyBytes: ByteArray? = try {
                    Base64.decode(encryptorData.scrutinizerEncryption?.symmetricKey, Base64.DEFAULT)
                } catch (e: Exception) {
                    null
                }
                val keySpec = SecretKeySpec(keyBytes!!, "AES")
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, GCMParameterSpec(128, iv))
                // GCM adds a 16-byte tag, so a 100-byte line becomes 12 + 116 = 128 bytes before
                // Base64.
                val encryptedData = cipher.doFinal(data)
                // The IV is stored in front of the ciphertext.
                TripLogEncryptor.toBase64(ByteBuffer.allocate(12 + encryptedData.size).put(iv).put(encryptedData).array())
            } else {
                null
            }
            line = encrypted.toString()
        }

        // Each entry must stay on a single line of the log file.
        line = line.replace("\n", "").replace("\r", "")

        try {
            // Any failure to find or create the file yields null, and the line is then dropped
            // without raising an error.
            val file: File? = try {
                val logFile = getLogFile()
                // Old logs are pruned only when a new file has just been created, not on every
                // write.
                if (!logFile.exists()) {
                    logFile.parentFile?.mkdirs()
                    logFile.createNewFile()
                    deleteOldLogs(logFile)
                }
                logFile
            } catch (e: FileNotFoundException) {
                null
            } catch (e: Exception) {
                null
            }

            if (file != null) {
                // The file is opened in append mode, so each call adds one line after earlier
                // entries; the finally block closes the writer even if append throws.
                val writer = FileWriter(file, true)
                try {
                    writer.append(line + "\n")
                    writer.flush()
                } finally {
                    writer.close()
                }
            }
        } catch (e: IOException) {
            // Write failures are ignored.
        }
    }
}
