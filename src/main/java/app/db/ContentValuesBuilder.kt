package app.db

import android.content.ContentValues

/** Column values for an insert or update, each marked whether it is to be stored encrypted. */
class ContentValuesBuilder {
    @JvmField
    val values = ContentValues()

    @JvmField
    val encrypted = HashSet<String>()

    fun put(key: String, value: String?, encrypt: Boolean?): ContentValuesBuilder {
        values.put(key, value)
        if (encrypt == true) encrypted.add(key)
        return this
    }

    fun put(key: String, value: Long?, encrypt: Boolean?): ContentValuesBuilder {
        values.put(key, value)
        if (encrypt == true) encrypted.add(key)
        return this
    }

    fun put(key: String, value: Int?, encrypt: Boolean?): ContentValuesBuilder {
        values.put(key, value)
        if (encrypt == true) encrypted.add(key)
        return this
    }

    /** Puts [value] unless it is empty and [allowEmpty] is false. */
    fun putString(key: String, value: String?, allowEmpty: Boolean): ContentValuesBuilder {
        if (allowEmpty || !value.isNullOrEmpty()) values.put(key, value)
        return this
    }

    fun putLong(key: String, value: Long?, allowEmpty: Boolean): ContentValuesBuilder {
        if (allowEmpty || value != null) values.put(key, value)
        return this
    }

    fun toContentValues(): ContentValues = ContentValues(values)
}
