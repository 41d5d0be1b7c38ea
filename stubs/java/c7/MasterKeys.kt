/*
 * STAND-IN (stubs/): androidx.security:security-crypto (obfuscated as c7.*) is not served here.
 * MasterKeys gives the app's master key spec: a 256-bit AES-GCM key in the Android keystore.
 */
package c7

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

object MasterKeys {
    @JvmField
    val AES256_GCM_SPEC: KeyGenParameterSpec =
        KeyGenParameterSpec.Builder(
            "_androidx_security_master_key_",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
}
