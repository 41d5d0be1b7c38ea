// Stand-in for the sign-in library's (MSAL's) logger (MSAL is not served): its messages go to the
// platform log under the tag given.
package com.microsoft.identity.common.java.logging

import android.util.Log

object Logger {
    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
