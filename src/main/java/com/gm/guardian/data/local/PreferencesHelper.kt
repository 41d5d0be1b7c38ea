/*
 * Wraps a SharedPreferences with typed read, write and clear helpers, every write and clear
 * committing synchronously in its own edit. The secondary constructor supplies an encrypted store
 * built in the companion. That setup checks the master key spec and creates the AES key in the
 * Android keystore when its alias is absent. It then loads or creates two Tink keysets wrapped by
 * that key, one from the key-scheme template and one from the value-scheme template, and hands
 * their primitives to EncryptedSharedPreferences over one private file.
 */
package com.gm.guardian.data.local

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import c7.EncryptedSharedPreferences
import c7.MasterKeys
import c7.PrefKeyEncryptionScheme
import c7.PrefValueEncryptionScheme
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import javax.crypto.KeyGenerator
import java.security.KeyStore
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead

class PreferencesHelper(private var preferences: SharedPreferences) {
    /**
     * Runs the whole keystore and keyset setup on every call; the primary constructor accepts any
     * SharedPreferences and every method behaves the same on it.
     */
    constructor(context: Context) : this(createEncryptedPreferences(context))

    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    /**
     * A missing key reads as "" unless the caller passes null, as RealtimeDataCache does to tell
     * absence apart.
     */
    fun readString(key: String, defaultValue: String? = ""): String? =
        preferences.getString(key, defaultValue)

    /**
     * commit() writes before returning and its success flag is ignored, here and in every other
     * write and clear.
     */
    fun writeBoolean(key: String, value: Boolean = false) {
        preferences.edit().putBoolean(key, value).commit()
    }

    fun writeString(key: String, value: String? = "") {
        preferences.edit().putString(key, value).commit()
    }

    /**
     * Copies the key set so the map from preferences.all is not mutated, then removes each
     * remaining key in its own commit, so n keys cost n writes; an empty except array clears
     * everything.
     */
    fun clearAllKeysExcept(except: Array<String>) {
        preferences.all.keys.toMutableSet().also {
            if (except.isNotEmpty()) {
                it.removeAll(except.toList())
            }
            it.forEach { key -> clearKey(key) }
        }
    }

    fun clearKey(key: String) {
        preferences.edit().remove(key).commit()
    }

    /**
     * Matching keys are snapshotted by filter before being removed one commit at a time.
     */
    fun clearKeys(predicate: (String) -> Boolean) {
        preferences.all.keys.filter(predicate).forEach { key ->
            clearKey(key)
        }
    }

    fun readFloat(key: String, defaultValue: Float): Float =
        preferences.getFloat(key, defaultValue)

    fun readInt(key: String, defaultValue: Int): Int =
        preferences.getInt(key, defaultValue)

    fun readLong(key: String, defaultValue: Long): Long =
        preferences.getLong(key, defaultValue)

    fun readStringSet(key: String): Set<String> =
        preferences.getStringSet(key, null) ?: emptySet()

    /**
     * Entries under the prefix whose value is not a String, such as an Int, are skipped; an empty
     * prefix matches every key.
     */
    fun readStrings(prefix: String): Map<String, String> {
        return preferences.all.filterKeys { it.startsWith(prefix) }
            .filterValues { it is String }
            .mapValues { (_, value) -> value as String }
    }

