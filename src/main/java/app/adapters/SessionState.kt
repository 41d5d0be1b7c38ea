package app.adapters

import app.report3.InstabugSdk
import prefs.CacheEntry

/** The session sync's stored state: its preferences file, opened once the SDK has a context. */
object SessionState {
    @JvmStatic
    val stateHolder: Lazy<CacheEntry?> = lazy {
        InstabugSdk.getContext()?.let { CacheEntry(it.getSharedPreferences("instabug_sessions", 0)) }
    }
}
