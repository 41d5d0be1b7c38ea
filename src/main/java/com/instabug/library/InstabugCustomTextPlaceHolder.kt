package com.instabug.library

/** Texts the app gives in place of the bug SDK's own, by key. */
class InstabugCustomTextPlaceHolder {
    enum class Key { SUCCESS_DIALOG_HEADER, REPORT_SUCCESSFULLY_SENT }

    private val texts = HashMap<Key, String>()

    fun set(key: Key, value: String) {
        texts[key] = value
    }

    fun get(key: Key): String? = texts[key]
}
