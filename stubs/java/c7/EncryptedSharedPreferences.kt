/*
 * STAND-IN (stubs/): security-crypto's EncryptedSharedPreferences (c7.*), not served here. Wraps a
 * plain SharedPreferences file: each name is encrypted deterministically (so lookups work) and
 * each value with AEAD, the name as associated data; both stored as Base64.
 */
package c7

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import org.json.JSONArray
import org.json.JSONObject

class EncryptedSharedPreferences(
    private val prefs: SharedPreferences,
    private val aead: Aead,
    private val deterministicAead: DeterministicAead
) : SharedPreferences {

    private val listeners = mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    private fun encKey(key: String?): String = Base64.encodeToString(
        deterministicAead.encryptDeterministically((key ?: NULL_KEY).toByteArray(), FILE_AD), Base64.NO_WRAP
    )

    private fun decKey(stored: String): String? = runCatching {
        String(deterministicAead.decryptDeterministically(Base64.decode(stored, Base64.NO_WRAP), FILE_AD))
    }.getOrNull()?.takeIf { it != NULL_KEY }

    private fun encValue(key: String, value: Any): String {
        val json = JSONObject().put("t", value.javaClass.simpleName)
            .put("v", if (value is Set<*>) JSONArray(value.toList()) else value)
        return Base64.encodeToString(aead.encrypt(json.toString().toByteArray(), key.toByteArray()), Base64.NO_WRAP)
    }

    private fun decValue(key: String, stored: String?): Any? {
        stored ?: return null
        val json = JSONObject(String(aead.decrypt(Base64.decode(stored, Base64.NO_WRAP), key.toByteArray())))
        return when (json.getString("t")) {
            "Boolean" -> json.getBoolean("v")
            "Integer" -> json.getInt("v")
            "Long" -> json.getLong("v")
            "Float" -> json.getDouble("v").toFloat()
            "String" -> json.getString("v")
            else -> json.getJSONArray("v").let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }
        }
    }

    private fun read(key: String?): Any? = decValue(key ?: NULL_KEY, prefs.getString(encKey(key), null))

    override fun getAll(): MutableMap<String, *> = prefs.all.entries.mapNotNull { (k, v) ->
        decKey(k)?.let { it to decValue(it, v as? String) }
    }.toMap(mutableMapOf())

    override fun getString(key: String?, defValue: String?): String? = read(key) as? String ?: defValue
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        (read(key) as? Set<String>)?.toMutableSet() ?: defValues
    override fun getInt(key: String?, defValue: Int): Int = read(key) as? Int ?: defValue
    override fun getLong(key: String?, defValue: Long): Long = read(key) as? Long ?: defValue
    override fun getFloat(key: String?, defValue: Float): Float = read(key) as? Float ?: defValue
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = read(key) as? Boolean ?: defValue
    override fun contains(key: String?): Boolean = prefs.contains(encKey(key))

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.add(l)
    }

    override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(l)
    }

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private val changed = mutableListOf<String>()
        private var clear = false

        private fun put(key: String?, value: Any?): SharedPreferences.Editor {
            val name = key ?: NULL_KEY
            if (value == null) editor.remove(encKey(key)) else editor.putString(encKey(key), encValue(name, value))
            changed.add(name)
            return this
        }

        override fun putString(key: String?, value: String?) = put(key, value)
        override fun putStringSet(key: String?, values: MutableSet<String>?) = put(key, values)
        override fun putInt(key: String?, value: Int) = put(key, value)
        override fun putLong(key: String?, value: Long) = put(key, value)
        override fun putFloat(key: String?, value: Float) = put(key, value)
        override fun putBoolean(key: String?, value: Boolean) = put(key, value)
        override fun remove(key: String?) = put(key, null)
        override fun clear(): SharedPreferences.Editor { clear = true; return this }

        private fun finish() {
            changed.forEach { key -> listeners.forEach { it.onSharedPreferenceChanged(this@EncryptedSharedPreferences, key) } }
        }

        override fun commit(): Boolean {
            if (clear) editor.clear()
            return editor.commit().also { finish() }
        }

        override fun apply() {
            if (clear) editor.clear()
            editor.apply()
            finish()
        }
    }

    private companion object {
        const val NULL_KEY = "__NULL__"
        val FILE_AD = ByteArray(0)
    }
}
