package app.chats

import android.content.Context

/** Holds the context whose cache directory keeps the chats' cache files. */
open class CacheOwner(@JvmField val context: Context?)
