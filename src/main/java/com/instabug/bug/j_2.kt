package com.instabug.bug

/** The bug report being composed now ([a]), held once for the SDK; [g] drops it. */
class j_2 private constructor() {
    @Volatile
    @JvmField
    var a: Any? = null

    fun g() {
        a = null
    }

    companion object {
        private val instance = j_2()

        @JvmStatic
        fun d(): j_2 = instance
    }
}