    fun writeFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).commit()
    }

    fun writeInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
    }

    fun writeLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).commit()
    }

    fun writeStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).commit()
    }

    companion object {
        /**
         * Stored data is found only by these exact strings, spaces included, so renaming one
         * leaves old values unreachable.
         */
        const val KEY_FIRST_TIME_ONBOARDING = "first time onboarding"
        const val TIER_ONE_BANNER_SEEN = "tier one banner seen"
        const val KEY_SHARE_REMINDER = "should_show_reminder_dialog"
        const val KEY_LAST_VISIBLE_SCREEN = "key_last_visible_screen"
        const val KEY_LAST_LOCATION_UPDATE_RECEIVED = "last_location_update_received"
        const val IS_TTY_RTT_ENABLED = "is_tty_rtt_enabled"
        const val KEY_FIRST_TIME_TOGGLING_TTY_RTT = "is_first_time_toggling_tty_rtt"
        const val KEY_GALLEVO_VEHICLE_TYPE = "gallevo_vehicle_type"
        const val KEY_ROADSIDE_SERVICE_INFO_ETA = "roadside_service_info_eta"
        const val KEY_IS_BLUETOOTH_PERMISSION_DENIED_PERMANENTLY =
            "key_is_bluetooth_permission_denied_permanently"
        const val DEEP_LINK_DATA = "deep_link_data"
        const val KEY_CRM_SHOWN_AFTER_ONBOARDING = "crm_shown_after_onboarding"
        const val SANTA_FINDER_OVERRIDE_TIMESTAMP = "santa_finder_override_timestamp"

        /**
         * One file holds the encrypted entries and, under separate names, both keysets built
         * below.
         */
        private const val PREF_FILE_NAME = "enc_pref_file"

        /**
         * Any failed require throws IllegalArgumentException, and keystore or Tink exceptions
         * propagate to the constructor's caller.
         */
        @Suppress("DEPRECATION")
        private fun createEncryptedPreferences(context: Context): SharedPreferences {
            // Validates the master key spec and creates the key in the Android keystore if it is missing
            val keyGenParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
            require(keyGenParameterSpec.keySize == 256) { "invalid key size, want 256 bits got " + keyGenParameterSpec.keySize + " bits" }
            require(
                (keyGenParameterSpec.blockModes
                    ?: emptyArray()).contentEquals(arrayOf("GCM"))
            ) {
                "invalid block mode, want GCM got " + (keyGenParameterSpec.blockModes?.contentToString())
            }
            require(keyGenParameterSpec.purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) { "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keyGenParameterSpec.purposes }
            require(
                (keyGenParameterSpec.encryptionPaddings
                    ?: emptyArray()).contentEquals(arrayOf("NoPadding"))
            ) {
                "invalid padding mode, want NoPadding got " + (keyGenParameterSpec.encryptionPaddings?.contentToString())
            }
            // A validity below one second would mean per-operation authentication, which the
            // message says is unsupported.
            if (keyGenParameterSpec.isUserAuthenticationRequired) {
                require(keyGenParameterSpec.userAuthenticationValidityDurationSeconds >= 1) { "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)" }
            }
            val masterKeyAlias = keyGenParameterSpec.keystoreAlias
            val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // AndroidKeyStore must be loaded, with a null parameter, before alias lookups work.
            keyStore.load(null)
            // The key is generated only once; later calls reuse it so keysets it already wraps
            // stay decryptable.
            if (!keyStore.containsAlias(masterKeyAlias)) {
                val keyGen = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
                )
                keyGen.init(keyGenParameterSpec)
                keyGen.generateKey()
            }
            val aeadSpec: PrefKeyEncryptionScheme = PrefKeyEncryptionScheme.AES256_SIV
            val hybridSpec: PrefValueEncryptionScheme = PrefValueEncryptionScheme.AES256_GCM
            // Registers the crypto primitives and key managers
            DeterministicAeadConfig.register()
            AeadConfig.register()
            // The template, the storage name and the keystore URI are all set before build()
            // makes the handle. The URI points at the keystore key created above.
            val keyUri = "android-keystore://$masterKeyAlias"
            require(keyUri.startsWith("android-keystore://")) { "key URI must start with android-keystore://" }
            // The SIV keyset gives deterministic encryption, so the same plaintext always encrypts
            // to the same output.
            val keySetHandleAes = AndroidKeysetManager.Builder()
                .withKeyTemplate(aeadSpec.keyTemplate)
                .withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", PREF_FILE_NAME)
                .withMasterKeyUri(keyUri)
                .build().keysetHandle
            // Stored under a different name in the same file and wrapped by the same keystore key.
            val keySetHandleHybrid = AndroidKeysetManager.Builder()
                .withKeyTemplate(hybridSpec.keyTemplate)
                .withSharedPref(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", PREF_FILE_NAME)
                .withMasterKeyUri(keyUri)
                .build().keysetHandle
            val deterministicAead = keySetHandleAes.getPrimitive(DeterministicAead::class.java)
            val aead = keySetHandleHybrid.getPrimitive(Aead::class.java)
            return EncryptedSharedPreferences(
                context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE),
                aead,
                deterministicAead
            )
        }
    }
}
