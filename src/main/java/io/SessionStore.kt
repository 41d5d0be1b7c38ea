package io

import android.content.pm.ApplicationInfo
import app.report3.InstabugSdk

/**
 * A core task chosen by kind, with the kind's flags (0 when it has none); the session manager
 * also reads each session's production usage here.
 */
class SessionStore @JvmOverloads constructor(val kind: Int, val flags: Int = 0) {
    companion object {
        /**
         * The session's production usage: whether the app runs as a release build (not
         * debuggable); null without a context.
         */
        @JvmStatic
        fun createSessionUsage(provider: Any?): Boolean? {
            val context = InstabugSdk.getContext() ?: return null
            return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0
        }
    }
}
